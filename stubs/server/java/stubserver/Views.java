/*
 * Turns the in-memory State into nested maps keyed with the field names the app's models read,
 * resolving ids through State lookups and nesting one view inside another, so an order embeds its
 * course, student and trainer views. Relative paths become absolute by prefixing the state's base
 * URL, and coordinates become a WKT point string. Some fields hold fixed values instead of state:
 * a school item's Ratings, Reviews and image lists are always empty, HasRegistered is always true,
 * LoginProvider is null and OutTradeNumber is an empty string.
 */
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Router.map;

/** The JSON shapes the app's models read (Gson, case-sensitive keys), built from the state. */
final class Views {
    private final State s;

    Views(State s) {
        this.s = s;
    }

    String abs(String path) {
        return path == null ? null : s.baseUrl + path;
    }

    static String num(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    static String wkt(Double lng, Double lat) {
        return lng == null || lat == null ? null : "POINT (" + num(lng) + " " + num(lat) + ")";
    }

    static Map<String, Object> location(Double lng, Double lat) {
        String w = wkt(lng, lat);
        return w == null ? null : map("Geography", map("CoordinateSystemId", 4326, "WellKnownText", w));
    }

    String head(State.User u) {
        return abs(u.HeadImg != null ? u.HeadImg : "images/avatar-" + u.UserId + ".png");
    }

    String qr(State.User u) {
        return abs("images/qr-" + u.UserId + ".png");
    }

    /** ProfileItem / UserEntity / StudentEntity / TrainerEntity. */
    Map<String, Object> person(State.User u) {
        return map("UserId", u.UserId, "PhoneNumber", u.PhoneNumber, "NickName", u.NickName, "FirstName", u.FirstName,
                "LastName", u.LastName, "FullName", u.FullName, "HeadImgUrl", head(u));
    }

    List<Object> persons(List<State.User> users) {
        List<Object> out = new ArrayList<Object>();
        for (State.User u : users) out.add(person(u));
        return out;
    }

    Map<String, Object> region(State.Region r) {
        if (r == null) return null;
        StringBuilder merger = new StringBuilder(r.Name), mergerShort = new StringBuilder(r.ShortName);
        for (State.Region p = s.region(r.ParentId); p != null; p = s.region(p.ParentId)) {
            merger.insert(0, p.Name + ",");
            mergerShort.insert(0, p.ShortName + ",");
        }
        merger.insert(0, "中国,");
        mergerShort.insert(0, "中国,");
        return map("RegionId", r.RegionId, "ParentId", r.ParentId, "LevelType", r.LevelType, "Name", r.Name,
                "MergerName", merger.toString(), "ShortName", r.ShortName, "MergerShortName", mergerShort.toString(),
                "CityCode", r.CityCode, "ZipCode", r.ZipCode, "Pinyin", r.Pinyin, "Jianpin", r.Jianpin,
                "FirstChar", r.FirstChar, "lng", r.lng, "Lat", r.Lat);
    }

    /** SchoolEntity. */
    Map<String, Object> school(State.School sc) {
        if (sc == null) return null;
        return map("UserId", sc.UserId, "FullName", sc.FullName, "ShortName", sc.ShortName,
                "HeadImgUrl", abs("images/school-" + sc.UserId + ".png"), "Region", region(s.region(sc.RegionId)),
                "SchoolLocation", wkt(sc.Lng, sc.Lat));
    }

    /** SchoolItem: SchoolEntity plus the detail fields and lists. */
    Map<String, Object> schoolItem(State.School sc) {
        Map<String, Object> m = school(sc);
        m.put("Found", sc.Found);
        m.put("Introduction", sc.Introduction);
        m.put("Address", sc.Address);
        m.put("PhoneNumber1", sc.PhoneNumber1);
        m.put("PhoneNumber2", sc.PhoneNumber2);
        m.put("CarAmount", sc.CarAmount);
        m.put("Qualification", sc.Qualification);
        m.put("CarModels", sc.CarModels);
        m.put("CourseTypes", sc.CourseTypes);
        m.put("Notes", sc.Notes);
        List<Object> trainers = new ArrayList<Object>();
        for (State.User u : s.users) {
            if ("Trainer".equals(u.UserType) && sc.UserId.equals(u.SchoolId)) {
                trainers.add(trainerInfo(u));
            }
        }
        m.put("Trainers", trainers);
        m.put("Ratings", new ArrayList<Object>());
        m.put("Reviews", new ArrayList<Object>());
        m.put("IntroductionImages", new ArrayList<Object>());
        m.put("TrainerImages", new ArrayList<Object>());
        return m;
    }

    /** UserInfoItem (TrainerInfo). */
    Map<String, Object> userInfo(State.User u) {
        List<Object> ratings = new ArrayList<Object>();
        for (State.Rating r : s.ratings) if (u.UserId.equals(r.TrainerId)) ratings.add(rating(r));
        return map("User", person(u), "CreateTime", u.CreateTime, "BirthDay", u.BirthDay, "Gender", u.Gender,
                "Email", u.Email, "HasRegistered", true, "LoginProvider", null, "QrCodeUrl", qr(u),
                "Occupation", u.Occupation, "Address", u.Address, "ClientPlatform", u.ClientPlatform,
                "ClientType", u.ClientType, "LastLoginIp", u.LastLoginIp, "Location", wkt(u.Lng, u.Lat),
                "AppCode", u.AppCode, "Region", region(s.region(u.RegionId)),
                "ConfirmedTrainer", u.ConfirmedTrainer, "ConfirmedDriverlicence", u.ConfirmedDriverlicence,
                "ConfirmedTrainerLicence", u.ConfirmedTrainerLicence, "ConfirmedIdentitylicence", u.ConfirmedIdentitylicence,
                "School", school(s.school(u.SchoolId)), "Ratings", ratings);
    }

    /** StudentItem / StudentViewModel / OrderItem.StudentInfo. */
    Map<String, Object> studentItem(State.User u) {
        return map("Student", person(u), "Email", u.Email, "Gender", u.Gender, "BirthDay", u.BirthDay,
                "QrCodeUrl", qr(u), "Occupation", u.Occupation, "Address", u.Address,
                "Location", wkt(u.Lng, u.Lat), "StudyProgress", u.StudyProgress, "CreateTime", u.CreateTime);
    }

    /** OrderItem.TrainerInfo / TrainersEntity. */
    Map<String, Object> trainerInfo(State.User u) {
        int count = 0;
        for (State.Order o : s.orders) if (u.UserId.equals(o.TrainerId)) count++;
        State.School sc = s.school(u.SchoolId);
        return map("CreateTime", u.CreateTime, "QrCodeUrl", qr(u), "Gender", u.Gender, "BirthDay", u.BirthDay,
                "Trainer", person(u), "OrderCount", count, "Address", u.Address,
                "SchoolName", sc == null ? "" : sc.ShortName, "WorkingYears", u.WorkingYears, "Email", u.Email);
    }

    private Map<String, Object> courseFields(State.Course c) {
        return map("CourseName", c.CourseName, "Subject", c.Subject, "AttendNumber", c.AttendNumber,
                "TrainContent", c.TrainContent, "TrainTime", c.TrainTime, "BeginTime", c.BeginTime, "Price", c.Price,
                "CarType", c.CarType, "ServiceContent", c.ServiceContent, "PaymentMethod", c.PaymentMethod,
                "CourseType", c.CourseType, "Address", c.Address, "Location", location(c.Lng, c.Lat), "Notes", c.Notes);
    }

    /** CourseItem / CourseEntity. */
    Map<String, Object> course(State.Course c) {
        Map<String, Object> m = map("CourseId", c.CourseId, "IsRest", c.IsRest, "IsValid", c.IsValid);
        m.putAll(courseFields(c));
        return m;
    }

    /** CourseModelItem. */
    Map<String, Object> template(State.Course c) {
        Map<String, Object> m = map("CourseTemplateId", c.CourseTemplateId, "TemplateName", c.TemplateName);
        m.putAll(courseFields(c));
        return m;
    }

    /** StudentOrderItem: an open course request of a student, with its distance in metres from the coach. */
    Map<String, Object> studentRequest(State.Course c, double distance) {
        State.User st = s.user(c.OwnerId);
        Map<String, Object> cbs = map("FullName", st.FullName, "PhoneNumber", st.PhoneNumber, "IsPublish", c.IsPublish);
        cbs.putAll(course(c));
        cbs.put("EndTime", State.plusMinutes(c.BeginTime, c.TrainTime));
        cbs.put("Price", (int) Math.round(c.Price));
        return map("CourseId", c.CourseId, "Distance", Math.round(distance * 10) / 10.0,
                "CourseByStudent", cbs, "StudentViewModel", studentItem(st));
    }

    /** OrderItem. */
    Map<String, Object> order(State.Order o) {
        State.Course c = s.course(o.CourseId);
        return map("OrderId", o.OrderId, "OutTradeNumber", "", "TradeNumber", o.TradeNumber, "CreateTime", o.CreateTime,
                "Amount", o.Amount, "Status", o.Status,
                "StudentStartAt", o.StudentStartAt, "StudentStopAt", o.StudentStopAt,
                "TrainerStartAt", o.TrainerStartAt, "TrainerStopAt", o.TrainerStopAt,
                "WorkingYears", s.user(o.TrainerId).WorkingYears, "Valid", o.Status != 1 && o.Status != 2 && o.Status != 5,
                "StudentStartAtLocation", o.StudentStartAtLocation, "StudentStopAtLocation", o.StudentStopAtLocation,
                "TrainerStartAtLocation", o.TrainerStartAtLocation, "TrainerStopAtLocation", o.TrainerStopAtLocation,
                "Course", course(c), "StudentInfo", studentItem(s.user(o.StudentId)),
                "TrainerInfo", trainerInfo(s.user(o.TrainerId)));
    }

    /** EvaluateItem / RatingsEntity. */
    Map<String, Object> rating(State.Rating r) {
        List<Object> images = new ArrayList<Object>();
        for (String path : r.Images) images.add(image(path));
        return map("RatingId", r.RatingId, "Feedback", r.Feedback, "ServicesQuality", r.ServicesQuality,
                "TeachTech", r.TeachTech, "CourseDesign", r.CourseDesign, "TeachEnv", r.TeachEnv,
                "TrainerQuality", r.TrainerQuality, "Content", r.Content, "IsAnonymous", r.IsAnonymous,
                "Student", person(s.user(r.StudentId)), "Trainer", person(s.user(r.TrainerId)), "Subject", r.Subject,
                "TrainContent", r.TrainContent, "CreateTime", r.CreateTime, "Images", images);
    }

    /** ImagesEntity: {FileName, Size, Url}. */
    Map<String, Object> image(String path) {
        State.StoredFile f = s.files.get(path);
        return map("FileName", path.substring(path.lastIndexOf('/') + 1), "Size", f == null ? 0 : f.Data.length, "Url", abs(path));
    }

    /** CarCircleModel: a car-circle post. */
    Map<String, Object> post(State.Post p) {
        List<Object> images = new ArrayList<Object>();
        for (String path : p.Images) images.add(image(path));
        List<Object> comments = new ArrayList<Object>();
        for (State.Comment c : p.Comments) {
            comments.add(map("Content", c.Content, "CreateTime", c.CreateTime, "User", person(s.user(c.UserId))));
        }
        return map("PostId", p.PostId, "Content", p.Content, "CreateTime", p.CreateTime, "Group", p.Group,
                "User", person(s.user(p.UserId)), "Images", images, "Likes", p.Likes.size(), "Comments", comments);
    }
}
