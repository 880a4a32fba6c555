package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in server holds, in memory. It starts from stubserver/data.json; dates there are
 * day offsets (Day + At "HH:mm") or minute offsets (…Min) from the moment of loading. All times are
 * local time strings "yyyy-MM-dd'T'HH:mm:ss", so they sort as text. Handlers run under this object's lock.
 */
public class State {
    public static final String FMT = "yyyy-MM-dd'T'HH:mm:ss";

    public static class User {
        public String UserId, PhoneNumber, Password, UserType, NickName, FirstName, LastName, FullName;
        /** Path of the avatar below the base URL; null means the generated placeholder images/avatar-<id>.png. */
        public String HeadImg;
        public String Gender, BirthDay, Email, Occupation, Address, SchoolId, CreateTime;
        public int RegionId, StudyProgress, WorkingYears;
        public Integer CreateDay;
        /** Last posted position (PostClientInfo) or the starting one. */
        public Double Lng, Lat;
        public boolean ConfirmedTrainer, ConfirmedDriverlicence, ConfirmedTrainerLicence, ConfirmedIdentitylicence;
        public boolean IsRest;
        public String ClientPlatform, ClientType, ClientDeviceModel, LastLoginIp, AppCode;
    }

    /** A coach's course, a student's course request (ByStudent) or, in templates, a template item. */
    public static class Course {
        public int CourseId, CourseTemplateId;
        public String TemplateName;
        public String OwnerId;
        public boolean ByStudent, IsRest, IsValid = true, IsPublish = true;
        /** The coach who accepted a student's request; null while it is open. */
        public String TakenBy;
        public String CourseName, TrainContent, ServiceContent, Address, Notes, BeginTime;
        public int Subject, AttendNumber, TrainTime, CarType, PaymentMethod, CourseType;
        public double Price;
        public Double Lng, Lat;
        public Integer Day;
        public String At;
    }

    public static class Order {
        public String OrderId, TradeNumber, CreateTime, StudentId, TrainerId;
        public int CourseId, Status;
        public double Amount;
        public String StudentStartAt, StudentStopAt, TrainerStartAt, TrainerStopAt;
        public String StudentStartAtLocation, StudentStopAtLocation, TrainerStartAtLocation, TrainerStopAtLocation;
        public Integer Day, StudentStartMin, StudentStopMin, TrainerStartMin, TrainerStopMin;
    }

    public static class Rating {
        public int RatingId, Feedback, Subject;
        public String StudentId, TrainerId, Content, TrainContent, CreateTime;
        public double ServicesQuality, TeachTech, CourseDesign, TeachEnv, TrainerQuality;
        public boolean IsAnonymous;
        public Integer Day;
        /** Paths below the base URL. */
        public List<String> Images = new ArrayList<String>();
    }

    public static class School {
        public String UserId, FullName, ShortName, Address, PhoneNumber1, PhoneNumber2, Qualification,
                CarModels, CourseTypes, Found, Introduction, Notes;
        public int CarAmount, RegionId;
        public Double Lng, Lat;
    }

    public static class Region {
        public int RegionId, ParentId, LevelType;
        public String Name, ShortName, CityCode, ZipCode, Pinyin, Jianpin, FirstChar, lng, Lat;
    }

    public static class FriendRequest {
        public String SourceUserId, TargetUserId, SourceGroup, Status = "Pending", CreateTime;
    }

    public static class Comment {
        public String UserId, Content, CreateTime;
    }

    public static class Post {
        public int PostId, Group;
        public String UserId, Content, CreateTime;
        public Integer Day;
        public List<String> Images = new ArrayList<String>();
        /** Ids of the users who liked it. */
        public List<String> Likes = new ArrayList<String>();
        public List<Comment> Comments = new ArrayList<Comment>();
    }

    /** A trainer certification request (PUT api/Account/TrainerCert). Files maps part name to file path. */
    public static class CertApplication {
        public String UserId, SchoolId, Status = "Pending", CreateTime;
        public int RegionId, CarType;
        public Map<String, String> Files = new LinkedHashMap<String, String>();
    }

    /** A legacy online enrolment (JsonHandler.ashx SchoolServices/StudentEnroll). */
    public static class Enrolment {
        public int EnrollId;
        public String Name, Phone, Region, School, Remark, CreateTime;
    }

    public static class StoredFile {
        public String Name, ContentType;
        public byte[] Data;
    }

    public List<User> users = new ArrayList<User>();
    public List<School> schools = new ArrayList<School>();
    public List<Region> regions = new ArrayList<Region>();
    public List<Course> courses = new ArrayList<Course>();
    public List<Course> templates = new ArrayList<Course>();
    public List<Order> orders = new ArrayList<Order>();
    public List<Rating> ratings = new ArrayList<Rating>();
    /** Pairs of user ids. */
    public List<String[]> friends = new ArrayList<String[]>();
    public List<FriendRequest> friendRequests = new ArrayList<FriendRequest>();
    public List<Post> posts = new ArrayList<Post>();
    public List<CertApplication> certApplications = new ArrayList<CertApplication>();
    public List<Enrolment> enrolments = new ArrayList<Enrolment>();
    /** Uploaded files by path below the base URL ("uploaded/<n>.<ext>"). */
    public Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    /** Bearer token → user id. */
    public Map<String, String> tokens = new HashMap<String, String>();
    /** Chat token → user id. */
    public Map<String, String> rcTokens = new HashMap<String, String>();
    /** Phone → last SMS code sent to it. */
    public Map<String, String> smsCodes = new HashMap<String, String>();

    public transient String baseUrl = "http://127.0.0.1:8080/";
    private transient int seq = 1000;

    static State load() {
        InputStream in = State.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) throw new IllegalStateException("stubserver/data.json is not on the class path");
        State s = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        s.init();
        return s;
    }

    /** Turns the data file's offsets into dates, relative to now. */
    private void init() {
        for (User u : users) if (u.CreateTime == null) u.CreateTime = day(u.CreateDay == null ? -30 : u.CreateDay, "10:00");
        for (Course c : courses) if (c.BeginTime == null) c.BeginTime = day(c.Day, c.At);
        for (Course c : templates) if (c.BeginTime == null) c.BeginTime = day(c.Day, c.At);
        for (Order o : orders) {
            if (o.CreateTime == null) o.CreateTime = day(o.Day == null ? -1 : o.Day, "12:00");
            if (o.StudentStartMin != null) o.StudentStartAt = minutes(o.StudentStartMin);
            if (o.StudentStopMin != null) o.StudentStopAt = minutes(o.StudentStopMin);
            if (o.TrainerStartMin != null) o.TrainerStartAt = minutes(o.TrainerStartMin);
            if (o.TrainerStopMin != null) o.TrainerStopAt = minutes(o.TrainerStopMin);
            if (o.Amount == 0) o.Amount = amount(course(o.CourseId));
            if (o.TradeNumber == null) o.TradeNumber = "T" + o.CreateTime.substring(0, 10).replace("-", "") + o.OrderId.replaceAll("\\D", "");
        }
        for (Rating r : ratings) if (r.CreateTime == null) r.CreateTime = day(r.Day == null ? -3 : r.Day, "18:00");
        for (Post p : posts) {
            if (p.CreateTime == null) p.CreateTime = day(p.Day == null ? -1 : p.Day, "20:00");
            for (Comment c : p.Comments) if (c.CreateTime == null) c.CreateTime = p.CreateTime;
        }
        for (FriendRequest f : friendRequests) if (f.CreateTime == null) f.CreateTime = now();
        for (Course c : courses) seq = Math.max(seq, c.CourseId);
        for (Course c : templates) seq = Math.max(seq, c.CourseTemplateId);
        for (Rating r : ratings) seq = Math.max(seq, r.RatingId);
        for (Post p : posts) seq = Math.max(seq, p.PostId);
    }

    /** A fresh number, unique across everything this server makes. */
    public int nextId() {
        return ++seq;
    }

    // ---- time ----

    /** Every time here comes from new Date() (never System.currentTimeMillis, which Robolectric may rewrite in test code). */
    public static String now() {
        return format(new Date());
    }

    public static String format(Date d) {
        return new SimpleDateFormat(FMT).format(d);
    }

    static String day(int offset, String at) {
        Calendar c = Calendar.getInstance();
        String[] hm = (at == null ? "09:00" : at).split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format(c.getTime());
    }

    static String minutes(int offset) {
        return format(new Date(new Date().getTime() + offset * 60000L));
    }

    static String startOfToday() {
        return day(0, "00:00");
    }

    /** Reads the app's date forms: "yyyy-M-d H:m[:s]", the same with 'T', or a bare "yyyy-M-d". Null if none fits. */
    public static Date parse(String s) {
        if (s == null) return null;
        s = s.trim();
        String[] forms = {"yyyy-M-d'T'H:m:s", "yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"};
        for (String f : forms) {
            SimpleDateFormat df = new SimpleDateFormat(f);
            df.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = df.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    public static String plusMinutes(String time, int minutes) {
        return format(new Date(parse(time).getTime() + minutes * 60000L));
    }

    // ---- look-ups ----

    public User user(String id) {
        for (User u : users) if (u.UserId.equals(id)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.PhoneNumber.equals(phone)) return u;
        return null;
    }

    public Course course(int id) {
        for (Course c : courses) if (c.CourseId == id) return c;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.OrderId.equals(id)) return o;
        return null;
    }

    public School school(String id) {
        for (School s : schools) if (s.UserId.equals(id)) return s;
        return null;
    }

    public Region region(int id) {
        for (Region r : regions) if (r.RegionId == id) return r;
        return null;
    }

    public boolean areFriends(String a, String b) {
        for (String[] f : friends) if ((f[0].equals(a) && f[1].equals(b)) || (f[0].equals(b) && f[1].equals(a))) return true;
        return false;
    }

    public List<User> friendsOf(String id) {
        List<User> out = new ArrayList<User>();
        for (String[] f : friends) {
            if (f[0].equals(id)) out.add(user(f[1]));
            else if (f[1].equals(id)) out.add(user(f[0]));
        }
        return out;
    }

    /** Orders still holding a place on their course: all but refused (1), denied (2) and refunded (5). */
    public List<Order> activeOrders(int courseId) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : orders) if (o.CourseId == courseId && o.Status != 1 && o.Status != 2 && o.Status != 5) out.add(o);
        return out;
    }

    /** Courses a coach teaches: the coach's own ones and the student requests the coach accepted. */
    public boolean teaches(Course c, String trainerId) {
        return c.ByStudent ? trainerId.equals(c.TakenBy) : trainerId.equals(c.OwnerId);
    }

    /** What an order of the course costs: the price, or for hourly courses (PaymentMethod 1) price × hours. */
    public static double amount(Course c) {
        return c.PaymentMethod == 1 ? Math.round(c.Price * c.TrainTime / 60.0 * 100) / 100.0 : c.Price;
    }

    /** Metres between two points on the earth. */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
