/*
 * Fills the home fragment's ten view fields from its root view by id, checking each type, and
 * nulls the same fields on unbind so the fragment stops referencing them.
 */
package com.xy.feilian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.xy.feilian.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Only a root-view constructor exists; the source must contain every id below, since each lookup
   * is required.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException whose message includes
    // the quoted field description.
    target.connectTev = Utils.findRequiredViewAsType(source, R.id.tev_btn_connect, "field 'connectTev'", TextView.class);
    target.connectionTev = Utils.findRequiredViewAsType(source, R.id.tev_connection, "field 'connectionTev'", TextView.class);
    target.networkStatusTev = Utils.findRequiredViewAsType(source, R.id.tev_network_status, "field 'networkStatusTev'", TextView.class);
    target.connectionStatusImv = Utils.findRequiredViewAsType(source, R.id.imv_connection_status, "field 'connectionStatusImv'", ImageView.class);
    target.usernameTev = Utils.findRequiredViewAsType(source, R.id.tev_username, "field 'usernameTev'", TextView.class);
    target.headImv = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'headImv'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws; the target is cleared first, so a second call takes this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order mirrors the constructor; each field assigned there must be nulled here too, or
    // that view stays referenced.
    target.connectTev = null;
    target.connectionTev = null;
    target.networkStatusTev = null;
    target.connectionStatusImv = null;
    target.usernameTev = null;
    target.headImv = null;
    target.constraintLayout = null;
    target.appBarLayout = null;
    target.homeTabLayout = null;
    target.viewPager = null;
  }
}
