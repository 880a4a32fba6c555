/*
 * Wraps the app's server calls and the chat login. Each HTTP method builds its URL through Urls,
 * adds an optional parameter map, and queues a string request on MyApplication with the listeners
 * supplied. Chat login runs in a fixed order. getRcToken fetches a token, connectToRong connects
 * the RongIM client with it, and the connect success handler rebuilds the cached friend list with
 * getFriends and stores the user id. Tokens, the user id and a cookie are kept in DemoContext's
 * shared preferences, and mAuthType reads the cookie to sign requests.
 */
package com.ixnovel.tiantianlianche_t.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AuthType;
import com.sea_monster.network.BaseApi;
import com.sea_monster.network.NetworkManager;
import com.ixnovel.tiantianlianche_t.MyApplication;
import com.ixnovel.tiantianlianche_t.chat.DemoContext;
import com.ixnovel.tiantianlianche_t.chat.RongCloudEvent;
import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.chat.model.User;
import com.ixnovel.tiantianlianche_t.model.ProfileItem;
import com.ixnovel.tiantianlianche_t.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.NameValuePair;
import org.litepal.crud.DataSupport;

public class NetApi extends BaseApi {

    private static String HOST = "http://webim.demo.rong.io/";
    private static final String TAG = "Log";
    private int HANDLER_LOGIN_SUCCESS = 1;
    private int HANDLER_LOGIN_FAILURE = 2;
    private int HANDLER_LOGIN_HAS_FOCUS = 3;
    private int HANDLER_LOGIN_HAS_NO_FOCUS = 4;
    private Context mContext;
    /**
     * Background looper started in the constructor; mWorkHandler posts work onto it.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    /**
     * Static, so each new NetApi replaces the main-thread handler that all instances share.
     */
    static Handler mHandler;
    private static final String DEMO_PROFILE = "profile";
    private static final String DEMO_REQ = "reg";
    private static final String DEMO_LOGIN_EMAIL = "email_login";
    private static final String DEMO_TOKEN = "token";
    private static final String DEMO_GET_FRIEND = "get_friend";
    private static final String DEMO_GET_GROUP = "get_group";
    private static final String DEMO_GET_ALL_GROUP = "get_all_group";
    private static final String DEMO_SEARCH_NAME = "seach_name";
    private static final String DEMO_UPDATE_PROFILE = "update_profile";
    private static final String DEMO_REQUEST_FRIEND = "request_friend";
    private static final String DEMO_PROCESS_REQUEST_FRIEND = "process_request_friend";
    private static final String DEMO_FRIENDS = "get_friend";
    private static final String DEMO_JOIN_GROUP = "join_group";
    private static final String DEMO_QUIT_GROUP = "quit_group";
    private static final String DEMO_GET_MY_GROUP = "get_my_group";
    private static final String DEMO_DELETE_FRIEND = "delete_friend";


    public NetApi(Context context) {
        // BaseApi gets the NetworkManager singleton and this context; each instance then starts
        // its own HandlerThread.
        super(NetworkManager.getInstance(), context);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());

        mContext = context;
        mWorkThread = new HandlerThread("NetApi");
        // start() must come before getLooper(); on a HandlerThread that was never started,
        // getLooper returns null.
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());


    }

    /**
     * Callback pair for user lookups: onSuccess receives a Rong UserInfo, onError a message and
     * the BaseException.
     */
    public interface GetUserInfoListener {
        public void onSuccess(UserInfo user);

        public void onError(String errString, BaseException e);
    }

    public void changePhone(String oldPhone, String newPhone, String verifyCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The old and new phone numbers and the verification code go in as request parameters; the
        // raw response body reaches listener.
        String url = Urls.getChangePhoneUrl();
        Map<String, String> params = new HashMap<>();
        params.put("OldPhoneNumber", oldPhone);
        params.put("NewPhoneNumber", newPhone);
        params.put("Code", verifyCode);

        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }

    public void changePassword(String oldPWD, String newPWD1, String newPWD2, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The two new-password entries are sent as given; nothing here checks that newPWD1 equals
        // newPWD2.
        String url = Urls.getChangePasswordUrl();
        Map<String, String> params = new HashMap<>();
        params.put("OldPassword", oldPWD);
        params.put("NewPassword", newPWD1);
        params.put("ConfirmPassword", newPWD2);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }

    public void register(String phone, String verifyCode, String pwd1, String pwd2, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Account type is fixed to Trainer and Email is left blank, so only the phone, code and
        // two password entries vary per call.
        String url = Urls.getRegisterUrl();
        Map<String, String> params = new HashMap<>();
        params.put("PhoneNumber", phone);
        params.put("Email", "");
        params.put("UserType", "Trainer");
        params.put("Code", verifyCode);
        params.put("Password", pwd1);
        params.put("ConfirmPassword", pwd2);

        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }


    public void getVerifyCode(String phone) {
        // Both listeners below are empty, so neither success nor failure of this GET reaches the
        // caller.
        String url = Urls.getGetVerifyCodeUrl(phone);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }


    public void login(String userName, String pwd, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Sends the OAuth 2 password-grant fields grant_type, username and password; the caller's
        // listener gets the raw response.
        String url = Urls.getLoginUrl();
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("username", userName);
        params.put("password", pwd);

        MyApplication.getInstance().addStringRequest(
                Request.Method.POST, url, listener, errorListener, params);
    }

    public void getRoleType(String username, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The username goes into the URL built by Urls; the GET carries no parameter map.
        String url = Urls.getRoleUrl(username);
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }

    public void resetPassword(String username, String pwd1, String pwd2, String verifyCode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same field set as register without UserType; username is sent as the PhoneNumber field.
        String url = Urls.getResetPasswordUrl();
        Map<String, String> params = new HashMap<>();
        params.put("Email", "");
        params.put("PhoneNumber", username);
        params.put("Password", pwd1);
        params.put("ConfirmPassword", pwd2);
        params.put("Code", verifyCode);
        MyApplication.getInstance().addStringRequest(
                Request.Method.POST, url, listener, errorListener, params);
    }

    public void getUserInfo(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getUserInfoUrl();
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }

    //===========RC

    public void getRcToken(final Context context) {
        // Starts the chat login chain with a parameterless POST. The listener turns the body into
        // a User, and a 200 token goes on to connectToRong.
        String url = Urls.getRongTokenUrl();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("MyLog", "user: response received");
                Gson gson = new Gson();
                User user = null;
                try {
                    // A JsonSyntaxException is printed and swallowed, leaving user null for the
                    // branch below.
                    user = gson.fromJson(response, User.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only code 200 connects and stores the token; any other code is dropped without a
                // message. An empty or non-JSON body shows the request error.
                if (user == null) {
                    ToastUtil.getInstance(context).showToast("Request Error");
                } else if (user.getCode() == 200) {
                    // The token is saved whether or not the connection later succeeds, because the
                    // connect outcome arrives only through the callback.
                    connectToRong(user.getToken(), context);
                    SharedPreferences.Editor editor =
                            DemoContext.getInstance().getSharedPreferences().edit();
                    editor.putString("DEMO_TOKEN", user.getToken());
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure is logged and shows the same "Request Error" toast as
                // a body that cannot be parsed.
                error.printStackTrace();
                Log.e(TAG, "VolleyError: " + error.getLocalizedMessage());
                ToastUtil.getInstance(context).showToast("Request Error");
            }
        };
        MyApplication.getInstance().addStringRequest(
                Request.Method.POST, url, listener, errorListener, null);
    }


    private void connectToRong(final String token, final Context context) {
        // Results come only through the three callbacks below; an exception thrown by connect
        // itself is printed and dropped.
        try {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {

                    // A rejected token is only logged; no new token is requested here.
                    Log.e(TAG, "----connect onTokenIncorrect--");

                }

                @Override
                public void onSuccess(String userId) {

                    Log.d(TAG, "----connect onSuccess userId----:" + userId);

                    // Clears cached friends, meaning rows with status 1, before getFriends runs;
                    // getFriends clears them again when its response or error arrives.
                    DataSupport.deleteAll(UserInfos.class, "status = ?", "1");
                    getFriends();
                    SharedPreferences.Editor editor =
                            DemoContext.getInstance().getSharedPreferences().edit();
                    // The Rong user id is stored under DEMO_USERID only after a successful
                    // connect.
                    editor.putString("DEMO_USERID", userId);
                    editor.apply();
                    RongCloudEvent.getInstance().setOtherListener();
                    getGroups(context);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged; the stored token and user id stay as they
                    // were.
                    Log.e(TAG, "----connect onError ErrorCode----:" + errorCode);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getFriends() {
        // Replaces the cached friend rows. Rows with status 1 are deleted on both success and
        // failure, then each ProfileItem from the JSON array is stored with status 1.
        String url = Urls.getFriendListUrlUrl();
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Deleting before parsing means a malformed body leaves the cache empty rather
                // than stale.
                DataSupport.deleteAll(UserInfos.class, "status = ?", "1");
                try {
                    Log.i(TAG, "getFriends: " + response);
                    Gson gson = new Gson();
                    // TypeToken carries the generic List<ProfileItem> type, which a plain class
                    // literal cannot express.
                    List<ProfileItem> list = gson.fromJson(response, new TypeToken<List<ProfileItem>>() {
                    }.getType());
                    // A null result (an empty body) or an empty array inserts nothing, leaving the
                    // cache empty.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ProfileItem item = list.get(i);
                            UserInfos finfo = new UserInfos(item);
                            finfo.setStatus("1");
                            DemoContext.getInstance().insertOrReplace(finfo);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, whether from parsing or from a database write, ends the loop;
                    // items inserted before the failure stay.
                    e.printStackTrace();
                    Log.e(TAG, "e: " + e.getLocalizedMessage());
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure also empties the cache, so friends are missing from it until the next
                // successful fetch.
                DataSupport.deleteAll(UserInfos.class, "status = ?", "1");

                error.printStackTrace();
                Log.e(TAG, "获取好友列表失败 " + error.getLocalizedMessage());
            }
        };
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }

    public void getUserProfile(String username, Response.Listener<String> listener) {
        // This overload supplies its own error listener that only prints the error, so the caller
        // hears only about success.
        String url = Urls.getFindUserUrl(username);
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }

    public void getUserProfile(String username, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Same lookup, but with the caller's own error listener.
        String url = Urls.getFindUserUrl(username);
        MyApplication.getInstance().addStringRequest(
                Request.Method.GET, url, listener, errorListener, null);
    }

    public void sendAddFriendRequest(String friendId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getAddFriendRequestUrl();
        Map<String, String> params = new HashMap<>();
        params.put("TargetUserId", friendId);
        // The source group is fixed to "default", as both groups are in confirmFriendRequest.
        params.put("SourceGroup", "default");

        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }


    /*confirm friend req*/
    public void confirmFriendRequest(String myUserId, String friendId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Here the caller passes its own id as SourceUserId and the friend as TargetUserId, with
        // both groups fixed to "default".
        String url = Urls.getConfirmFriendUrl();
        Map<String, String> params = new HashMap<>();
        params.put("SourceUserId", myUserId);
        params.put("SourceGroup", "default");
        params.put("TargetUserId", friendId);
        params.put("TargetGroup", "default");
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }

    /*remove friend*/
    public void removeFriend(String friendId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The friend id goes into the URL; the POST has no parameter map.
        String url = Urls.getDeleteFriendUrl(friendId);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
    }

    /*check if the friend is register this app*/
    public void checkRegisterUser(String friendsIds, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getRegisteredUserUrl();
        Map<String, String> params = new HashMap<>();
        // friendsIds is sent as a single PhoneNumbers value, so several numbers must already be
        // joined into one string by the caller.
        params.put("PhoneNumbers", friendsIds);

        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }

    /*car circle*/
    public void getCarCircle(Response.Listener<String> listener, Response.ErrorListener errorListener, int startIndex) {
        // Page size is fixed at 20 and the third URL argument is blank. startIndex is turned into
        // text unchanged, so the caller decides what it counts.
        String url = Urls.getCarCircleUrl(String.valueOf(startIndex), String.valueOf(20), "");
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
    }

    public void likePost(String postId) {
        // Fire-and-forget: success is only logged, at error level, and failure only printed;
        // nothing reaches the caller.
        String url = Urls.getLikeUrl(postId);
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "like success: " + response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, successListener, errorListener, null);
    }

    public void commentPost(String postId, String comment) {
        // The comment text is handed to Urls to build the URL, not sent as a body parameter.
        String url = Urls.getCommentUrl(postId, comment);
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "comment success: " + response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        };
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, successListener, errorListener, null);
    }


    //====================Course
    public void getAllOnSellCourse(int startIndex, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Shares the URL builder with getCoachOnSellCourse; that method passes a coach id where
        // this one passes an empty string.
        String url = Urls.getOnSellCourseUrl(String.valueOf(startIndex), String.valueOf(20), "");
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
    }

    public void getCoachOnSellCourse(int startIndex, String id, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getOnSellCourseUrl(String.valueOf(startIndex), String.valueOf(20), id);
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
    }

    public void placingOrder(String courseId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getPlacingOrderUrl(courseId);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
    }

    public void changeOrderStatus(String orderId, int status, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The numeric status goes to Urls unchanged; no range is checked here.
        String url = Urls.getChangeOrderStatusUrl(orderId, status);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
    }

    public void getOrder(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getOrderUrl();
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);

    }

    public void getCoachDetails(String coachId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = Urls.getCoachDetailsUrl(coachId);
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);

    }

    public void getMoreCoachDetails(int pageIndex, int pageSize, List<String> ids, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // pageIndex, pageSize and the whole id list go into a single GET URL.
        String url = Urls.getMoreCoachDetailsUrl(pageIndex, pageSize, ids);
        MyApplication.getInstance().addStringRequest(Request.Method.GET, url, listener, errorListener, null);
    }

    public void checkIn(String orderId, String latitude, String longitude, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Coordinates are passed as strings into the URL, in whatever format the caller gives.
        String url = Urls.getCheckInUrl(orderId, latitude, longitude);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
    }

    public void checkOut(String orderId, String latitude, String longitude, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Mirrors checkIn but uses the check-out URL.
        String url = Urls.getCheckOutUrl(orderId, latitude, longitude);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, null);
    }

    /*===============RC=============*/

    public void getGroups(final Context context) {

    }

    public void uploadInfo(String platform, String deviceType, String deviceModel, String ip, String longtitude, String latitude, String code, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Posts client platform, device and location details; longtitude is sent under the
        // Longitude field.
        String url = Urls.getUploadInfoUrl();
        Map<String, String> params = new HashMap<>();
        params.put("ClientPlatform", platform);
        params.put("ClientType", deviceType);
        params.put("ClientDeviceModel", deviceModel);
        params.put("LastLoginIp", ip);
        params.put("Longitude", longtitude);
        params.put("Latitude", latitude);
        params.put("AppCode", code);
        MyApplication.getInstance().addStringRequest(Request.Method.POST, url, listener, errorListener, params);
    }

    // Adds the stored cookie to outgoing requests
    AuthType mAuthType = new AuthType() {
        // Fills BaseApi's AuthType signing hook; no signature is computed, only the cookie header
        // is added.
        @Override
        public void signRequest(HttpRequest req, List<NameValuePair> params) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
            // When no DEMO_COOKIE is stored, no header is added and the request goes out without a
            // cookie.
            if (DemoContext.getInstance().getSharedPreferences().getString("DEMO_COOKIE", null) != null) {
                req.addHeader("cookie", DemoContext.getInstance().getSharedPreferences().getString("DEMO_COOKIE", null));
            }
        }
    };


}
