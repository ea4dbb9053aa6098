/*
 * REPLACEMENT (stubs/): the picture selector library, which is not served by any registry. The user
 * picks an image with the system's picker (PictureSelectActivity); it comes back to the caller's
 * onActivityResult as the "picture_result" extra, a PictureBean.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * @param cut whether the picked image is cropped to aspectX:aspectY and scaled to width x height
     */
    public void selectPicture(boolean cut, int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("cut", cut);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
