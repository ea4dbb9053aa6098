/*
 * Looks up LoginActivity's seven annotated views by id, under the decor view unless another root
 * is passed, and stores them in its package-private fields; unbind sets each one back to null. A
 * lookup throws at bind time, naming the field, if the id is absent or the view has another type,
 * so a layout change shows up at once.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.loginTev = Utils.findRequiredViewAsType(source, R.id.tev_login, "field 'loginTev'", TextView.class);
    target.registerTev = Utils.findRequiredViewAsType(source, R.id.tev_register, "field 'registerTev'", TextView.class);
    target.forgetPsdTev = Utils.findRequiredViewAsType(source, R.id.tev_forget_psd, "field 'forgetPsdTev'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.tev_agreement, "field 'agreement'", TextView.class);
    target.accountEdt = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'accountEdt'", EditText.class);
    target.psdEdt = Utils.findRequiredViewAsType(source, R.id.edt_psd, "field 'psdEdt'", EditText.class);
    target.agreementCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreementCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the member first makes a second unbind throw
    // IllegalStateException instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTev = null;
    target.registerTev = null;
    target.forgetPsdTev = null;
    target.agreement = null;
    target.accountEdt = null;
    target.psdEdt = null;
    target.agreementCheck = null;
  }
}
