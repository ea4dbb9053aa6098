/*
 * Assigns ResetPsdActivity's nine view fields by id lookup from a root view and nulls them on
 * unbind. Each lookup is required and typed, so a missing id or a mismatched view type fails
 * construction with the field named in the message. Unbinding twice throws.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class ResetPsdActivity_ViewBinding implements Unbinder {
  private ResetPsdActivity target;

  public ResetPsdActivity_ViewBinding(ResetPsdActivity target) {
    // The decor view covers the whole window, so this form works once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPsdActivity_ViewBinding(ResetPsdActivity target, View source) {
    this.target = target;

    target.backImV = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImV'", ImageView.class);
    target.titleTev = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'titleTev'", TextView.class);
    // The password field is looked up by edt_psd_reset, an id separate from the registration
    // screen's password id.
    target.psdEdT = Utils.findRequiredViewAsType(source, R.id.edt_psd_reset, "field 'psdEdT'", EditText.class);
    target.viewPsdImV = Utils.findRequiredViewAsType(source, R.id.imv_view_password, "field 'viewPsdImV'", ImageView.class);
    target.submitTev = Utils.findRequiredViewAsType(source, R.id.tev_submit, "field 'submitTev'", TextView.class);
    target.phoneNumEdT = Utils.findRequiredViewAsType(source, R.id.edt_phoneNum, "field 'phoneNumEdT'", EditText.class);
    target.verifyCodeEdT = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'verifyCodeEdT'", EditText.class);
    target.verifyTev = Utils.findRequiredViewAsType(source, R.id.tev_verify, "field 'verifyTev'", TextView.class);
    target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ResetPsdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeat unbind fail at the check above.
    this.target = null;

    // Every field assigned in the constructor is cleared here; keep both lists in step.
    target.backImV = null;
    target.titleTev = null;
    target.psdEdT = null;
    target.viewPsdImV = null;
    target.submitTev = null;
    target.phoneNumEdT = null;
    target.verifyCodeEdT = null;
    target.verifyTev = null;
    target.agreementCheck = null;
  }
}
