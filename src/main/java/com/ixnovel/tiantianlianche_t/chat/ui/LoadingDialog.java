package com.ixnovel.tiantianlianche_t.chat.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;

/**
 * A waiting dialog with a line of text, in the look of ProgressUtil's dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.de_ui_dialog_loading);
    }

    public void setText(String text) {
        ((TextView) findViewById(R.id.message)).setText(text);
    }
}
