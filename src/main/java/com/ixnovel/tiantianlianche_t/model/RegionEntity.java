/*
 * Holds one region record as fourteen plain fields and lets it move between Android components as
 * a Parcel. Values go in through the setters and come back out through the getters, with no
 * checking or derivation anywhere. writeToParcel and the Parcel constructor work as a pair: the
 * constructor reads the fields in exactly the order writeToParcel writes them, three ints followed
 * by eleven strings. CREATOR is the entry point the platform uses to rebuild an instance from that
 * stream.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionEntity implements Parcelable {
    /**
     * The three int fields default to 0 when never set, so an unfilled instance parcels and
     * unparcels as zeros rather than failing.
     */
    private int RegionId;
    private int ParentId;
    private int LevelType;
    /**
     * String fields may be null; Parcel.writeString and readString carry a null through the round
     * trip unchanged.
     */
    private String Name;
    private String MergerName;
    private String ShortName;
    private String MergerShortName;
    private String CityCode;
    private String ZipCode;
    private String Pinyin;
    private String Jianpin;
    private String FirstChar;
    private String lng;
    private String Lat;

    public void setRegionId(int RegionId) {
        this.RegionId = RegionId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public void setLevelType(int LevelType) {
        this.LevelType = LevelType;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setMergerName(String MergerName) {
        this.MergerName = MergerName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }

    public void setMergerShortName(String MergerShortName) {
        this.MergerShortName = MergerShortName;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public void setPinyin(String Pinyin) {
        this.Pinyin = Pinyin;
    }

    public void setJianpin(String Jianpin) {
        this.Jianpin = Jianpin;
    }

    public void setFirstChar(String FirstChar) {
        this.FirstChar = FirstChar;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public int getRegionId() {
        return RegionId;
    }

    public int getParentId() {
        return ParentId;
    }

    public int getLevelType() {
        return LevelType;
    }

    public String getName() {
        return Name;
    }

    public String getMergerName() {
        return MergerName;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getMergerShortName() {
        return MergerShortName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public String getJianpin() {
        return Jianpin;
    }

    public String getFirstChar() {
        return FirstChar;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return Lat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag the
        // platform defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a wire format shared with the Parcel constructor. Inserting,
        // removing or reordering a line here without the same change there shifts every later
        // read. For example, swapping the Name and MergerName writes makes each value land in the
        // other's field.
        dest.writeInt(this.RegionId);
        dest.writeInt(this.ParentId);
        dest.writeInt(this.LevelType);
        dest.writeString(this.Name);
        dest.writeString(this.MergerName);
        dest.writeString(this.ShortName);
        dest.writeString(this.MergerShortName);
        dest.writeString(this.CityCode);
        dest.writeString(this.ZipCode);
        dest.writeString(this.Pinyin);
        dest.writeString(this.Jianpin);
        dest.writeString(this.FirstChar);
        dest.writeString(this.lng);
        dest.writeString(this.Lat);
    }

    public RegionEntity() {
    }

    protected RegionEntity(Parcel in) {
        // Reads mirror writeToParcel one for one, ints first. Dropping one readInt would make
        // every following readString start at the wrong position.
        this.RegionId = in.readInt();
        this.ParentId = in.readInt();
        this.LevelType = in.readInt();
        this.Name = in.readString();
        this.MergerName = in.readString();
        this.ShortName = in.readString();
        this.MergerShortName = in.readString();
        this.CityCode = in.readString();
        this.ZipCode = in.readString();
        this.Pinyin = in.readString();
        this.Jianpin = in.readString();
        this.FirstChar = in.readString();
        this.lng = in.readString();
        this.Lat = in.readString();
    }

    /**
     * The platform looks this field up by the exact name CREATOR when unparcelling, so renaming it
     * or making it non-public stops this type being read from a Parcel or Bundle.
     */
    public static final Creator<RegionEntity> CREATOR = new Creator<RegionEntity>() {
        @Override
        public RegionEntity createFromParcel(Parcel source) {
            return new RegionEntity(source);
        }

        @Override
        public RegionEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills when
            // reading arrays of this type.
            return new RegionEntity[size];
        }
    };
}
