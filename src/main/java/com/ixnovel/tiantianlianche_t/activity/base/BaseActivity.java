/*
 * Base for the app's activities. On creation each instance registers with MyApplication, sets its
 * content view from the subclass's layout id, and then lets the subclass find its views and attach
 * listeners; on destroy it unregisters. It also wraps ToastUtil, DialogUtil and Intent navigation
 * so subclasses can call them directly. Subclasses must supply getContentViewID and
 * initViewAndListener.
 */
package com.ixnovel.tiantianlianche_t.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.chat.ui.LoadingDialog;
import com.ixnovel.tiantianlianche_t.util.DialogUtil;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before any layout work and removed again in onDestroy, so
        // MyApplication's collection holds it between these two callbacks.
        MyApplication.getInstance().addActivity(this);
        // initLayout must run before initViewAndListener: the content view has to be set before
        // subclasses call findViewById, or their lookups return null.
        initLayout();
        initViewAndListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 绑定布局
     */

    public void initLayout() {
        // Overridable. TitleBaseActivity calls this first and only then binds its title bar views,
        // so an override must keep setContentView ahead of any view lookup.
        setContentView(getContentViewID());
    }

    /**
     * 返回绑定的layout对应的id
     *
     * @return 布局id
     */

    public abstract int getContentViewID();

    /**
     * 初始化控件
     */

    public abstract void initViewAndListener();

    /**
     * 显示Toast
     *
     * @param msg
     */

    public void showToast(String msg) {
        ToastUtil.getInstance(this).showToast(msg);
    }

    /**
     * 显示提示对话框
     *
     * @param context
     */

    public void showDialog(Context context, View.OnClickListener onClickListenerRefuse, View.OnClickListener onClickListenerAffirm) {
        DialogUtil.showDialog(context, onClickListenerRefuse, onClickListenerAffirm);
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param msg     弹框提示语
     */

    public void showDialog(Context context, String msg, View.OnClickListener onClickListenerRefuse, View.OnClickListener onClickListenerAffirm) {
        DialogUtil.showDialog(context, msg, onClickListenerRefuse, onClickListenerAffirm);
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param msg     弹框提示语
     * @param editMsg 输入框里填写的内容
     */

    public void showDialog(Context context, String msg, String editMsg, View.OnClickListener onClickListenerRefuse, View.OnClickListener onClickListenerAffirm) {
        DialogUtil.showDialog(context, msg, editMsg, onClickListenerRefuse, onClickListenerAffirm);
    }

    /**
     * 获取Edit控件里输入的值
     */

    public String getEditMsg() {
        // No dialog is passed in, so the value comes from whatever DialogUtil holds; use it after
        // the showDialog overload that takes editMsg.
        return DialogUtil.getEditMsg();
    }

    /**
     * 关闭提示对话框
     */

    public void dismissDialog() {
        DialogUtil.dismissDialog();
    }

    /**
     * 跳转至另一个activity
     *
     * @param activityClass 跳转activity的class
     */

    public void goToActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * 跳转至另一个activity并传递数据
     *
     * @param activityClass 跳转activity的class
     * @param data          附带数据
     */

    public void goToActivity(Class activityClass, Bundle data) {
        Intent intent = new Intent(this, activityClass);
        // The bundle's entries go into the Intent's extras, so the started activity reads them
        // through getIntent().getExtras().
        intent.putExtras(data);
        startActivity(intent);
    }

    public Context getContext() {
        // Returns the activity itself, for use inside anonymous listeners where this names the
        // listener.
        return this;
    }

    /**
     * 显示一个等待对话框
     */

    public void showProgressDialog() {
        // Each call builds and shows a new LoadingDialog and replaces the reference kept in
        // loadingDialog.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }
}
