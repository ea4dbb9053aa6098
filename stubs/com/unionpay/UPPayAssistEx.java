/*
 * STAND-IN (stubs/): UnionPay's payment control, which is not served by any registry. A plain billing
 * stand-in: it takes the transaction number (tn) and opens PayActivity, which always answers unpaid
 * ("fail") to the caller's onActivityResult. Nothing is ever charged.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
