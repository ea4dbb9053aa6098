/*
 * Assigns the sex dialog's radio group and two radio buttons from a view tree, and nulls them on
 * unbind.
 */
package com.xy.feilian.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.feilian.R;

public class SexDialog_ViewBinding implements Unbinder {
  private SexDialog target;

  public SexDialog_ViewBinding(SexDialog target) {
    // The dialog window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SexDialog_ViewBinding(SexDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has another type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rag, "field 'radioGroup'", RadioGroup.class);
    target.maleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'maleRadioButton'", RadioButton.class);
    target.femaleRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'femaleRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SexDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.maleRadioButton = null;
    target.femaleRadioButton = null;
  }
}
