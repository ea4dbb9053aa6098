/*
 * Looks up four required views of a MainActivity by resource id and stores them in its fields.
 * unbind later clears those fields and the stored target, and it may run only once per binding.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity's window decor view, so the content view must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.homeLinearLayout = Utils.findRequiredViewAsType(source, R.id.linl_home, "field 'homeLinearLayout'", LinearLayout.class);
    target.userLinearLayout = Utils.findRequiredViewAsType(source, R.id.linl_user, "field 'userLinearLayout'", LinearLayout.class);
    target.homeImv = Utils.findRequiredViewAsType(source, R.id.imv_home, "field 'homeImv'", ImageView.class);
    target.userImv = Utils.findRequiredViewAsType(source, R.id.imv_user, "field 'userImv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any second call fail the check above.
    this.target = null;

    target.homeLinearLayout = null;
    target.userLinearLayout = null;
    target.homeImv = null;
    target.userImv = null;
  }
}
