/*
 * Runs the membership purchase screen: the user picks a plan (year, season or day) and a payment
 * option, and the submit button starts the chosen flow. For Alipay it asks the server via getSign
 * for a string that is handed to AlipayUtil.pay. For the bank option, a background thread
 * downloads a transaction number and posts it to mHandler, which starts the UnionPay control on
 * the main thread. Results come back two ways: Alipay's through mHandler messages tagged
 * SDK_PAY_FLAG, and the bank control's through onActivityResult. Each ends in an alert dialog. The
 * header shows the stored member's name, head image and VIP expiry from ATGApplication.
 */
package com.xy.feilian.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.EnvUtils;
import com.bumptech.glide.Glide;
import com.unionpay.UPPayAssistEx;
import com.xy.feilian.ATGApplication;
import com.xy.feilian.R;
import com.xy.feilian.base.BaseActivity;
import com.xy.feilian.bean.CommonBean;
import com.xy.feilian.bean.Member;
import com.xy.feilian.http.HttpCall;
import com.xy.feilian.util.TimeUtil;
import com.xy.feilian.util.alipay.AlipayUtil;
import com.xy.feilian.util.alipay.PayResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imv_back)
    ImageView backImageView;
    @BindView(R.id.tev_title)
    TextView titleTev;

    @BindView(R.id.imv_user_head)
    ImageView userHeadImv;
    @BindView(R.id.tev_username)
    TextView usernameTev;
    @BindView(R.id.tev_isVIP)
    TextView isVIPTev;

    @BindView(R.id.imv_year)
    ImageView yearImv;
    @BindView(R.id.imv_season)
    ImageView seasonImv;
    @BindView(R.id.imv_day)
    ImageView dayImv;

    @BindView(R.id.tev_price_before_year)
    TextView priceBeforeYearTev;
    @BindView(R.id.tev_price_before_season)
    TextView priceBeforeSeasonTev;
    @BindView(R.id.tev_price_before_day)
    TextView priceBeforeDayTev;

    /**
     * Plan codes. rechargeMode is sent to getSign as its decimal string, so year is "0", season
     * "1" and day "2".
     */
    private final int MODE_YEAR = 0;
    private final int MODE_SEASON = 1;
    private final int MODE_DAY = 2;
    /**
     * Season is the default plan, and initView selects seasonImv to match.
     */
    private int rechargeMode = MODE_SEASON;

    @BindView(R.id.linl_bank)
    LinearLayout bankLinl;
    @BindView(R.id.imv_bank)
    ImageView bankImv;

    @BindView(R.id.linl_alipay)
    LinearLayout alipayLinl;
    @BindView(R.id.imv_alipay)
    ImageView alipayImv;

    @BindView(R.id.linl_wechat)
    LinearLayout wechatLinl;
    @BindView(R.id.imv_wechat)
    ImageView wechatImv;

    /**
     * These values are used only as switch keys on payMode and never leave this class.
     */
    private final int PAY_MODE_BANK = 3;
    private final int PAY_MODE_ALIPAY = 4;
    private final int PAY_MODE_WECHAT = 5;
    private int payMode = PAY_MODE_ALIPAY;

    @BindView(R.id.tev_pay_submit)
    TextView paySubmitTev;

    /**
     * Shown while the bank transaction number is fetched, and dismissed by the handler when the
     * SDK_BANK_FLAG message arrives.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Message tag for the bank result. It must differ from AlipayUtil.SDK_PAY_FLAG because both
     * results go through the same switch in mHandler.
     */
    private final int SDK_BANK_FLAG = 2;
    private final String LOG_TAG = "mwj";
    // 银联支付控件的环境模式
    private final String mMode = "01";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // Puts the Alipay SDK in its online environment before any payment can start.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);

        titleTev.setText("开通会员");

        backImageView.setOnClickListener(this);

        yearImv.setOnClickListener(this);
        seasonImv.setOnClickListener(this);
        dayImv.setOnClickListener(this);

        seasonImv.setSelected(true);

        bankLinl.setOnClickListener(this);
        alipayLinl.setOnClickListener(this);
        wechatLinl.setOnClickListener(this);

        paySubmitTev.setOnClickListener(this);

        // refreshInfo needs a stored member; without one the header keeps its layout text.
        refreshInfo();
        setSelectMode(MODE_SEASON);
        setPayMode(PAY_MODE_ALIPAY);

        // setFlags replaces all paint flags with strike-through alone, which clears anti-aliasing,
        // so setAntiAlias(true) turns it back on for each original-price label.
        priceBeforeYearTev.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceBeforeYearTev.getPaint().setAntiAlias(true);

        priceBeforeSeasonTev.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceBeforeSeasonTev.getPaint().setAntiAlias(true);

        priceBeforeDayTev.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceBeforeDayTev.getPaint().setAntiAlias(true);
    }

    private void setSelectMode(int mode) {
        // The mode is stored before the icons are updated. All three icons are cleared first so at
        // most one stays selected, and an unknown mode is stored but leaves none selected.
        rechargeMode = mode;
        //恢复选中状态
        yearImv.setSelected(false);
        dayImv.setSelected(false);
        seasonImv.setSelected(false);

        switch (mode) {
            case MODE_DAY:
                dayImv.setSelected(true);
                break;
            case MODE_SEASON:
                seasonImv.setSelected(true);
                break;
            case MODE_YEAR:
                yearImv.setSelected(true);
                break;
        }
    }

    private void refreshInfo() {
        if (getApplication() == null || ((ATGApplication) getApplication()).getMember() == null) {
            return;
        }
        Member member = ((ATGApplication) getApplication()).getMember();
        usernameTev.setText(member.getMemberName());
        Glide.with(this).load(HttpCall.getServerUrl() + member.getHeadUrl()).into(userHeadImv);

        // Without a due time the VIP label keeps its layout text.
        if (member.getVipDueTime() == null) {
            return;
        }
        long nowStamp = System.currentTimeMillis();
        // The due time is a millisecond stamp held in a string and compared with
        // currentTimeMillis. A stamp 86400000 ahead gives diff > 0 and the valid-until text, while
        // a stamp equal to now or in the past shows not opened.
        long vipStamp = Long.parseLong(member.getVipDueTime());
        long diff = vipStamp - nowStamp;
        if (diff > 0) {
            //表示vip有效
            isVIPTev.setText("VIP在" + TimeUtil.stampToDate(member.getVipDueTime()) + "前有效");
        } else {
            isVIPTev.setText("未开通");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                break;
            case R.id.imv_year:
                setSelectMode(MODE_YEAR);
                break;
            case R.id.imv_season:
                setSelectMode(MODE_SEASON);
                break;
            case R.id.imv_day:
                setSelectMode(MODE_DAY);
                break;

            case R.id.linl_bank:
                setPayMode(PAY_MODE_BANK);
                break;
            case R.id.linl_alipay:
                setPayMode(PAY_MODE_ALIPAY);
                break;
            case R.id.linl_wechat:
                setPayMode(PAY_MODE_WECHAT);
                break;

            case R.id.tev_pay_submit:
                //调用后台接口
                switch (payMode) {
                    case PAY_MODE_ALIPAY:
                        // The plan code goes as a string, so season sends "1". On success the
                        // result string is passed unchanged to AlipayUtil.pay along with mHandler,
                        // where the SDK_PAY_FLAG result is handled.
                        HttpCall.getCall2().getSign("" + rechargeMode).enqueue(new Callback<CommonBean<String>>() {
                            @Override
                            public void onResponse(Call<CommonBean<String>> call, Response<CommonBean<String>> response) {
                                // An unsuccessful or empty body does nothing visible, and
                                // transport failures only print a stack trace.
                                if (response.body() != null && response.body().isSuccess()) {
                                    Toast.makeText(RechargeActivity.this, "成功", Toast.LENGTH_SHORT).show();
                                    AlipayUtil.pay(RechargeActivity.this, mHandler, response.body().getResult());
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonBean<String>> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });

                        break;
                    case PAY_MODE_WECHAT:

                        break;
                    case PAY_MODE_BANK:
                        // 交易请求url
                        mLoadingDialog = ProgressDialog.show(this, "",
                                "正在努力的获取tn中,请稍候...", true);
                        // The download runs off the main thread because Android rejects network
                        // calls on the UI thread. Its result goes back through mHandler, so the
                        // dialogs and the pay control start on the main thread.
                        new Thread(new Runnable() {
                            public void run() {
                                // mTn stays null if anything throws, and the handler treats a null
                                // value as a connection failure.
                                String mTn = null;
                                InputStream is;
                                try {
                                    String url = HttpCall.getTnServerUrl() + "/ACPSample_AppServer/form05_6_2_AppConsume?merId=YOUR_MER_ID&" +
                                            "txnTime=20200427174948&orderId=20200427174948983&txnAmt=1";

                                    URL myURL = new URL(url);
                                    URLConnection ucon = myURL.openConnection();
                                    // Waits up to 120000 ms, which is two minutes, for the
                                    // connection to open.
                                    ucon.setConnectTimeout(120000);
                                    is = ucon.getInputStream();
                                    int i = -1;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Reads one byte at a time until the end of the stream.
                                    // toString then decodes the whole buffer with the platform
                                    // default charset.
                                    while ((i = is.read()) != -1) {
                                        baos.write(i);
                                    }

                                    mTn = baos.toString();
                                    is.close();
                                    baos.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The message is sent even after an exception, so the handler
                                // still dismisses the loading dialog and reports the failure.
                                Message msg = mHandler.obtainMessage();
                                msg.obj = mTn;
                                msg.what = SDK_BANK_FLAG;
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                        break;
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so handleMessage runs there for both payment results.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case AlipayUtil.SDK_PAY_FLAG:
                    // For Alipay messages msg.obj is cast to a Map, and PayResult reads the status
                    // from that Map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showAlert("支付成功。");
                    } else {
                        showAlert("支付失败。");
                    }
                    break;
                case SDK_BANK_FLAG:
                    Log.e(LOG_TAG, " " + msg.obj);

                    // Checked because the dialog exists only once the bank flow has started.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // A null or empty response, whether from an exception or an empty body, shows
                    // the retry alert instead of starting payment.
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                RechargeActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        // The raw response text is used unchanged as the transaction number, with
                        // mMode passed as the environment argument to startPay.
                        String tn = (String) msg.obj;
                        //*****启动银联支付控件*****
                        UPPayAssistEx.startPay(RechargeActivity.this, null, null, tn, mMode);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns without showing any dialog.
        if (data == null) {
            return;
        }

        // pay_result is matched against success, fail and cancel, ignoring case. Any other value
        // leaves msg empty, and the dialog shows no text.
        String str = data.getExtras().getString("pay_result");

        String msg = "";
        if (str.equalsIgnoreCase("success")) {

            // On success, result_data is read for its data and sign fields when present. Whether
            // it is absent or fails to parse, msg still becomes the success text.
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    verify(dataOrg, sign, mMode);
                } catch (JSONException e) {

                }
            }
            msg = "支付成功！";
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("支付结果通知");
        dialogBuilder.setMessage(msg);

        dialogBuilder.setInverseBackgroundForced(true);
        dialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.create().show();
    }

    /**
     * Same pattern as setSelectMode: all three icons are cleared, then the one for payMode is
     * selected, and an unknown value leaves none selected.
     */
    private void setPayMode(int payMode) {
        this.payMode = payMode;
        bankImv.setSelected(false);
        alipayImv.setSelected(false);
        wechatImv.setSelected(false);

        switch (payMode) {
            case PAY_MODE_ALIPAY:
                alipayImv.setSelected(true);
                break;
            case PAY_MODE_BANK:
                bankImv.setSelected(true);
                break;
            case PAY_MODE_WECHAT:
                wechatImv.setSelected(true);
                break;
        }
    }

    /**
     * A null listener on the positive button means the button just dismisses the dialog.
     */
    private void showAlert(String info) {
        new AlertDialog.Builder(this).setMessage(info).setPositiveButton("确定", null).show();
    }

    private boolean verify(String dataOrg, String sign, String mode) {
        // 未做验签，始终返回 true
        return true;
    }
}
