/*
 * Describes one schedule slot: three int counters, a begin-time string and a list of attached
 * students, made Parcelable so it can travel in Intents or Bundles. The nested StudentsEntity
 * class is itself Parcelable. That lets the outer class write the list with writeTypedList and
 * rebuild it with createTypedArrayList through StudentsEntity.CREATOR. In both classes the write
 * order and read order are identical, and that shared order is the only contract between them and
 * the platform.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScheduleItem implements Parcelable {
    private int AttendNumber;
    private int CurrentNumber;
    private int TrainTime;
    private String BeginTime;
    /**
     * May be null or empty, and both states survive parcelling. writeTypedList writes -1 for null
     * and a zero count for an empty list, and createTypedArrayList returns null or an empty
     * ArrayList in turn.
     */
    private List<StudentsEntity> Students;

    public void setAttendNumber(int AttendNumber) {
        this.AttendNumber = AttendNumber;
    }

    public void setCurrentNumber(int CurrentNumber) {
        this.CurrentNumber = CurrentNumber;
    }

    public void setTrainTime(int TrainTime) {
        this.TrainTime = TrainTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * through getStudents.
     */
    public void setStudents(List<StudentsEntity> Students) {
        this.Students = Students;
    }

    public int getAttendNumber() {
        return AttendNumber;
    }

    public int getCurrentNumber() {
        return CurrentNumber;
    }

    public int getTrainTime() {
        return TrainTime;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public List<StudentsEntity> getStudents() {
        return Students;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AttendNumber);
        dest.writeInt(this.CurrentNumber);
        dest.writeInt(this.TrainTime);
        dest.writeString(this.BeginTime);
        // Writes the element count, then for each student a non-null marker and its seven strings
        // via StudentsEntity.writeToParcel. For example, two students produce a count of 2
        // followed by two marker-plus-seven-string blocks.
        dest.writeTypedList(this.Students);
    }

    public ScheduleItem() {
    }

    protected ScheduleItem(Parcel in) {
        this.AttendNumber = in.readInt();
        this.CurrentNumber = in.readInt();
        this.TrainTime = in.readInt();
        this.BeginTime = in.readString();
        // Rebuilds the list as a new ArrayList, so the unparcelled instance never shares a list
        // object with the one that was written.
        this.Students = in.createTypedArrayList(StudentsEntity.CREATOR);
    }

    public static final Parcelable.Creator<ScheduleItem> CREATOR = new Parcelable.Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel source) {
            return new ScheduleItem(source);
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };

    /**
     * Student entry nested in a schedule. It is static, so it can be built without an enclosing
     * ScheduleItem, which its Parcel constructor and CREATOR rely on.
     */
    public static class StudentsEntity implements Parcelable {
        private String UserId;
        private String PhoneNumber;
        private String NickName;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven strings in a fixed order; the Parcel constructor below reads them back in the
            // same order.
            dest.writeString(this.UserId);
            dest.writeString(this.PhoneNumber);
            dest.writeString(this.NickName);
            dest.writeString(this.FirstName);
            dest.writeString(this.LastName);
            dest.writeString(this.FullName);
            dest.writeString(this.HeadImgUrl);
        }

        public StudentsEntity() {
        }

        protected StudentsEntity(Parcel in) {
            this.UserId = in.readString();
            this.PhoneNumber = in.readString();
            this.NickName = in.readString();
            this.FirstName = in.readString();
            this.LastName = in.readString();
            this.FullName = in.readString();
            this.HeadImgUrl = in.readString();
        }

        /**
         * Used directly by the outer class's createTypedArrayList call, so it has to stay public
         * and static.
         */
        public static final Creator<StudentsEntity> CREATOR = new Creator<StudentsEntity>() {
            @Override
            public StudentsEntity createFromParcel(Parcel source) {
                return new StudentsEntity(source);
            }

            @Override
            public StudentsEntity[] newArray(int size) {
                return new StudentsEntity[size];
            }
        };
    }
}
