/*
 * Copies the fields that the grab-order screens use out of a nested StudentOrderItem into one flat
 * object, which can be saved as a LitePal row and put into an Intent. The constructor reads the
 * course entity, the item's course id and distance, and the avatar when a student is present.
 * writeToParcel and the Parcel constructor must list the same fields in the same order. The
 * platform calls CREATOR to rebuild the object from a parcel.
 */
package com.ixnovel.tiantianlianche_t.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnovel.tiantianlianche_t.model.StudentOrderItem;

import org.litepal.crud.DataSupport;

/**
 * Flat snapshot of one student's course request in the grab-order list: the course, the student
 * who asks for it and the distance to it. Stored as a table row and passed to the detail screen
 * as a Parcelable.
 */
public class StudentOrderBean extends DataSupport implements Parcelable {

    private int CourseId;
    private String CourseName;
    private String FullName;
    private String PhoneNumber;
    private String HeadImgUrl;
    private int Subject;
    private String TrainContent;
    private int TrainTime;
    private String BeginTime;
    private int Price;
    private int CarType;
    private String ServiceContent;
    private String Address;
    private String Notes;
    private double Distance;

    /**
     * The item's course must be non-null; the student part may be missing.
     */
    public StudentOrderBean(StudentOrderItem item) {
        // No null check: a null course fails at the first course getter below with a
        // NullPointerException.
        StudentOrderItem.CourseByStudentEntity course = item.getCourseByStudent();
        // The id is taken from the item itself, unlike the other course fields, which come from
        // the course entity.
        CourseId = item.getCourseId();
        CourseName = course.getCourseName();
        FullName = course.getFullName();
        PhoneNumber = course.getPhoneNumber();
        Subject = course.getSubject();
        TrainContent = course.getTrainContent();
        TrainTime = course.getTrainTime();
        BeginTime = course.getBeginTime();
        Price = course.getPrice();
        CarType = course.getCarType();
        ServiceContent = course.getServiceContent();
        Address = course.getAddress();
        Notes = course.getNotes();
        Distance = item.getDistance();
        // Both levels are checked, so a missing view model or student leaves HeadImgUrl null
        // instead of throwing.
        if (item.getStudentViewModel() != null && item.getStudentViewModel().getStudent() != null) {
            HeadImgUrl = item.getStudentViewModel().getStudent().getHeadImgUrl();
        }
    }

    public int getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public int getSubject() {
        return Subject;
    }

    public String getTrainContent() {
        return TrainContent;
    }

    public int getTrainTime() {
        return TrainTime;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public int getPrice() {
        return Price;
    }

    public int getCarType() {
        return CarType;
    }

    public String getServiceContent() {
        return ServiceContent;
    }

    public String getAddress() {
        return Address;
    }

    public String getNotes() {
        return Notes;
    }

    public double getDistance() {
        return Distance;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor: CourseId, three strings,
        // HeadImgUrl, Subject, and so on down to Distance. Moving or adding a field on one side
        // only shifts every later read, e.g. readString runs where an int was written.
        dest.writeInt(CourseId);
        dest.writeString(CourseName);
        dest.writeString(FullName);
        dest.writeString(PhoneNumber);
        dest.writeString(HeadImgUrl);
        dest.writeInt(Subject);
        dest.writeString(TrainContent);
        dest.writeInt(TrainTime);
        dest.writeString(BeginTime);
        dest.writeInt(Price);
        dest.writeInt(CarType);
        dest.writeString(ServiceContent);
        dest.writeString(Address);
        dest.writeString(Notes);
        dest.writeDouble(Distance);
    }

    /**
     * Reads each field back in exactly writeToParcel's order, because a Parcel holds values by
     * position only.
     */
    protected StudentOrderBean(Parcel in) {
        CourseId = in.readInt();
        CourseName = in.readString();
        FullName = in.readString();
        PhoneNumber = in.readString();
        HeadImgUrl = in.readString();
        Subject = in.readInt();
        TrainContent = in.readString();
        TrainTime = in.readInt();
        BeginTime = in.readString();
        Price = in.readInt();
        CarType = in.readInt();
        ServiceContent = in.readString();
        Address = in.readString();
        Notes = in.readString();
        Distance = in.readDouble();
    }

    /**
     * Required by the Parcelable contract; getParcelableExtra uses it to rebuild the bean on the
     * receiving screen.
     */
    public static final Creator<StudentOrderBean> CREATOR = new Creator<StudentOrderBean>() {
        @Override
        public StudentOrderBean createFromParcel(Parcel source) {
            return new StudentOrderBean(source);
        }

        @Override
        public StudentOrderBean[] newArray(int size) {
            return new StudentOrderBean[size];
        }
    };
}
