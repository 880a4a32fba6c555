/*
 * Holds one entry of the course list, with the same fields as CourseEntity exposed through plain
 * setters and getters and no logic of its own. Unlike CourseEntity it does not implement
 * Parcelable, Notes is typed as Object rather than String, and the boolean flags are read through
 * isIsRest and isIsValid. Its nested LocationEntity and GeographyEntity are separate classes from
 * the ones inside CourseEntity, so values moving from one model to the other must be copied field
 * by field.
 */
package com.ixnovel.tiantianlianche_t.model;

/**
 * 所有课程列表
 */

public class CourseItem {

    private int CourseId;
    private boolean IsRest;
    private boolean IsValid;
    private String CourseName;
    private int Subject;
    private int AttendNumber;
    private String TrainContent;
    private int TrainTime;
    private String BeginTime;
    /**
     * Stored as a double, so money values carry binary floating-point rounding; no scale or
     * currency is applied here.
     */
    private double Price;
    private int CarType;
    private String ServiceContent;
    private int PaymentMethod;
    private int CourseType;
    private String Address;
    /**
     * May be null; nothing here creates a Location by default.
     */
    private LocationEntity Location;
    /**
     * Declared as Object, so whatever is set comes back unchanged and callers must check its type
     * before treating it as text.
     */
    private Object Notes;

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

    public void setNotes(Object Notes) {
        this.Notes = Notes;
    }

    public int getCourseId() {
        return CourseId;
    }

    /**
     * The getter keeps the field's Is prefix and adds is, so the flag reads as isIsRest rather
     * than getIsRest as in CourseEntity.
     */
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

    public Object getNotes() {
        return Notes;
    }


    /**
     * Holds only the Geography reference; the getter returns null until setGeography is called.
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
         * Pairs a coordinate system number with a geometry given as text; they start at 0 and
         * null.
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
