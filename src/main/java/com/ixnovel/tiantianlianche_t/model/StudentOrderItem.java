/*
 * Holds one order entry as a plain tree of getter and setter objects. The top level carries a
 * course id and a distance, and links one course record and one student record. The course record
 * nests its location two levels deep, down to a coordinate system id and a text value, while the
 * student record nests a smaller account record. No method computes or checks anything: each
 * setter stores what it is given and each getter returns it, so every rule about the values lives
 * with the code that fills and reads these objects.
 */
package com.ixnovel.tiantianlianche_t.model;

public class StudentOrderItem {
    /**
     * Top-level course id. The nested course record has its own CourseId field, and nothing here
     * keeps the two equal, so a reader must choose which one to use.
     */
    private int CourseId;
    /**
     * Null until setCourseByStudent is called, so any chain through it, such as
     * getCourseByStudent().getLocation(), needs a null check on this first.
     */
    private CourseByStudentEntity CourseByStudent;
    /**
     * Null until setStudentViewModel is called, and the nested Student inside it may also be null,
     * so getStudentViewModel().getStudent().getFullName() needs two checks.
     */
    private StudentViewModelEntity StudentViewModel;
    /**
     * A double with no unit stated here. It stays 0.0 when never set, which cannot be told apart
     * from a real zero distance.
     */
    private double Distance;

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }

    public void setCourseByStudent(CourseByStudentEntity CourseByStudent) {
        this.CourseByStudent = CourseByStudent;
    }

    public void setStudentViewModel(StudentViewModelEntity StudentViewModel) {
        this.StudentViewModel = StudentViewModel;
    }

    public void setDistance(double Distance) {
        this.Distance = Distance;
    }

    public int getCourseId() {
        return CourseId;
    }

    public CourseByStudentEntity getCourseByStudent() {
        return CourseByStudent;
    }

    public StudentViewModelEntity getStudentViewModel() {
        return StudentViewModel;
    }

    public double getDistance() {
        return Distance;
    }

    /**
     * Course details as one flat record plus a nested location. Primitive fields fall back to 0 or
     * false when not set, so an unset Price reads as 0 and an unset IsValid reads as false.
     */
    public static class CourseByStudentEntity {
        private String FullName;
        private String PhoneNumber;
        /**
         * IsPublish, IsRest and IsValid are read through isIsPublish, isIsRest and isIsValid,
         * whose names keep the Is prefix twice, so callers must use those names exactly as
         * spelled.
         */
        private boolean IsPublish;
        private int CourseId;
        private boolean IsRest;
        private boolean IsValid;
        private String CourseName;
        /**
         * Subject, CarType, PaymentMethod and CourseType are bare ints whose numbers are not
         * defined in this class, so compare them only against values the rest of the program
         * assigns.
         */
        private int Subject;
        private int AttendNumber;
        private String TrainContent;
        private int TrainTime;
        /**
         * BeginTime and EndTime are kept as raw strings. Nothing here parses or orders them, so
         * comparing times needs parsing by the caller.
         */
        private String BeginTime;
        private String EndTime;
        /**
         * Price is an int, so whatever unit it uses holds no fractional part.
         */
        private int Price;
        private int CarType;
        private String ServiceContent;
        private int PaymentMethod;
        private int CourseType;
        private String Address;
        /**
         * Unlike the student record's String Location, this one is a nested object. Reaching the
         * text means calling getLocation().getGeography().getWellKnownText(), with a null check at
         * each step, because any level can be unset.
         */
        private LocationEntity Location;
        private String Notes;

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public void setIsPublish(boolean IsPublish) {
            this.IsPublish = IsPublish;
        }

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

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setPrice(int Price) {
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

        public String getFullName() {
            return FullName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public boolean isIsPublish() {
            return IsPublish;
        }

        public int getCourseId() {
            return CourseId;
        }

        public boolean isIsRest() {
            return IsRest;
        }

        public boolean isIsValid() {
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

        public String getEndTime() {
            return EndTime;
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
         * Wrapper whose only content is a GeographyEntity. It adds a level of nesting but no
         * behaviour.
         */
        public static class LocationEntity {
            private GeographyEntity Geography;

            public void setGeography(GeographyEntity Geography) {
                this.Geography = Geography;
            }

            public GeographyEntity getGeography() {
                return Geography;
            }

            /**
             * Stores a coordinate system id and a text value side by side. Nothing here parses the
             * text, so any coordinates in it must be read out by the caller.
             */
            public static class GeographyEntity {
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
            }
        }
    }

    /**
     * Student record that wraps an account record (Student) together with profile fields. Like the
     * course record, it only stores values.
     */
    public static class StudentViewModelEntity {
        private StudentEntity Student;
        /**
         * Email is typed Object, so it may hold any value the filler puts there. Read it with an
         * instanceof check rather than a direct cast to String.
         */
        private Object Email;
        private String Gender;
        private String BirthDay;
        private String QrCodeUrl;
        private String Occupation;
        private String Address;
        /**
         * Here Location is a plain String, unlike the LocationEntity used by the course record, so
         * the two cannot be swapped.
         */
        private String Location;
        /**
         * StudyProgress reads 0 when never set, the same as a real zero.
         */
        private int StudyProgress;
        private String CreateTime;

        public void setStudent(StudentEntity Student) {
            this.Student = Student;
        }

        public void setEmail(Object Email) {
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

        public void setOccupation(String Occupation) {
            this.Occupation = Occupation;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public void setStudyProgress(int StudyProgress) {
            this.StudyProgress = StudyProgress;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public StudentEntity getStudent() {
            return Student;
        }

        public Object getEmail() {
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

        public String getOccupation() {
            return Occupation;
        }

        public String getAddress() {
            return Address;
        }

        public String getLocation() {
            return Location;
        }

        public int getStudyProgress() {
            return StudyProgress;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        /**
         * Account fields of the student. FullName is stored on its own and is not built from
         * FirstName and LastName, so the three can disagree.
         */
        public static class StudentEntity {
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
        }
    }
}
