/*
 * Holds chat-wide state in one static instance: shared preferences, a NetApi, a map of groups by
 * id, the current user and the last location callback. init(context) builds the instance that
 * fills the preferences and NetApi and registers a LocationProvider with RongIM. getInstance alone
 * creates an instance with those left null. The remaining methods wrap LitePal queries on
 * UserInfos rows, keyed by the userid column and carrying a status string. They turn those rows
 * into RongIM UserInfo objects of id, name and portrait Uri.
 */
package com.ixnovel.tiantianlianche_t.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.ixnovel.tiantianlianche_t.chat.database.UserInfos;
import com.ixnovel.tiantianlianche_t.http.NetApi;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DemoContext {

    /**
     * Replaced by every init call, and created empty by getInstance if init has not run.
     */
    private static DemoContext mDemoContext;

    private SharedPreferences mPreferences;


    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    public Context mContext;
    private UserInfo currentUserInfo;

    public static DemoContext getInstance() {

        if (mDemoContext == null) {
            mDemoContext = new DemoContext();

        }

        return mDemoContext;
    }

    private DemoContext() {

    }

    /**
     * Besides setting the fields, this constructor makes itself the static instance, so init's own
     * assignment repeats it.
     */
    private DemoContext(Context context) {

        mContext = context;
        mDemoContext = this;

        //获取SharedPreferences对象
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        RongIM.setLocationProvider(new LocationProvider());
        mDemoApi = new NetApi(context);
    }

    public static void init(Context context) {

        mDemoContext = new DemoContext(context);

    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    class LocationProvider implements RongIM.LocationProvider {
        @Override
        public void onStartLocation(Context context, LocationCallback locationCallback) {

        }
    }



    /**
     * Set from outside. getGroupNameById treats a null map as holding no groups.
     */
    private HashMap<String, Group> groupMap;

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;
    }

    public HashMap<String, Group> getGroupMap() {

        return groupMap;
    }

    private NetApi mDemoApi;

    public NetApi getDemoApi() {

        return mDemoApi;
    }

    public void deleteUserInfos() {

        DataSupport.deleteAll(UserInfos.class);
    }

    /**
     * Sets status on every row whose userid matches. A userid with no row updates nothing and adds
     * nothing.
     */
    public void updateUserInfos(String targetid, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        DataSupport.updateAll(UserInfos.class, values, "userid = ?", targetid);
    }

    /**
     * True only for a stored row whose status is 1, 3 or 5. A missing row or any other status
     * gives false.
     */
    public boolean searcheUserInfosById(String userId) {

        UserInfos userInfos = getUserInfosById(userId);
        if (userInfos == null) {
            return false;
        } else if (userInfos.getStatus().equals("1") || userInfos.getStatus().equals("3") || userInfos.getStatus().equals("5")) {
            return true;
        }

        return false;
    }


    /**
     * A null id returns null without a query. If several rows share the id, the first one found is
     * returned.
     */
    public UserInfos getUserInfosById(String userid) {

        List<UserInfos> list;
        UserInfos userInfos = null;

        if (userid != null) {


            list = DataSupport.where("userid = ? ", userid).find(UserInfos.class);
            if (list != null && list.size() > 0) {
                userInfos = list.get(0);
            }

        }

        return userInfos;
    }


    /**
     * Keeps one row per userid by looking it up first: a new id is inserted, and a known one
     * overwrites the existing row through that row's own id.
     */
    public void insertOrReplace(UserInfos userInfos) {

        UserInfos existing = getUserInfosById(userInfos.getUserid());
        if (existing == null) {
            userInfos.save();
        } else {
            userInfos.update(existing.getId());
        }

    }


    public UserInfo getUserInfoById(String userId) {

        UserInfo userInfo;
        UserInfos userInfos = getUserInfosById(userId);

        // getInstance never returns null, so this test reduces to whether a row was found. A found
        // row is logged and converted, with its portrait string parsed into a Uri.
        if (userInfos == null && DemoContext.getInstance() != null) {
            userInfo = null;
        } else {
            Log.e("democontext", "------userInfos-getUsername:--" + userInfos.getUsername() + "----id--" + userInfos.getUserid());
            userInfo = new UserInfo(userInfos.getUserid(), userInfos.getUsername(), Uri.parse(userInfos.getPortrait()));
        }
        return userInfo;
    }


    public boolean hasUserId(String userId) {

        UserInfos userInfos = getUserInfosById(userId);

        return userInfos != null;
    }

    public boolean isFriend(String userId) {

        UserInfos userInfos = getUserInfosById(userId);

        // Unlike searcheUserInfosById, any stored status except 0 counts here.
        return userInfos != null && !userInfos.getStatus().equals("0");
    }


    public ArrayList<UserInfo> getFriendList() {

        List<UserInfos> userInfos;
        List<UserInfo> userInfoList = new ArrayList<>();

        // Only rows with status 1 become friends, each in query order as a UserInfo with a parsed
        // portrait Uri.
        userInfos = DataSupport.where("status = ?", "1").find(UserInfos.class);

        if (userInfos == null && userInfos.size() <= 0) {
            userInfoList = null;
        } else {

            for (int i = 0; i < userInfos.size(); i++) {

                UserInfo userInfo = new UserInfo(userInfos.get(i).getUserid(),
                        userInfos.get(i).getUsername(),
                        Uri.parse(userInfos.get(i).getPortrait()));
                userInfoList.add(userInfo);
            }

        }
        return (ArrayList<UserInfo>) userInfoList;
    }



    public ArrayList<UserInfo> getUserInfoList(String[] userIds) {

        List<UserInfo> userInfoList = new ArrayList<>();

        // Each id is looked up in turn, so the result keeps the order of userIds, and every id is
        // expected to have a stored row.
        for (int i = 0; i < userIds.length; i++) {

            UserInfos userInfos = getUserInfosById(userIds[i]);
            UserInfo userInfo = new UserInfo(userInfos.getUserid(), userInfos.getUsername(), Uri.parse(userInfos.getPortrait()));
            userInfoList.add(userInfo);
        }

        return (ArrayList<UserInfo>) userInfoList;
    }

    public ArrayList<UserInfo> getUserInfoList(List list) {

        List<UserInfo> userInfoList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            // Same as the array form, but every element must be a String id or the cast throws.
            UserInfos userInfos = getUserInfosById((String) list.get(i));
            UserInfo userInfo = new UserInfo(userInfos.getUserid(), userInfos.getUsername(), Uri.parse(userInfos.getPortrait()));
            userInfoList.add(userInfo);
        }

        return (ArrayList<UserInfo>) userInfoList;
    }




    public String getGroupNameById(String groupid) {

        String groupName = null;
        Group groupReturn = null;

        // An empty id, a null map or an id missing from the map all give null. Otherwise the
        // group's own name is returned, which may itself be null.
        if (!TextUtils.isEmpty(groupid)) {

            if (groupMap != null) {

                if (groupMap.containsKey(groupid)) {
                    groupReturn =  groupMap.get(groupid);
                } else {
                    return groupName;
                }
            }
        }

        if (groupReturn != null) {
            groupName = groupReturn.getName();
        }

        return groupName;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {

        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {

        mLastLocationCallback = lastLocationCallback;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }



}
