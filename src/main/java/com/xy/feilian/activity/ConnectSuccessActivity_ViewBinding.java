/*
 * Assigns ConnectSuccessActivity's back image and name text fields from views looked up by id, by
 * default under the window's decor view, and sets them to null on unbind. The target reference is
 * cleared before the fields, so a second unbind throws IllegalStateException.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class ConnectSuccessActivity_ViewBinding implements Unbinder {
  private ConnectSuccessActivity target;

  public ConnectSuccessActivity_ViewBinding(ConnectSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectSuccessActivity_ViewBinding(ConnectSuccessActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at bind time, and the message names the field.
    target.backImv = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImv'", ImageView.class);
    target.wifiNameTev = Utils.findRequiredViewAsType(source, R.id.tev_wifiName, "field 'wifiNameTev'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImv = null;
    target.wifiNameTev = null;
  }
}
