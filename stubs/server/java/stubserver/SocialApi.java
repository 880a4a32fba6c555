package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static stubserver.Router.bad;
import static stubserver.Router.map;

/**
 * api/Social/*: chat token, friends, contact matching and the car-circle feed; plus the chat SDK stand-in's
 * rong/user and rong/messages (the chat service's side: a friend request reaches its target as a contact
 * notification).
 */
final class SocialApi extends Api {
    SocialApi(State s, Views v) {
        super(s, v);
    }

    @Override
    void register(Router r) {
        r.auth("POST", "api/Social/GetRcToken", this::rcToken);
        r.open("GET", "rong/user", this::rongUser);
        r.open("GET", "rong/messages", this::rongMessages);
        r.auth("GET", "api/Social/Friends", q -> v.persons(s.friendsOf(q.userId)));
        r.auth("GET", "api/Social/FindUser/{keyword}", this::findUser);
        r.auth("POST", "api/Social/RequestFriends", this::requestFriend);
        r.auth("POST", "api/Social/ConfirmFriends", this::confirmFriend);
        r.auth("POST", "api/Social/RemoveFriends", this::removeFriend);
        r.auth("POST", "api/Social/HasRegistered", this::hasRegistered);
        r.auth("GET", "api/Social", this::feed);
        r.auth("POST", "api/Social/Like/{id}", this::like);
        r.auth("POST", "api/Social/Comment/{id}", this::comment);
        r.auth("POST", "api/Social/Post", this::post);
    }

    /** Issues a chat token for the caller ({"code":200,"token":...}); the chat stand-in checks it at rong/user. */
    private Object rcToken(Router.Req r) {
        String t = "rc-" + token();
        s.rcTokens.put(t, r.userId);
        return map("code", 200, "userId", r.userId, "token", t);
    }

    private Object rongUser(Router.Req r) {
        return map("UserId", rongId(r));
    }

    private String rongId(Router.Req r) {
        String id = r.p("token") == null ? null : s.rcTokens.get(r.p("token"));
        if (id == null) throw new Router.ApiError(404, map("Message", "token无效"));
        return id;
    }

    /** Contact notifications for the token's user: one per friend request to them still open, the sender's profile as extra. */
    private Object rongMessages(Router.Req r) {
        String id = rongId(r);
        List<Object> out = new ArrayList<Object>();
        for (State.FriendRequest f : s.friendRequests) {
            if (f.TargetUserId.equals(id) && "Pending".equals(f.Status)) {
                State.User u = s.user(f.SourceUserId);
                out.add(map("SourceUserId", u.UserId, "Message", u.NickName + "请求添加您为好友",
                        "Extra", Router.GSON.toJson(v.person(u))));
            }
        }
        return out;
    }

    /** Users whose phone, nick, first or full name contains the keyword. */
    private Object findUser(Router.Req r) {
        String kw = r.path("keyword").trim();
        List<State.User> found = new ArrayList<State.User>();
        if (kw.isEmpty()) return found;
        for (State.User u : s.users) {
            if ((u.PhoneNumber + "\n" + u.NickName + "\n" + u.FirstName + "\n" + u.FullName).contains(kw)) found.add(u);
        }
        return v.persons(found);
    }

    private Object requestFriend(Router.Req r) {
        String target = r.p("TargetUserId");
        if (target == null || s.user(target) == null) throw bad("用户不存在");
        if (target.equals(r.userId)) throw bad("不能添加自己为好友");
        if (s.areFriends(r.userId, target)) throw bad("已经是好友");
        for (State.FriendRequest f : s.friendRequests) {
            if (f.SourceUserId.equals(r.userId) && f.TargetUserId.equals(target) && "Pending".equals(f.Status)) return map();
        }
        State.FriendRequest f = new State.FriendRequest();
        f.SourceUserId = r.userId;
        f.TargetUserId = target;
        f.SourceGroup = r.p("SourceGroup") == null ? "default" : r.p("SourceGroup");
        f.CreateTime = State.now();
        s.friendRequests.add(f);
        return map();
    }

    /** The caller (SourceUserId) accepts the pending request that TargetUserId sent. */
    private Object confirmFriend(Router.Req r) {
        if (!empty(r.p("SourceUserId")) && !r.userId.equals(r.p("SourceUserId"))) throw bad("用户信息有误");
        String other = r.p("TargetUserId");
        for (State.FriendRequest f : s.friendRequests) {
            if (f.SourceUserId.equals(other) && f.TargetUserId.equals(r.userId) && "Pending".equals(f.Status)) {
                f.Status = "Accepted";
                if (!s.areFriends(r.userId, other)) s.friends.add(new String[]{other, r.userId});
                return map();
            }
        }
        throw bad("没有该好友请求");
    }

    private Object removeFriend(Router.Req r) {
        String other = r.p("targetUserId");
        for (Iterator<String[]> it = s.friends.iterator(); it.hasNext(); ) {
            String[] f = it.next();
            if ((f[0].equals(r.userId) && f[1].equals(other)) || (f[1].equals(r.userId) && f[0].equals(other))) {
                it.remove();
                return map();
            }
        }
        throw bad("不是好友");
    }

    /** Of PhoneNumbers=a|b|c, the ones that belong to users, as profiles. */
    private Object hasRegistered(Router.Req r) {
        List<State.User> found = new ArrayList<State.User>();
        if (!empty(r.p("PhoneNumbers"))) {
            for (String phone : r.p("PhoneNumbers").split("\\|")) {
                State.User u = s.userByPhone(phone.trim());
                if (u != null && !found.contains(u)) found.add(u);
            }
        }
        return v.persons(found);
    }

    /** The feed, newest first; studyProgress (when given) picks the circle a post was made in (its Group). */
    private Object feed(Router.Req r) {
        Integer group = empty(r.p("studyProgress")) ? null : r.intP("studyProgress", "studyProgress");
        List<State.Post> list = new ArrayList<State.Post>();
        for (State.Post p : s.posts) if (group == null || p.Group == group) list.add(p);
        Collections.sort(list, (a, b) -> b.CreateTime.compareTo(a.CreateTime));
        List<Object> out = new ArrayList<Object>();
        for (State.Post p : page(r, list, 20)) out.add(v.post(p));
        return out;
    }

    private State.Post findPost(String id) {
        for (State.Post p : s.posts) if (String.valueOf(p.PostId).equals(id)) return p;
        throw bad("动态不存在");
    }

    /** One like per user. */
    private Object like(Router.Req r) {
        State.Post p = findPost(r.path("id"));
        if (!p.Likes.contains(r.userId)) p.Likes.add(r.userId);
        return v.post(p);
    }

    private Object comment(Router.Req r) {
        State.Post p = findPost(r.path("id"));
        if (empty(r.p("content"))) throw bad("不能发送空字符!");
        State.Comment c = new State.Comment();
        c.UserId = r.userId;
        c.Content = r.p("content").trim();
        c.CreateTime = State.now();
        p.Comments.add(c);
        return v.post(p);
    }

    private Object post(Router.Req r) {
        if (empty(r.p("content"))) throw bad("内容不能为空");
        int group = empty(r.p("group")) ? 0 : r.intP("group", "group");
        if (group < 0 || group > 2) throw bad("group有误");
        State.Post p = new State.Post();
        p.PostId = s.nextId();
        p.UserId = r.userId;
        p.Content = r.p("content").trim();
        p.Group = group;
        p.CreateTime = State.now();
        s.posts.add(p);
        return v.post(p);
    }
}
