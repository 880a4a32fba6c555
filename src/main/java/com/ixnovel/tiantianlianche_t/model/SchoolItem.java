/*
 * Holds a full school profile and lets it be parcelled whole: contact and descriptive strings, a
 * car count, a nested region, and five lists of related records. writeToParcel emits the scalar
 * fields first, then the region, then the five lists in a fixed order. The Parcel constructor
 * reads them back in that same order, using each element type's CREATOR. Two nested classes define
 * image records with identical fields and parcel layouts, but they remain separate types, so each
 * image list is rebuilt with its own CREATOR.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SchoolItem implements Parcelable {
    private String UserId;
    private String FullName;
    private String ShortName;
    private String HeadImgUrl;
    private String SchoolLocation;
    private String Found;
    private String Introduction;
    private String Address;
    private String PhoneNumber1;
    private String PhoneNumber2;
    private int CarAmount;
    private String Qualification;
    private String CarModels;
    private String CourseTypes;
    private RegionEntity Region;
    private String Notes;
    /**
     * The Parcel constructor uses a CREATOR field from each list element type, so every element
     * type here must be Parcelable and expose a public static CREATOR.
     */
    private List<TrainersEntity> Trainers;
    private List<RatingsEntity> Ratings;
    private List<ReviewsEntity> Reviews;
    private List<IntroductionImagesEntity> IntroductionImages;
    private List<TrainerImagesEntity> TrainerImages;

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

    public void setSchoolLocation(String SchoolLocation) {
        this.SchoolLocation = SchoolLocation;
    }

    public void setFound(String Found) {
        this.Found = Found;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setPhoneNumber1(String PhoneNumber1) {
        this.PhoneNumber1 = PhoneNumber1;
    }

    public void setPhoneNumber2(String PhoneNumber2) {
        this.PhoneNumber2 = PhoneNumber2;
    }

    public void setCarAmount(int CarAmount) {
        this.CarAmount = CarAmount;
    }

    public void setQualification(String Qualification) {
        this.Qualification = Qualification;
    }

    public void setCarModels(String CarModels) {
        this.CarModels = CarModels;
    }

    public void setCourseTypes(String CourseTypes) {
        this.CourseTypes = CourseTypes;
    }

    public void setRegion(RegionEntity Region) {
        this.Region = Region;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    /**
     * List setters keep the caller's reference without copying, so the caller and this object
     * share one list.
     */
    public void setTrainers(List<TrainersEntity> Trainers) {
        this.Trainers = Trainers;
    }

    public void setRatings(List<RatingsEntity> Ratings) {
        this.Ratings = Ratings;
    }

    public void setReviews(List<ReviewsEntity> Reviews) {
        this.Reviews = Reviews;
    }

    public void setIntroductionImages(List<IntroductionImagesEntity> IntroductionImages) {
        this.IntroductionImages = IntroductionImages;
    }

    public void setTrainerImages(List<TrainerImagesEntity> TrainerImages) {
        this.TrainerImages = TrainerImages;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Getter order differs from field order, which has no effect; only the order inside
     * writeToParcel and the Parcel constructor matters.
     */
    public RegionEntity getRegion() {
        return Region;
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

    public String getSchoolLocation() {
        return SchoolLocation;
    }

    public String getFound() {
        return Found;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getAddress() {
        return Address;
    }

    public String getPhoneNumber1() {
        return PhoneNumber1;
    }

    public String getPhoneNumber2() {
        return PhoneNumber2;
    }

    public int getCarAmount() {
        return CarAmount;
    }

    public String getQualification() {
        return Qualification;
    }

    public String getCarModels() {
        return CarModels;
    }

    public String getCourseTypes() {
        return CourseTypes;
    }

    public String getNotes() {
        return Notes;
    }

    public List<TrainersEntity> getTrainers() {
        return Trainers;
    }

    public List<RatingsEntity> getRatings() {
        return Ratings;
    }

    public List<ReviewsEntity> getReviews() {
        return Reviews;
    }

    public List<IntroductionImagesEntity> getIntroductionImages() {
        return IntroductionImages;
    }

    public List<TrainerImagesEntity> getTrainerImages() {
        return TrainerImages;
    }

    /**
     * Leaves every field at its default, so all five lists start as null rather than empty until a
     * setter fills them.
     */
    public SchoolItem() {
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
        dest.writeString(this.SchoolLocation);
        dest.writeString(this.Found);
        dest.writeString(this.Introduction);
        dest.writeString(this.Address);
        dest.writeString(this.PhoneNumber1);
        dest.writeString(this.PhoneNumber2);
        // CarAmount is the only int among the scalar fields and sits between PhoneNumber2 and
        // Qualification. The constructor must call readInt at the same point, or every later
        // string read goes out of step.
        dest.writeInt(this.CarAmount);
        dest.writeString(this.Qualification);
        dest.writeString(this.CarModels);
        dest.writeString(this.CourseTypes);
        // Region follows the fourteen leading scalars and precedes Notes. writeParcelable stores
        // its class name first, so a null region reads back as null.
        dest.writeParcelable(this.Region, 0);
        dest.writeString(this.Notes);
        // Each list is written as a count followed by its elements, and a null list writes -1 so
        // the reader can tell null from empty. For example, an empty Ratings list writes 0 and
        // comes back as an empty ArrayList.
        dest.writeTypedList(this.Trainers);
        dest.writeTypedList(this.Ratings);
        dest.writeTypedList(this.Reviews);
        dest.writeTypedList(this.IntroductionImages);
        dest.writeTypedList(this.TrainerImages);
    }

    protected SchoolItem(Parcel in) {
        this.UserId = in.readString();
        this.FullName = in.readString();
        this.ShortName = in.readString();
        this.HeadImgUrl = in.readString();
        this.SchoolLocation = in.readString();
        this.Found = in.readString();
        this.Introduction = in.readString();
        this.Address = in.readString();
        this.PhoneNumber1 = in.readString();
        this.PhoneNumber2 = in.readString();
        this.CarAmount = in.readInt();
        this.Qualification = in.readString();
        this.CarModels = in.readString();
        this.CourseTypes = in.readString();
        this.Region = in.readParcelable(RegionEntity.class.getClassLoader());
        this.Notes = in.readString();
        // Lists are rebuilt in the order Trainers, Ratings, Reviews, IntroductionImages,
        // TrainerImages, exactly as written. Swapping two of these lines would feed one list's
        // bytes to another type's CREATOR.
        this.Trainers = in.createTypedArrayList(TrainersEntity.CREATOR);
        this.Ratings = in.createTypedArrayList(RatingsEntity.CREATOR);
        this.Reviews = in.createTypedArrayList(ReviewsEntity.CREATOR);
        this.IntroductionImages = in.createTypedArrayList(IntroductionImagesEntity.CREATOR);
        this.TrainerImages = in.createTypedArrayList(TrainerImagesEntity.CREATOR);
    }

    public static final Creator<SchoolItem> CREATOR = new Creator<SchoolItem>() {
        @Override
        public SchoolItem createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which holds the only definition of
            // the read order.
            return new SchoolItem(source);
        }

        @Override
        public SchoolItem[] newArray(int size) {
            return new SchoolItem[size];
        }
    };

    /**
     * Image record holding a file name, an int Size and a URL; its parcel layout is string, int,
     * string.
     */
    public static class IntroductionImagesEntity implements Parcelable {
        private String FileName;
        private int Size;
        private String Url;

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getFileName() {
            return FileName;
        }

        public int getSize() {
            return Size;
        }

        public String getUrl() {
            return Url;
        }

        public IntroductionImagesEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Size is written between the two strings, and the constructor reads it back in that
            // same middle position.
            dest.writeString(this.FileName);
            dest.writeInt(this.Size);
            dest.writeString(this.Url);
        }

        protected IntroductionImagesEntity(Parcel in) {
            this.FileName = in.readString();
            this.Size = in.readInt();
            this.Url = in.readString();
        }

        public static final Creator<IntroductionImagesEntity> CREATOR = new Creator<IntroductionImagesEntity>() {
            @Override
            public IntroductionImagesEntity createFromParcel(Parcel source) {
                return new IntroductionImagesEntity(source);
            }

            @Override
            public IntroductionImagesEntity[] newArray(int size) {
                return new IntroductionImagesEntity[size];
            }
        };
    }

    /**
     * Same fields and parcel layout as IntroductionImagesEntity but a separate type, so each image
     * list is rebuilt with its own CREATOR and the two lists cannot be mixed.
     */
    public static class TrainerImagesEntity implements Parcelable {
        private String FileName;
        private int Size;
        private String Url;

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getFileName() {
            return FileName;
        }

        public int getSize() {
            return Size;
        }

        public String getUrl() {
            return Url;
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

        public TrainerImagesEntity() {
        }

        protected TrainerImagesEntity(Parcel in) {
            this.FileName = in.readString();
            this.Size = in.readInt();
            this.Url = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer Parcel constructor when the TrainerImages
         * list is rebuilt.
         */
        public static final Creator<TrainerImagesEntity> CREATOR = new Creator<TrainerImagesEntity>() {
            @Override
            public TrainerImagesEntity createFromParcel(Parcel source) {
                return new TrainerImagesEntity(source);
            }

            @Override
            public TrainerImagesEntity[] newArray(int size) {
                return new TrainerImagesEntity[size];
            }
        };
    }
}
