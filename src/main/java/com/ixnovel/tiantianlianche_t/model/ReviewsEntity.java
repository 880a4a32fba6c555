/*
 * Carries one review record, including a nested user profile object, across Android component
 * boundaries as a Parcel. Setters and getters only store and return fields. writeToParcel and the
 * Parcel constructor share one fixed field order, and the nested profile is written and read
 * through its own Parcelable code.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewsEntity implements Parcelable {
    private int ReviewId;
    private int Content;
    private boolean IsAnonymous;
    private String CreateTime;
    private UserProfileViewModelEntity UserProfileViewModel;
    private boolean Valid;

    public void setReviewId(int ReviewId) {
        this.ReviewId = ReviewId;
    }

    public void setContent(int Content) {
        this.Content = Content;
    }

    public void setIsAnonymous(boolean IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setUserProfileViewModel(UserProfileViewModelEntity UserProfileViewModel) {
        this.UserProfileViewModel = UserProfileViewModel;
    }

    public void setValid(boolean Valid) {
        this.Valid = Valid;
    }

    public int getReviewId() {
        return ReviewId;
    }

    public int getContent() {
        return Content;
    }

    public boolean getIsAnonymous() {
        return IsAnonymous;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public UserProfileViewModelEntity getUserProfileViewModel() {
        return UserProfileViewModel;
    }

    public boolean getValid() {
        return Valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ReviewId);
        dest.writeInt(this.Content);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.IsAnonymous ? (byte) 1 : (byte) 0);
        dest.writeString(this.CreateTime);
        // writeParcelable records the object's class name before its fields, so a null profile is
        // written as a null marker and reads back as null.
        dest.writeParcelable(this.UserProfileViewModel, 0);
        dest.writeByte(this.Valid ? (byte) 1 : (byte) 0);
    }

    public ReviewsEntity() {
    }

    protected ReviewsEntity(Parcel in) {
        this.ReviewId = in.readInt();
        this.Content = in.readInt();
        this.IsAnonymous = in.readByte() != 0;
        this.CreateTime = in.readString();
        // The profile class's loader is passed so the class name stored by writeParcelable can be
        // resolved. This read must sit between CreateTime and Valid to match the write order.
        this.UserProfileViewModel = in.readParcelable(UserProfileViewModelEntity.class.getClassLoader());
        this.Valid = in.readByte() != 0;
    }

    public static final Creator<ReviewsEntity> CREATOR = new Creator<ReviewsEntity>() {
        @Override
        public ReviewsEntity createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is the only place the read
            // order is defined.
            return new ReviewsEntity(source);
        }

        @Override
        public ReviewsEntity[] newArray(int size) {
            return new ReviewsEntity[size];
        }
    };
}
