/*
 * Holds one rating record: several numeric scores, a text review, an anonymity flag, the student
 * and trainer involved, and a list of images, with plain setters and getters. It implements
 * Parcelable so a rating can be passed between Android components. writeToParcel flattens the
 * scalar and string fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that order. StudentEntity and TrainerEntity are plain nested holders
 * for the two people.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel and is protected, so code outside the package and its
 * subclasses gets instances through CREATOR.
 */
public class EvaluateItem implements Parcelable {

    private int RatingId;
    private int Feedback;
    /**
     * The five score fields from ServicesQuality to TrainerQuality are doubles and are parcelled
     * as doubles, so fractional scores survive a round trip.
     */
    private double ServicesQuality;
    private double TeachTech;
    private double CourseDesign;
    private double TeachEnv;
    private double TrainerQuality;
    private String Content;
    private boolean IsAnonymous;
    private StudentEntity Student;
    private TrainerEntity Trainer;
    private int Subject;
    private String TrainContent;
    private String CreateTime;
    /**
     * May be null; the getter hands back the same list object that was set, so changes made
     * through it are seen here.
     */
    private List<ImagesEntity> Images;

    public void setRatingId(int RatingId) {
        this.RatingId = RatingId;
    }

    public void setFeedback(int Feedback) {
        this.Feedback = Feedback;
    }

    public void setServicesQuality(double ServicesQuality) {
        this.ServicesQuality = ServicesQuality;
    }

    /**
     * Takes an int that widens into the double field, so values set here are whole numbers.
     */
    public void setTeachTech(int TeachTech) {
        this.TeachTech = TeachTech;
    }

    public void setCourseDesign(double CourseDesign) {
        this.CourseDesign = CourseDesign;
    }

    public void setTeachEnv(int TeachEnv) {
        this.TeachEnv = TeachEnv;
    }

    public void setTrainerQuality(double TrainerQuality) {
        this.TrainerQuality = TrainerQuality;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setIsAnonymous(boolean IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public void setStudent(StudentEntity Student) {
        this.Student = Student;
    }

    public void setTrainer(TrainerEntity Trainer) {
        this.Trainer = Trainer;
    }

    public void setSubject(int Subject) {
        this.Subject = Subject;
    }

    public void setTrainContent(String TrainContent) {
        this.TrainContent = TrainContent;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setImages(List<ImagesEntity> Images) {
        this.Images = Images;
    }

    public int getRatingId() {
        return RatingId;
    }

    public int getFeedback() {
        return Feedback;
    }

    public double getServicesQuality() {
        return ServicesQuality;
    }

    /**
     * Returns the stored double boxed as a Double; because the field is primitive, the result is
     * never null.
     */
    public Double getTeachTech() {
        return TeachTech;
    }

    public double getCourseDesign() {
        return CourseDesign;
    }

    public Double getTeachEnv() {
        return TeachEnv;
    }

    public double getTrainerQuality() {
        return TrainerQuality;
    }

    public String getContent() {
        return Content;
    }

    public boolean isIsAnonymous() {
        return IsAnonymous;
    }

    public StudentEntity getStudent() {
        return Student;
    }

    public TrainerEntity getTrainer() {
        return Trainer;
    }

    public int getSubject() {
        return Subject;
    }

    public String getTrainContent() {
        return TrainContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public List<ImagesEntity> getImages() {
        return Images;
    }


    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, RatingId, Feedback, the five scores, Content, the anonymity byte, Subject,
     * TrainContent and then CreateTime, must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.RatingId);
        dest.writeInt(this.Feedback);
        dest.writeDouble(this.ServicesQuality);
        dest.writeDouble(this.TeachTech);
        dest.writeDouble(this.CourseDesign);
        dest.writeDouble(this.TeachEnv);
        dest.writeDouble(this.TrainerQuality);
        dest.writeString(this.Content);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.IsAnonymous ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Subject);
        dest.writeString(this.TrainContent);
        dest.writeString(this.CreateTime);
    }

    /**
     * Reads back in the write order above; a mismatch would shift every later value onto the wrong
     * field.
     */
    protected EvaluateItem(Parcel in) {
        this.RatingId = in.readInt();
        this.Feedback = in.readInt();
        this.ServicesQuality = in.readDouble();
        this.TeachTech = in.readDouble();
        this.CourseDesign = in.readDouble();
        this.TeachEnv = in.readDouble();
        this.TrainerQuality = in.readDouble();
        this.Content = in.readString();
        // Any non-zero byte restores true.
        this.IsAnonymous = in.readByte() != 0;
        this.Subject = in.readInt();
        this.TrainContent = in.readString();
        this.CreateTime = in.readString();

    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild ratings, or arrays of
     * them, from a Parcel.
     */
    public static final Creator<EvaluateItem> CREATOR = new Creator<EvaluateItem>() {
        @Override
        public EvaluateItem createFromParcel(Parcel source) {
            return new EvaluateItem(source);
        }

        @Override
        public EvaluateItem[] newArray(int size) {
            return new EvaluateItem[size];
        }
    };

    /**
     * Plain holder for the student's identity, names and avatar address, all strings that start
     * out null.
     */
    public static class StudentEntity {

        private String UserId;
        private String PhoneNumber;
        private String NickName;
        private String FirstName;
        private String LastName;
        /**
         * Stored on its own and not built from FirstName and LastName here, so the three can
         * disagree.
         */
        private String FullName;
        private String HeadImgUrl;

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getUserId() {
            return UserId;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public String getNickName() {
            return NickName;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getFullName() {
            return FullName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }
    }

    /**
     * Same shape as StudentEntity except that NickName is typed Object, so code that shows a
     * trainer's nickname must check or convert it first.
     */
    public static class TrainerEntity {

        private String UserId;
        private String PhoneNumber;
        /**
         * Object rather than String; the getter returns whatever was set without conversion.
         */
        private Object NickName;
        private String FirstName;
        private String LastName;
        private String FullName;
        private String HeadImgUrl;

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public void setNickName(Object NickName) {
            this.NickName = NickName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getUserId() {
            return UserId;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public Object getNickName() {
            return NickName;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getFullName() {
            return FullName;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }
    }

}
