/*
 * Assigns the user fragment's four row layouts, user text view and circular avatar from its root
 * view, and nulls all six on unbind.
 */
package com.xy.feilian.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;
import com.xy.feilian.util.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing or the
   * view's class does not match, so the layout must contain all six ids.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.personalLinearlayout = Utils.findRequiredViewAsType(source, R.id.linl_personal, "field 'personalLinearlayout'", LinearLayout.class);
    target.settingsLinearlayout = Utils.findRequiredViewAsType(source, R.id.linl_settings, "field 'settingsLinearlayout'", LinearLayout.class);
    target.aboutLinearlayout = Utils.findRequiredViewAsType(source, R.id.linl_about, "field 'aboutLinearlayout'", LinearLayout.class);
    target.rechargeLinearlayout = Utils.findRequiredViewAsType(source, R.id.linl_recharge, "field 'rechargeLinearlayout'", LinearLayout.class);
    target.userIdTev = Utils.findRequiredViewAsType(source, R.id.tev_userId, "field 'userIdTev'", TextView.class);
    // The avatar is cast to CircleImageView, so the layout must use that class for imv_head.
    target.headImv = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'headImv'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalLinearlayout = null;
    target.settingsLinearlayout = null;
    target.aboutLinearlayout = null;
    target.rechargeLinearlayout = null;
    target.userIdTev = null;
    target.headImv = null;
  }
}
