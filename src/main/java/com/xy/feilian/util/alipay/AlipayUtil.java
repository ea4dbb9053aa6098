package com.xy.feilian.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayUtil {
    /**
     * Message what of the pay result; obj is PayTask's result map.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Pays the server-signed order with the Alipay SDK. payV2 blocks, so it runs off the main thread
     * and the result goes to handler.
     */
    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(() -> {
            // true lets the SDK show its loading view while paying.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // obtainMessage ties the message to handler, so the result arrives on the handler's
            // looper.
            Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
            handler.sendMessage(msg);
        }).start();
    }
}
