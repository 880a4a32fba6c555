/*
 * Holds one course template as a LitePal row (through DataSupport) that can also be passed in an
 * Android Parcel. The CourseModelItem constructor copies the template's sixteen fields and reduces
 * its nested location to one well-known-text string. The fields match CourseBean's, except that
 * CourseTemplateId and TemplateName replace the course id, rest, valid and sort-time fields. Its
 * parcel order puts Notes before Location, the reverse of CourseBean. writeToParcel and the Parcel
 * constructor must keep that order in step.
 */
package com.ixnovel.tiantianlianche_t.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnovel.tiantianlianche_t.model.CourseModelItem;

import org.litepal.crud.DataSupport;

/**
 * 课程模板的实体类
 */
public class CourseModelBean extends DataSupport implements Parcelable {

    private int CourseTemplateId;
    private String TemplateName;
    private String CourseName;
    private int Subject;
    private int AttendNumber;
    private String TrainContent;
    private int TrainTime;
    private String BeginTime;
    /**
     * Price is a double, so it is parceled with writeDouble and readDouble while the other numbers
     * use ints.
     */
    private double Price;
    private int CarType;
    private String ServiceContent;
    private int PaymentMethod;
    private int CourseType;
    private String Address;
    private String Notes;
    /**
     * Stores only the well-known text from the template's location geography; it stays null when
     * the template has none.
     */
    private String Location;

    /**
     * Copies each scalar field from the template item. A null result throws NullPointerException
     * at the first getter call.
     */
    public CourseModelBean(CourseModelItem result) {
        CourseTemplateId = result.getCourseTemplateId();
        TemplateName = result.getTemplateName();
        CourseName = result.getCourseName();
        Subject = result.getSubject();
        AttendNumber = result.getAttendNumber();
        TrainContent = result.getTrainContent();
        TrainTime = result.getTrainTime();
        BeginTime = result.getBeginTime();
        Price = result.getPrice();
        CarType = result.getCarType();
        ServiceContent = result.getServiceContent();
        PaymentMethod = result.getPaymentMethod();
        CourseType = result.getCourseType();
        Address = result.getAddress();
        // The cast requires getNotes to return a String or null; any other type throws
        // ClassCastException here.
        Notes = (String) result.getNotes();
        // Both the location and its geography are checked for null before the text is read. If
        // either is missing, Location keeps its default null and no exception is raised.
        CourseModelItem.LocationEntity location = result.getLocation();
        if (location != null) {
            CourseModelItem.LocationEntity.GeographyEntity geography = location.getGeography();
            if (geography != null) {
                Location = geography.getWellKnownText();
            }
        }
    }

    public int getCourseTemplateId() {
        return CourseTemplateId;
    }

    public void setCourseTemplateId(int CourseTemplateId) {
        this.CourseTemplateId = CourseTemplateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String TemplateName) {
        this.TemplateName = TemplateName;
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

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes CourseTemplateId first and Location last. Notes comes before Location here, so the
     * Parcel constructor must read them in that same order. The flags argument is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CourseTemplateId);
        dest.writeString(this.TemplateName);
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
        dest.writeString(this.Notes);
        dest.writeString(this.Location);
    }

    /**
     * Reads the fields in writeToParcel's order. Swapping any two reads of the same type would
     * silently exchange their values. Swapping reads of different types would misread every later
     * field.
     */
    protected CourseModelBean(Parcel in) {
        this.CourseTemplateId = in.readInt();
        this.TemplateName = in.readString();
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
        this.Notes = in.readString();
        this.Location = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding CourseModelBean objects
     * from a Parcel. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CourseModelBean> CREATOR = new Parcelable
            .Creator<CourseModelBean>() {
        @Override
        public CourseModelBean createFromParcel(Parcel source) {
            return new CourseModelBean(source);
        }

        @Override
        public CourseModelBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CourseModelBean[size];
        }
    };
}
