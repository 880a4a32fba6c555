package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a rating: file name, size in bytes and the URL it is shown from.
 */
public class ImagesEntity implements Parcelable {
    private String FileName;
    private int Size;
    private String Url;

    public String getUrl() {
        return Url;
    }

    public ImagesEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FileName);
        dest.writeInt(this.Size);
        dest.writeString(this.Url);
    }

    protected ImagesEntity(Parcel in) {
        this.FileName = in.readString();
        this.Size = in.readInt();
        this.Url = in.readString();
    }

    public static final Parcelable.Creator<ImagesEntity> CREATOR = new Parcelable.Creator<ImagesEntity>() {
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
