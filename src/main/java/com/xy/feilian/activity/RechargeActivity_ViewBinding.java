/*
 * Looks up eighteen views of a RechargeActivity by resource id and stores them in its fields, then
 * clears those fields again on unbind. All lookups happen during construction, so the activity's
 * content must already be in place. Each lookup throws if the id is absent or the view has a
 * different type. An instance binds once, and a second unbind throws.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings were
   * cleared.
   */
  private RechargeActivity target;

  /**
   * Uses the window's decor view as the search root, so an id is found anywhere in the activity's
   * view tree.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Each call finds the view under source and casts it to the given class. If the id is missing
    // or the type differs, it throws with the quoted field name in the message, so a layout change
    // shows up here rather than as a later null.
    target.titleTev = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'titleTev'", TextView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImageView'", ImageView.class);
    target.seasonImv = Utils.findRequiredViewAsType(source, R.id.imv_season, "field 'seasonImv'", ImageView.class);
    target.yearImv = Utils.findRequiredViewAsType(source, R.id.imv_year, "field 'yearImv'", ImageView.class);
    target.dayImv = Utils.findRequiredViewAsType(source, R.id.imv_day, "field 'dayImv'", ImageView.class);
    target.userHeadImv = Utils.findRequiredViewAsType(source, R.id.imv_user_head, "field 'userHeadImv'", ImageView.class);
    target.usernameTev = Utils.findRequiredViewAsType(source, R.id.tev_username, "field 'usernameTev'", TextView.class);
    target.isVIPTev = Utils.findRequiredViewAsType(source, R.id.tev_isVIP, "field 'isVIPTev'", TextView.class);
    target.bankImv = Utils.findRequiredViewAsType(source, R.id.imv_bank, "field 'bankImv'", ImageView.class);
    target.alipayImv = Utils.findRequiredViewAsType(source, R.id.imv_alipay, "field 'alipayImv'", ImageView.class);
    target.wechatImv = Utils.findRequiredViewAsType(source, R.id.imv_wechat, "field 'wechatImv'", ImageView.class);
    target.bankLinl = Utils.findRequiredViewAsType(source, R.id.linl_bank, "field 'bankLinl'", LinearLayout.class);
    target.alipayLinl = Utils.findRequiredViewAsType(source, R.id.linl_alipay, "field 'alipayLinl'", LinearLayout.class);
    target.wechatLinl = Utils.findRequiredViewAsType(source, R.id.linl_wechat, "field 'wechatLinl'", LinearLayout.class);
    target.priceBeforeYearTev = Utils.findRequiredViewAsType(source, R.id.tev_price_before_year, "field 'priceBeforeYearTev'", TextView.class);
    target.priceBeforeSeasonTev = Utils.findRequiredViewAsType(source, R.id.tev_price_before_season, "field 'priceBeforeSeasonTev'", TextView.class);
    target.priceBeforeDayTev = Utils.findRequiredViewAsType(source, R.id.tev_price_before_day, "field 'priceBeforeDayTev'", TextView.class);
    target.paySubmitTev = Utils.findRequiredViewAsType(source, R.id.tev_pay_submit, "field 'paySubmitTev'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Clearing target before the fields means a repeated unbind fails at this check instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views. Every field set in the constructor is cleared,
    // so a field added there must also be added here.
    target.titleTev = null;
    target.backImageView = null;
    target.seasonImv = null;
    target.yearImv = null;
    target.dayImv = null;
    target.userHeadImv = null;
    target.usernameTev = null;
    target.isVIPTev = null;
    target.bankImv = null;
    target.alipayImv = null;
    target.wechatImv = null;
    target.bankLinl = null;
    target.alipayLinl = null;
    target.wechatLinl = null;
    target.priceBeforeYearTev = null;
    target.priceBeforeSeasonTev = null;
    target.priceBeforeDayTev = null;
    target.paySubmitTev = null;
  }
}
