package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;

/**
 * The trainer of a rating: the same person shape as a student.
 */
public class TrainerEntity extends StudentEntity {

    public TrainerEntity() {
    }

    protected TrainerEntity(Parcel in) {
        super(in);
    }

    public static final Creator<TrainerEntity> CREATOR = new Creator<TrainerEntity>() {
        @Override
        public TrainerEntity createFromParcel(Parcel source) {
            return new TrainerEntity(source);
        }

        @Override
        public TrainerEntity[] newArray(int size) {
            return new TrainerEntity[size];
        }
    };
}
