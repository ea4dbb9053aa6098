/*
 * Registration screen that collects a phone number, a verification code and a password and submits
 * them to the server. initView expects the annotated fields to be bound already; it routes clicks
 * to the single onClick dispatcher and builds the clickable agreement text. The password field's
 * masking and the eye icon's selected state both follow the isViewing flag through
 * setViewPassword. Submit checks the agreement box and the input formats, in that order, and only
 * then enqueues the register request. A separate button asks for a code for the typed number.
 */
package com.xy.feilian.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.bean.CommonBean;
import com.xy.feilian.bean.Member;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.FormatCheckUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.imv_back)
    ImageView backImV;
    @BindView(R.id.tev_title)
    TextView titleTev;
    @BindView(R.id.edt_psd_register)
    EditText psdEdT;
    @BindView(R.id.imv_view_password)
    ImageView viewPsdImV;
    /**
     * Whether the password shows as plain text; it starts false so the field opens masked, and
     * only the eye icon's click flips it.
     */
    boolean isViewing = false;
    @BindView(R.id.tev_submit)
    TextView submitTev;
    @BindView(R.id.edt_phoneNum)
    EditText phoneNumEdT;
    @BindView(R.id.edt_verify_code)
    EditText verifyCodeEdT;
    @BindView(R.id.tev_verify)
    TextView verifyTev;
    @BindView(R.id.tev_agreement)
    TextView agreement;
    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheck;

    @Override
    protected void initView() {
        titleTev.setText("注册");
        backImV.setOnClickListener(this);
        viewPsdImV.setOnClickListener(this);
        submitTev.setOnClickListener(this);
        verifyTev.setOnClickListener(this);
        setViewPassword();
        initAgreement();
    }

    /**
     * Applies isViewing to both the field and the icon so they never disagree: text as typed with
     * the icon selected, or masked with it unselected.
     */
    private void setViewPassword() {
        if (isViewing) {
            psdEdT.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewPsdImV.setSelected(true);
        } else {
            psdEdT.setTransformationMethod(PasswordTransformationMethod.getInstance());
            viewPsdImV.setSelected(false);
        }
    }

    /**
     * Colors, shrinks and makes clickable two phrases inside the agreement sentence, found by
     * searching for the key strings. Both keys must occur in the sentence, because indexOf returns
     * -1 otherwise and setSpan rejects a negative start with an exception. Only the first
     * occurrence of each key is styled.
     */
    private void initAgreement() {
        String text = getResources().getString(R.string.string_makesure_agree);
        final String key1 = getResources().getString(R.string.string_key1);
        final String key2 = getResources().getString(R.string.string_key2);
        int index1 = text.indexOf(key1);
        int index2 = text.indexOf(key2);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep)), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_deep)), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Passing true makes the size 11 in density-independent units rather than raw pixels.
        span.setSpan(new AbsoluteSizeSpan(11, true), index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(11, true), index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The first phrase opens TermsActivity with type "1" and the second with type "2"; that
        // extra is the only difference between the two spans.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, TermsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, TermsActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without a transparent highlight, tapping a phrase would paint a highlight behind it.
        agreement.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan clicks are only delivered when the TextView uses LinkMovementMethod.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.setText(span);
    }

    @Override
    public void onClick(View v) {
        String phoneNum;
        // Dispatches for the four views registered in initView; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_view_password:
                isViewing = !isViewing;
                setViewPassword();
                break;
            case R.id.tev_submit:
                // The agreement box is checked before any input is read, so an unchecked box is
                // reported ahead of any format error.
                if (!agreementCheck.isChecked()){
                    Toast.makeText(this, "未勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                phoneNum = phoneNumEdT.getText().toString();
                String verifyCode = verifyCodeEdT.getText().toString();
                String psd = psdEdT.getText().toString();
                // Built from the raw input before validation; it is only sent if every check below
                // passes.
                Member member = new Member(psd, phoneNum);
                if (!FormatCheckUtil.isMobileNO(phoneNum)) {
                    Toast.makeText(this, "手机号格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, so "12345" fails and "abcdef" passes.
                if (verifyCode.length() != 6) {
                    Toast.makeText(this, "验证码填写错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bounds are inclusive: 6 and 12 characters pass, 5 and 13 fail.
                if (psd.length() < 6 || psd.length() > 12) {
                    Toast.makeText(this, "密码格式错误，应为6到12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request runs asynchronously, and Retrofit on Android delivers these
                // callbacks on the main thread, which lets them show toasts.
                HttpCall.getCall2().register(member, verifyCode)
                        .enqueue(new Callback<CommonBean<String>>() {
                            @Override
                            public void onResponse(Call<CommonBean<String>> call, Response<CommonBean<String>> response) {
                                // body() is null when the server answers with an error status, which
                                // is reported like a failed request.
                                if (response.body() == null) {
                                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                                } else if (response.body().isSuccess()) {
                                    Toast.makeText(RegisterActivity.this, "注册成功，请登录", Toast.LENGTH_LONG).show();
                                    // On success the screen closes through onBackPressed so the
                                    // user can sign in; a refused registration shows the server's
                                    // message and stays open.
                                    onBackPressed();
                                } else {
                                    Toast.makeText(RegisterActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean<String>> call, Throwable t) {
                                // Runs when no response arrives at all, such as on a connection
                                // error, and shows the same message as an empty body.
                                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            case R.id.tev_verify:
                // Sends whatever is typed to the code request without a local format check. The
                // server's result text is shown, and nothing appears if the body is empty.
                phoneNum = phoneNumEdT.getText().toString();
                HttpCall.getCall2().getVerify(phoneNum)
                        .enqueue(new Callback<CommonBean<String>>() {
                            @Override
                            public void onResponse(Call<CommonBean<String>> call, Response<CommonBean<String>> response) {
                                if (response.body() != null) {
                                    Toast.makeText(RegisterActivity.this, response.body().getResult(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean<String>> call, Throwable t) {
                                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }
}
