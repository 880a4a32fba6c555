/*
 * Holds one user profile as seven plain string fields that are set and read through accessors;
 * only the nickname and last-name setters do any work.
 */
package com.ixnovel.tiantianlianche_t.model;

public class ProfileItem {

    private String UserId;
    private String PhoneNumber;
    private String NickName;
    private String FirstName;
    private String LastName;
    private String FullName;
    private String HeadImgUrl;

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    /**
     * A null argument is stored as the empty string, so getNickName returns null only if this
     * setter was never called.
     */
    public void setNickName(String NickName) {
        if (NickName == null) {
            NickName = "";
        }

        this.NickName = NickName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * Same null-to-empty rule as setNickName. FirstName and FullName get no such treatment and
     * keep a null as passed.
     */
    public void setLastName(String LastName) {
        if (LastName == null) {
            LastName = "";
        }
        this.LastName = LastName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public String getUserId() {
        return UserId;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getNickName() {
        return NickName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }
}
