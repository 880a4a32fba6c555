/*
 * Holds a short school summary of five strings plus a nested RegionEntity, and parcels it for
 * passing between Android components. The region is written and read through RegionEntity's own
 * Parcelable code, so the region's internal field order lives there. This class only fixes where
 * the nested block sits among its own strings.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolEntity implements Parcelable {
    private String UserId;
    private String FullName;
    private String ShortName;
    private String HeadImgUrl;
    private RegionEntity Region;
    private String SchoolLocation;

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public void setHeadImgUrl(String HeadImgUrl) {
        this.HeadImgUrl = HeadImgUrl;
    }

    public void setRegion(RegionEntity Region) {
        this.Region = Region;
    }

    public void setSchoolLocation(String SchoolLocation) {
        this.SchoolLocation = SchoolLocation;
    }

    public String getUserId() {
        return UserId;
    }

    public String getFullName() {
        return FullName;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public RegionEntity getRegion() {
        return Region;
    }

    public String getSchoolLocation() {
        return SchoolLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserId);
        dest.writeString(this.FullName);
        dest.writeString(this.ShortName);
        dest.writeString(this.HeadImgUrl);
        // The nested region is written with flags 0, so it is serialised in full. A null Region
        // becomes a null marker and comes back as null.
        dest.writeParcelable(this.Region, 0);
        dest.writeString(this.SchoolLocation);
    }

    public SchoolEntity() {
    }

    protected SchoolEntity(Parcel in) {
        this.UserId = in.readString();
        this.FullName = in.readString();
        this.ShortName = in.readString();
        this.HeadImgUrl = in.readString();
        // Read fifth, right after HeadImgUrl, because that is where writeToParcel put it; the
        // class loader resolves the class name stored by writeParcelable.
        this.Region = in.readParcelable(RegionEntity.class.getClassLoader());
        this.SchoolLocation = in.readString();
    }

    public static final Creator<SchoolEntity> CREATOR = new Creator<SchoolEntity>() {
        @Override
        public SchoolEntity createFromParcel(Parcel source) {
            return new SchoolEntity(source);
        }

        @Override
        public SchoolEntity[] newArray(int size) {
            return new SchoolEntity[size];
        }
    };
}
