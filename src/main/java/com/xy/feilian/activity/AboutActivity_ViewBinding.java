/*
 * Connects AboutActivity's annotated fields to views found by id under a root view, by default the
 * window's decor view, and clears those fields again on unbind. Because target is set to null
 * first, a second call to unbind throws.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.backImV = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImV'", ImageView.class);
    target.titleTev = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'titleTev'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.tev_agreement, "field 'agreement'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImV = null;
    target.titleTev = null;
    target.agreement = null;
  }
}
