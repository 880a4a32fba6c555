/*
 * Value object for one coach record that can be flattened into an Android Parcel and rebuilt.
 * writeToParcel writes every field in a fixed order. The protected Parcel constructor reads them
 * back in exactly that order with the matching readInt or readString, and CREATOR calls that
 * constructor when the system unparcels. The stream carries no field tags, so adding, removing or
 * retyping a field must change both sequences at the same position. Apart from this the class is
 * plain getters and setters with no validation.
 */
package com.ixnovel.tiantianlianche_t.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoachItem implements Parcelable {

  /**
   * Android looks up this static field by the name CREATOR to unparcel; newArray only allocates an
   * empty array of the requested size.
   */
  public static final Parcelable.Creator<CoachItem> CREATOR = new Parcelable.Creator<CoachItem>() {
    @Override
    public CoachItem createFromParcel(Parcel source) {
      return new CoachItem(source);
    }

    @Override
    public CoachItem[] newArray(int size) {
      return new CoachItem[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the wire format: ID, then SchoolID as an int, then CityID. Reading SchoolID
    // with readString instead would shift every later field.
    dest.writeString(this.ID);
    dest.writeInt(this.SchoolID);
    dest.writeString(this.CityID);
    dest.writeString(this.ManagType);
    dest.writeString(this.UserName);
    dest.writeString(this.RealName);
    dest.writeString(this.PassWord);
    dest.writeString(this.ManagTel);
    dest.writeString(this.CreateTime);
    dest.writeInt(this.state);
    dest.writeString(this.Position);
    dest.writeInt(this.ClientType);
    dest.writeString(this.LastLoginIP);
    dest.writeString(this.AppCode);
    dest.writeInt(this.Money);
    dest.writeInt(this.Score);
    dest.writeInt(this.StudentCount);
    dest.writeInt(this.CarID);
    dest.writeString(this.Teach);
    dest.writeString(this.Service);
    dest.writeString(this.HeadImgUrl);
    dest.writeString(this.RealImgUrl);
    dest.writeString(this.UpdateTime);
    dest.writeInt(this.ManagYear);
    dest.writeString(this.ManagWhere);
    dest.writeInt(this.Star);
    dest.writeString(this.Introduct);
    // CityName is written last, so a field appended after it must also be read after CityName in
    // the constructor.
    dest.writeString(this.CityName);
  }

  /**
   * String fields may be null, and Parcel.writeString and readString carry null through unchanged;
   * int fields default to 0 when never set.
   */
  private String ID;
  private int SchoolID;
  private String CityID;
  private String ManagType;
  private String UserName;
  private String RealName;
  private String PassWord;
  private String ManagTel;
  private String CreateTime;
  private int state;
  private String Position;
  private int ClientType;
  private String LastLoginIP;
  private String AppCode;
  private int Money;
  private int Score;
  private int StudentCount;
  private int CarID;
  private String Teach;
  private String Service;
  private String HeadImgUrl;
  private String RealImgUrl;
  private String UpdateTime;
  private int ManagYear;
  private String ManagWhere;
  private int Star;
  private String Introduct;
  private String CityName;

  /**
   * Leaves every String null and every int 0 until setters fill them.
   */
  public CoachItem() {
  }

  /**
   * Mirror of writeToParcel; within this class it is reached only through
   * CREATOR.createFromParcel.
   */
  protected CoachItem(Parcel in) {
    this.ID = in.readString();
    this.SchoolID = in.readInt();
    this.CityID = in.readString();
    this.ManagType = in.readString();
    this.UserName = in.readString();
    this.RealName = in.readString();
    this.PassWord = in.readString();
    this.ManagTel = in.readString();
    this.CreateTime = in.readString();
    this.state = in.readInt();
    this.Position = in.readString();
    this.ClientType = in.readInt();
    this.LastLoginIP = in.readString();
    this.AppCode = in.readString();
    this.Money = in.readInt();
    this.Score = in.readInt();
    this.StudentCount = in.readInt();
    this.CarID = in.readInt();
    this.Teach = in.readString();
    this.Service = in.readString();
    this.HeadImgUrl = in.readString();
    this.RealImgUrl = in.readString();
    this.UpdateTime = in.readString();
    this.ManagYear = in.readInt();
    this.ManagWhere = in.readString();
    this.Star = in.readInt();
    this.Introduct = in.readString();
    this.CityName = in.readString();
  }

  /**
   * Setters store the value as given, with no checks.
   */
  public void setID(String ID) {
    this.ID = ID;
  }

  public void setSchoolID(int SchoolID) {
    this.SchoolID = SchoolID;
  }

  public void setCityID(String CityID) {
    this.CityID = CityID;
  }

  public void setManagType(String ManagType) {
    this.ManagType = ManagType;
  }

  public void setUserName(String UserName) {
    this.UserName = UserName;
  }

  public void setRealName(String RealName) {
    this.RealName = RealName;
  }

  public void setPassWord(String PassWord) {
    this.PassWord = PassWord;
  }

  public void setManagTel(String ManagTel) {
    this.ManagTel = ManagTel;
  }

  public void setCreateTime(String CreateTime) {
    this.CreateTime = CreateTime;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setPosition(String Position) {
    this.Position = Position;
  }

  public void setClientType(int ClientType) {
    this.ClientType = ClientType;
  }

  public void setLastLoginIP(String LastLoginIP) {
    this.LastLoginIP = LastLoginIP;
  }

  public void setAppCode(String AppCode) {
    this.AppCode = AppCode;
  }

  public void setMoney(int Money) {
    this.Money = Money;
  }

  public void setScore(int Score) {
    this.Score = Score;
  }

  public void setStudentCount(int StudentCount) {
    this.StudentCount = StudentCount;
  }

  public void setCarID(int CarID) {
    this.CarID = CarID;
  }

  public void setTeach(String Teach) {
    this.Teach = Teach;
  }

  public void setService(String Service) {
    this.Service = Service;
  }

  public void setHeadImgUrl(String HeadImgUrl) {
    this.HeadImgUrl = HeadImgUrl;
  }

  public void setRealImgUrl(String RealImgUrl) {
    this.RealImgUrl = RealImgUrl;
  }

  public void setUpdateTime(String UpdateTime) {
    this.UpdateTime = UpdateTime;
  }

  public void setManagYear(int ManagYear) {
    this.ManagYear = ManagYear;
  }

  public void setManagWhere(String ManagWhere) {
    this.ManagWhere = ManagWhere;
  }

  public void setStar(int Star) {
    this.Star = Star;
  }

  public void setIntroduct(String Introduct) {
    this.Introduct = Introduct;
  }

  public void setCityName(String CityName) {
    this.CityName = CityName;
  }

  /**
   * Getters return the stored value; a String may be null if neither a setter nor the parcel
   * supplied one.
   */
  public String getID() {
    return ID;
  }

  public int getSchoolID() {
    return SchoolID;
  }

  public String getCityID() {
    return CityID;
  }

  public String getManagType() {
    return ManagType;
  }

  public String getUserName() {
    return UserName;
  }

  public String getRealName() {
    return RealName;
  }

  public String getPassWord() {
    return PassWord;
  }

  public String getManagTel() {
    return ManagTel;
  }

  public String getCreateTime() {
    return CreateTime;
  }

  public int getState() {
    return state;
  }

  public String getPosition() {
    return Position;
  }

  public int getClientType() {
    return ClientType;
  }

  public String getLastLoginIP() {
    return LastLoginIP;
  }

  public String getAppCode() {
    return AppCode;
  }

  public int getMoney() {
    return Money;
  }

  public int getScore() {
    return Score;
  }

  public int getStudentCount() {
    return StudentCount;
  }

  public int getCarID() {
    return CarID;
  }

  public String getTeach() {
    return Teach;
  }

  public String getService() {
    return Service;
  }

  public String getHeadImgUrl() {
    return HeadImgUrl;
  }

  public String getRealImgUrl() {
    return RealImgUrl;
  }

  public String getUpdateTime() {
    return UpdateTime;
  }

  public int getManagYear() {
    return ManagYear;
  }

  public String getManagWhere() {
    return ManagWhere;
  }

  public int getStar() {
    return Star;
  }

  public String getIntroduct() {
    return Introduct;
  }

  public String getCityName() {
    return CityName;
  }
}
