/*
 * Shows and edits the logged-in member's profile held in ATGApplication. initView fills the fields
 * from the stored Member and loads its head image with Glide. Tapping the head opens
 * PictureSelector under request code 21, and onActivityResult sends the chosen path to updateHead.
 * Tapping save validates the email and bank card before calling saveInfo. On success, both server
 * calls replace the application's Member with the returned one and reload the head image, so the
 * application object is the state this screen shares with others such as RechargeActivity.
 */
package com.xy.feilian.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.xy.feilian.ATGApplication;
import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.bean.CommonBean;
import com.xy.feilian.bean.Member;
import com.xy.feilian.dialog.SexDialog;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.FormatCheckUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imv_back)
    ImageView backImV;

    @BindView(R.id.tev_title)
    TextView titleTev;

    @BindView(R.id.imv_head)
    ImageView headImV;

    @BindView(R.id.edt_membername)
    EditText memberNameEdT;

    @BindView(R.id.tev_sex)
    TextView sexTev;

    @BindView(R.id.tev_phoneNum)
    TextView phoneNumTev;

    /**
     * Despite its tev_ id prefix this view is bound as an EditText, so the card number can be
     * edited and sent on save.
     */
    @BindView(R.id.tev_bankCard)
    EditText bankCardEdT;

    @BindView(R.id.edt_mail)
    EditText mailEdT;

    @BindView(R.id.linl_sex)
    LinearLayout sexLinl;

    @BindView(R.id.tev_save)
    TextView saveTev;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        backImV.setOnClickListener(this);
        titleTev.setText("个人信息");
        sexLinl.setOnClickListener(this);
        saveTev.setOnClickListener(this);
        headImV.setOnClickListener(this);
        // Both refresh methods return quietly when no member is stored, so a screen without a
        // member shows only the layout's own text.
        refreshInfo();
        refreshUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_head:
                // Request code 21 must match the check in onActivityResult, or the picked picture
                // is never uploaded.
                PictureSelector
                        .create(this, 21)
                        .selectPicture(true, 200, 200, 1, 1);
                break;
            case R.id.linl_sex:
                SexDialog dialog = new SexDialog(this);
                dialog.show();
                break;
            case R.id.tev_save:
                savePersonalInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (requestCode == 21 && data != null) {
            // A null data intent skips everything silently, while an intent without the
            // picture_result extra shows the toast below.
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            if (pictureBean == null) {
                Toast.makeText(this, "无法获取图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // A cropped result carries a file path directly, while an uncropped one only has a
            // Uri, so the path part of that Uri is used instead.
            String pathString = pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri().getPath();

            savePic(pathString);
        }
    }

    private void refreshInfo() {
        // getApplication is checked first so getMember is never called on null; the member is then
        // read a second time for use.
        if(getApplication() == null || ((ATGApplication)getApplication()).getMember() == null){
            return;
        }
        Member member = ((ATGApplication)getApplication()).getMember();
        memberNameEdT.setText(member.getMemberName());
        sexTev.setText(member.getSex());
        phoneNumTev.setText(member.getPhoneNumber());
        bankCardEdT.setText(member.getBankCard());
        mailEdT.setText(member.getMailAddress());
    }

    private void refreshUrl(){
        Member member = getMember();
        // A reply that arrives after the screen is gone still stores the member, but Glide can't
        // load into a destroyed activity.
        if(member == null || isDestroyed()){
            return;
        }
        // The head URL is joined to HttpCall.getServerUrl() by plain string concatenation, so any
        // separator between them must already be in one of the two strings.
        Glide.with(this).load(HttpCall.getServerUrl() + member.getHeadUrl()).into(headImV);
    }

    private void savePersonalInfo(){
        // Both format checks run before any network call, email first, so a bad email is reported
        // even when the card number is also wrong.
        if(!FormatCheckUtil.isEmail(mailEdT.getText().toString())){
            Toast.makeText(this, "邮件格式错误，请输入正确的邮件地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!FormatCheckUtil.checkBankCard(bankCardEdT.getText().toString())){
            Toast.makeText(this, "银行卡号格式错误，请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        // saveInfo needs the member id, so without a stored member the save is dropped with no
        // message.
        Member member = getMember();
        if(member == null){
            return;
        }
        // The id is sent as text via + "", so id 42 becomes "42". The sex sent is whatever sexTev
        // currently shows, not the stored member's value.
        HttpCall.getCall2().saveInfo(member.getId() + "", memberNameEdT.getText().toString(), bankCardEdT.getText().toString(), mailEdT.getText().toString(), sexTev.getText().toString()).enqueue(new Callback<CommonBean<Member>>() {
            @Override
            public void onResponse(Call<CommonBean<Member>> call, Response<CommonBean<Member>> response) {
                // On success the returned Member replaces the application's copy, so other screens
                // reading ATGApplication see the edit, and refreshUrl then reloads the head image.
                if(response.body() != null && response.body().isSuccess()){
                    //更新成功
                    Toast.makeText(PersonalActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    ((ATGApplication)getApplication()).setMember(response.body().getResult());
                    refreshUrl();
                }else{
                    // Only a body with success false reports the server's message; a response with
                    // no body shows nothing.
                    if(response.body() != null) {
                        Toast.makeText(PersonalActivity.this, "保存失败：" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Retrofit calls this for transport errors such as no connection. Server-side failures
            // arrive in onResponse instead.
            @Override
            public void onFailure(Call<CommonBean<Member>> call, Throwable t) {
                Toast.makeText(PersonalActivity.this,
                        getResources().getString(R.string.net_fail),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private void savePic(String pathString) {
        // Without a stored member the picked picture is dropped with no message.
        if (getMember() == null) {
            return;
        }

        // The member id, as text, and the picked local path string are what updateHead receives.
        HttpCall.getCall2().updateHead(getMember().getId() + "", pathString)
                .enqueue(new Callback<CommonBean<Member>>() {
                    @Override
                    public void onResponse(Call<CommonBean<Member>> call, Response<CommonBean<Member>> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            //更新用户信息
                            Toast.makeText(PersonalActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                            ((ATGApplication) getApplication()).setMember(response.body().getResult());
                            refreshUrl();
                        } else {
                            // Unlike the save path, every unsuccessful or bodiless response shows
                            // the same generic toast.
                            Toast.makeText(PersonalActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonBean<Member>> call, Throwable t) {
                        Toast.makeText(PersonalActivity.this,
                                getResources().getString(R.string.net_fail),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Only the label changes here; the new value reaches the server when savePersonalInfo reads
     * sexTev.
     */
    public void setSex(String sex){
        sexTev.setText(sex);
    }
}
