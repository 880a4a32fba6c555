/*
 * Handles JPush broadcasts by first logging every extra and then branching on the intent's action.
 * Most actions are only logged. When the user opens a notification, the JSON in its extra data is
 * parsed, and its "Type" value decides which screen to start from the receiver's Context.
 */
package com.ixnovel.tiantianlianche_t.receiver;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixnovel.tiantianlianche_t.activity.MainActivity;
import com.ixnovel.tiantianlianche_t.activity.OrderActivity;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String KEY_FROM = "sender";
	private static final String KEY_USER_NAME = "Name";
	private static final String TAG = "JPush";

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Replaces missing extras with an empty bundle, so the lookups below return null or zero
		// instead of failing on a null bundle.
		if (bundle == null) {
			bundle = new Bundle();
		}

		for (String key : bundle.keySet())
		{
			Log.i("Log",key + " : " + bundle.get(key));
		}

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			//获取jExtra这个参数的字符串，再进行json解析
			String jExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.i("Log", "jExtra: "+jExtra);
			// A null extra, text that is not JSON, or a missing "Type" key all throw here and
			// reach the catch, which opens MainActivity instead.
			try {
				JSONObject jsonObject = new JSONObject(jExtra);
				//Type获取的是在你的消息数据集合里面设定推送的是什么
				String type = jsonObject.getString("Type");
				//后面进行判断，如果里面包含我自己的APP的类型，我自己进行跳转
				Log.i("Log", "type: " + type);
				// Only "Order" starts a screen. Any other Type value parses without error, and
				// nothing is opened.
				switch (type) {
					case "Order":{
						//推送的关键字为Order的时候打开订单界面
						Intent i=new Intent(context, OrderActivity.class);
						//从广播的Context启动Activity需要新任务
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Intent i=new Intent(context, MainActivity.class);
				//从广播的Context启动Activity需要新任务
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// This flag is read from the intent itself, and it is false when absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
