/*
 * Flattens one nested order record (an OrderItem with its course, student and trainer sub-objects)
 * into a single object whose fields are all strings, numbers or booleans. Extending LitePal's
 * DataSupport gives it database persistence, and implementing Parcelable lets it pass between
 * Android components. The OrderItem constructor copies every value once from the nested entity,
 * and the getters and setters then work only on those flat copies. writeToParcel and the Parcel
 * constructor must list the same fields in the same order with the same types, because a Parcel
 * stores values by position and not by name. CREATOR is the entry point Android uses to rebuild
 * instances from a Parcel.
 */
package com.ixnovel.tiantianlianche_t.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnovel.tiantianlianche_t.model.CourseEntity;
import com.ixnovel.tiantianlianche_t.model.OrderItem;

import org.litepal.crud.DataSupport;

/**
 * Fields fall into four prefix groups: order-level values, Course*, Student* and Trainer*. Each
 * group mirrors one level of the nested OrderItem, so one flat row or parcel can hold the whole
 * order without the child objects.
 */
public class OrderBean extends DataSupport implements Parcelable {

    /**
     * Order-level values copied directly from OrderItem. Times and locations stay as strings, so
     * no parsing or validation happens here.
     */
    private String OrderId;
    private String OutTradeNumber;
    private String TradeNumber;
    private String CreateTime;
    private double Amount;
    private int Status;
    private String StudentStartAt;
    private String StudentStopAt;
    private String TrainerStartAt;
    private String TrainerStopAt;
    private String StudentStartAtLocation;
    private String StudentStopAtLocation;
    private String TrainerStartAtLocation;
    private String TrainerStopAtLocation;
    private int WorkingYears;
    private boolean Valid;

    /**
     * Course values copied from the CourseEntity returned by OrderItem.getCourse(). The boolean
     * validity flag comes from that entity's getIsValid().
     */
    private int CourseId;
    private boolean CourseValid;
    private String CourseName;
    private int CourseSubject;
    private int CourseAttendNumber;
    private String CourseTrainContent;
    private int CourseTrainTime;
    private String CourseBeginTime;
    private double CoursePrice;
    private int CourseCarType;
    private String CourseServiceContent;
    private int CoursePaymentMethod;
    private int CourseType;
    private String CourseAddress;
    /**
     * Holds the course geography as well-known text, or an empty string when the course has no
     * location. Because of that, readers can see "" here but not null from the constructor path,
     * unless the geography text itself is null.
     */
    private String CourseLocation;
    private String CourseNotes;

    /**
     * Student values come from getStudentInfo().getStudent(). Unlike the trainer group, this group
     * also keeps a separate full name next to the first and last names.
     */
    private String StudentUserId;
    private String StudentPhoneNumber;
    private String StudentFirstName;
    private String StudentLastName;
    private String StudentFullName;
    private String StudentNickName;
    private String StudentHeadImgUrl;

    /**
     * Trainer values come from getTrainerInfo().getTrainer(). There is no full-name field for the
     * trainer, so callers that need one must combine the first and last names themselves.
     */
    private String TrainerUserId;
    private String TrainerPhoneNumber;
    private String TrainerNickName;
    private String TrainerFirstName;
    private String TrainerLastName;
    private String TrainerHeadImgUrl;

    /**
     * Copies every field in one pass. It needs entity, entity.getCourse(),
     * entity.getStudentInfo(), its getStudent(), entity.getTrainerInfo() and its getTrainer() to
     * be non-null, because each is dereferenced without a check and a null throws
     * NullPointerException partway through the copy. Location is the only nested value with a null
     * guard.
     */
    public OrderBean(OrderItem entity) {
        this.OrderId = entity.getOrderId();
        this.OutTradeNumber = entity.getOutTradeNumber();
        this.TradeNumber = entity.getTradeNumber();
        this.CreateTime = entity.getCreateTime();
        this.Amount = entity.getAmount();
        this.Status = entity.getStatus();
        this.Valid = entity.isValid();
        this.WorkingYears = entity.getWorkingYears();
        this.StudentStartAt = entity.getStudentStartAt();
        this.StudentStopAt = entity.getStudentStopAt();
        this.TrainerStartAt = entity.getTrainerStartAt();
        this.TrainerStopAt = entity.getTrainerStopAt();
        this.StudentStartAtLocation = entity.getStudentStartAtLocation();
        this.StudentStopAtLocation = entity.getStudentStopAtLocation();
        this.TrainerStartAtLocation = entity.getTrainerStartAtLocation();
        this.TrainerStopAtLocation = entity.getTrainerStopAtLocation();
        // The course is fetched once into a local and then read field by field. A null course
        // stops the constructor here, after the order-level fields have already been set.
        CourseEntity courseEntity = entity.getCourse();
        this.CourseId = courseEntity.getCourseId();
        this.CourseValid = courseEntity.getIsValid();
        this.CourseName = courseEntity.getCourseName();
        this.CourseSubject = courseEntity.getSubject();
        this.CourseAttendNumber = courseEntity.getAttendNumber();
        this.CourseTrainContent = courseEntity.getTrainContent();
        this.CourseTrainTime = courseEntity.getTrainTime();
        this.CourseBeginTime = courseEntity.getBeginTime();
        this.CoursePrice = courseEntity.getPrice();
        this.CourseCarType = courseEntity.getCarType();
        this.CourseServiceContent = courseEntity.getServiceContent();
        this.CoursePaymentMethod = courseEntity.getPaymentMethod();
        this.CourseType = courseEntity.getCourseType();
        this.CourseAddress = courseEntity.getAddress();
        // With no location the field becomes "". Otherwise getLocation() is called a second time,
        // and the chain through getGeography() to getWellKnownText() yields the text form. A
        // non-null location whose geography is null would still throw here.
        this.CourseLocation = courseEntity.getLocation() == null ? "" : courseEntity.getLocation
                ().getGeography().getWellKnownText();
        this.CourseNotes = courseEntity.getNotes();
        // Walks two levels, from the student info wrapper to the student entity. Both levels must
        // exist, since only the innermost object supplies the copied values.
        OrderItem.StudentInfoEntity.StudentEntity studentEntity = entity.getStudentInfo()
                .getStudent();
        this.StudentUserId = studentEntity.getUserId();
        this.StudentPhoneNumber = studentEntity.getPhoneNumber();
        this.StudentFirstName = studentEntity.getFirstName();
        this.StudentLastName = studentEntity.getLastName();
        this.StudentFullName = studentEntity.getFullName();
        this.StudentNickName = studentEntity.getNickName();
        this.StudentHeadImgUrl = studentEntity.getHeadImgUrl();
        // Same two-level walk for the trainer side. It runs last, so a missing trainer fails only
        // after the order, course and student fields are filled.
        OrderItem.TrainerInfoEntity.TrainerEntity trainerEntity = entity.getTrainerInfo()
                .getTrainer();
        this.TrainerUserId = trainerEntity.getUserId();
        this.TrainerPhoneNumber = trainerEntity.getPhoneNumber();
        this.TrainerNickName = trainerEntity.getNickName();
        this.TrainerFirstName = trainerEntity.getFirstName();
        this.TrainerLastName = trainerEntity.getLastName();
        this.TrainerHeadImgUrl = trainerEntity.getHeadImgUrl();

    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getOutTradeNumber() {
        return OutTradeNumber;
    }

    public void setOutTradeNumber(String OutTradeNumber) {
        this.OutTradeNumber = OutTradeNumber;
    }

    public String getTradeNumber() {
        return TradeNumber;
    }

    public void setTradeNumber(String TradeNumber) {
        this.TradeNumber = TradeNumber;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStudentStartAt() {
        return StudentStartAt;
    }

    public void setStudentStartAt(String StudentStartAt) {
        this.StudentStartAt = StudentStartAt;
    }

    public String getStudentStopAt() {
        return StudentStopAt;
    }

    public void setStudentStopAt(String StudentStopAt) {
        this.StudentStopAt = StudentStopAt;
    }

    public String getTrainerStartAt() {
        return TrainerStartAt;
    }

    public void setTrainerStartAt(String TrainerStartAt) {
        this.TrainerStartAt = TrainerStartAt;
    }

    public String getTrainerStopAt() {
        return TrainerStopAt;
    }

    public void setTrainerStopAt(String TrainerStopAt) {
        this.TrainerStopAt = TrainerStopAt;
    }

    public int getWorkingYears() {
        return WorkingYears;
    }

    public void setWorkingYears(int WorkingYears) {
        this.WorkingYears = WorkingYears;
    }

    /**
     * The boolean getter uses the "is" prefix, matching the isValid() accessor read from OrderItem
     * in the constructor.
     */
    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean Valid) {
        this.Valid = Valid;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    /**
     * This reflects the course's own validity flag, which is independent of the order-level Valid
     * flag above.
     */
    public boolean isCourseValid() {
        return CourseValid;
    }

    public void setCourseValid(boolean CourseValid) {
        this.CourseValid = CourseValid;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public int getCourseSubject() {
        return CourseSubject;
    }

    public void setCourseSubject(int CourseSubject) {
        this.CourseSubject = CourseSubject;
    }

    public int getCourseAttendNumber() {
        return CourseAttendNumber;
    }

    public void setCourseAttendNumber(int CourseAttendNumber) {
        this.CourseAttendNumber = CourseAttendNumber;
    }

    public String getCourseTrainContent() {
        return CourseTrainContent;
    }

    public void setCourseTrainContent(String CourseTrainContent) {
        this.CourseTrainContent = CourseTrainContent;
    }

    public int getCourseTrainTime() {
        return CourseTrainTime;
    }

    public void setCourseTrainTime(int CourseTrainTime) {
        this.CourseTrainTime = CourseTrainTime;
    }

    public String getCourseBeginTime() {
        return CourseBeginTime;
    }

    public void setCourseBeginTime(String CourseBeginTime) {
        this.CourseBeginTime = CourseBeginTime;
    }

    public double getCoursePrice() {
        return CoursePrice;
    }

    public void setCoursePrice(double CoursePrice) {
        this.CoursePrice = CoursePrice;
    }

    public int getCourseCarType() {
        return CourseCarType;
    }

    public void setCourseCarType(int CourseCarType) {
        this.CourseCarType = CourseCarType;
    }

    public String getCourseServiceContent() {
        return CourseServiceContent;
    }

    public void setCourseServiceContent(String CourseServiceContent) {
        this.CourseServiceContent = CourseServiceContent;
    }

    public int getCoursePaymentMethod() {
        return CoursePaymentMethod;
    }

    public void setCoursePaymentMethod(int CoursePaymentMethod) {
        this.CoursePaymentMethod = CoursePaymentMethod;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int CourseType) {
        this.CourseType = CourseType;
    }

    public String getCourseAddress() {
        return CourseAddress;
    }

    public void setCourseAddress(String CourseAddress) {
        this.CourseAddress = CourseAddress;
    }

    /**
     * Returns whatever the constructor stored: well-known text, "", or a value later set through
     * the setter, which accepts any string without a format check.
     */
    public String getCourseLocation() {
        return CourseLocation;
    }

    public void setCourseLocation(String CourseLocation) {
        this.CourseLocation = CourseLocation;
    }

    public String getCourseNotes() {
        return CourseNotes;
    }

    public void setCourseNotes(String CourseNotes) {
        this.CourseNotes = CourseNotes;
    }

    public String getStudentUserId() {
        return StudentUserId;
    }

    public void setStudentUserId(String StudentUserId) {
        this.StudentUserId = StudentUserId;
    }

    public String getStudentPhoneNumber() {
        return StudentPhoneNumber;
    }

    public void setStudentPhoneNumber(String StudentPhoneNumber) {
        this.StudentPhoneNumber = StudentPhoneNumber;
    }

    public String getStudentFirstName() {
        return StudentFirstName;
    }

    public void setStudentFirstName(String StudentFirstName) {
        this.StudentFirstName = StudentFirstName;
    }

    public String getStudentLastName() {
        return StudentLastName;
    }

    public void setStudentLastName(String StudentLastName) {
        this.StudentLastName = StudentLastName;
    }

    public String getStudentFullName() {
        return StudentFullName;
    }

    public void setStudentFullName(String StudentFullName) {
        this.StudentFullName = StudentFullName;
    }

    public String getStudentNickName() {
        return StudentNickName;
    }

    public void setStudentNickName(String StudentNickName) {
        this.StudentNickName = StudentNickName;
    }

    public String getStudentHeadImgUrl() {
        return StudentHeadImgUrl;
    }

    public void setStudentHeadImgUrl(String StudentHeadImgUrl) {
        this.StudentHeadImgUrl = StudentHeadImgUrl;
    }

    public String getTrainerUserId() {
        return TrainerUserId;
    }

    public void setTrainerUserId(String TrainerUserId) {
        this.TrainerUserId = TrainerUserId;
    }

    /**
     * The setter for this field is not next to this getter; it sits further down, after the
     * CREATOR accessor.
     */
    public String getTrainerPhoneNumber() {
        return TrainerPhoneNumber;
    }

    /**
     * These four location getters and setters have lowercase parameter names, so they assign the
     * field without "this.". Renaming a parameter to match the field would make the assignment
     * write to the parameter instead.
     */
    public String getStudentStartAtLocation() {
        return StudentStartAtLocation;
    }

    public void setStudentStartAtLocation(String studentStartAtLocation) {
        StudentStartAtLocation = studentStartAtLocation;
    }

    public String getStudentStopAtLocation() {
        return StudentStopAtLocation;
    }

    public void setStudentStopAtLocation(String studentStopAtLocation) {
        StudentStopAtLocation = studentStopAtLocation;
    }

    public String getTrainerStartAtLocation() {
        return TrainerStartAtLocation;
    }

    public void setTrainerStartAtLocation(String trainerStartAtLocation) {
        TrainerStartAtLocation = trainerStartAtLocation;
    }

    public String getTrainerStopAtLocation() {
        return TrainerStopAtLocation;
    }

    public void setTrainerStopAtLocation(String trainerStopAtLocation) {
        TrainerStopAtLocation = trainerStopAtLocation;
    }

    /**
     * A static accessor for the same CREATOR instance declared at the end of the class. It returns
     * the shared object, not a new one.
     */
    public static Creator<OrderBean> getCREATOR() {
        return CREATOR;
    }

    public void setTrainerPhoneNumber(String TrainerPhoneNumber) {
        this.TrainerPhoneNumber = TrainerPhoneNumber;
    }

    public String getTrainerNickName() {
        return TrainerNickName;
    }

    public void setTrainerNickName(String TrainerNickName) {
        this.TrainerNickName = TrainerNickName;
    }

    public String getTrainerFirstName() {
        return TrainerFirstName;
    }

    public void setTrainerFirstName(String TrainerFirstName) {
        this.TrainerFirstName = TrainerFirstName;
    }

    public String getTrainerLastName() {
        return TrainerLastName;
    }

    public void setTrainerLastName(String TrainerLastName) {
        this.TrainerLastName = TrainerLastName;
    }

    public String getTrainerHeadImgUrl() {
        return TrainerHeadImgUrl;
    }

    public void setTrainerHeadImgUrl(String TrainerHeadImgUrl) {
        this.TrainerHeadImgUrl = TrainerHeadImgUrl;
    }


    /**
     * Returns 0 to signal that the parcel holds no special objects such as file descriptors. Only
     * plain strings, numbers and bytes are written below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderId);
        dest.writeString(this.OutTradeNumber);
        dest.writeString(this.TradeNumber);
        dest.writeString(this.CreateTime);
        // Amount is written as a double and Status as an int. The reader must use readDouble then
        // readInt at the same position, or every later value shifts.
        dest.writeDouble(this.Amount);
        dest.writeInt(this.Status);
        dest.writeString(this.StudentStartAt);
        dest.writeString(this.StudentStopAt);
        dest.writeString(this.TrainerStartAt);
        dest.writeString(this.TrainerStopAt);
        dest.writeString(this.StudentStartAtLocation);
        dest.writeString(this.StudentStopAtLocation);
        dest.writeString(this.TrainerStartAtLocation);
        dest.writeString(this.TrainerStopAtLocation);
        dest.writeInt(this.WorkingYears);
        // Booleans are encoded as one byte, 1 for true and 0 for false. The Parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.Valid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.CourseId);
        dest.writeByte(this.CourseValid ? (byte) 1 : (byte) 0);
        dest.writeString(this.CourseName);
        dest.writeInt(this.CourseSubject);
        dest.writeInt(this.CourseAttendNumber);
        dest.writeString(this.CourseTrainContent);
        dest.writeInt(this.CourseTrainTime);
        dest.writeString(this.CourseBeginTime);
        dest.writeDouble(this.CoursePrice);
        dest.writeInt(this.CourseCarType);
        dest.writeString(this.CourseServiceContent);
        dest.writeInt(this.CoursePaymentMethod);
        dest.writeInt(this.CourseType);
        dest.writeString(this.CourseAddress);
        // CourseLocation is written as an ordinary string, so "" and null both survive the round
        // trip unchanged as long as Parcel's string writer preserves them.
        dest.writeString(this.CourseLocation);
        dest.writeString(this.CourseNotes);
        // Student and then trainer strings close out the parcel. Any field added to the class must
        // be appended here and at the matching spot in the Parcel constructor.
        dest.writeString(this.StudentUserId);
        dest.writeString(this.StudentPhoneNumber);
        dest.writeString(this.StudentFirstName);
        dest.writeString(this.StudentLastName);
        dest.writeString(this.StudentFullName);
        dest.writeString(this.StudentNickName);
        dest.writeString(this.StudentHeadImgUrl);
        dest.writeString(this.TrainerUserId);
        dest.writeString(this.TrainerPhoneNumber);
        dest.writeString(this.TrainerNickName);
        dest.writeString(this.TrainerFirstName);
        dest.writeString(this.TrainerLastName);
        dest.writeString(this.TrainerHeadImgUrl);
    }

    /**
     * Rebuilds an instance by reading the values back in exactly the order writeToParcel wrote
     * them. If one line is moved or removed in only one of the two methods, that field and every
     * field after it receive the wrong bytes. It is used by CREATOR rather than called directly.
     */
    protected OrderBean(Parcel in) {
        this.OrderId = in.readString();
        this.OutTradeNumber = in.readString();
        this.TradeNumber = in.readString();
        this.CreateTime = in.readString();
        // Matches the writeDouble for Amount. For example, reading with readInt here would
        // misalign Status and all of the following string reads.
        this.Amount = in.readDouble();
        this.Status = in.readInt();
        this.StudentStartAt = in.readString();
        this.StudentStopAt = in.readString();
        this.TrainerStartAt = in.readString();
        this.TrainerStopAt = in.readString();
        this.StudentStartAtLocation = in.readString();
        this.StudentStopAtLocation = in.readString();
        this.TrainerStartAtLocation = in.readString();
        this.TrainerStopAtLocation = in.readString();
        this.WorkingYears = in.readInt();
        // Any non-zero byte counts as true. A written 1 returns true and a written 0 returns
        // false, mirroring the encoding in writeToParcel.
        this.Valid = in.readByte() != 0;
        this.CourseId = in.readInt();
        this.CourseValid = in.readByte() != 0;
        this.CourseName = in.readString();
        this.CourseSubject = in.readInt();
        this.CourseAttendNumber = in.readInt();
        this.CourseTrainContent = in.readString();
        this.CourseTrainTime = in.readInt();
        this.CourseBeginTime = in.readString();
        this.CoursePrice = in.readDouble();
        this.CourseCarType = in.readInt();
        this.CourseServiceContent = in.readString();
        this.CoursePaymentMethod = in.readInt();
        this.CourseType = in.readInt();
        this.CourseAddress = in.readString();
        // Restores the location text exactly as written, so an empty string stored by the
        // constructor remains empty after unparceling.
        this.CourseLocation = in.readString();
        this.CourseNotes = in.readString();
        this.StudentUserId = in.readString();
        this.StudentPhoneNumber = in.readString();
        this.StudentFirstName = in.readString();
        this.StudentLastName = in.readString();
        this.StudentFullName = in.readString();
        this.StudentNickName = in.readString();
        this.StudentHeadImgUrl = in.readString();
        this.TrainerUserId = in.readString();
        this.TrainerPhoneNumber = in.readString();
        this.TrainerNickName = in.readString();
        this.TrainerFirstName = in.readString();
        this.TrainerLastName = in.readString();
        // The trainer's head image URL is the last value read. A parcel with fewer values than
        // written would fail or return defaults from here on.
        this.TrainerHeadImgUrl = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when it unmarshals a
     * Parcelable. Renaming it or making it non-static would break rebuilding from a Parcel.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order lives in only one
            // place.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. Android fills the
            // slots when it unmarshals a list or array of these objects.
            return new OrderBean[size];
        }
    };
}
