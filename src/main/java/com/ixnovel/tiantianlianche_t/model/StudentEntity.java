/*
 * Makes ProfileItem parcelable. writeToParcel writes seven strings through its getters and the
 * Parcel constructor reads them back through its setters. The order is user id, phone, nickname,
 * first, last and full name, then avatar URL. Any other ProfileItem field is not carried across a
 * parcel. TrainerEntity builds on this Parcel constructor.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The student of a rating or a student record: the person shape of ProfileItem, parcelable.
 */
public class StudentEntity extends ProfileItem implements Parcelable {

    public StudentEntity() {
    }

    /**
     * Must read in writeToParcel's order, since a Parcel holds values by position only; a swapped
     * pair would silently exchange two names.
     */
    protected StudentEntity(Parcel in) {
        setUserId(in.readString());
        setPhoneNumber(in.readString());
        setNickName(in.readString());
        setFirstName(in.readString());
        setLastName(in.readString());
        setFullName(in.readString());
        setHeadImgUrl(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUserId());
        dest.writeString(getPhoneNumber());
        dest.writeString(getNickName());
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeString(getFullName());
        dest.writeString(getHeadImgUrl());
    }

    public static final Parcelable.Creator<StudentEntity> CREATOR = new Parcelable.Creator<StudentEntity>() {
        @Override
        public StudentEntity createFromParcel(Parcel source) {
            return new StudentEntity(source);
        }

        @Override
        public StudentEntity[] newArray(int size) {
            return new StudentEntity[size];
        }
    };
}
