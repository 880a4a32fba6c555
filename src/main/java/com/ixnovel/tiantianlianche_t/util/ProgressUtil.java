/*
 * Keeps one loading Dialog in a static field, so any screen can show it and later code can dismiss
 * it. Both show overloads build a fresh dialog from the loading layout only when none is showing,
 * so repeated calls do not stack dialogs. The message overload also sets the dialog's text.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;

public class ProgressUtil {

    public static boolean isUploadCancel = false;
    public static Dialog progressDialog = null;

    /**
     * Does nothing when no dialog exists or it is already hidden, so callers may call it without
     * checking first.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            Log.i("Log","dismiss");
            progressDialog.dismiss();
        }
    }

    public static void showProgressDialog(Context context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(context, R.style.WinDialog);
            progressDialog.setContentView(R.layout.de_ui_dialog_loading);
            // Skips show() for a finishing Activity, whose window can no longer host a dialog; a
            // context that is not an Activity always reaches show().
            if (!(context instanceof Activity) || ((Activity) context).isFinishing() == false) {
                Log.i("Log","show");
                progressDialog.show();
            }
        }
    }

    public static void showProgressDialog(Context context, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(context, R.style.WinDialog);
            progressDialog.setContentView(R.layout.de_ui_dialog_loading);
            TextView messageView = (TextView) progressDialog.findViewById(R.id.message);
            messageView.setText(message);
            if (!(context instanceof Activity) || ((Activity) context).isFinishing() == false) {
                progressDialog.show();
            }
        }
    }

}
