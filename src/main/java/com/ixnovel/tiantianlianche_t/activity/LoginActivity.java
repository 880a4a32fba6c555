/*
 * Runs the login screen and the login sequence, a chain of asynchronous requests. After the phone
 * number and password pass their checks, doLogin posts them and stores the returned token. Only a
 * "Trainer" role goes on to getUserInfo, which saves the user's own record and starts getRcToken.
 * getRcToken then feeds connectToRong, and that feeds getFriends. Each step reports to mHandler
 * through getMessage: what 0 reports a failure and what 1 a success. The phone number saved in
 * mPhone when the form is submitted is read back when what 1 arrives.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.R;
import com.ixnovel.tiantianlianche_t.activity.base.BaseActivity;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.RongCloudEvent;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.chat.model.User;
import com.ixnovel.tiantianlianche_t.http.Urls;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;
import com.ixnovel.tiantianlianche_t.model.TokenItem;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;
import com.ixnovel.tiantianlianche_t.model.base.UserEntity;
import com.ixnovel.tiantianlianche_t.util.InfoUtil;
import com.ixnovel.tiantianlianche_t.util.ProgressUtil;
import com.ixnovel.tiantianlianche_t.util.Utils;
import com.ixnovel.tiantianlianche_t.util.VolleyErrorHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = LoginActivity.class.getSimpleName();

	private EditText mTxtPhone = null;
	private EditText mTxtPassword = null;
	private Button mBtnLogin = null;
	private TextView mTxtRegister = null;
	private TextView mTxtForget = null;

	/**
	 * Holds the trimmed phone number from the last submit. Handler case 1 stores it, so it must be
	 * set before doLogin starts.
	 */
	private String mPhone = "";
	private String mPassword = "";

	/**
	 * onCreate registers a Sina SSO handler on this controller, and onActivityResult hands
	 * matching results back to it.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	/**
	 * A what of 0 carries optional failure text under the "Message" key, and a what of 1 means the
	 * login finished. Any other value only clears the password field.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					String message = msg.getData().getString("Message");
					ProgressUtil.dismissProgressDialog();
					if (!Utils.isEmpty(message)) {
						showToast(message);
					}
					break;
				case 1:
					// The success path does not dismiss the progress dialog itself. onStop
					// dismisses it when this screen stops.
					InfoUtil.putLoginStatus(getContext(), true);
					initJPushTag(getContext(), InfoUtil.getMyID(getContext()));
					InfoUtil.putPhoneNumber(getContext(), mPhone);
					goToActivity(MainActivity.class);
					showToast("登录成功");
					break;
			}
			// This runs after every message, so the password field is emptied after both a failure
			// and a success.
			mTxtPassword.setText("");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	@Override
	protected void onStop() {
		super.onStop();
		ProgressUtil.dismissProgressDialog();
	}

	@Override
	public void initViewAndListener() {
		mTxtPhone = (EditText) findViewById(R.id.txt_login_phone);
		mTxtPassword = (EditText) findViewById(R.id.txt_login_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login_submit);
		mBtnLogin.setOnClickListener(this);
		mTxtRegister = (TextView) findViewById(R.id.txt_user_register);
		mTxtRegister.setOnClickListener(this);
		mTxtForget = (TextView) findViewById(R.id.txt_forget_password);
		mTxtForget.setOnClickListener(this);
	}

	@Override
	public int getContentViewID() {
		return R.layout.activity_login;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getSsoHandler returns a handler only for request codes that belong to SSO. Results from
		// the register and forget-password screens get null here and skip the callback.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// Both child screens are started with request code 0, so they are told apart only by
		// result code. A result of 11 that carries data fills the form from the "phoneNumber" and
		// "password" extras.
		if (resultCode == 11 && data != null) {
			String phoneNumber = data.getStringExtra("phoneNumber");
			String password = data.getStringExtra("password");
			mTxtPhone.setText(phoneNumber);
			mTxtPassword.setText(password);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login_submit:
				// The checks run in order: empty phone, phone format, then empty password. The
				// first one that fails shows its toast and breaks before any dialog or request.
				mPhone = mTxtPhone.getText().toString().trim();
				mPassword = mTxtPassword.getText().toString().trim();
				if (Utils.isEmpty(mPhone)) {
					showToast(getString(R.string.ysh_telephone_empty));
					break;
				}
				if (!Utils.isPhoneNumber(mPhone)) {
					showToast(getString(R.string.publish_info_phone_check_toast));
					break;
				}
				if (Utils.isEmpty(mPassword)) {
					showToast(getString(R.string.ysh_password_empty));
					break;
				}
				// This dialog is closed by handler message 0 or by onStop.
				ProgressUtil.showProgressDialog(getContext());
				doLogin(mPhone, mPassword);
				break;
			case R.id.txt_user_register:
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				startActivityForResult(registerIntent, 0);
				break;
			case R.id.txt_forget_password:
				Intent forgetPasswordIntent = new Intent(this, ForgetPasswordActivity.class);
				startActivityForResult(forgetPasswordIntent, 0);
				break;
		}
	}

	/**
	 * Success needs a non-empty reply that parses to a TokenItem with a non-empty access token,
	 * token type and user type, plus the role "Trainer". Every other outcome sends what 0 with
	 * "信息有误".
	 */
	private void doLogin(String userName, String password) {
		DemoContext.getInstance().getDemoApi().login(userName, password, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (!Utils.isEmpty(response)) {
					TokenItem tokenItem = new Gson().fromJson(response, TokenItem.class);
					if (tokenItem != null) {
						String token = tokenItem.getAccess_token();
						String tokenType = tokenItem.getToken_type();
						String roleType = tokenItem.getUserType();
						if (!Utils.isEmpty(token) && !Utils.isEmpty(tokenType) && !Utils.isEmpty(roleType)) {
							// The raw reply and the token are stored before the role check, so
							// they stay saved even when the role is not "Trainer".
							InfoUtil.putLoginInfoString(getContext(), response);
							MyApplication.getInstance().setToken(tokenType, token);
							if ("Trainer".equals(roleType)) {
								getUserInfo();
								// The return skips the failure message, and getUserInfo reports
								// the outcome from here on.
								return;
							}
						}
					}
				}
				mHandler.sendMessage(getMessage(0, "信息有误", mHandler));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendMessage(getMessage(0, VolleyErrorHelper.getMessage(error, getContext()), mHandler));
			}
		});
	}

	/**
	 * Saves the raw reply first, then requires a non-null user inside it. The own record is saved
	 * with status "0", and getFriends only ever deletes status "1" rows, so this record survives
	 * friend refreshes.
	 */
	private void getUserInfo() {
		DemoContext.getInstance().getDemoApi().getUserInfo(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				InfoUtil.putUserInfoString(getContext(), response);
				UserInfoItem userInfoItem = new Gson().fromJson(response, UserInfoItem.class);
				if (userInfoItem == null || userInfoItem.getUser() == null) {
					mHandler.sendMessage(getMessage(0, "信息有误", mHandler));
					return;
				}
				UserEntity userEntity = userInfoItem.getUser();
				UserInfos userInfos = new UserInfos(userEntity.getUserId(), userEntity.getFirstName(), userEntity.getHeadImgUrl(), "0", userEntity.getPhoneNumber());
				userInfos.save();
				getRcToken();
				// Success is sent as soon as the chat token request is queued. The chat connection
				// finishes in the background, and its outcome does not affect login.
				mHandler.sendEmptyMessage(1);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request sends what 0 with empty text, which dismisses the dialog. Its
				// toast is guarded by Utils.isEmpty.
				mHandler.sendMessage(getMessage(0, "", mHandler));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back asks MyApplication to exit instead of just finishing this activity.
		MyApplication.getInstance().exit();
	}

	/**
	 * 获取融云密钥
	 */
	public void getRcToken() {
		String url = Urls.getRongTokenUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				User user;
				try {
					user = new Gson().fromJson(response, User.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					return;
				}
				// Only code 200 connects and keeps the token under "DEMO_TOKEN". Request errors
				// and unreadable replies are only printed.
				if (user != null && user.getCode() == 200) {
					connectToRong(user.getToken());
					SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
					editor.putString("DEMO_TOKEN", user.getToken());
					editor.apply();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		}, null);
	}

	/**
	 * 连接融云SDK
	 *
	 * @param token 融云token
	 */
	private void connectToRong(String token) {
		try {
			// Only onSuccess acts. Incorrect-token and error callbacks, and any exception thrown
			// by connect, are swallowed with no message to the user.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
				}

				@Override
				public void onSuccess(String userid) {
					// Starts the friend list load, then stores the chat user id under
					// "DEMO_USERID" and installs the extra chat listeners.
					getFriends();
					SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
					editor.putString("DEMO_USERID", userid);
					editor.apply();
					RongCloudEvent.getInstance().setOtherListener();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {

				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Friend rows with status "1" are deleted before parsing, on both success and error. An empty,
	 * failed or unparsable reply therefore leaves no friends cached.
	 */
	public void getFriends() {
		String url = Urls.getFriendListUrlUrl();
		MyApplication.getInstance().addStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						DataSupport.deleteAll(UserInfos.class, "status = ?", "1");
						try {
							Log.i("Log", "getFriends: " + s);
							Gson gson = new Gson();
							List<ProfileItem> profileItems = gson.fromJson(s, new TypeToken<List<ProfileItem>>() {
							}.getType());
							if (profileItems != null && profileItems.size() > 0) {
								for (int i = 0; i < profileItems.size(); i++) {
									ProfileItem profileItem = profileItems.get(i);
									UserInfos info = new UserInfos(profileItem);
									info.setStatus("1");
									// Each profile becomes a UserInfos marked "1", so the next
									// refresh can remove exactly these rows.
									DemoContext.getInstance().insertOrReplace(info);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("Log", "e: " + e.getLocalizedMessage());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DataSupport.deleteAll(UserInfos.class, "status = ?", "1");
						volleyError.printStackTrace();
						Log.e("Log", "获取好友列表失败 " + volleyError.getLocalizedMessage());
					}
				}
				, null);
	}

	/**
	 * Takes a Message from the handler's pool and puts the text under "Message", the key that case
	 * 0 reads. The caller still has to send it.
	 */
	private Message getMessage(int what, String message, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle bundle = new Bundle();
		bundle.putString("Message", message);
		msg.setData(bundle);
		return msg;
	}


	/**
	 * 设置注册用户的别名和标签
	 *
	 * @param context 上下文对象
	 * @param userID  用户ID，作为别名
	 */
	private void initJPushTag(Context context, String userID) {
		// 极光推送
		JPushInterface.resumePush(LoginActivity.this);
		// The user ID is used both as the alias and as the only tag, with each '-' turned into
		// '_'. For example, "a-b-c" becomes "a_b_c".
		Set<String> set = new HashSet<>();

		String tag = userID.replace('-', '_');
		Log.i("Log", "tag: " + tag);
		set.add(tag);        //用户ID作为tag
		JPushInterface.setAliasAndTags(context, tag, set, new TagAliasCallback() {
			@Override
			public void gotResult(int i, String alias, Set<String> tags) {
				// The result code i is not checked, so the default notification style is installed
				// even when tag registration fails. That style is a status-bar icon, auto-cancel,
				// and sound, vibration and lights.
				BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getContext());
				builder.statusBarDrawable = R.drawable.ic_status_bar;
				builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;

				builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

				JPushInterface.setDefaultPushNotificationBuilder(builder);
			}
		});
	}

}
