/*
 * Carries a trainer's profile, with a nested TrainerEntity, and implements Parcelable so it can be
 * written into an Android Parcel and rebuilt from one. writeToParcel writes the fields in a fixed
 * order. The protected Parcel constructor, which CREATOR calls when Android recreates the object,
 * reads them back in that same order. The two sequences must stay in lockstep: a field added,
 * removed or reordered in one but not the other shifts every later read.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainersEntity implements Parcelable {
    private TrainerEntity Trainer;
    private String Email;
    private String Gender;
    private String BirthDay;
    private String QrCodeUrl;
    private String SchoolName;
    private int OrderCount;
    private String Address;
    private int WorkingYears;
    private String CreateTime;

    public void setTrainer(TrainerEntity Trainer) {
        this.Trainer = Trainer;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public void setBirthDay(String BirthDay) {
        this.BirthDay = BirthDay;
    }

    public void setQrCodeUrl(String QrCodeUrl) {
        this.QrCodeUrl = QrCodeUrl;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public void setOrderCount(int OrderCount) {
        this.OrderCount = OrderCount;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setWorkingYears(int WorkingYears) {
        this.WorkingYears = WorkingYears;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public TrainerEntity getTrainer() {
        return Trainer;
    }

    public String getEmail() {
        return Email;
    }

    public String getGender() {
        return Gender;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getQrCodeUrl() {
        return QrCodeUrl;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public String getAddress() {
        return Address;
    }

    public int getWorkingYears() {
        return WorkingYears;
    }

    public String getCreateTime() {
        return CreateTime;
    }


    /**
     * Returns 0 because no field is a file descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested trainer with flags 0. TrainerEntity must itself implement Parcelable
        // for this call to compile, and the constructor reads it back first using that class's
        // loader.
        dest.writeParcelable(this.Trainer, 0);
        // Parcel.writeString records null as well, and readString gives null back, so unset string
        // fields survive the round trip.
        dest.writeString(this.Email);
        dest.writeString(this.Gender);
        dest.writeString(this.BirthDay);
        dest.writeString(this.QrCodeUrl);
        dest.writeString(this.SchoolName);
        // OrderCount is the seventh value written, after the trainer and five strings, so it must
        // also be the seventh value read, and with readInt.
        dest.writeInt(this.OrderCount);
        dest.writeString(this.Address);
        dest.writeInt(this.WorkingYears);
        dest.writeString(this.CreateTime);
    }

    /**
     * No-argument constructor for building an instance field by field with the setters. Declaring
     * the Parcel constructor removes Java's implicit default constructor, so this one is needed.
     */
    public TrainersEntity() {
    }

    protected TrainersEntity(Parcel in) {
        this.Trainer = in.readParcelable(TrainerEntity.class.getClassLoader());
        this.Email = in.readString();
        this.Gender = in.readString();
        this.BirthDay = in.readString();
        this.QrCodeUrl = in.readString();
        this.SchoolName = in.readString();
        this.OrderCount = in.readInt();
        this.Address = in.readString();
        this.WorkingYears = in.readInt();
        this.CreateTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field when unparcelling. createFromParcel
     * delegates to the protected constructor, and newArray creates typed arrays of the requested
     * size.
     */
    public static final Parcelable.Creator<TrainersEntity> CREATOR = new Parcelable.Creator<TrainersEntity>() {
        @Override
        public TrainersEntity createFromParcel(Parcel source) {
            return new TrainersEntity(source);
        }

        @Override
        public TrainersEntity[] newArray(int size) {
            return new TrainersEntity[size];
        }
    };
}
