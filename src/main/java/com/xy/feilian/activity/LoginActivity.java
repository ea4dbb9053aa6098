/*
 * Login screen that checks the agreement checkbox and both input fields, then sends the mobile
 * number and password asynchronously through HttpCall.getCall2().userLogin. A successful result
 * stores the returned Member in ATGApplication, opens MainActivity and finishes this screen; a
 * network failure shows a toast. The register and forgot-password labels open their own screens.
 * The agreement text carries two tappable phrases that open TermsActivity, built the same way as
 * on the about screen but with smaller text.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.xy.feilian.ATGApplication;
import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.bean.CommonBean;
import com.xy.feilian.bean.Member;
import com.xy.feilian.http.HttpCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tev_login)
    TextView loginTev;
    @BindView(R.id.tev_register)
    TextView registerTev;
    @BindView(R.id.tev_forget_psd)
    TextView forgetPsdTev;
    @BindView(R.id.tev_agreement)
    TextView agreement;
    @BindView(R.id.edt_account)
    EditText accountEdt;
    @BindView(R.id.edt_psd)
    EditText psdEdt;
    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheck;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    private void getPermission() {

    }

    @Override
    protected void initView() {
        loginTev.setOnClickListener(this);
        registerTev.setOnClickListener(this);
        forgetPsdTev.setOnClickListener(this);
        agreement.setOnClickListener(this);
        initAgreement();
    }

    /**
     * Both keys must occur in string_login_agree, or indexOf returns -1 and the ranges start
     * before the text. Each phrase gets separate color, size and click span objects, because one
     * span instance can cover only one range.
     */
    private void initAgreement() {
        String agree = getResources().getString(R.string.string_login_agree);
        String agree1 = getResources().getString(R.string.string_key1);
        String agree2 = getResources().getString(R.string.string_key2);
        int pos_agree1 = agree.indexOf(agree1);
        int pos_agree2 = agree.indexOf(agree2);
        SpannableString spannableString = new SpannableString(agree);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep));
        spannableString.setSpan(colorSpan, pos_agree1, pos_agree1 + agree1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, pos_agree2, pos_agree2 + agree2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Passing true makes 11 a size in density-independent pixels, for example 22 physical
        // pixels at density 2.0.
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(11, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(11, true);
        spannableString.setSpan(sizeSpan1, pos_agree1, pos_agree1 + agree1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpan2, pos_agree2, pos_agree2 + agree2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, TermsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            // Not calling super keeps the gray foreground and leaves out the underline, instead of
            // applying the theme's link color.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, TermsActivity.class);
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
        // removes the colored box drawn behind a pressed phrase.
        agreement.setHighlightColor(Color.TRANSPARENT);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tev_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tev_forget_psd:
                startActivity(new Intent(this, ResetPsdActivity.class));
                break;
            // The checks run in a fixed order: checkbox first, then an empty mobile number, then
            // an empty password. Each one shows a short toast and returns before any request is
            // made. Input made only of whitespace is not empty and passes.
            case R.id.tev_login:
                if (agreementCheck.isChecked() == false) {
                    Toast.makeText(this, "未勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mobileNumber = accountEdt.getText().toString();
                String password = psdEdt.getText().toString();
                if (mobileNumber.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // enqueue runs the request off the UI thread, and Retrofit on Android delivers
                // onResponse and onFailure on the main thread, so the toasts and startActivity
                // calls inside them are allowed.
                Call<CommonBean<Member>> call = HttpCall.getCall2().userLogin(mobileNumber, password);
                call.enqueue(new Callback<CommonBean<Member>>() {
                    @Override
                    public void onResponse(Call<CommonBean<Member>> call, Response<CommonBean<Member>> response) {
                        // An empty body or a failed result returns without any message and keeps
                        // the user on this screen.
                        if (response.body() == null || response.body().isSuccess() == false) {
                            return;
                        }
                        // This toast appears only for a successful login.
                        Toast.makeText(LoginActivity.this, "成功", Toast.LENGTH_LONG).show();
                        ((ATGApplication) getApplication()).setMember(response.body().getResult());
                        // The Member stored just above lives in the application object and
                        // outlives this activity. finish() removes login from the back stack, so
                        // pressing back in MainActivity does not return here.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<CommonBean<Member>> call, Throwable t) {
                        // onFailure covers transport errors such as no connection; an HTTP error
                        // status goes to onResponse instead, where a null body returns without a
                        // message.
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }
}
