/*
 * Holds one business record as a LitePal row (through DataSupport) that can also be passed between
 * Android components inside a Parcel. A BusinessItem becomes a bean by copying its seventeen
 * fields. The getters and setters only read and assign those fields. writeToParcel and the Parcel
 * constructor flatten and rebuild the same fields. The write order and the read order must stay
 * identical field for field, because a Parcel carries values by position, not by name.
 */
package com.ixnovel.tiantianlianche_t.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnovel.tiantianlianche_t.model.BusinessItem;

import org.litepal.crud.DataSupport;

/**
 * Business数据的实体类
 */
public class BusinessBean extends DataSupport implements Parcelable{

    private String BusinessID;
    private String TradeNo;
    private String ClassID;
    private String ManagerID;
    private int SchoolID;
    private String MyClassName;
    private int ClassType;
    private int state;
    /**
     * NowNumber and CountNumber are kept as the strings BusinessItem supplies, so nothing here
     * checks or converts them to numbers.
     */
    private String NowNumber;
    private String CountNumber;
    private String CreateTime;
    private String KC_BeginTime;
    private String KC_EndTime;
    private String Place;
    private String ImgUrl;
    private int Money;
    private String CarType;

    /**
     * Leaves every String field null and every int field 0 until the setters fill them.
     */
    public BusinessBean() {

    }

    /**
     * Copies each field of the item one by one, so later changes to the item's fields do not reach
     * this bean. A null item throws NullPointerException at the first getter call.
     */
    public BusinessBean(BusinessItem result) {
        BusinessID = result.getBusinessID();
        TradeNo = result.getTradeNo();
        ClassID = result.getClassID();
        ManagerID = result.getManagerID();
        SchoolID = result.getSchoolID();
        MyClassName = result.getMyClassName();
        ClassType = result.getClassType();
        state = result.getState();
        NowNumber = result.getNowNumber();
        CountNumber = result.getCountNumber();
        CreateTime = result.getCreateTime();
        KC_BeginTime = result.getKC_BeginTime();
        KC_EndTime = result.getKC_EndTime();
        Place = result.getPlace();
        ImgUrl = result.getImgUrl();
        Money = result.getMoney();
        CarType = result.getCarType();
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public void setManagerID(String managerID) {
        ManagerID = managerID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public void setMyClassName(String myClassName) {
        MyClassName = myClassName;
    }

    public void setClassType(int classType) {
        ClassType = classType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNowNumber(String nowNumber) {
        NowNumber = nowNumber;
    }

    public void setCountNumber(String countNumber) {
        CountNumber = countNumber;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setKC_BeginTime(String KC_BeginTime) {
        this.KC_BeginTime = KC_BeginTime;
    }

    public void setKC_EndTime(String KC_EndTime) {
        this.KC_EndTime = KC_EndTime;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public String getBusinessID() {
        return BusinessID;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public String getClassID() {
        return ClassID;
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

    public int getState() {
        return state;
    }

    public String getNowNumber() {
        return NowNumber;
    }

    public String getCountNumber() {
        return CountNumber;
    }

    public String getCreateTime() {
        return CreateTime;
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public int getMoney() {
        return Money;
    }

    public String getCarType() {
        return CarType;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content this flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, then SchoolID, MyClassName, ClassType and state, then six strings, then
     * Money and CarType. The flags argument is not used. A new field must be added here and at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.BusinessID);
        dest.writeString(this.TradeNo);
        dest.writeString(this.ClassID);
        dest.writeString(this.ManagerID);
        // Suppose this int were written after MyClassName while the reader stayed unchanged. The
        // reader would then take MyClassName's bytes as SchoolID, and every later field would be
        // misread.
        dest.writeInt(this.SchoolID);
        dest.writeString(this.MyClassName);
        dest.writeInt(this.ClassType);
        dest.writeInt(this.state);
        dest.writeString(this.NowNumber);
        dest.writeString(this.CountNumber);
        dest.writeString(this.CreateTime);
        dest.writeString(this.KC_BeginTime);
        dest.writeString(this.KC_EndTime);
        dest.writeString(this.Place);
        dest.writeString(this.ImgUrl);
        dest.writeInt(this.Money);
        dest.writeString(this.CarType);
    }

    /**
     * Rebuilds a bean from a Parcel that writeToParcel produced, reading the fields in exactly
     * that order. Strings that were written as null come back as null.
     */
    protected BusinessBean(Parcel in) {
        this.BusinessID = in.readString();
        this.TradeNo = in.readString();
        this.ClassID = in.readString();
        this.ManagerID = in.readString();
        this.SchoolID = in.readInt();
        this.MyClassName = in.readString();
        this.ClassType = in.readInt();
        this.state = in.readInt();
        this.NowNumber = in.readString();
        this.CountNumber = in.readString();
        this.CreateTime = in.readString();
        this.KC_BeginTime = in.readString();
        this.KC_EndTime = in.readString();
        this.Place = in.readString();
        this.ImgUrl = in.readString();
        this.Money = in.readInt();
        this.CarType = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild BusinessBean objects from
     * a Parcel, for example from Intent extras. createFromParcel simply delegates to the Parcel
     * constructor.
     */
    public static final Creator<BusinessBean> CREATOR = new Creator<BusinessBean>() {
        @Override
        public BusinessBean createFromParcel(Parcel source) {
            return new BusinessBean(source);
        }

        @Override
        public BusinessBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new BusinessBean[size];
        }
    };
}
