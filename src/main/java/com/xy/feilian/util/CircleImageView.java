package com.xy.feilian.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round head picture; the drawing is de.hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    /**
     * Only the XML-inflation constructor is provided, so this view is created from layouts.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
