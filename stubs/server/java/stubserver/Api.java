package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** What the handler groups share: the state, the JSON views and small request helpers. */
abstract class Api {
    final State s;
    final Views v;

    Api(State s, Views v) {
        this.s = s;
        this.v = v;
    }

    abstract void register(Router r);

    State.User me(Router.Req r) {
        return s.user(r.userId);
    }

    State.User trainer(Router.Req r) {
        State.User u = me(r);
        if (!"Trainer".equals(u.UserType)) throw Router.bad("该账号不是教练");
        return u;
    }

    static boolean isPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    static boolean empty(String x) {
        return x == null || x.trim().isEmpty();
    }

    /** A parameter the app may send as the text "null"; both count as absent. */
    static String opt(Router.Req r, String name) {
        String x = r.p(name);
        return x == null || "null".equals(x) ? null : x;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Double parseDouble(String x, String what) {
        if (empty(x) || "null".equals(x)) return null;
        try {
            return Double.valueOf(x.trim());
        } catch (NumberFormatException e) {
            throw Router.bad(what + "有误");
        }
    }

    /** Items pageIndex (1-based) of size pageSize; the whole list when the request has no paging. */
    static <T> List<T> page(Router.Req r, List<T> all, int defaultSize) {
        int index = empty(r.p("pageIndex")) ? 1 : r.intP("pageIndex", "pageIndex");
        int size = empty(r.p("pageSize")) ? defaultSize : r.intP("pageSize", "pageSize");
        if (index < 1 || size < 1) throw Router.bad("分页参数有误");
        int from = (int) Math.min((long) (index - 1) * size, all.size());
        return new ArrayList<T>(all.subList(from, Math.min(from + size, all.size())));
    }

    /** Checks a new password and its confirmation the way the app's forms state them. */
    static void checkPassword(String pw, String confirm) {
        if (pw == null || pw.length() < 6) throw Router.bad("密码长度至少6位");
        if (!pw.equals(confirm)) throw Router.bad("两次输入的密码不一致");
    }

    /** Checks and consumes the SMS code last sent to phone. */
    void useSmsCode(String phone, String code) {
        String sent = s.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) throw Router.bad("验证码错误");
        s.smsCodes.remove(phone);
    }

    /** Stores an uploaded file and answers its path below the base URL. */
    String store(Router.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
        State.StoredFile f = new State.StoredFile();
        f.Name = name;
        f.ContentType = part.contentType != null && !part.contentType.startsWith("application/octet")
                ? part.contentType : (ext.equals(".png") ? "image/png" : "image/jpeg");
        f.Data = part.data;
        String path = "uploaded/" + s.nextId() + ext;
        s.files.put(path, f);
        return path;
    }
}
