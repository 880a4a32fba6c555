/*
 * Holds a user's profile as six strings, any of which may be null, and lets Android copy it
 * between components by flattening it into a Parcel and rebuilding it from one. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel stores values
 * by position without field names. CREATOR is the entry point Android calls to rebuild an instance
 * or to allocate an array of them.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfileViewModelEntity implements Parcelable {

    private String UserId;
    private String PhoneNumber;
    private String NickName;
    private String FirstName;
    private String LastName;
    private String HeadImgUrl;

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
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

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the six fields in a fixed order. Adding, removing or reordering a field here needs
     * the same change in the Parcel constructor, or each value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserId);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.NickName);
        dest.writeString(this.FirstName);
        dest.writeString(this.LastName);
        dest.writeString(this.HeadImgUrl);
    }

    /**
     * Lets callers build an empty profile and fill it with the setters, since the only other
     * constructor needs a Parcel.
     */
    public UserProfileViewModelEntity() {
    }

    /**
     * Reads the values back in the order writeToParcel wrote them, so a null that was written
     * comes back as null.
     */
    protected UserProfileViewModelEntity(Parcel in) {
        this.UserId = in.readString();
        this.PhoneNumber = in.readString();
        this.NickName = in.readString();
        this.FirstName = in.readString();
        this.LastName = in.readString();
        this.HeadImgUrl = in.readString();
    }

    public static final Parcelable.Creator<UserProfileViewModelEntity> CREATOR = new Parcelable.Creator<UserProfileViewModelEntity>() {
        @Override
        public UserProfileViewModelEntity createFromParcel(Parcel source) {
            return new UserProfileViewModelEntity(source);
        }

        @Override
        public UserProfileViewModelEntity[] newArray(int size) {
            return new UserProfileViewModelEntity[size];
        }
    };
}
