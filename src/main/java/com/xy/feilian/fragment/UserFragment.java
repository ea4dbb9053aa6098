/*
 * Shows the member's avatar and name plus four rows that each open a separate screen: personal
 * info, settings, about and recharge. initView wires the rows and styles the circular avatar
 * border, while onResume reloads the name and avatar from the host activity's member every time
 * the page comes back.
 */
package com.xy.feilian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy.feilian.R;
import com.xy.feilian.activity.AboutActivity;
import com.xy.feilian.activity.PersonalActivity;
import com.xy.feilian.activity.RechargeActivity;
import com.xy.feilian.activity.SettingsActivity;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.base.BaseFragment;
import com.xy.feilian.bean.Member;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.CircleImageView;

public class UserFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.linl_personal)
    LinearLayout personalLinearlayout;
    @BindView(R.id.linl_settings)
    LinearLayout settingsLinearlayout;
    @BindView(R.id.linl_about)
    LinearLayout aboutLinearlayout;
    @BindView(R.id.linl_recharge)
    LinearLayout rechargeLinearlayout;
    @BindView(R.id.tev_userId)
    TextView userIdTev;
    @BindView(R.id.imv_head)
    CircleImageView headImv;


    @Override
    protected void initView() {
        personalLinearlayout.setOnClickListener(this);
        settingsLinearlayout.setOnClickListener(this);
        aboutLinearlayout.setOnClickListener(this);
        rechargeLinearlayout.setOnClickListener(this);
        // The colour is ARGB: alpha 0xa6 (166 of 255, about 65%) over white.
        headImv.setBorderWidth(7);
        headImv.setBorderColor(0xa6ffffff);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume rather than once in initView keeps the shown member in step
        // with the activity's current member.
        refreshUrlandUsername();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user;
    }


    @Override
    public void onClick(View v) {
        // Each row id maps to one activity; clicks from any other view fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.linl_personal:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.linl_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.linl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.linl_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新用户名和头像
     */
    private void refreshUrlandUsername() {
        FragmentActivity activity = getActivity();
        // No activity means the fragment is detached, so nothing is refreshed.
        if (activity == null) return;
        // The host must be a BaseActivity; if it has no member yet, the previous name and avatar
        // stay on screen.
        Member member = ((BaseActivity) activity).getMember();
        if (member == null) return;
        // The avatar URL is the app server address followed by the member's head path; a null
        // path would be appended as the text "null".
        Glide.with((Activity) activity).load(HttpCall.getServerUrl() + member.getHeadUrl()).into(headImv);
        // The member name goes into the view bound as the user-id field.
        userIdTev.setText(member.getMemberName());
    }
}
