/*
 * Holds one course record as a set of plain fields with setters and getters, and lets it travel
 * between Android components as a Parcelable. Writing goes through writeToParcel, which flattens
 * each field in a fixed order. Reading goes through the protected Parcel constructor, reached via
 * CREATOR, which must consume that same order. The optional Location nests a LocationEntity, which
 * in turn nests a GeographyEntity, and each level parcels itself the same way so the whole tree
 * round-trips.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Values are set only through the setters or by reading a Parcel, and nothing is checked, so ints,
 * doubles and strings keep whatever was given, including null strings.
 */
public class CourseEntity implements Parcelable {

    private int CourseId;
    private boolean IsRest;
    private boolean IsValid;
    private String CourseName;
    private int Subject;
    private int AttendNumber;
    private String TrainContent;
    private int TrainTime;
    private String BeginTime;
    private double Price;
    private int CarType;
    private String ServiceContent;
    private int PaymentMethod;
    private int CourseType;
    private String Address;
    private LocationEntity Location;
    private String Notes;

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    public void setIsRest(boolean IsRest) {
        this.IsRest = IsRest;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public void setSubject(int Subject) {
        this.Subject = Subject;
    }

    public void setAttendNumber(int AttendNumber) {
        this.AttendNumber = AttendNumber;
    }

    public void setTrainContent(String TrainContent) {
        this.TrainContent = TrainContent;
    }

    public void setTrainTime(int TrainTime) {
        this.TrainTime = TrainTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public void setCarType(int CarType) {
        this.CarType = CarType;
    }

    public void setServiceContent(String ServiceContent) {
        this.ServiceContent = ServiceContent;
    }

    public void setPaymentMethod(int PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public void setCourseType(int CourseType) {
        this.CourseType = CourseType;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLocation(LocationEntity Location) {
        this.Location = Location;
    }

    public void setNotes(String Notes) {
        this.Notes = Notes;
    }

    public int getCourseId() {
        return CourseId;
    }

    public boolean getIsRest() {
        return IsRest;
    }

    public boolean getIsValid() {
        return IsValid;
    }

    public String getCourseName() {
        return CourseName;
    }

    public int getSubject() {
        return Subject;
    }

    public int getAttendNumber() {
        return AttendNumber;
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

    public double getPrice() {
        return Price;
    }

    public int getCarType() {
        return CarType;
    }

    public String getServiceContent() {
        return ServiceContent;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public int getCourseType() {
        return CourseType;
    }

    public String getAddress() {
        return Address;
    }

    public LocationEntity getLocation() {
        return Location;
    }

    public String getNotes() {
        return Notes;
    }


    /**
     * No-argument constructor for building an empty course and filling it through the setters;
     * numbers start at zero, booleans at false and references at null.
     */
    public CourseEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the Parcelable
     * contract asks to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor below: a field added, removed
     * or moved must change in both places, or every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.CourseId);
        // Each flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.IsRest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsValid ? (byte) 1 : (byte) 0);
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
        // The nested Location is written with its class name ahead of its own fields, so a null
        // Location is allowed and comes back as null.
        dest.writeParcelable(this.Location, flags);
        dest.writeString(this.Notes);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; it is reached through
     * CREATOR rather than called directly.
     */
    protected CourseEntity(Parcel in) {
        this.CourseId = in.readInt();
        // Any non-zero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        this.IsRest = in.readByte() != 0;
        this.IsValid = in.readByte() != 0;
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
        // The class loader of LocationEntity lets Parcel find that nested class from the name
        // written with it.
        this.Location = in.readParcelable(LocationEntity.class.getClassLoader());
        this.Notes = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild CourseEntity
     * objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CourseEntity> CREATOR = new Parcelable.Creator<CourseEntity>() {
        @Override
        public CourseEntity createFromParcel(Parcel source) {
            return new CourseEntity(source);
        }

        @Override
        public CourseEntity[] newArray(int size) {
            return new CourseEntity[size];
        }
    };

    /**
     * Wrapper around a single GeographyEntity that parcels as just that nested object, so a
     * LocationEntity whose Geography is null writes only the null marker.
     */
    public static class LocationEntity implements Parcelable {

        private GeographyEntity Geography;

        public void setGeography(GeographyEntity Geography) {
            this.Geography = Geography;
        }

        public GeographyEntity getGeography() {
            return Geography;
        }

        public LocationEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Passes 0 rather than the incoming flags, so the nested GeographyEntity is always
            // written with no write flags set.
            dest.writeParcelable(this.Geography, 0);
        }

        protected LocationEntity(Parcel in) {
            // Mirrors the single write above; the GeographyEntity loader is needed for the same
            // reason as in the outer class.
            this.Geography = in.readParcelable(GeographyEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<LocationEntity> CREATOR = new Parcelable.Creator<LocationEntity>() {
            @Override
            public LocationEntity createFromParcel(Parcel source) {
                return new LocationEntity(source);
            }

            @Override
            public LocationEntity[] newArray(int size) {
                return new LocationEntity[size];
            }
        };

        /**
         * A coordinate system number plus a geometry given as text; both are written and read in
         * the same two-step order, int then string.
         */
        public static class GeographyEntity implements Parcelable {

            private int CoordinateSystemId;
            private String WellKnownText;

            public void setCoordinateSystemId(int CoordinateSystemId) {
                this.CoordinateSystemId = CoordinateSystemId;
            }

            public void setWellKnownText(String WellKnownText) {
                this.WellKnownText = WellKnownText;
            }

            public int getCoordinateSystemId() {
                return CoordinateSystemId;
            }

            public String getWellKnownText() {
                return WellKnownText;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.CoordinateSystemId);
                dest.writeString(this.WellKnownText);
            }

            public GeographyEntity() {
            }

            protected GeographyEntity(Parcel in) {
                this.CoordinateSystemId = in.readInt();
                this.WellKnownText = in.readString();
            }

            public static final Parcelable.Creator<GeographyEntity> CREATOR = new Parcelable.Creator<GeographyEntity>() {
                @Override
                public GeographyEntity createFromParcel(Parcel source) {
                    return new GeographyEntity(source);
                }

                @Override
                public GeographyEntity[] newArray(int size) {
                    return new GeographyEntity[size];
                }
            };
        }
    }
}
