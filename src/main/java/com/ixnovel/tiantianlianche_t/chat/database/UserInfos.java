/*
 * LitePal row model for one chat user: id, display name, portrait URL, status and phone. Instances
 * built from a ProfileItem start with a null status, which setStatus fills in later.
 */
package com.ixnovel.tiantianlianche_t.chat.database;

import com.ixnovel.tiantianlianche_t.model.ProfileItem;

import org.litepal.crud.DataSupport;

/**
 * A chat user kept on the device: the signed-in user (status "0") and the friends (status "1").
 */
public class UserInfos extends DataSupport {

    private long id;
    private String userid;
    private String username;
    private String portrait;
    private String status;
    private String phone;

    public UserInfos(String userid, String username, String portrait, String status, String phone) {
        this.userid = userid;
        this.username = username;
        this.portrait = portrait;
        this.status = status;
        this.phone = phone;
    }

    public UserInfos(ProfileItem item) {
        // The profile's first name, not its full name, becomes username, and status is passed as
        // null.
        this(item.getUserId(), item.getFirstName(), item.getHeadImgUrl(), null, item.getPhoneNumber());
    }

    public long getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
