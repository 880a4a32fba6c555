/*
 * Plain holder for a student's profile data: a nested StudentEntity plus contact, date, location
 * and progress fields, set and read through matching setters and getters. Unlike the other model
 * classes shown, it does not implement Parcelable, so it cannot be put into an Intent or Bundle as
 * a Parcelable.
 */
package com.ixnovel.tiantianlianche_t.model;

public class StudentItem {
    private StudentEntity Student;
    private String Email;
    private String Gender;
    private String BirthDay;
    private String QrCodeUrl;
    private String Occupation;
    private String Address;
    private String Location;
    /**
     * StudyProgress is the only int field and defaults to 0 when never set; every other field
     * defaults to null.
     */
    private int StudyProgress;
    private String CreateTime;

    /**
     * Stores the given reference as is, so the caller and this object share one StudentEntity.
     */
    public void setStudent(StudentEntity Student) {
        this.Student = Student;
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

    public String getEmail() {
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
}
