/*
 * Shows a male/female radio choice and, on a change of selection, passes the chosen label to the
 * hosting PersonalActivity and closes itself; views are bound in onCreate before the dialog
 * listens to its own group.
 */
package com.xy.feilian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xy.feilian.R;
import com.xy.feilian.activity.PersonalActivity;

public class SexDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {
    private Context context;

    public SexDialog(Context context) {
        super(context);
        this.context = context;
    }

    @BindView(R.id.rag)
    RadioGroup radioGroup;
    @BindView(R.id.rb_male)
    RadioButton maleRadioButton;
    @BindView(R.id.rb_female)
    RadioButton femaleRadioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        // Binding must follow setContentView, because the lookups search the window's view tree
        // for the layout's ids.
        ButterKnife.bind(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection rather than checkedId; any other id, such as -1
        // after clearing, sets nothing but still closes the dialog.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_male:
                ((PersonalActivity) context).setSex("男");
                break;
            case R.id.rb_female:
                ((PersonalActivity) context).setSex("女");
                break;
            default:
                break;
        }
        dismiss();
    }
}
