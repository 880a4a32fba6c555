/*
 * Holds one order as plain mutable fields: identifiers and trade numbers, a course, nested student
 * and trainer records, an amount, a status, a validity flag, and start and stop times and
 * locations recorded separately for the student and the trainer. Data moves only through setters
 * and getters. Nothing computes, validates or links fields, so strings and nested objects stay
 * null, and numbers stay zero or false, until set. StudentInfoEntity and TrainerInfoEntity each
 * nest a person record with the same seven fields, but as separate static classes they are
 * distinct types.
 */
package com.ixnovel.tiantianlianche_t.model;

/**
 * Every setter stores its argument as given, and every getter returns the stored value or
 * reference; the only constructor is the implicit default one.
 */
public class OrderItem {

    /**
     * OrderId, OutTradeNumber and TradeNumber are three independent strings; nothing here requires
     * them to agree or to be non-null.
     */
    private String OrderId;
    private String OutTradeNumber;
    private String TradeNumber;
    /**
     * Course, StudentInfo and TrainerInfo hold references to nested objects, so reading through
     * them needs a null check at each level when they were never set.
     */
    private CourseEntity Course;
    private StudentInfoEntity StudentInfo;
    private TrainerInfoEntity TrainerInfo;
    private String CreateTime;
    /**
     * Amount is a double, and both setAmount overloads store into it. Sums of fractional amounts
     * can show binary rounding; for example, 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double Amount;
    /**
     * Status is a bare int with no codes defined here, and it reads 0 until set.
     */
    private int Status;
    /**
     * The student and the trainer each have their own start and stop time strings. All four are
     * stored unparsed and unrelated, so nothing checks that a start comes before its stop.
     */
    private String StudentStartAt;
    private String StudentStopAt;
    private String TrainerStartAt;
    private String TrainerStopAt;
    /**
     * WorkingYears appears both here and in TrainerInfoEntity. They are separate fields, and
     * setting one leaves the other unchanged.
     */
    private int WorkingYears;
    /**
     * Valid is read through isValid, the boolean getter form, while every other field in this
     * class uses a get prefix.
     */
    private boolean Valid;
    /**
     * The four location strings pair with the four time strings above, and each one is set and
     * read on its own.
     */
    private String StudentStartAtLocation;//开课地址
    private String StudentStopAtLocation;//结课地址

    private String TrainerStartAtLocation;//开课地址
    private String TrainerStopAtLocation;//结课地址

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

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public void setOutTradeNumber(String OutTradeNumber) {
        this.OutTradeNumber = OutTradeNumber;
    }

    public void setTradeNumber(String TradeNumber) {
        this.TradeNumber = TradeNumber;
    }

    public void setCourse(CourseEntity Course) {
        this.Course = Course;
    }

    public void setStudentInfo(StudentInfoEntity StudentInfo) {
        this.StudentInfo = StudentInfo;
    }

    public void setTrainerInfo(TrainerInfoEntity TrainerInfo) {
        this.TrainerInfo = TrainerInfo;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    /**
     * This int overload widens its argument to double before storing it, so setAmount(5) and
     * setAmount(5.0) leave the same value. A caller passing an int picks this overload at compile
     * time.
     */
    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setStudentStartAt(String StudentStartAt) {
        this.StudentStartAt = StudentStartAt;
    }

    public void setStudentStopAt(String StudentStopAt) {
        this.StudentStopAt = StudentStopAt;
    }

    public void setTrainerStartAt(String TrainerStartAt) {
        this.TrainerStartAt = TrainerStartAt;
    }

    public void setTrainerStopAt(String TrainerStopAt) {
        this.TrainerStopAt = TrainerStopAt;
    }

    public void setWorkingYears(int WorkingYears) {
        this.WorkingYears = WorkingYears;
    }

    public void setValid(boolean Valid) {
        this.Valid = Valid;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getOutTradeNumber() {
        return OutTradeNumber;
    }

    public String getTradeNumber() {
        return TradeNumber;
    }

    public CourseEntity getCourse() {
        return Course;
    }

    public StudentInfoEntity getStudentInfo() {
        return StudentInfo;
    }

    public TrainerInfoEntity getTrainerInfo() {
        return TrainerInfo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public double getAmount() {
        return Amount;
    }

    public int getStatus() {
        return Status;
    }

    public String getStudentStartAt() {
        return StudentStartAt;
    }

    public String getStudentStopAt() {
        return StudentStopAt;
    }

    public String getTrainerStartAt() {
        return TrainerStartAt;
    }

    public String getTrainerStopAt() {
        return TrainerStopAt;
    }

    public int getWorkingYears() {
        return WorkingYears;
    }

    public boolean isValid() {
        return Valid;
    }

    /**
     * Student-side details. CreateTime here is separate from the order's own CreateTime, and
     * StudyProgress is an int that reads 0 until set.
     */
    public static class StudentInfoEntity {
        private String CreateTime;
        private String QrCodeUrl;
        private String Occupation;
        private String Address;
        private String Email;
        private String Gender;
        private String BirthDay;
        private StudentEntity Student;
        private int StudyProgress;

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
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

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public void setStudent(StudentEntity Student) {
            this.Student = Student;
        }

        public void setStudyProgress(int StudyProgress) {
            this.StudyProgress = StudyProgress;
        }

        public String getCreateTime() {
            return CreateTime;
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

        public String getEmail() {
            return Email;
        }

        public String getGender() {
            return Gender;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public StudentEntity getStudent() {
            return Student;
        }

        public int getStudyProgress() {
            return StudyProgress;
        }

        /**
         * A person record with seven strings. FullName is stored as given and never built from
         * FirstName and LastName, so the three can disagree.
         */
        public static class StudentEntity {
            private String HeadImgUrl;
            private String UserId;
            private String PhoneNumber;
            private String NickName;
            private String FirstName;
            private String LastName;
            private String FullName;

            public void setHeadImgUrl(String HeadImgUrl) {
                this.HeadImgUrl = HeadImgUrl;
            }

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

            public String getHeadImgUrl() {
                return HeadImgUrl;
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
        }
    }

    /**
     * Trainer-side details. They share CreateTime, QrCodeUrl, Gender, BirthDay, Address and Email
     * with the student side, add OrderCount, SchoolName and WorkingYears, and lack Occupation and
     * StudyProgress.
     */
    public static class TrainerInfoEntity {
        private String CreateTime;
        private String QrCodeUrl;
        private String Gender;
        private String BirthDay;
        private TrainerEntity Trainer;
        /**
         * OrderCount and WorkingYears are primitive ints, so an unset value cannot be told apart
         * from a real 0.
         */
        private int OrderCount;
        private String Address;
        private String SchoolName;
        private int WorkingYears;
        private String Email;

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            return Email;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setQrCodeUrl(String QrCodeUrl) {
            this.QrCodeUrl = QrCodeUrl;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public void setTrainer(TrainerEntity Trainer) {
            this.Trainer = Trainer;
        }

        public void setOrderCount(int OrderCount) {
            this.OrderCount = OrderCount;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public void setWorkingYears(int WorkingYears) {
            this.WorkingYears = WorkingYears;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getQrCodeUrl() {
            return QrCodeUrl;
        }

        public String getGender() {
            return Gender;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public TrainerEntity getTrainer() {
            return Trainer;
        }

        public int getOrderCount() {
            return OrderCount;
        }

        public String getAddress() {
            return Address;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public int getWorkingYears() {
            return WorkingYears;
        }

        /**
         * Same seven fields as StudentEntity but a distinct type, so a StudentEntity cannot be
         * passed where a TrainerEntity is expected; values must be copied field by field.
         */
        public static class TrainerEntity {
            private String HeadImgUrl;
            private String UserId;
            private String PhoneNumber;
            private String NickName;
            private String FirstName;
            private String LastName;
            private String FullName;

            public void setHeadImgUrl(String HeadImgUrl) {
                this.HeadImgUrl = HeadImgUrl;
            }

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

            public String getHeadImgUrl() {
                return HeadImgUrl;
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
        }
    }
}
