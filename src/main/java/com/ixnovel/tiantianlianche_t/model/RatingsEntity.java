/*
 * Holds one rating as plain fields and implements Android Parcelable so it can be passed through a
 * Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR calls that constructor, so the write list and the
 * read list must change together. The nested student, trainer and image objects travel inside the
 * same parcel.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RatingsEntity implements Parcelable {

    /**
     * RatingId, Feedback and Subject are ints and the five score fields are doubles; no range is
     * checked for any of them here.
     */
    private int RatingId;
    private int Feedback;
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
     * Images is stored and returned as the same list reference; setImages does not copy it.
     */
    private List<ImagesEntity> Images;

    public int getRatingId() {
        return RatingId;
    }

    public void setRatingId(int ratingId) {
        RatingId = ratingId;
    }

    public int getFeedback() {
        return Feedback;
    }

    public void setFeedback(int feedback) {
        Feedback = feedback;
    }

    public double getServicesQuality() {
        return ServicesQuality;
    }

    public void setServicesQuality(double servicesQuality) {
        ServicesQuality = servicesQuality;
    }

    public double getTeachTech() {
        return TeachTech;
    }

    public void setTeachTech(double teachTech) {
        TeachTech = teachTech;
    }

    public double getCourseDesign() {
        return CourseDesign;
    }

    public void setCourseDesign(double courseDesign) {
        CourseDesign = courseDesign;
    }

    public double getTeachEnv() {
        return TeachEnv;
    }

    public void setTeachEnv(double teachEnv) {
        TeachEnv = teachEnv;
    }

    public double getTrainerQuality() {
        return TrainerQuality;
    }

    public void setTrainerQuality(double trainerQuality) {
        TrainerQuality = trainerQuality;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public boolean getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        IsAnonymous = isAnonymous;
    }

    public StudentEntity getStudent() {
        return Student;
    }

    public void setStudent(StudentEntity student) {
        Student = student;
    }

    public TrainerEntity getTrainer() {
        return Trainer;
    }

    public void setTrainer(TrainerEntity trainer) {
        Trainer = trainer;
    }

    public int getSubject() {
        return Subject;
    }

    public void setSubject(int subject) {
        Subject = subject;
    }

    public String getTrainContent() {
        return TrainContent;
    }

    public void setTrainContent(String trainContent) {
        TrainContent = trainContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<ImagesEntity> getImages() {
        return Images;
    }

    public void setImages(List<ImagesEntity> images) {
        Images = images;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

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
        // The flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsAnonymous ? (byte) 1 : (byte) 0);
        // Student and Trainer are written with flags 0 along with their class names, so the reader
        // must pass a class loader that can find those types.
        dest.writeParcelable(this.Student, 0);
        dest.writeParcelable(this.Trainer, 0);
        dest.writeInt(this.Subject);
        dest.writeString(this.TrainContent);
        dest.writeString(this.CreateTime);
        // writeTypedList writes the element count and then each element without class names; a
        // null list is written as -1 and is read back as null.
        dest.writeTypedList(this.Images);
    }

    /**
     * No-argument constructor for building an instance field by field; all fields start null, zero
     * or false.
     */
    public RatingsEntity() {
    }

    /**
     * Reads must match writeToParcel one to one in order and type. Adding a field to only one of
     * the two shifts every later read; for example, dropping the readInt for Subject would make
     * the TrainContent read consume Subject's bytes.
     */
    protected RatingsEntity(Parcel in) {
        this.RatingId = in.readInt();
        this.Feedback = in.readInt();
        this.ServicesQuality = in.readDouble();
        this.TeachTech = in.readDouble();
        this.CourseDesign = in.readDouble();
        this.TeachEnv = in.readDouble();
        this.TrainerQuality = in.readDouble();
        this.Content = in.readString();
        this.IsAnonymous = in.readByte() != 0;
        // Each nested parcelable is read with its own class's loader, matching the class name that
        // writeParcelable stored.
        this.Student = in.readParcelable(StudentEntity.class.getClassLoader());
        this.Trainer = in.readParcelable(TrainerEntity.class.getClassLoader());
        this.Subject = in.readInt();
        this.TrainContent = in.readString();
        this.CreateTime = in.readString();
        // ImagesEntity.CREATOR rebuilds each element, since writeTypedList stored no class names.
        this.Images = in.createTypedArrayList(ImagesEntity.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild RatingsEntity objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<RatingsEntity> CREATOR = new Parcelable.Creator<RatingsEntity>() {
        @Override
        public RatingsEntity createFromParcel(Parcel source) {
            return new RatingsEntity(source);
        }

        @Override
        public RatingsEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new RatingsEntity[size];
        }
    };
}
