/*
 * Shows two-button dialogs built from layout_dialog and keeps the most recent one in a single
 * static field. Each showDialog variant inflates the layout, shows or hides the title, input field
 * and message, sets the button labels and the caller's listeners, then shows the dialog.
 * getEditMsg and dismissDialog act only on the dialog created last, so a newer showDialog call
 * replaces the one they reach. A click only runs the caller's listener, so closing the dialog is
 * left to a dismissDialog call.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnovel.tiantianlianche_t.R;

public class DialogUtil {

    /**
     * Shared by every method here. Each showDialog overwrites it without dismissing the dialog it
     * held before.
     */
    private static Dialog mDialog;

    /**
     * Fixed-text variant. The message and both button labels are set here, and the caller's
     * listeners decide what each choice does.
     */
    public static void showDialog(Context context,View.OnClickListener onClickListenerRefuse,View.OnClickListener onClickListenerAffirm){
         AlertDialog.Builder builder=new AlertDialog.Builder(context);
            View v=LayoutInflater.from(context).inflate(R.layout.layout_dialog,null);
        builder.setView(v);
        mDialog=builder.create();

        TextView title=(TextView)v.findViewById(R.id.title_item_dialog);
        TextView tv_Edit=(TextView)v.findViewById(R.id.et_item_dialog);
        TextView tv_Text=(TextView)v.findViewById(R.id.tv_item_dialog);
        TextView mtvRefuse= (TextView) v.findViewById(R.id.tv_refuse_dialog);
        TextView mtvAffirm= (TextView) v.findViewById(R.id.tv_affirm_dialog);

        title.setVisibility(View.GONE);
        tv_Edit.setVisibility(View.GONE);
        tv_Text.setText("请选择新增课程模板或单一课程");
        tv_Text.setVisibility(View.VISIBLE);
        mtvRefuse.setText("课程模板");
        mtvAffirm.setText("单一课程");
        mtvRefuse.setOnClickListener(onClickListenerRefuse);
        mtvAffirm.setOnClickListener(onClickListenerAffirm);

        mDialog.show();

    }

    /**
     * Confirm variant. It shows msg with cancel and confirm buttons and keeps the input field
     * hidden.
     */
    public static void showDialog(Context context, String msg,View.OnClickListener onClickListenerRefuse,View.OnClickListener onClickListenerAffirm){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View v=LayoutInflater.from(context).inflate(R.layout.layout_dialog,null);
        builder.setView(v);
        mDialog=builder.create();

        TextView title=(TextView)v.findViewById(R.id.title_item_dialog);
        TextView tv_Edit=(TextView)v.findViewById(R.id.et_item_dialog);
        TextView tv_Text=(TextView)v.findViewById(R.id.tv_item_dialog);
        TextView mtvRefuse= (TextView) v.findViewById(R.id.tv_refuse_dialog);
        TextView mtvAffirm= (TextView) v.findViewById(R.id.tv_affirm_dialog);

        title.setVisibility(View.GONE);
        tv_Edit.setVisibility(View.GONE);
        tv_Text.setText(msg);
        tv_Text.setVisibility(View.VISIBLE);
        mtvRefuse.setText("取消");
        mtvAffirm.setText("确定");
        mtvRefuse.setOnClickListener(onClickListenerRefuse);
        mtvAffirm.setOnClickListener(onClickListenerAffirm);

        mDialog.show();

    }

    /**
     * Input variant: msg becomes the title and editHint becomes the hint of the input field.
     */
    public static void showDialog(Context context, String msg,String editHint, View.OnClickListener onClickListenerRefuse,View.OnClickListener onClickListenerAffirm){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View v=LayoutInflater.from(context).inflate(R.layout.layout_dialog,null);
        builder.setView(v);
        mDialog=builder.create();

        TextView title=(TextView)v.findViewById(R.id.title_item_dialog);
        TextView tv_Edit=(TextView)v.findViewById(R.id.et_item_dialog);
        TextView tv_Text=(TextView)v.findViewById(R.id.tv_item_dialog);
        TextView mtvRefuse= (TextView) v.findViewById(R.id.tv_refuse_dialog);
        TextView mtvAffirm= (TextView) v.findViewById(R.id.tv_affirm_dialog);

        // The title and input field are shown and the message is hidden, the reverse of the other
        // two variants.
        title.setVisibility(View.VISIBLE);
        tv_Edit.setVisibility(View.VISIBLE);
        tv_Text.setVisibility(View.GONE);
        title.setText(msg);
        tv_Edit.setHint(editHint);
        mtvRefuse.setText("取消");
        mtvAffirm.setText("确定");
        mtvRefuse.setOnClickListener(onClickListenerRefuse);
        mtvAffirm.setOnClickListener(onClickListenerAffirm);

        mDialog.show();

    }

    /**
     * Must follow a showDialog call, since it reads mDialog, and it reads from the latest dialog
     * only. The et_item_dialog view has to be an EditText for the cast to succeed.
     */
    public static String getEditMsg(){
        EditText tv_Edit=(EditText)mDialog.findViewById(R.id.et_item_dialog);
        //   返回用户在输入框中填写的内容
        String text = tv_Edit.getText().toString();
        return text;
    }


    public static void dismissDialog(){
        // Does nothing when no dialog has been created or the last one is already closed, so it
        // can be called more than once.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
