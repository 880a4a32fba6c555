/*
 * Persists login, profile, location, token and status values in SharedPreferences, with one static
 * put/get pair per value. Every key goes into the preferences file "UserInfo", except the message
 * list, which lives in its own "MessageList" file. Writes use apply(), so the next get in this
 * process sees the new value at once while the disk write runs in the background. String getters
 * return null when nothing has been stored. getUserInfo and getMessageList also turn the stored
 * JSON into model objects with Gson.
 */
package com.ixnovel.tiantianlianche_t.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.ixnovel.tiantianlianche_t.model.MessageItem;
import com.ixnovel.tiantianlianche_t.model.UserInfoItem;

import java.util.Arrays;
import java.util.List;

/**
 * 信息存储读取类
 * Preferences 保存用户注册，登录信息
 *
 */
public class InfoUtil {

    /**
     * 清除个人信息
     * @param context
     */
    public static void clearUserInfo(Context context){
        // Clears only the "UserInfo" file, so every key stored there (login, token, region, status
        // and the rest) falls back to its getter's default, while the cached list in "MessageList"
        // is left in place.
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 将用户登录让号码填入缓存
     * @param context
     * @param phoneNumber
     */
    public static void putPhoneNumber(Context context,String phoneNumber){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putString("KEY_PHONE_NUMBER",phoneNumber);
        editor.apply();
    }

    /**
     * 获取登录用户填写的电话号码
     * @param context
     * @return
     */
    public static String getPhoneNumber(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_PHONE_NUMBER",null);
    }

    /**
     * 将第一次启动应用的状态存入缓存
     * @param context
     * @param isFirst
     */
    public static void putFirstEntry(Context context,boolean isFirst){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putBoolean("KEY_FIRST_ENTRY",isFirst);
        editor.apply();
    }

    /**
     * 获取第一次启动应用的状态
     * @param context
     * @return
     */
    public static boolean getFirstEntry(Context context){
        // Defaults to true, so an install that has never called putFirstEntry, or one whose store
        // was just cleared, reads as a first launch.
        return getSharedPreferences(context,"UserInfo").getBoolean("KEY_FIRST_ENTRY",true);
    }

    /**
     * 将登录状态存入缓存
     * @param context
     * @param login
     */
    public static void putLoginStatus(Context context,boolean login){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putBoolean("KEY_LOGIN_STATUS",login);
        editor.apply();
    }

    /**
     * 获取登录状态
     * @param context
     * @return
     */
    public static boolean getLoginStatus(Context context){
        // Defaults to false, so a fresh or cleared store reads as logged out.
        return getSharedPreferences(context,"UserInfo").getBoolean("KEY_LOGIN_STATUS",false);
    }

    /**
     * 将登录信息存入缓存
     * @param context
     * @param stringLoginInfo
     */
    public static void putLoginInfoString(Context context,String stringLoginInfo){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putString("KEY_LOGIN_INFO",stringLoginInfo);
        editor.apply();
    }

    /**
     * 获取登录信息
     * @param context
     * @return
     */
    public static String getLoginInfoString(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_LOGIN_INFO",null);
    }

    /**
     * 将用户选择地区存入缓存
     * @param context
     * @param regionJson
     */
    public static void putUserRegion(Context context,String regionJson){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putString("KEY_USER_REGION",regionJson);
        editor.apply();
    }

    /**
     * 获取用户选择的地区
     * @param context
     * @return
     */
    public static String getUserRegion(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_USER_REGION",null);
    }

    /**
     * 将个人信息存入缓存
     * @param context
     * @param userInfoJson
     */
    public static void putUserInfoString(Context context,String userInfoJson){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        // The profile JSON is kept under the key "UserInfo" inside the file of the same name,
        // unlike the KEY_-prefixed keys beside it.
        editor.putString("UserInfo",userInfoJson);
        editor.apply();
    }

    /**
     * 获取用户个人信息
     * @param context
     * @return
     */
    public static String getUserInfoString(Context context){
        return getSharedPreferences(context,"UserInfo").getString("UserInfo",null);
    }

    /**
     * 从缓存中读取信息并解析为实体类
     * @param context
     * @return
     */
    public static UserInfoItem getUserInfo(Context context){
        String info = getUserInfoString(context);
        // With no stored profile string this returns null; otherwise Gson maps the JSON fields
        // onto UserInfoItem, and the caller must handle a null result.
        if(Utils.isEmpty(info))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(info,UserInfoItem.class);
    }

    /**
     * 获取自己的UID
     * @param context
     * @return
     */
    public static String getMyID(Context context){return getUserInfo(context).getUser().getUserId();}

    /**
     * 将坐标存入缓存
     * @param context
     * @param latLngString
     */
    public static void putUserLatLngString(Context context,String latLngString){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putString("KEY_USER_LATLNG",latLngString);
        editor.apply();
    }

    /**
     * 获取坐标
     * @param context
     * @return
     */
    public static String getUserLatLngString(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_USER_LATLNG",null);
    }

    /**
     * 将融云token存入缓存
     * @param context
     * @param rongToken
     */
    public static void putRongToken(Context context,String rongToken){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putString("KEY_RONG_TOKEN",rongToken);
        editor.apply();
    }

    /**
     * 获取融云token
     * @param context
     * @return
     */
    public static String getRongToken(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_RONG_TOKEN",null);
    }

    /**
     * 将教练签到状态存入缓存
     * @param context
     * @param hasCheckedIn
     */
    public static void putCheckedIn(Context context,boolean hasCheckedIn){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putBoolean("KEY_CHECK_IN",hasCheckedIn);
        editor.apply();
    }

    /**
     * 获取教练签到状态
     * @param context
     * @return
     */
    public static boolean getHasCheckedIn(Context context){
        // Defaults to false until putCheckedIn has stored a value.
        return getSharedPreferences(context,"UserInfo").getBoolean("KEY_CHECK_IN",false);
    }

    /**
     * 将用户状态存入缓存
     * @param context
     * @param statu
     */
    public static void putUserStatu(Context context,int statu){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        editor.putInt("UserStatu",statu);
        editor.apply();
    }

    /**
     * 获取用户状态
     * @param context
     * @return
     */
    public static int getUserStatu(Context context){
        // Returns 0 when nothing is stored, which cannot be told apart from a stored status of 0.
        return getSharedPreferences(context,"UserInfo").getInt("UserStatu",0);
    }

    /**
     * Writes into the separate "MessageList" file, so clearUserInfo does not touch it;
     * messageListJson must be non-null because it is dereferenced for the log line.
     */
    public static void putMessageListString(Context context,String messageListJson){
        Log.i("Log", "put_info: " + messageListJson.toString());
        SharedPreferences.Editor editor = getSharedPreferences(context,"MessageList").edit();
        editor.putString("MessageList",messageListJson);
        editor.apply();
    }

    public static String getMessageListString(Context context){
        return getSharedPreferences(context,"MessageList").getString("MessageList",null);
    }

    private static SharedPreferences getSharedPreferences(Context context,String name) {
        // Every accessor in this class comes through here, so the file name each caller passes
        // decides which store a key lands in.
        return context.getSharedPreferences(name, Context.MODE_APPEND);
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse, and a parse failure also
     * overwrites the cache with an empty string. The list comes from Arrays.asList, so it is
     * fixed-size and backed by the array: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<MessageItem> getMessageList(Context context){
        MessageItem[] items = null;
        List<MessageItem> list = null;
        String info = getMessageListString(context);
        if(Utils.isEmpty(info))
            return null;
        Gson gson = new Gson();
        Log.i("Log", "info: " + info.toString());
        try {
            // A stored "[{...},{...}]" yields a two-element array, while a top-level JSON object
            // instead of an array makes Gson throw and sends control to the catch.
            items = gson.fromJson(info,MessageItem[].class);
            list = Arrays.asList(items);
        }catch (Exception e){
            // 缓存内容无法解析时清空消息列表
            putMessageListString(context, "");
        }
        // Still null after a parse failure, because list is assigned only after fromJson succeeds.
        return list;
    }

    /**
     * 将token存入缓存
     * @param context
     * @param token
     */
    public static void putToken(Context context,String token){
        SharedPreferences.Editor editor = getSharedPreferences(context,"UserInfo").edit();
        // The API token is kept under KEY_USER_TOKEN, apart from the value putRongToken stores
        // under KEY_RONG_TOKEN.
        editor.putString("KEY_USER_TOKEN",token);
        editor.apply();
    }

    /**
     * 获取token
     * @param context
     * @return
     */
    public static String getToken(Context context){
        return getSharedPreferences(context,"UserInfo").getString("KEY_USER_TOKEN",null);
    }
}
