/*
 * Password reset screen that takes a phone number, a verification code and a new password and
 * sends them through the modifyPsd request. Clicks on the four bound controls all go to onClick.
 * isViewing drives both the password masking and the eye icon through setViewPassword. Submit
 * requires the agreement checkbox, a valid phone format, a 6-character code and a 6–12 character
 * password before enqueuing the request. The code button checks the phone format before asking the
 * server for a code.
 */
package com.xy.feilian.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.FormatCheckUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPsdActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.imv_back)
    ImageView backImV;
    @BindView(R.id.tev_title)
    TextView titleTev;
    @BindView(R.id.edt_psd_reset)
    EditText psdEdT;
    @BindView(R.id.imv_view_password)
    ImageView viewPsdImV;
    /**
     * Starts false so the password opens masked; only the eye icon toggles it.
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
    @BindView(R.id.checkbox_agreement)
    CheckBox agreementCheck;

    @Override
    protected void initView() {
        titleTev.setText("修改密码");
        backImV.setOnClickListener(this);
        viewPsdImV.setOnClickListener(this);
        submitTev.setOnClickListener(this);
        verifyTev.setOnClickListener(this);
        setViewPassword();
    }

    /**
     * Keeps the field and icon in step: text as typed with the icon selected, or masked with it
     * unselected.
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


    @Override
    public void onClick(View v) {
        String phoneNum;
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_view_password:
                // Flips the flag first and then reapplies it, so the new state shows at once.
                isViewing = !isViewing;
                setViewPassword();
                break;
            case R.id.tev_submit:
                // Checked before any input is read, so an unchecked box is reported ahead of
                // format errors.
                if (!agreementCheck.isChecked()) {
                    Toast.makeText(this, "未勾选用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                phoneNum = phoneNumEdT.getText().toString();
                String verifyCode = verifyCodeEdT.getText().toString();
                String psd = psdEdT.getText().toString();
                if (!FormatCheckUtil.isMobileNO(phoneNum)) {
                    Toast.makeText(this, "手机号格式错误,请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, so "123456" and "abcdef" both pass.
                if (verifyCode.length() != 6) {
                    Toast.makeText(this, "验证码填写错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bounds are inclusive: 6 or 12 characters pass, 5 or 13 fail.
                if (psd.length() < 6 || psd.length() > 12) {
                    Toast.makeText(this, "密码格式错误，应为6到12位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone number, new password and code are passed in that order, and the callback
                // arrives later on the main thread.
                HttpCall.getCall2().modifyPsd(phoneNum, psd, verifyCode)
                        .enqueue(new Callback<CommonBean<String>>() {
                            @Override
                            public void onResponse(Call<CommonBean<String>> call, Response<CommonBean<String>> response) {
                                // body() is null on an error status, which is reported like a failed
                                // request.
                                if (response.body() == null) {
                                    Toast.makeText(ResetPsdActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                                } else if (response.body().isSuccess()) {
                                    Toast.makeText(ResetPsdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                                    // A successful change shows a short toast and leaves the
                                    // screen; a refused one shows the server's message and stays
                                    // open.
                                    onBackPressed();
                                } else {
                                    Toast.makeText(ResetPsdActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean<String>> call, Throwable t) {
                                // Covers requests that got no response and shows the same message
                                // as an empty body.
                                Toast.makeText(ResetPsdActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            case R.id.tev_verify:
                phoneNum = phoneNumEdT.getText().toString();
                // Checked here so that no code request is sent for a malformed number.
                if (!FormatCheckUtil.isMobileNO(phoneNum)) {
                    Toast.makeText(this, "手机号格式错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpCall.getCall2().getVerify(phoneNum)
                        .enqueue(new Callback<CommonBean<String>>() {
                            @Override
                            public void onResponse(Call<CommonBean<String>> call, Response<CommonBean<String>> response) {
                                // An empty body shows nothing; otherwise the server's result text
                                // is displayed as it is.
                                if (response.body() != null) {
                                    Toast.makeText(ResetPsdActivity.this, response.body().getResult(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean<String>> call, Throwable t) {
                                Toast.makeText(ResetPsdActivity.this, getResources().getString(R.string.net_fail), Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_resetpsd;
    }
}
