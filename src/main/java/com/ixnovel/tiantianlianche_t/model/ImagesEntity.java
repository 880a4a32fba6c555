package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;

/**
 * One picture of a rating: the same image entry (file name, size, URL) as a school's pictures.
 */
public class ImagesEntity extends SchoolItem.IntroductionImagesEntity {

    public ImagesEntity() {
    }

    protected ImagesEntity(Parcel in) {
        super(in);
    }

    public static final Creator<ImagesEntity> CREATOR = new Creator<ImagesEntity>() {
        @Override
        public ImagesEntity createFromParcel(Parcel source) {
            return new ImagesEntity(source);
        }

        @Override
        public ImagesEntity[] newArray(int size) {
            return new ImagesEntity[size];
        }
    };
}
