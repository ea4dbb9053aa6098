/*
 * A confirmation dialog whose two buttons are bound with ButterKnife once its content is set; the
 * caller registers what the submit button does.
 */
package com.xy.feilian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xy.feilian.R;

/**
 * Asks before the device is logged out of the Wi-Fi gateway; submit is handed to the listener,
 * cancel only closes the dialog.
 */
public class DisConnectDialog extends Dialog {
    @BindView(R.id.tev_submit)
    TextView submitTev;
    @BindView(R.id.tev_cancel)
    TextView cancelTev;
    /**
     * May stay null, in which case tapping submit does nothing and the dialog stays open.
     */
    private onSubmitListener listener;

    public DisConnectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before binding, because ButterKnife looks the buttons up in this content.
        setContentView(R.layout.dialog_disconnect);
        ButterKnife.bind(this);
        // Submit does not dismiss the dialog; closing it on submit is left to the listener.
        submitTev.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubmit();
            }
        });
        cancelTev.setOnClickListener(v -> dismiss());
    }

    public void setOnSubmitListener(onSubmitListener listener) {
        this.listener = listener;
    }

    public interface onSubmitListener {
        void onSubmit();
    }
}
