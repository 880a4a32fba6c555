/*
 * Stores one template's settings as a flat record of private fields, each with a setter that
 * stores the value and a getter that returns it unchanged. Nothing is computed, validated or
 * linked between fields, so checks such as an end time falling after a begin time are left to
 * callers.
 */
package com.ixnovel.tiantianlianche_t.model;

public class TemplateItem {

    /**
     * ID and ManagerID are Strings, while SchoolID is an int, so SchoolID reads 0 rather than null
     * when never set.
     */
    private String ID;
    private String ManagerID;
    private int SchoolID;
    private String MyClassName;
    private int ClassType;
    /**
     * CountNumber is a String, so any arithmetic with it needs a parse that can fail on
     * non-numeric text.
     */
    private String CountNumber;
    /**
     * KC_BeginTime and KC_EndTime are raw strings, and no format is enforced on them here.
     */
    private String KC_BeginTime;
    private String KC_EndTime;
    private String Place;
    /**
     * Money is an int while MoneyType is a String. They read as 0 and null respectively until set.
     */
    private int Money;
    /**
     * CarType is a String here, whereas the course record in StudentOrderItem uses an int, so
     * copying between them needs a conversion.
     */
    private String CarType;
    private String TrainProgram;
    private String ServerProgram;
    private int TrainTime;
    private String MoneyType;
    private String Remark;
    private String ModelName;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setManagerID(String ManagerID) {
        this.ManagerID = ManagerID;
    }

    public void setSchoolID(int SchoolID) {
        this.SchoolID = SchoolID;
    }

    public void setMyClassName(String MyClassName) {
        this.MyClassName = MyClassName;
    }

    public void setClassType(int ClassType) {
        this.ClassType = ClassType;
    }

    public void setCountNumber(String CountNumber) {
        this.CountNumber = CountNumber;
    }

    public void setKC_BeginTime(String KC_BeginTime) {
        this.KC_BeginTime = KC_BeginTime;
    }

    public void setKC_EndTime(String KC_EndTime) {
        this.KC_EndTime = KC_EndTime;
    }

    public void setPlace(String Place) {
        this.Place = Place;
    }

    public void setMoney(int Money) {
        this.Money = Money;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public void setTrainProgram(String TrainProgram) {
        this.TrainProgram = TrainProgram;
    }

    public void setServerProgram(String ServerProgram) {
        this.ServerProgram = ServerProgram;
    }

    public void setTrainTime(int TrainTime) {
        this.TrainTime = TrainTime;
    }

    public void setMoneyType(String MoneyType) {
        this.MoneyType = MoneyType;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getID() {
        return ID;
    }

    public String getManagerID() {
        return ManagerID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public String getMyClassName() {
        return MyClassName;
    }

    public int getClassType() {
        return ClassType;
    }

    public String getCountNumber() {
        return CountNumber;
    }

    public String getKC_BeginTime() {
        return KC_BeginTime;
    }

    public String getKC_EndTime() {
        return KC_EndTime;
    }

    public String getPlace() {
        return Place;
    }

    public int getMoney() {
        return Money;
    }

    public String getCarType() {
        return CarType;
    }

    public String getTrainProgram() {
        return TrainProgram;
    }

    public String getServerProgram() {
        return ServerProgram;
    }

    public int getTrainTime() {
        return TrainTime;
    }

    public String getMoneyType() {
        return MoneyType;
    }

    public String getRemark() {
        return Remark;
    }

    public String getModelName() {
        return ModelName;
    }
}
