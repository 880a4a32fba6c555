package com.ixnovel.tiantianlianche_t.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixnovel.tiantianlianche_t.R;

/**
 * Asks where a picture comes from: the camera (photo_choose_camera) or the gallery
 * (photo_choose_local). Both choices go to the listener the screen gives.
 */
public class PhotoChooseDialog extends Dialog {

    public PhotoChooseDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_photo_choose);
        findViewById(R.id.photo_choose_camera).setOnClickListener(listener);
        findViewById(R.id.photo_choose_local).setOnClickListener(listener);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void showDialog(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
    }
}
