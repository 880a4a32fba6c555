/*
 * Routes a fresh app launch to the guide, login or main screen and, for a logged-in user, restores
 * the session before leaving. onCreate picks the path: a first launch or a logged-out user waits
 * DELAY milliseconds, while a logged-in user runs doFastLogin, which loads the saved token and
 * calls getUserInfo. That outcome is posted to mHandler as message 0 (login, with an optional
 * toast) or 1 (push tag setup, then main). Alongside, getUserInfo connects the RongIM chat client
 * with a cached or freshly fetched token, and a successful connection refreshes the local friend
 * table through getFriends.
 */
package com.ixnovel.tiantianlianche_t.activity;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

public class SplashActivity extends BaseActivity {

    /**
     * Wait in milliseconds before the guide or login screen opens; the logged-in path has no fixed
     * wait and leaves as soon as the profile request answers.
     */
    private static int DELAY = 3000;

    /**
     * The login path ends here on every outcome it posts, so the progress dialog is closed before
     * either branch. What 0 carries its toast text under the "Message" key set by getMessage; an
     * empty text, as the network error sends, opens login without a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressUtil.dismissProgressDialog();
            switch (msg.what) {
                case 0:
                    //请求失败
                    String msgData = msg.getData().getString("Message");
                    if (!Utils.isEmpty(msgData)) {
                        showToast(msgData);
                    }
                    goToActivity(LoginActivity.class);
                    break;
                case 1:
                    //请求成功
                    initJPushTag(getContext(), InfoUtil.getMyID(getContext()));
                    goToActivity(MainActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isFirst = InfoUtil.getFirstEntry(this);
        // The flag is stored as false before the delayed jump, so the guide appears on one launch
        // only; if onDestroy removes the pending jump, the next launch still skips the guide.
        if (isFirst) {
            isFirst = false;
            InfoUtil.putFirstEntry(this, isFirst);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToActivity(GuideActivity.class);
                }
            }, DELAY);

        } else {
            boolean hasLogged = InfoUtil.getLoginStatus(this);
            if (hasLogged) {
                doFastLogin();
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToActivity(LoginActivity.class);
                    }
                }, DELAY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A screen left during the delay opens nothing afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initViewAndListener() {

    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_splash;
    }

    private void doFastLogin() {
        try {
            // The saved login is a JSON token; a missing or unreadable one, including the null
            // Gson returns for a null string, throws inside this block and lands in the catch,
            // which sends the user to login.
            String tokenString = InfoUtil.getLoginInfoString(this);
            TokenItem tokenItem = new Gson().fromJson(tokenString, TokenItem.class);
            String token = tokenItem.getAccess_token();
            String tokenType = tokenItem.getToken_type();
            MyApplication.getInstance().setToken(tokenType, token);
            getUserInfo();
        } catch (Exception e) {
            mHandler.sendMessage(getMessage(0, "信息有误，请重新登录", mHandler));
        }
    }

    private void getUserInfo() {
        DemoContext.getInstance().getDemoApi().getUserInfo(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressUtil.dismissProgressDialog();
                // The raw reply is stored before parsing, so even a reply rejected below replaces
                // the previously saved profile text.
                InfoUtil.putUserInfoString(getContext(), response);

                UserInfoItem item = null;
                try {
                    item = new Gson().fromJson(response, UserInfoItem.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // An empty or unreadable profile sends the user to login, as a failed request does.
                if (item == null || item.getUser() == null) {
                    mHandler.sendMessage(getMessage(0, "信息有误，请重新登录", mHandler));
                    return;
                }
                UserEntity userEntity = item.getUser();

                // The user's own row is saved with status "0"; getFriends deletes only rows with
                // status "1", so refreshing friends keeps this one.
                UserInfos userInfos = new UserInfos(
                        userEntity.getUserId(),
                        userEntity.getFirstName(),
                        userEntity.getHeadImgUrl(),
                        "0", userEntity.getPhoneNumber());
                userInfos.save();

                //connect RongCloud Server
                String rong_token = DemoContext.getInstance().getSharedPreferences().getString("DEMO_TOKEN", null);

                // A token cached under DEMO_TOKEN skips the token request; otherwise getRcToken
                // fetches one and caches it on success.
                if (rong_token != null) {
                    connectToRong(rong_token);
                } else {
                    getRcToken();
                }
                // Sent without waiting for the chat connection, so main opens whether or not
                // RongIM connects.
                mHandler.sendEmptyMessage(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mHandler.sendMessage(getMessage(0, "", mHandler));
            }
        });
    }

    /**
     * 获取RongCloudToken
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

                // Only code 200 connects and caches the token. Any other code, an unreadable reply
                // or a network error leaves chat unconnected, with no retry here.
                if (user != null && user.getCode() == 200) {
                    connectToRong(user.getToken());
                    SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
                    editor.putString("DEMO_TOKEN", user.getToken());
                    editor.apply();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        }, null);
    }

    /**
     * Builds the message from the handler's own pool so it is delivered to mHandler; the text goes
     * under the "Message" key that handleMessage reads back.
     */
    private Message getMessage(int what, String text, Handler handler) {
        Message message = handler.obtainMessage();
        message.what = what;

        Bundle bundle = new Bundle();
        bundle.putString("Message", text);
        message.setData(bundle);
        return message;
    }

    /**
     * An exception thrown by the connect call itself is only logged, and navigation, already
     * decided by the handler, is not affected.
     */
    private void connectToRong(String rcToken) {
        try {
            RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                    // Friends are loaded only after a successful connection, and the returned user
                    // ID is cached as DEMO_USERID before the chat listeners are installed.
                    getFriends();

                    SharedPreferences.Editor editor = DemoContext.getInstance().getSharedPreferences().edit();
                    editor.putString("DEMO_USERID", userId);
                    editor.apply();

                    //设置其他监听
                    RongCloudEvent.getInstance().setOtherListener();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFriends() {
        String url = Urls.getFriendListUrlUrl();

        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Friend rows (status "1") are cleared before parsing, on success and error alike,
                // so a failed or unreadable reply leaves the local friend table without friends
                // rather than with the previous list.
                DataSupport.deleteAll(UserInfos.class, "status = ?", "1");

                try {
                    Log.i("Log", "getFriends: " + response);

                    final Gson gson = new Gson();
                    List<ProfileItem> list = gson.fromJson(
                            response, new TypeToken<List<ProfileItem>>() {
                            }.getType());

                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ProfileItem profileItem = list.get(i);

                            // Each friend is tagged status "1" so the next refresh can delete
                            // exactly these rows without touching the user's own status "0" row.
                            UserInfos userInfos = new UserInfos(profileItem);
                            userInfos.setStatus("1");
                            DemoContext.getInstance().insertOrReplace(userInfos);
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
        }, null);
    }

    private void initJPushTag(Context context, String tagString) {
        JPushInterface.resumePush(this);

        Set<String> set = new HashSet<>();
        // Push tags use underscores in place of hyphens, so an ID such as "ab-12" is registered as
        // "ab_12"; the same string serves as both alias and sole tag.
        String tag = tagString.replace('-', '_');
        Log.i("Log","tag: " + tag);
        set.add(tag);
        JPushInterface.setAliasAndTags(context, tag, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String alias, Set<String> tags) {
                // The default notification builder is installed in this callback whatever result
                // code i reports, so it takes effect only after the alias call has answered.
                BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getContext());
                builder.statusBarDrawable = R.drawable.ic_status_bar;
                builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
                builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动与指示灯都要
                JPushInterface.setDefaultPushNotificationBuilder(builder);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush is told of each pause and resume of this screen, paired with the super calls.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
