/*
 * Fills RegisterActivity's ten view fields from the window's view tree and clears them on unbind.
 * Every lookup is required, so a missing id or a view of another type stops construction with an
 * exception naming the field. An instance binds once and unbinds once, and a second unbind throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.backImV = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImV'", ImageView.class);
    target.titleTev = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'titleTev'", TextView.class);
    target.psdEdT = Utils.findRequiredViewAsType(source, R.id.edt_psd_register, "field 'psdEdT'", EditText.class);
    target.viewPsdImV = Utils.findRequiredViewAsType(source, R.id.imv_view_password, "field 'viewPsdImV'", ImageView.class);
    target.submitTev = Utils.findRequiredViewAsType(source, R.id.tev_submit, "field 'submitTev'", TextView.class);
    target.phoneNumEdT = Utils.findRequiredViewAsType(source, R.id.edt_phoneNum, "field 'phoneNumEdT'", EditText.class);
    target.verifyCodeEdT = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'verifyCodeEdT'", EditText.class);
    target.verifyTev = Utils.findRequiredViewAsType(source, R.id.tev_verify, "field 'verifyTev'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.tev_agreement, "field 'agreement'", TextView.class);
    // The checkbox is bound like the other views and read at submit time to gate the request.
    target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    // Releases the views; this list must stay in step with the assignments in the constructor.
    target.backImV = null;
    target.titleTev = null;
    target.psdEdT = null;
    target.viewPsdImV = null;
    target.submitTev = null;
    target.phoneNumEdT = null;
    target.verifyCodeEdT = null;
    target.verifyTev = null;
    target.agreement = null;
    target.agreementCheck = null;
  }
}
