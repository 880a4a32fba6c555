/*
 * Lazily creates one Toast with a custom layout and reuses it for every message, changing only its
 * text.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnovel.tiantianlianche_t.R;

public class ToastUtil {
    private static ToastUtil ourInstance;

    /**
     * The first caller's context builds the toast, and contexts passed on later calls are ignored.
     */
    public static ToastUtil getInstance(Context context){
        if (ourInstance == null){
            ourInstance = new ToastUtil(context);
        }
        return ourInstance;
    }

    private Toast toast;
    private TextView textView;

    private ToastUtil(Context context) {
        toast = new Toast(context);
        View v = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout,null);
        textView = (TextView)v.findViewById(R.id.tv_toast);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
    }

    /**
     * The same TextView is reused, so the text of a toast still on screen changes as well.
     */
    public void showToast(String msg){
        textView.setText(msg);
        toast.show();
    }
}
