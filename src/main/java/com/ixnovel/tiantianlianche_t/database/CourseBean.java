/*
 * Holds one course as a LitePal row (through DataSupport) that can also be passed between Android
 * components in a Parcel. The CourseItem constructor copies the item's fields and flattens its
 * nested location into a single well-known-text string, so the bean carries no nested objects.
 * writeToParcel and the Parcel constructor must list all eighteen fields in the same order. That
 * includes sortTime, which the CourseItem constructor never sets. The accessors only read and
 * assign fields.
 */
package com.ixnovel.tiantianlianche_t.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnovel.tiantianlianche_t.model.CourseItem;

import org.litepal.crud.DataSupport;

public class CourseBean extends DataSupport implements Parcelable {

    /**
     * The CourseItem constructor does not fill this, so it stays null until setSortTime is called.
     * It is still written to the Parcel first, as a null string.
     */
    private String sortTime;
    private int CourseId;
    private boolean IsRest;
    private boolean Valid;
    private String CourseName;
    private int Subject;
    private int AttendNumber;
    private String TrainContent;
    private int TrainTime;
    private String BeginTime;
    /**
     * Price is a double, so it travels through writeDouble and readDouble rather than the int
     * calls used for the other numbers.
     */
    private double Price;
    private int CarType;
    private String ServiceContent;
    private int PaymentMethod;
    private int CourseType;
    private String Address;
    /**
     * Stores only the well-known text taken from the item's location geography, not the nested
     * location objects themselves.
     */
    private String Location;
    private String Notes;

    /**
     * Copies each scalar field from the item; IsRest and Valid come from isIsRest and isIsValid. A
     * null course throws NullPointerException at the first getter.
     */
    public CourseBean(CourseItem course) {
        this.CourseId = course.getCourseId();
        this.IsRest = course.isIsRest();
        this.Valid = course.isIsValid();
        this.CourseName = course.getCourseName();
        this.Subject = course.getSubject();
        this.AttendNumber = course.getAttendNumber();
        this.TrainContent = course.getTrainContent();
        this.TrainTime = course.getTrainTime();
        this.BeginTime = course.getBeginTime();
        this.Price = course.getPrice();
        this.CarType = course.getCarType();
        this.ServiceContent = course.getServiceContent();
        this.PaymentMethod = course.getPaymentMethod();
        this.CourseType = course.getCourseType();
        this.Address = course.getAddress();
        // The cast requires getNotes to return a String or null; any other type throws
        // ClassCastException here.
        this.Notes = (String) course.getNotes();
        // Location stays null when the item has no location or the location has no geography. Both
        // levels are checked before the text is read, so a partial location never throws.
        CourseItem.LocationEntity location = course.getLocation();
        if (location != null) {
            CourseItem.LocationEntity.GeographyEntity geography = location.getGeography();
            if (geography != null) {
                this.Location = geography.getWellKnownText();
            }
        }
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    public boolean isIsRest() {
        return IsRest;
    }

    public void setIsRest(boolean IsRest) {
        this.IsRest = IsRest;
    }

    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean Valid) {
        this.Valid = Valid;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public int getSubject() {
        return Subject;
    }

    public void setSubject(int Subject) {
        this.Subject = Subject;
    }

    public int getAttendNumber() {
        return AttendNumber;
    }

    public void setAttendNumber(int AttendNumber) {
        this.AttendNumber = AttendNumber;
    }

    public String getTrainContent() {
        return TrainContent;
    }

    public void setTrainContent(String TrainContent) {
        this.TrainContent = TrainContent;
    }

    public int getTrainTime() {
        return TrainTime;
    }

    public void setTrainTime(int TrainTime) {
        this.TrainTime = TrainTime;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int CarType) {
        this.CarType = CarType;
    }

    public String getServiceContent() {
        return ServiceContent;
    }

    public void setServiceContent(String ServiceContent) {
        this.ServiceContent = ServiceContent;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int CourseType) {
        this.CourseType = CourseType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sortTime);
        dest.writeInt(this.CourseId);
        dest.writeByte(this.IsRest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.CourseName);
        dest.writeInt(this.Subject);
        dest.writeInt(this.AttendNumber);
        dest.writeString(this.TrainContent);
        dest.writeInt(this.TrainTime);
        dest.writeString(this.BeginTime);
        dest.writeDouble(this.Price);
        dest.writeInt(this.CarType);
        dest.writeString(this.ServiceContent);
        dest.writeInt(this.PaymentMethod);
        dest.writeInt(this.CourseType);
        dest.writeString(this.Address);
        dest.writeString(this.Location);
        dest.writeString(this.Notes);
    }

    /**
     * Reads the fields in writeToParcel's order. Each boolean byte becomes true for any nonzero
     * value, so the written 1 maps back to true and 0 to false. Strings written as null return as
     * null.
     */
    protected CourseBean(Parcel in) {
        this.sortTime = in.readString();
        this.CourseId = in.readInt();
        this.IsRest = in.readByte() != 0;
        this.Valid = in.readByte() != 0;
        this.CourseName = in.readString();
        this.Subject = in.readInt();
        this.AttendNumber = in.readInt();
        this.TrainContent = in.readString();
        this.TrainTime = in.readInt();
        this.BeginTime = in.readString();
        this.Price = in.readDouble();
        this.CarType = in.readInt();
        this.ServiceContent = in.readString();
        this.PaymentMethod = in.readInt();
        this.CourseType = in.readInt();
        this.Address = in.readString();
        this.Location = in.readString();
        this.Notes = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding CourseBean objects from
     * a Parcel. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CourseBean[size];
        }
    };
}
