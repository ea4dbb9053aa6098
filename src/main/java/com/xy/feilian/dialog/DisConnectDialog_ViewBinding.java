/*
 * Binds a DisConnectDialog's submit and cancel text views by id and clears them on unbind; the
 * stored target marks whether bindings are live, so unbind succeeds only once.
 */
package com.xy.feilian.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class DisConnectDialog_ViewBinding implements Unbinder {
  private DisConnectDialog target;

  /**
   * Dialogs have no root view of their own, so the search starts at the dialog window's decor
   * view.
   */
  public DisConnectDialog_ViewBinding(DisConnectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisConnectDialog_ViewBinding(DisConnectDialog target, View source) {
    this.target = target;

    target.submitTev = Utils.findRequiredViewAsType(source, R.id.tev_submit, "field 'submitTev'", TextView.class);
    target.cancelTev = Utils.findRequiredViewAsType(source, R.id.tev_cancel, "field 'cancelTev'", TextView.class);
  }

  @Override
  public void unbind() {
    DisConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTev = null;
    target.cancelTev = null;
  }
}
