/*
 * Screen with a back button, a fixed title and an agreement text in which two key phrases are
 * styled and made tappable. initView wires the back arrow to onClick and builds the spanned text.
 * Tapping either phrase opens TermsActivity with a type extra that tells the two phrases apart.
 */
package com.xy.feilian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imv_back)
    ImageView backImV;
    @BindView(R.id.tev_title)
    TextView titleTev;
    @BindView(R.id.tev_agreement)
    TextView agreement;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        backImV.setOnClickListener(this);
        titleTev.setText("关于我们");
        initAgreement();
    }

    /**
     * Both key strings must occur in the agreement text, because indexOf returns -1 otherwise and
     * the span ranges would then start before the text. Each phrase gets its own color, size and
     * click span objects, because attaching one span instance a second time only moves it to the
     * new range.
     */
    private void initAgreement() {
        String agree = getResources().getString(R.string.string_view_agreement);
        String agree1 = getResources().getString(R.string.string_key1);
        String agree2 = getResources().getString(R.string.string_key2);
        // Only the first occurrence of each key is styled; for example, a key of length 6 found at
        // index 10 gives the range 10 to 16.
        int pos_agree1 = agree.indexOf(agree1);
        int pos_agree2 = agree.indexOf(agree2);
        SpannableString spannableString = new SpannableString(agree);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep));
        spannableString.setSpan(colorSpan, pos_agree1, pos_agree1 + agree1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, pos_agree2, pos_agree2 + agree2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Passing true makes 14 a size in density-independent pixels, so the phrase scales with
        // screen density instead of being raw pixels.
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(14, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(sizeSpan1, pos_agree1, pos_agree1 + agree1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan2, pos_agree2, pos_agree2 + agree2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            // Not calling super skips the default link color and underline, so the gray color span
            // stays visible and no underline is drawn.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(AboutActivity.this, TermsActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan1, pos_agree1, pos_agree1 + agree1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, pos_agree2, pos_agree2 + agree2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Taps reach the ClickableSpans only through LinkMovementMethod; the transparent highlight
        // hides the color it paints behind a pressed phrase.
        agreement.setHighlightColor(Color.TRANSPARENT);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
        }
    }
}
