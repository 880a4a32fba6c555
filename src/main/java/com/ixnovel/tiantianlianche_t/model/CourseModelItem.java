/*
 * Holds one course template, carrying the same course fields as CourseItem plus a template id and
 * a template name, but without the course id and the rest and valid flags. It is a plain data
 * holder with setters and getters only; nothing checks values, and it is not Parcelable. Its
 * nested LocationEntity and GeographyEntity are distinct from the same-named classes in CourseItem
 * and CourseEntity, so a template's location cannot be assigned to a course directly and must be
 * copied field by field.
 */
package com.ixnovel.tiantianlianche_t.model;

/**
 * 课程模板列表
 */

public class CourseModelItem {

    /**
     * Identifies the template itself, not a course; it stays 0 until set.
     */
    private int CourseTemplateId;
    /**
     * Kept apart from CourseName; the two are set and read independently.
     */
    private String TemplateName;
    private String CourseName;
    private int Subject;
    private int AttendNumber;
    private String TrainContent;
    private int TrainTime;
    /**
     * Held as a String, so no parsing or format check happens in this class.
     */
    private String BeginTime;
    /**
     * A double with no rounding or scale enforced here.
     */
    private double Price;
    private int CarType;
    private String ServiceContent;
    private int PaymentMethod;
    private int CourseType;
    private String Address;
    private LocationEntity Location;
    /**
     * Typed as Object, matching CourseItem and unlike CourseEntity, so the value must be converted
     * before it can go into a CourseEntity's String Notes.
     */
    private Object Notes;

    public void setCourseTemplateId(int CourseTemplateId) {
        this.CourseTemplateId = CourseTemplateId;
    }

    public void setTemplateName(String TemplateName) {
        this.TemplateName = TemplateName;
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

    public int getCourseTemplateId() {
        return CourseTemplateId;
    }

    public String getTemplateName() {
        return TemplateName;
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
     * Holds only a Geography reference, which is null until setGeography is called.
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
         * Coordinate system number and geometry text, left at 0 and null until their setters run.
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
