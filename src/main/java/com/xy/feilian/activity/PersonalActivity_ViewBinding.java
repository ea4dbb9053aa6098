/*
 * Binds the ten views that PersonalActivity declares with @BindView to their resource ids through
 * findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind clears
 * all ten fields and the binding's own target reference, after which another unbind throws.
 */
package com.xy.feilian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The window's decor view is the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    target.backImV = Utils.findRequiredViewAsType(source, R.id.imv_back, "field 'backImV'", ImageView.class);
    target.titleTev = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'titleTev'", TextView.class);
    target.headImV = Utils.findRequiredViewAsType(source, R.id.imv_head, "field 'headImV'", ImageView.class);
    target.memberNameEdT = Utils.findRequiredViewAsType(source, R.id.edt_membername, "field 'memberNameEdT'", EditText.class);
    target.sexTev = Utils.findRequiredViewAsType(source, R.id.tev_sex, "field 'sexTev'", TextView.class);
    target.phoneNumTev = Utils.findRequiredViewAsType(source, R.id.tev_phoneNum, "field 'phoneNumTev'", TextView.class);
    // The tev_bankCard id is cast to EditText, so the layout view with that id must be an EditText
    // despite its prefix.
    target.bankCardEdT = Utils.findRequiredViewAsType(source, R.id.tev_bankCard, "field 'bankCardEdT'", EditText.class);
    target.mailEdT = Utils.findRequiredViewAsType(source, R.id.edt_mail, "field 'mailEdT'", EditText.class);
    target.sexLinl = Utils.findRequiredViewAsType(source, R.id.linl_sex, "field 'sexLinl'", LinearLayout.class);
    target.saveTev = Utils.findRequiredViewAsType(source, R.id.tev_save, "field 'saveTev'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject a repeated call.
    this.target = null;

    target.backImV = null;
    target.titleTev = null;
    target.headImV = null;
    target.memberNameEdT = null;
    target.sexTev = null;
    target.phoneNumTev = null;
    target.bankCardEdT = null;
    target.mailEdT = null;
    target.sexLinl = null;
    target.saveTev = null;
  }
}
