/*
 * AppServer: a stand-in of the app's server (https://app-server.example), for running and testing
 * the app on this machine. It serves the calls the app makes from in-memory state that starts
 * from seed.json and changes with saves and deletes. Not the real server.
 * It also stands in for WeChat's sign-in server (api.weixin.qq.com, /sns/...), a sign-in service
 * that is not rebuilt here: it turns the codes handed out by weixinCode into an access_token and
 * openid, and answers the user info for them.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppServer {

    // Seed and state records
    static class UserRec { String uid, phone, password, openid, nickname, headimgurl, geqian; Double money; }
    static class Cat { long sid; String name; long parentid; }
    static class Recipe {
        long id, category; Long vid;
        String name, description, pictureurl, videourl, ingredients, howto, uid;
        int width, height, likes, collections, comments, reposts;
    }
    static class AdRec { int type, position; String imgurl, url; }
    static class CommentRec { long id, rid; String uidFrom, content, createtime; int likes; }
    static class CollectRec { long id, rid; String uid; }
    static class Seed { List<UserRec> users; List<Cat> categories; List<Recipe> recipes; List<AdRec> ads; List<CommentRec> comments; }
    // Request bodies
    static class CommentBody { Long rid; String uidFrom; String content; }
    static class LikesCommentBody { Long cid; String uid; }
    static class UserBody { String uid, nickname, headimgurl, geqian; }

    static class Answer {
        final int errno; final String errmsg; final Object data;
        Answer(int errno, String errmsg, Object data) { this.errno = errno; this.errmsg = errmsg; this.data = data; }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<Integer, byte[]> placeholderPngs = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Random random = new Random();
    private final Seed db;
    private final List<CollectRec> collects = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();          // uid + "|" + rid
    private final Set<String> commentLikes = new HashSet<>();   // uid + "|" + cid
    private final Map<String, String> codes = new HashMap<>();  // phone -> last code
    private final Map<String, String> wxCodes = new HashMap<>();   // WeChat code -> account nickname
    private final Map<String, String> wxTokens = new HashMap<>();  // WeChat access_token -> account nickname
    private long nextUser = 1, nextCollect = 1, nextComment = 1;

    private AppServer(int port) throws IOException {
        db = loadSeed();
        for (UserRec u : db.users) {
            if (u.uid.matches("u\\d+")) nextUser = Math.max(nextUser, Long.parseLong(u.uid.substring(1)) + 1);
        }
        for (CommentRec c : db.comments) nextComment = Math.max(nextComment, c.id + 1);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new RuntimeException("AppServer could not start on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String codeFor(String phone) { return codes.get(phone); }

    /** The one-time code WeChat hands the app once the user of this WeChat account agrees to sign in. */
    public synchronized String weixinCode(String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wxCodes.put(code, nickname);
        return code;
    }

    public static void main(String[] args) {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AppServer listening on http://127.0.0.1:" + s.port());
    }

    private static Seed loadSeed() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found on the class path");
            Seed s = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            if (s.comments == null) s.comments = new ArrayList<>();
            return s;
        }
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/resources/")) {
                // avatars blue, recipe and ad pictures orange
                int rgb = path.startsWith("/resources/avatar/") ? 0x3949AB : 0xF59A23;
                if (path.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif|webp)")) send(ex, 200, "image/png", placeholder(rgb));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = parseParams(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/sns/")) {
                String json;
                synchronized (this) { json = GSON.toJson(weixin(path, p)); }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) p.putAll(parseParams(body));
            Answer a;
            try {
                synchronized (this) { a = route(ex.getRequestMethod() + " " + path, p, body); }
            } catch (NumberFormatException | JsonParseException e) {
                a = fail("参数错误: " + e.getMessage());
            }
            if (a == null) sendJson(ex, 404, fail("not found"));
            else sendJson(ex, 200, a);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(e.toString()));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Answer a) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("errno", a.errno);
        o.addProperty("errmsg", a.errmsg);
        o.add("data", GSON.toJsonTree(a.data));
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseParams(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static synchronized byte[] placeholder(int rgb) throws IOException {
        if (!placeholderPngs.containsKey(rgb)) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholderPngs.put(rgb, out.toByteArray());
        }
        return placeholderPngs.get(rgb);
    }

    // ---- answers and parameters ----

    private static Answer ok(Object data) { return new Answer(0, "成功", data); }
    private static Answer ok(Object data, String msg) { return new Answer(0, msg, data); }
    private static Answer fail(String msg) { return new Answer(-1, msg, null); }

    private static Long num(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.trim().isEmpty() ? null : Long.valueOf(v.trim());
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Page pi (1-based) of ps items; ps absent or <= 0 means all. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        Long pi = num(p, "pi"), ps = num(p, "ps");
        if (ps == null || ps <= 0) return all;
        long from = (Math.max(pi == null ? 1 : pi, 1) - 1) * ps;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + ps)));
    }

    private static Answer list(List<?> items) { return items.isEmpty() ? ok(items, "没有更多了") : ok(items); }

    // ---- lookups and views ----

    private UserRec user(String uid) {
        for (UserRec u : db.users) if (u.uid.equals(uid)) return u;
        return null;
    }

    private Recipe recipe(Long id) {
        if (id != null) for (Recipe r : db.recipes) if (r.id == id) return r;
        return null;
    }

    private Cat cat(long sid) {
        for (Cat c : db.categories) if (c.sid == sid) return c;
        return null;
    }

    private CommentRec comment(Long id) {
        if (id != null) for (CommentRec c : db.comments) if (c.id == id) return c;
        return null;
    }

    private CollectRec collect(String uid, long rid) {
        for (CollectRec c : collects) if (c.uid.equals(uid) && c.rid == rid) return c;
        return null;
    }

    private static Map<String, Object> userView(UserRec u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.uid);
        m.put("nickname", u.nickname);
        m.put("headimgurl", u.headimgurl);
        m.put("geqian", u.geqian);
        m.put("money", u.money);
        m.put("phone", u.phone);
        return m;
    }

    private Map<String, Object> recipeView(Recipe r, boolean like) {
        UserRec a = user(r.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("name", r.name);
        m.put("description", r.description);
        m.put("videourl", r.videourl);
        m.put("pictureurl", r.pictureurl);
        m.put("headimgurl", a == null ? null : a.headimgurl);
        m.put("nickname", a == null ? null : a.nickname);
        m.put("likes", r.likes);
        m.put("collections", r.collections);
        m.put("comments", r.comments);
        m.put("reposts", r.reposts);
        m.put("width", r.width);
        m.put("height", r.height);
        if (like) {
            m.put("vid", r.vid);
            m.put("ingredients", r.ingredients);
            m.put("howto", r.howto);
            m.put("geqian", a == null ? null : a.geqian);
        }
        return m;
    }

    private Map<String, Object> commentView(CommentRec c) {
        UserRec u = user(c.uidFrom);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("rid", c.rid);
        m.put("uidFrom", c.uidFrom);
        m.put("nicknameFrom", u == null ? null : u.nickname);
        m.put("headimgurlFrom", u == null ? null : u.headimgurl);
        m.put("content", c.content);
        m.put("likes", c.likes);
        m.put("createtime", c.createtime);
        return m;
    }

    private List<Map<String, Object>> recipes(Map<String, String> p, boolean like) {
        String key = p.get("categorylike");
        boolean videoOnly = "true".equalsIgnoreCase(p.get("hasvedio"));
        List<Recipe> hits = new ArrayList<>();
        for (Recipe r : db.recipes) {
            Cat c = cat(r.category);
            boolean match = key == null || key.isEmpty() || r.name.contains(key) || (c != null && c.name.contains(key));
            if (match && (!videoOnly || r.vid != null)) hits.add(r);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Recipe r : page(hits, p)) out.add(recipeView(r, like));
        return out;
    }

    private UserRec newUser(String phone, String password) {
        UserRec u = new UserRec();
        u.uid = "u" + nextUser++;
        u.phone = phone;
        u.password = password;
        u.nickname = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.uid;
        u.headimgurl = "/resources/avatar/default.png";
        u.geqian = "";
        u.money = 0.0;
        db.users.add(u);
        return u;
    }

    // ---- the calls ----

    private Answer route(String call, Map<String, String> p, String body) {
        switch (call) {
            // user module (form posts)
            case "POST /user/loginclient": {
                String name = p.get("username"), pw = p.get("password");
                for (UserRec u : db.users) {
                    boolean named = name != null && (name.equals(u.phone) || name.equals(u.nickname));
                    if (named && u.password != null && u.password.equalsIgnoreCase(pw)) return ok(userView(u), "登录成功");
                }
                return fail("用户名或密码错误");
            }
            case "POST /user/checkPhoneNumclient": {
                String phone = p.get("phoneNum");
                for (UserRec u : db.users) if (phone != null && phone.equals(u.phone)) return new Answer(-1, "手机号已注册", userView(u));
                return ok(null, "手机号未注册");
            }
            case "POST /user/sendValidateclient": {
                String phone = p.get("phoneNumber");
                if (phone == null || phone.isEmpty()) return fail("手机号为空");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok(null, "验证码已发送");
            }
            case "POST /user/checkValidateclient": {
                String code = codes.get(p.get("phoneNumber"));
                return code != null && code.equals(p.get("code")) ? ok(null, "验证成功") : fail("验证码错误");
            }
            case "POST /user/insertUserclient": {
                String phone = p.get("phoneNum"), pw = p.get("password");
                if (phone == null || phone.isEmpty() || pw == null || pw.isEmpty()) return fail("手机号或密码为空");
                for (UserRec u : db.users) if (phone.equals(u.phone)) return fail("手机号已注册");
                return ok(userView(newUser(phone, pw)), "注册成功");
            }
            case "POST /user/updateUserclient": {
                UserRec u = user(p.get("uid"));
                String pw = p.get("password");
                if (u == null || pw == null || pw.isEmpty()) return fail("用户不存在");
                u.password = pw;
                return ok(userView(u), "修改成功");
            }
            case "POST /user/QQLoginclient":
            case "POST /user/WXLoginclient": {
                String openid = p.get("openid");
                if (openid == null || openid.isEmpty()) return fail("openid为空");
                for (UserRec u : db.users) if (openid.equals(u.openid)) return ok(userView(u), "登录成功");
                UserRec u = newUser(null, null);
                u.openid = openid;
                if (p.get("nickname") != null) u.nickname = p.get("nickname");
                if (p.get("headimgurl") != null) u.headimgurl = p.get("headimgurl");
                return ok(userView(u), "登录成功");
            }
            case "POST /user/updateUserclientbody": {
                UserBody b = GSON.fromJson(body, UserBody.class);
                UserRec u = b == null ? null : user(b.uid);
                if (u == null) return fail("用户不存在");
                if (b.nickname != null) u.nickname = b.nickname;
                if (b.headimgurl != null) u.headimgurl = b.headimgurl;
                if (b.geqian != null) u.geqian = b.geqian;
                return ok(userView(u), "修改成功");
            }
            // categories, recipes, ads, videos
            case "GET /category/findPage": {
                Long grade = num(p, "grade"), parent = num(p, "parentid");
                List<Cat> hits = new ArrayList<>();
                for (Cat c : db.categories) {
                    if (grade != null && grade == 1 ? parent != null && c.parentid == parent : c.parentid == 0) hits.add(c);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("records", page(hits, p));
                return ok(data);
            }
            case "GET /recipe/findPage": return list(recipes(p, false));
            case "GET /recipe/findPageLike": return list(recipes(p, true));
            case "GET /recipe/findPageLikeById": {
                Recipe r = recipe(num(p, "rid"));
                return r == null ? fail("菜谱不存在") : ok(recipeView(r, true));
            }
            case "PUT /recipe/report": {
                Recipe r = recipe(num(p, "id"));
                if (r == null) return fail("菜谱不存在");
                return ok(++r.reposts);
            }
            case "GET /ad/findList": {
                Long type = num(p, "type"), pos = num(p, "position");
                List<Map<String, Object>> out = new ArrayList<>();
                for (AdRec a : db.ads) {
                    if ((type == null || a.type == type) && (pos == null || a.position == pos)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("imgurl", a.imgurl);
                        m.put("url", a.url);
                        out.add(m);
                    }
                }
                return ok(out);
            }
            case "GET /video/findOne": {
                Long id = num(p, "id");
                for (Recipe r : db.recipes) {
                    if (r.vid != null && r.vid.equals(id)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", r.vid);
                        m.put("url", r.videourl);
                        m.put("location", 0);
                        return ok(m);
                    }
                }
                return fail("视频不存在");
            }
            // likes and collects
            case "POST /likes/save": {
                Recipe r = recipe(num(p, "rid"));
                String uid = p.get("uid");
                if (r == null || uid == null) return fail("参数错误");
                if (likes.add(uid + "|" + r.id)) r.likes++;
                return ok(r.likes, "点赞成功");
            }
            case "DELETE /likes/delete": {
                Recipe r = recipe(num(p, "rid"));
                if (r == null) return fail("菜谱不存在");
                if (likes.remove(p.get("uid") + "|" + r.id)) r.likes = Math.max(0, r.likes - 1);
                return ok(r.likes, "取消成功");
            }
            case "GET /collect/findOne": {
                Recipe r = recipe(num(p, "rid"));
                if (r == null) return fail("菜谱不存在");
                CollectRec c = collect(String.valueOf(p.get("uid")), r.id);
                return c == null ? new Answer(-1, "未收藏", r.collections) : ok(r.collections, String.valueOf(c.id));
            }
            case "POST /collect/save": {
                Recipe r = recipe(num(p, "rid"));
                String uid = p.get("uid");
                if (r == null || uid == null) return fail("参数错误");
                CollectRec c = collect(uid, r.id);
                if (c == null) {
                    c = new CollectRec();
                    c.id = nextCollect++;
                    c.uid = uid;
                    c.rid = r.id;
                    collects.add(c);
                    r.collections++;
                }
                return ok(r.collections, String.valueOf(c.id));
            }
            case "DELETE /collect/delete": {
                Long id = num(p, "id");
                for (CollectRec c : collects) if (id != null && c.id == id) return uncollect(c);
                return fail("没有该收藏");
            }
            case "DELETE /collect/deleteByUidRid": {
                Long rid = num(p, "rid");
                CollectRec c = rid == null ? null : collect(String.valueOf(p.get("uid")), rid);
                return c == null ? fail("没有该收藏") : uncollect(c);
            }
            case "GET /collect/findPageCollect": {
                List<Recipe> hits = new ArrayList<>();
                for (CollectRec c : collects) {
                    Recipe r = recipe(c.rid);
                    if (c.uid.equals(p.get("uid")) && r != null) hits.add(r);
                }
                Collections.reverse(hits); // newest first
                List<Map<String, Object>> out = new ArrayList<>();
                for (Recipe r : page(hits, p)) out.add(recipeView(r, true));
                return list(out);
            }
            // comments
            case "GET /comment/findPageComment": {
                Long rid = num(p, "rid");
                List<CommentRec> hits = new ArrayList<>();
                for (CommentRec c : db.comments) if (rid != null && c.rid == rid) hits.add(c);
                hits.sort((a, b) -> Long.compare(b.id, a.id)); // newest first
                List<Map<String, Object>> out = new ArrayList<>();
                for (CommentRec c : page(hits, p)) out.add(commentView(c));
                return list(out);
            }
            case "POST /comment/save": {
                CommentBody b = GSON.fromJson(body, CommentBody.class);
                Recipe r = b == null ? null : recipe(b.rid);
                if (r == null) return fail("菜谱不存在");
                if (b.content == null || b.content.trim().isEmpty()) return fail("评论内容为空");
                CommentRec c = new CommentRec();
                c.id = nextComment++;
                c.rid = r.id;
                c.uidFrom = b.uidFrom;
                c.content = b.content;
                c.createtime = now();
                db.comments.add(c);
                r.comments++;
                return ok(commentView(c), "评论成功");
            }
            case "DELETE /comment/delete": {
                CommentRec c = comment(num(p, "id"));
                if (c == null) return fail("评论不存在");
                db.comments.remove(c);
                Recipe r = recipe(c.rid);
                if (r != null) r.comments = Math.max(0, r.comments - 1);
                return ok(null, "删除成功");
            }
            case "POST /likesComment/save": {
                LikesCommentBody b = GSON.fromJson(body, LikesCommentBody.class);
                CommentRec c = b == null ? null : comment(b.cid);
                if (c == null || b.uid == null) return fail("评论不存在");
                if (!commentLikes.add(b.uid + "|" + c.id)) return new Answer(-1, "已赞过", c.likes);
                return ok(++c.likes, "点赞成功");
            }
            default:
                return null;
        }
    }

    // ---- WeChat's sign-in server ----

    /** An access_token and openid for a code, used once; the user info for a token and its openid. */
    private Map<String, Object> weixin(String path, Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (path.equals("/sns/oauth2/access_token")) {
            // WeChat's access_token call also takes appid, secret and grant_type and checks them;
            // here only code is read, so any appid or secret is accepted.
            String nickname = wxCodes.remove(String.valueOf(p.get("code")));
            if (nickname == null) return weixinError(40029, "invalid code");
            String token = UUID.randomUUID().toString().replace("-", "");
            wxTokens.put(token, nickname);
            m.put("access_token", token);
            // expires_in says 7200 seconds, as WeChat does, but tokens here are never removed from
            // wxTokens, whereas WeChat's stop working after that time; WeChat's answer also
            // carries a refresh_token, which this one lacks.
            m.put("expires_in", 7200);
            m.put("openid", openid(nickname));
            m.put("scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo")) {
            String nickname = wxTokens.get(String.valueOf(p.get("access_token")));
            if (nickname == null || !openid(nickname).equals(p.get("openid"))) {
                return weixinError(40001, "invalid credential, access_token is invalid");
            }
            m.put("openid", openid(nickname));
            m.put("nickname", nickname);
            // WeChat's userinfo answer also has country and a privilege list, plus unionid where
            // one exists; this answer has none of them, and headimgurl points at this server.
            m.put("sex", 0);
            m.put("province", "");
            m.put("city", "");
            m.put("headimgurl", "http://127.0.0.1:" + port() + "/resources/avatar/" + openid(nickname) + ".png");
        } else {
            return weixinError(40066, "invalid url");
        }
        return m;
    }

    private static Map<String, Object> weixinError(int errcode, String errmsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", errcode);
        m.put("errmsg", errmsg);
        return m;
    }

    /** The same WeChat account always has the same openid. */
    private static String openid(String nickname) {
        // The openid is derived from the nickname alone, so two accounts given the same nickname
        // share one openid here, while WeChat gives each account its own openid per app.
        return "o" + UUID.nameUUIDFromBytes(nickname.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private Answer uncollect(CollectRec c) {
        collects.remove(c);
        Recipe r = recipe(c.rid);
        if (r == null) return ok(0, "取消收藏成功");
        r.collections = Math.max(0, r.collections - 1);
        return ok(r.collections, "取消收藏成功");
    }
}
