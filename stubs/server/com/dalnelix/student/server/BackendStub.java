// Stand-in for the app's backend (the HOST services /api/…, the /information/*.html pages, and the
// /onlineeducation (and /eduCourse) services): an HTTP server on 127.0.0.1:8081 and 127.0.0.1:10013 built on the
// JDK's com.sun.net.httpserver and Gson. Every reply is computed from the request and an in-memory store seeded
// from seed.json beside this class; writes change the store. SMS codes are printed on the console ("[sms] …")
// and readable through smsCode(phone); /sms/send?phone=… is that SMS gateway for the SMSSDK stand-in.
// Run alone: java -cp <classes>:<gson> com.dalnelix.student.server.BackendStub
package com.dalnelix.student.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStub {
    private static final Gson GSON = new Gson();
    private static final Pattern DATE = Pattern.compile("@([dm])([+-]\\d+)(?: (\\d\\d?):(\\d\\d))?");
    /** The picture served for every /img/ address the seed names (a 1x1 PNG). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static BackendStub running;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private JsonObject db;
    private int seq;
    private String ok;

    /**
     * Starts the stand-in once (later calls return the running one). A copy started by another Robolectric
     * sandbox of this JVM (another graphics mode loads its own classes) is stopped first, through the stop
     * it leaves in the system properties.
     */
    public static synchronized BackendStub start() {
        if (running == null) {
            Object other = System.getProperties().get(BackendStub.class.getName());
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                running = new BackendStub();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen on 8081/10013", e);
            }
            System.getProperties().put(BackendStub.class.getName(), (Runnable) BackendStub::stop);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer server : running.servers) {
                server.stop(0);
            }
            running = null;
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on http://127.0.0.1:8081/ and http://127.0.0.1:10013/onlineeducation/");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stop();
        }
    }

    private BackendStub() throws IOException {
        reset();
        java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        for (int port : new int[]{8081, 10013}) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", this::serve);
            server.setExecutor(pool);
            server.start();
            servers.add(server);
        }
    }

    // ---- API for tests ----

    /** Reloads seed.json: the store, the SMS codes and the uploaded files return to their first state. */
    public synchronized void reset() {
        db = new JsonParser().parse(new InputStreamReader(BackendStub.class.getResourceAsStream("seed.json"), UTF_8))
                .getAsJsonObject();
        dates(db);
        JsonObject defaults = db.getAsJsonObject("defaults");
        for (String table : defaults.keySet()) {
            for (JsonElement row : db.getAsJsonArray(table)) {
                fill(row.getAsJsonObject(), defaults.getAsJsonObject(table));
            }
        }
        for (String table : new String[]{"banners", "activities", "news"}) {
            for (JsonElement e : db.getAsJsonArray(table)) {
                String id = str(e.getAsJsonObject(), "newsId"), page = "http://127.0.0.1:8081/information/news-" + id + ".html";
                fill(e.getAsJsonObject(), obj("fileUrl", "http://127.0.0.1:8081/img/news-" + id + ".png", "newsUrl", page, "newsShareUrl", page));
            }
        }
        sms.clear();
        files.clear();
        // the seeded release's apk (placeholder bytes) is downloadable at its address
        files.put(java.net.URI.create(str(db.getAsJsonObject("version"), "latestLink")).getPath(), "apk".getBytes(UTF_8));
        seq = 20000;
    }

    /** The last SMS code made for this phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The stand-in's SMS gateway: makes, keeps and prints a 4-digit code for the phone. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        sms.put(phone, code);
        System.out.println("[sms] " + phone + " code " + code);
        return code;
    }

    /** A copy of the student with this phone, or null. */
    public synchronized JsonObject student(String phone) {
        JsonObject s = find("students", "mobile", phone);
        return s == null ? null : s.deepCopy();
    }

    /** Copies of one student's rows of a table (bookings and messages as the app sees them, cards in their order). */
    public synchronized JsonArray list(String table, int studentId) {
        JsonArray out = new JsonArray();
        for (JsonObject row : table.equals("cards") ? cards(String.valueOf(studentId))
                : rows(table, table.equals("referrals") ? "introducerId" : "studentId", String.valueOf(studentId))) {
            out.add(table.equals("bookings") ? view(row) : table.equals("messages") ? message(row) : row.deepCopy());
        }
        return out;
    }

    /** The live store (seed.json's shape), for tests that need to arrange a state. */
    public synchronized JsonObject db() {
        return db;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        // "//api/…" (HOST ends with "/" and every path starts with one) reaches us as authority "api" + path "/…".
        java.net.URI uri = ex.getRequestURI();
        String path = ((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath())
                .replaceAll("/{2,}", "/").replaceFirst("^/(onlineeducation|eduCourse)/", "/");
        byte[] body = readAll(ex.getRequestBody());
        String type = "application/json;charset=utf-8";
        byte[] out;
        synchronized (this) {
            if (path.startsWith("/img/") || path.startsWith("/files/")) {
                out = path.startsWith("/img/") ? PNG : files.get(path);
                type = URLConnection.guessContentTypeFromName(path);
            } else if (path.startsWith("/information/") || path.equals("/api/punch/sharePage.do")) {
                String html = path.startsWith("/information/") ? page(path.substring(13).replace(".html", ""))
                        : sharePage(new Req(ex, body));
                out = html == null ? null : html.getBytes(UTF_8);
                type = "text/html;charset=utf-8";
            } else {
                out = reply(path, ex, body);
            }
        }
        int status = out == null ? 404 : 200;
        if (out == null) {
            out = "{\"errcode\":404,\"retcode\":404,\"errorCode\":404,\"message\":\"not found\"}".getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] reply(String path, HttpExchange ex, byte[] body) {
        int code = 0;
        ok = "ok";
        JsonElement data;
        try {
            data = route(path, new Req(ex, body));
            if (data == null) {
                return null;
            }
        } catch (ApiError e) {
            code = e.code;
            ok = e.getMessage();
            data = JsonNull.INSTANCE;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            ok = "请求数据异常";
            data = JsonNull.INSTANCE;
        }
        JsonObject envelope = obj("errcode", code, "retcode", code, "errorCode", code, "message", ok);
        envelope.add("data", data);
        return envelope.toString().getBytes(UTF_8);
    }

    /** The request's parameters (query, form, multipart or JSON body, with the signed "data" JSON merged in) and files. */
    private static final class Req {
        final JsonObject p = new JsonObject();
        final JsonObject data = new JsonObject();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> names = new HashMap<>();
        final String host;

        Req(HttpExchange ex, byte[] body) {
            String host = ex.getRequestHeaders().getFirst("Host");
            this.host = host == null ? "127.0.0.1:8081" : host;
            query(ex.getRequestURI().getRawQuery());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, UTF_8).trim();
            if (contentType.contains("multipart/")) {
                multipart(body, contentType);
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    put(e.getKey(), e.getValue());
                }
            } else {
                query(text);
            }
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }

        void put(String key, JsonElement value) {
            if (key.equals("data") && value.isJsonPrimitive() && value.getAsString().trim().startsWith("{")) {
                value = new JsonParser().parse(value.getAsString());
            }
            if (key.equals("data") && value.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            } else {
                p.add(key, value);
            }
        }

        void query(String q) {
            if (q == null) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    put(decode(kv.substring(0, i)), new JsonPrimitive(decode(kv.substring(i + 1))));
                }
            }
        }

        void multipart(byte[] body, String contentType) {
            String boundary = "--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String head = h < 0 ? "" : part.substring(0, h), content = h < 0 ? "" : part.substring(h + 4);
                Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                if (file.find()) {
                    files.put(name.group(1), content.getBytes(ISO_8859_1));
                    names.put(name.group(1), file.group(1));
                } else {
                    put(name.group(1), new JsonPrimitive(new String(content.getBytes(ISO_8859_1), UTF_8)));
                }
            }
        }

        /** The first non-empty value among these keys, as text ("" when none). */
        String s(String... keys) {
            for (String key : keys) {
                String v = str(p, key);
                if (!v.isEmpty() && !v.equals("null")) {
                    return v;
                }
            }
            return "";
        }

        int i(String... keys) {
            return toInt(s(keys));
        }
    }

    // ---- endpoints ----

    private JsonElement route(String path, Req r) {
        switch (path) {
            // account
            case "/api/appVersionMobile/sendCode.do":
            case "/sms/send": // the SMS gateway that the SMSSDK stand-in calls
                sendSmsCode(phone(r));
                ok = "验证码已发送";
                return JsonNull.INSTANCE;
            case "/api/appLogin/StudentLogin.do":
                return login(r);
            case "/api/entrystatus/getEntryStatus.do": {
                JsonObject s = me(r);
                return obj("studentType", s.get("studentType"), "studentTypeText", s.get("studentTypeText"));
            }
            case "/api/information/studentInformation.do":
                return userInfo(me(r));
            case "/api/information/modifyStudentInformation.do": {
                JsonObject s = me(r);
                String nick = r.s("nickName").trim();
                if (nick.isEmpty() || nick.length() > 12) {
                    throw fail(1101, nick.isEmpty() ? "昵称不能为空" : "昵称不能超过12个字");
                }
                s.addProperty("nickName", nick);
                if (!r.s("gender").isEmpty()) {
                    s.addProperty("gender", r.i("gender"));
                }
                return userInfo(s);
            }
            case "/api/upload/uploadAvatar.do": {
                JsonObject s = me(r);
                String url = store(r, "avatar");
                if (url == null) {
                    throw fail(1102, "请选择头像图片");
                }
                s.addProperty("avatarUrl", url);
                return obj("avatar_img_url", url, "avatar_file_id", url.substring(url.lastIndexOf('/') + 1));
            }
            case "/api/comment/addComment.do": {
                JsonObject s = me(r);
                String content = r.s("content").trim();
                if (content.isEmpty() || content.length() > 500) {
                    throw fail(1103, content.isEmpty() ? "请输入您的意见或建议" : "意见请限制在500字以内");
                }
                db.getAsJsonArray("feedback").add(obj("studentId", s.get("studentId"), "content", content, "time", now()));
                return new JsonObject();
            }
            case "/api/appcomplain/getComplain.do":
                return db.get("complain");
            case "/api/rongyun/getDefaultToken.do":
                return obj("rongyunToken", str(db.getAsJsonObject("rongyun"), "defaultToken"));
            case "/api/rongyunInformation/rongyunInformation.do": {
                String id = r.s("rongyunId", "rongYunId", "userId");
                JsonObject c = db.getAsJsonObject("consultant");
                JsonObject s = id.startsWith("stu") ? find("students", "studentId", id.substring(3)) : null;
                if (!id.equals(str(c, "rongYunId")) && s == null) {
                    throw fail(1104, "用户不存在");
                }
                JsonObject who = s == null ? c : s;
                return obj("rongyunId", id, "nickName", str(who, "nickName"), "avatarUrl", str(who, "avatarUrl"));
            }
            // home and messages
            case "/api/appNews/getIndexInfo.do": {
                JsonObject s = find("students", "studentId", r.s("studentId"));
                return obj("bannerList", db.get("banners"), "activityList", db.get("activities"),
                        "newsList", page(rows("news", null, null), 0, num(db, "newsPageSize")),
                        "studentStatus", s == null ? -1 : num(s, "studentType"));
            }
            case "/api/appNews/getNewsList.do":
                return page(rows("news", null, null), r.i("page", "index", "pageNum", "pageIndex"), num(db, "newsPageSize"));
            case "/api/messageCenter/getMessageCount.do": {
                int unread = 0;
                for (JsonObject m : rows("messages", "studentId", id(me(r)))) {
                    unread += "0".equals(str(m, "msg_status")) ? 1 : 0;
                }
                return obj("notRead", unread);
            }
            case "/api/message/getPushMessageList.do": {
                JsonArray out = new JsonArray();
                List<JsonObject> messages = rows("messages", "studentId", id(me(r)));
                messages.sort(Comparator.comparing((JsonObject m) -> str(m, "msg_time")).reversed());
                for (JsonElement m : page(messages, r.i("index", "page", "pageIndex"), 5)) {
                    out.add(message(m.getAsJsonObject()));
                }
                return out;
            }
            case "/api/messageCenter/savePushStatus.do":
                message(r).addProperty("msg_status", "1");
                return new JsonObject();
            case "/api/messageCenter/deletePushStatus.do":
                db.getAsJsonArray("messages").remove(message(r));
                ok = "删除成功";
                return new JsonObject();
            // classes
            case "/api/appBooking/getBookingListNew.do": {
                List<JsonObject> day = new ArrayList<>();
                for (JsonObject b : bookings(me(r))) {
                    if (!bool(b, "cancelled") && str(b, "starttime").startsWith(r.s("startTime"))) {
                        day.add(b);
                    }
                }
                return obj("courseTimePrompt", day.isEmpty() ? "当天没有课程" : "当天共" + day.size() + "节课，线下课请提前10分钟到校刷卡",
                        "listBookingExt", views(page(day, r.i("index"), 10)));
            }
            case "/api/appBooking/getStudentCalendarPrompt.do": {
                String[] ym = r.s("searchTime").split("-");
                Set<String> days = new LinkedHashSet<>();
                for (JsonObject b : bookings(me(r))) {
                    Calendar c = calendar(time(str(b, "starttime")));
                    if (!bool(b, "cancelled") && c.get(Calendar.YEAR) == toInt(ym[0]) && c.get(Calendar.MONTH) + 1 == toInt(ym[1])) {
                        days.add(String.valueOf(c.get(Calendar.DATE)));
                    }
                }
                return GSON.toJsonTree(days);
            }
            case "/api/appBooking/getBookingList.do": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject b : bookings(me(r))) {
                    if (!bool(b, "cancelled")) {
                        all.add(b);
                    }
                }
                return obj("data", obj("courseTimePrompt", "共" + all.size() + "节课", "listBookingExt", views(page(all, r.i("index", "page"), 10))));
            }
            case "/api/appBooking/getBookingHistoryList.do": {
                List<JsonObject> past = new ArrayList<>();
                for (JsonObject b : bookings(me(r))) {
                    if (time(str(b, "starttime")) + num(b, "minutes") * 60000L < System.currentTimeMillis()) {
                        past.add(0, b);
                    }
                }
                return views(page(past, r.i("page", "index", "pageIndex"), 5));
            }
            case "/api/appBooking/getBookingDetailById.do": {
                JsonObject o = view(detail(r.s("bookingDetailId"))), c = db.getAsJsonObject("consultant");
                for (String k : new String[]{"courseorId", "courseorMobile", "courseorName", "rongYunId"}) {
                    o.add(k, c.get(k));
                }
                return o;
            }
            case "/api/appBooking/getBookingConsPhone.do": {
                JsonObject c = db.getAsJsonObject("consultant").deepCopy();
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                c.addProperty("isWorkTime", hour >= num(c, "workFrom") && hour < num(c, "workTo") ? 0 : 1);
                return c;
            }
            case "/api/bookingDetail/cancelBookingDetail.do": {
                JsonObject s = me(r), b = own(s, r.s("bookingDetailId"));
                if (num(view(b), "classStatus") != 0) {
                    throw fail(3002, "该课程当前状态不可取消");
                }
                b.addProperty("cancelled", true);
                db.getAsJsonArray("messages").add(obj("msg_id", "m" + (++seq), "studentId", s.get("studentId"), "msg_type", "101",
                        "msg_title", "您已取消" + str(b, "courseName") + "的预约", "msg_time", now(), "msg_status", "0",
                        "bookingDetailId", b.get("bookingDetailId")));
                ok = "取消成功";
                return new JsonObject();
            }
            case "/api/mofifybookingatschool/mofifyBookingAtSchool.do": {
                JsonObject b = own(me(r), r.s("bookingDetailId"));
                if (bool(b, "cancelled") || num(b, "isSwiping") == 1) {
                    throw fail(3002, bool(b, "cancelled") ? "该课程已取消" : "该课程已刷卡，请勿重复刷卡");
                }
                if (!str(b, "encryptSchool").equals(r.s("scanning"))) {
                    throw fail(3003, "二维码与上课校区不符");
                }
                b.addProperty("isSwiping", 1);
                ok = "刷卡成功";
                return new JsonObject();
            }
            case "/api/appappraise/getAppraiseCategoryList.do": {
                JsonObject categories = db.getAsJsonObject("appraiseCategories");
                return categories.get(categories.has(r.s("feeType")) ? r.s("feeType") : "other");
            }
            case "/api/appsubmitappraise/submitAppraise.do": {
                JsonObject q = r.p.get("searchData") instanceof JsonObject ? r.p.getAsJsonObject("searchData") : r.p;
                JsonObject b = detail(str(q, "bookingDetailId"));
                JsonElement tags = q.get("listAppraiseCategoryId");
                if (num(b, "isAppraise") == 1) {
                    throw fail(3004, "该课程已评价");
                }
                if (!(tags instanceof JsonArray) || tags.getAsJsonArray().size() == 0 || str(q, "content").length() >= 500) {
                    throw fail(3005, str(q, "content").length() >= 500 ? "评价请限制在500字以内" : "请选择评价标签");
                }
                b.addProperty("isAppraise", 1);
                db.getAsJsonArray("appraisals").add(q.deepCopy());
                JsonArray out = new JsonArray();
                out.add(obj("testURL", str(b, "testUrl")));
                return out;
            }
            // live classes and replays (/onlineeducation)
            case "/app/online/tim/createTimGroup.do":
                return room(r);
            case "/app/online/tim/getPlaybackInfo":
                return replay(r.s("bookingId"));
            case "/app/student/booking/setOnlineBooking.do":
            case "/app/student/booking/setExitOnlinePublic.do": {
                JsonObject b = liveBooking(me(r), r.s("bookingId"));
                boolean enter = path.endsWith("setOnlineBooking.do");
                b.addProperty("online", enter);
                if (enter) {
                    b.addProperty("isSwiping", 1);
                }
                return new JsonObject();
            }
            case "/app/student/booking/verifyUploadPlanAndSignIn": {
                JsonObject b = find("bookings", "bookingDetailId", r.s("bookingDetailId"));
                b = b != null ? b : find("bookings", "bookingId", r.s("bookingDetailId"));
                if (b == null || !r.s("type").matches("[12]")) {
                    throw fail(b == null ? 3001 : 3006, b == null ? "预约不存在" : "签到类型错误");
                }
                b.addProperty(r.s("type").equals("1") ? "isAppraise" : "isSwiping", 1);
                ok = r.s("type").equals("1") ? "教学计划已确认" : "签到成功";
                return new JsonObject();
            }
            case "/app/online/shop/getOnlineCourseDetail":
                return must(find("onlineCourses", "onlineCourseId", r.s("onlineCourseId")), 3007, "课程不存在");
            case "/api/newsPush/getOnlineNewsList.do": {
                JsonArray out = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("publicClasses")) {
                    JsonObject c = e.getAsJsonObject();
                    out.add(obj("newsId", c.get("newsId"), "title", str(c, "title"), "fileUrl", "http://127.0.0.1:8081/img/open-" + str(c, "newsId") + ".png"));
                }
                return out;
            }
            case "/api/newsPush/onlineVerifyNews.do":
                me(r);
                return must(find("publicClasses", "newsId", r.s("newsId")), 3008, "公开课不存在");
            case "/web/operateLogger/findOperateLog":
                db.getAsJsonArray("operateLogs").add(r.p.deepCopy());
                return JsonNull.INSTANCE;
            case "/app/version/getVersion":
                return db.get("version");
            // cards
            case "/api/appcard/getCardList.do":
                return GSON.toJsonTree(cards(id(me(r))));
            case "/api/appcard/setDefaultCard.do":
                return order(r.p.get("courseOrderId"));
            case "/api/expense/getExpenseRecord.do": {
                List<JsonObject> records = rows("payRecords", "studentId", id(me(r)));
                records.sort(Comparator.comparing((JsonObject m) -> str(m, "expenseTime")).reversed());
                return obj("expenseList", page(records, r.i("page", "index", "pageIndex"), 5));
            }
            case "/api/appcard/isSetCardPassword.do":
                return obj("isSet", str(me(r), "cardPassword").isEmpty() ? 0 : 1);
            case "/api/appcard/sendMobileCode.do":
            case "/api/introduceStudent/sendMobileCode.do":
                return obj("code", sendSmsCode(phone(r)));
            case "/api/appcard/insertCardPassword.do":
            case "/api/appcard/updateCardPasswordVerificationCode.do": {
                JsonObject s = me(r);
                if (!str(s, "mobile").equals(r.s("mobile", "studentTelephone"))) {
                    throw fail(2003, "手机号与当前账号不一致");
                }
                s.addProperty("cardPassword", newPassword(r));
                return new JsonObject();
            }
            case "/api/appcard/updateOriginalCardPassword.do": {
                JsonObject s = me(r);
                if (str(s, "cardPassword").isEmpty() || !str(s, "cardPassword").equals(r.s("oldCardPassword"))) {
                    throw fail(2001, "原密码错误");
                }
                s.addProperty("cardPassword", newPassword(r));
                return new JsonObject();
            }
            // punch-in and campaigns
            case "/api/punch/getStudentInformation.do": {
                JsonObject s = me(r);
                int classes = 0;
                for (JsonObject b : bookings(s)) {
                    classes += num(view(b), "classStatus") == 300 ? 1 : 0;
                }
                return obj("avatar", str(s, "avatarUrl"), "sex", num(s, "gender"),
                        "studentName", str(s, "studentName").isEmpty() ? str(s, "nickName") : str(s, "studentName"),
                        "schoolAge", num(s, "schoolAge"), "classTimes", classes, "punchingTimes", rows("punches", "studentId", id(s)).size(),
                        "nowPunchingType", punchedToday(s) ? "已打卡" : "打卡");
            }
            case "/api/punch/getPrizeList.do":
                return prizes(me(r));
            case "/api/punch/quickLanguage.do":
                return db.get("quickLanguage");
            case "/api/punch/punchingList.do": {
                List<JsonObject> punches = rows("punches", "studentId", id(me(r)));
                punches.sort(Comparator.comparing((JsonObject m) -> str(m, "punchingTime")));
                return GSON.toJsonTree(punches);
            }
            case "/api/punch/addPunchingList.do": {
                JsonObject s = me(r);
                String content = r.s("content").trim();
                if (content.isEmpty() || punchedToday(s)) {
                    throw fail(4101, content.isEmpty() ? "请输入打卡内容" : "今天已经打过卡了");
                }
                List<String> pictures = new ArrayList<>();
                for (String key : r.files.keySet()) {
                    pictures.add(store(r, key));
                }
                if (pictures.isEmpty()) {
                    throw fail(4102, "请至少上传一张图片");
                }
                JsonObject record = obj("punchingCardRecordId", ++seq, "studentId", s.get("studentId"), "punchingTime", now(),
                        "content", content, "pictureAddressUrls", String.join(",", pictures));
                db.getAsJsonArray("punches").add(record);
                return record.deepCopy();
            }
            case "/api/punch/shareTimes.do": {
                JsonObject s = me(r);
                JsonObject record = find("punches", "punchingCardRecordId", r.s("recordId", "punchingCardRecordId", "id"));
                if (record == null || !str(record, "studentId").equals(id(s))) {
                    throw fail(4103, "打卡记录不存在");
                }
                s.addProperty("shareTimes", num(s, "shareTimes") + 1);
                return obj("shareTimes", num(s, "shareTimes"));
            }
            case "/api/app/activitystudent/getParticipationQualification.do": {
                JsonObject s = me(r), z = db.getAsJsonObject("zhuli").deepCopy();
                boolean qualified = num(s, "studentType") == 1, joined = bool(s, "zhuliJoined");
                z.addProperty("participationQualification", !qualified ? "无资格" : joined ? "有资格已参与" : "有资格未参与");
                z.addProperty("cause", !qualified ? "仅限已入班学员参与" : joined ? "您已参与，快邀请好友助力吧" : "您符合参与条件");
                return z;
            }
            case "/api/app/activitystudent/getToParticipate.do": {
                JsonObject s = me(r);
                if (num(s, "studentType") != 1 || bool(s, "zhuliJoined")) {
                    throw fail(4201, num(s, "studentType") != 1 ? "暂无资格" : "您已参与该活动");
                }
                s.addProperty("zhuliJoined", true);
                return obj("message", "参与成功");
            }
            case "/api/app/activitystudent/activityPutawaySoldout.do":
                return db.get("activitySwitches");
            // referrals
            case "/api/introduceStudent/getIntroduceStudentList.do":
                return obj("basicInformationList", GSON.toJsonTree(rows("referrals", "introducerId", id(me(r)))),
                        "activityRules", str(db, "referralRules"));
            case "/api/introduceStudent/toIntroduceStudentCodeOrRegister.do":
                return obj("type", pending(me(r)) == null ? 1 : 2);
            case "/api/introduceStudent/toIntroduceStudentCodePage.do": {
                JsonObject referral = must(pending(me(r)), 4302, "没有待确认的推荐关系");
                JsonObject introducer = find("students", "studentId", str(referral, "introducerId"));
                return obj("introduceStudentId", referral.get("introduceStudentId"), "studentName",
                        str(introducer, "studentName").isEmpty() ? str(introducer, "nickName") : str(introducer, "studentName"));
            }
            case "/api/introduceStudent/getIntroduceStudentCode.do": {
                JsonObject referral = find("referrals", "introduceStudentId", r.s("introduceStudentId"));
                return obj("code", str(must(referral != null && "pending".equals(str(referral, "status")) ? referral : null,
                        4302, "推荐关系不存在"), "code"));
            }
            case "/api/introduceStudent/addStudent.do": {
                JsonObject s = me(r);
                String name = name(r), phone = phone(r);
                if (find("students", "mobile", phone) != null || find("referrals", "mobile", phone) != null) {
                    return obj("type", 1);
                }
                db.getAsJsonArray("referrals").add(obj("introduceStudentId", ++seq, "introducerId", s.get("studentId"), "studentName", name,
                        "mobile", phone, "introduceTime", now().substring(0, 10), "award", "待到访", "type", "已登记", "status", "registered"));
                return JsonNull.INSTANCE;
            }
            case "/api/introduceStudent/addIntroduceStudent.do": {
                JsonObject s = me(r);
                String name = name(r), phone = phone(r);
                JsonObject target = find("students", "mobile", phone), referral = null;
                if (target == null || num(target, "studentType") != 1) {
                    return obj("type", 1);
                }
                for (JsonObject x : rows("referrals", "mobile", phone)) {
                    if (str(x, "introducerId").equals(id(s)) && "pending".equals(str(x, "status"))) {
                        referral = x;
                    }
                }
                if (referral == null) {
                    referral = obj("introduceStudentId", ++seq, "introducerId", s.get("studentId"), "studentName", name, "mobile", phone,
                            "introduceTime", now().substring(0, 10), "award", "待验证", "type", "补登记待验证", "status", "pending",
                            "code", String.format("%07d", random.nextInt(10000000)));
                    db.getAsJsonArray("referrals").add(referral);
                }
                System.out.println("[referral] " + phone + " check code " + str(referral, "code"));
                return obj("type", 2, "introduceStudentId", referral.get("introduceStudentId"));
            }
            case "/api/introduceStudent/addIntroduceStudentCode.do": {
                JsonObject referral = find("referrals", "introduceStudentId", r.s("introduceStudentId"));
                if (referral == null || !"pending".equals(str(referral, "status"))) {
                    throw fail(4302, "推荐关系不存在");
                }
                if (!str(referral, "code").equalsIgnoreCase(r.s("code"))) {
                    throw fail(4301, "校验码错误");
                }
                referral.addProperty("status", "done");
                referral.addProperty("type", "补登记成功");
                referral.addProperty("award", "50元代金券");
                return new JsonObject();
            }
            case "/api/introduceStudent/getIntroduceStudentExplain.do":
                return obj("explainTwo", str(db, "explainTwo"));
            default:
                return null;
        }
    }

    private JsonObject login(Req r) {
        String phone = phone(r), code = r.s("code");
        if (code.isEmpty() || !code.equals(sms.get(phone))) {
            throw fail(1001, "验证码错误");
        }
        sms.remove(phone);
        JsonObject s = find("students", "mobile", phone);
        if (s == null) {
            int max = 0;
            for (JsonElement e : db.getAsJsonArray("students")) {
                max = Math.max(max, num(e.getAsJsonObject(), "studentId"));
            }
            s = obj("studentId", max + 1, "mobile", phone, "nickName", "学员" + phone.substring(7));
            fill(s, db.getAsJsonObject("defaults").getAsJsonObject("students"));
            db.getAsJsonArray("students").add(s);
        }
        s.addProperty("token", "tk" + id(s) + "-" + Integer.toHexString(random.nextInt()));
        return obj("studentId", id(s), "token", str(s, "token"), "rongyuntoken", "rong-" + id(s),
                "nickName", str(s, "nickName"), "avatar", str(s, "avatarUrl"));
    }

    private static JsonObject userInfo(JsonObject s) {
        return obj("studentId", id(s), "nickName", str(s, "nickName"), "studentName", str(s, "studentName"), "mobile", str(s, "mobile"),
                "avatarUrl", str(s, "avatarUrl"), "gender", num(s, "gender"), "genderText", num(s, "gender") == 1 ? "男" : "女");
    }

    private JsonObject room(Req r) {
        JsonObject s = me(r), b = liveBooking(s, r.s("bookingId"));
        String state = str(view(b), "liveClassStateText");
        if (!state.equals("进入教室") && !state.equals("直播中")) {
            throw fail(3009, "当前不能进入教室：" + state);
        }
        JsonObject room = db.getAsJsonObject("live").deepCopy();
        JsonArray students = new JsonArray();
        for (JsonObject x : rows("bookings", "bookingId", str(b, "bookingId"))) {
            JsonObject st = find("students", "studentId", str(x, "studentId"));
            if (!bool(x, "cancelled") && st != null) {
                students.add(obj("studentId", st.get("studentId"), "studentEncryptId", "s" + id(st), "nickName", str(st, "nickName"),
                        "studentName", str(st, "studentName"), "stduentGender", num(st, "gender"), "studentAvatar", str(st, "avatarUrl"),
                        "brushColor", str(room, "brushColor"), "brushPx", str(room, "brushPx")));
            }
        }
        for (Map.Entry<String, JsonElement> e : obj("userSig", "sig-" + id(s) + "-" + str(b, "bookingId"), "groupId", "grp" + str(b, "bookingId"),
                "clssId", b.get("bookingId"), "courseDetailId", b.get("bookingDetailId"), "teacherId", b.get("teacherId"),
                "teacherEncryptId", "t" + str(b, "teacherId"), "teacherName", str(b, "teacherName"), "teacherGender", num(b, "gender"),
                "teacherAvatar", str(b, "teacherAvatar"), "studentList", students).entrySet()) {
            room.add(e.getKey(), e.getValue());
        }
        return room;
    }

    private JsonObject replay(String bookingId) {
        JsonObject b = null;
        for (JsonObject x : rows("bookings", "bookingId", bookingId)) {
            b = bool(x, "cancelled") ? b : x;
        }
        String state = b == null ? "" : str(view(b), "liveClassStateText");
        if (!state.equals("看回放")) {
            throw fail(3010, state.equals("回放生成中") ? "回放生成中，请稍后再试" : "该课程没有回放");
        }
        long start = time(str(b, "starttime"));
        JsonArray log = new JsonArray(), board = new JsonArray();
        for (JsonElement e : db.getAsJsonObject("replay").getAsJsonArray("teacherLog")) {
            JsonArray x = e.getAsJsonArray();
            log.add(obj("status", x.get(0).getAsInt(), "operationTime", start + x.get(1).getAsLong() * 60000));
        }
        for (JsonElement e : db.getAsJsonObject("replay").getAsJsonArray("board")) {
            JsonArray x = e.getAsJsonArray();
            board.add(obj("operationStatus", x.get(0).getAsInt(), "operationTime", start + x.get(1).getAsLong() * 60000, "xAxis", x.get(2).getAsDouble()));
        }
        return obj("trtcVideoAddress", "vod-trtc-" + bookingId, "trtcPlayerSign", "psign-trtc-" + bookingId,
                "whiteboardVideoAddress", "vod-board-" + bookingId, "whiteboardPlayerSign", "psign-board-" + bookingId,
                "recordBeginTime", start, "liveTeacherLogTimeList", log, "whiteboardTimeInfoList", board);
    }

    private JsonElement order(JsonElement ids) {
        JsonArray list = ids instanceof JsonArray ? ids.getAsJsonArray() : new JsonArray();
        if (list.size() == 0) {
            throw fail(2101, "请选择会员卡");
        }
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement id : list) {
            JsonObject card = must(find("cards", "courseOrderId", id.getAsString()), 2102, "会员卡不存在");
            if (!picked.isEmpty() && !str(card, "studentId").equals(str(picked.get(0), "studentId"))) {
                throw fail(2102, "会员卡不存在");
            }
            picked.add(card);
        }
        String owner = str(picked.get(0), "studentId");
        for (JsonObject card : cards(owner)) {
            int k = picked.indexOf(card);
            card.addProperty("sort", k >= 0 ? k : list.size() + num(card, "sort"));
            card.addProperty("isDefault", k == 0 ? 1 : 0);
        }
        return GSON.toJsonTree(cards(owner));
    }

    private JsonObject prizes(JsonObject s) {
        int shares = num(s, "shareTimes");
        JsonArray prizes = new JsonArray();
        StringBuilder mine = new StringBuilder();
        for (JsonElement e : db.getAsJsonArray("prizes")) {
            JsonObject prize = e.getAsJsonObject().deepCopy();
            boolean reached = shares >= num(prize, "share");
            prize.addProperty("isPrize", !reached ? "未达成" : s.getAsJsonArray("claimedPrizes").contains(prize.get("prizeId")) ? "已领取" : "未领取");
            mine.append(reached ? (mine.length() > 0 ? "、" : "") + str(prize, "prizeName") : "");
            prizes.add(prize);
        }
        return obj("shareTimes", shares, "prizeRules", str(db, "prizeRules"), "prize", prizes, "myPrize", mine.toString());
    }

    // ---- store helpers ----

    private JsonObject me(Req r) {
        return must(find("students", "studentId", r.s("studentId", "userId")), 11, "学员不存在，请先登录");
    }

    private JsonObject detail(String bookingDetailId) {
        return must(find("bookings", "bookingDetailId", bookingDetailId), 3001, "预约不存在");
    }

    private JsonObject own(JsonObject s, String bookingDetailId) {
        JsonObject b = detail(bookingDetailId);
        if (!str(b, "studentId").equals(id(s))) {
            throw fail(3001, "预约不存在");
        }
        return b;
    }

    private JsonObject liveBooking(JsonObject s, String bookingId) {
        for (JsonObject b : bookings(s)) {
            if (str(b, "bookingId").equals(bookingId) && !bool(b, "cancelled") && num(b, "classCourseType") == 3) {
                return b;
            }
        }
        throw fail(3001, "直播课不存在");
    }

    private List<JsonObject> bookings(JsonObject s) {
        List<JsonObject> list = rows("bookings", "studentId", id(s));
        list.sort(Comparator.comparing((JsonObject b) -> str(b, "starttime")));
        return list;
    }

    private List<JsonObject> cards(String studentId) {
        List<JsonObject> list = rows("cards", "studentId", studentId);
        list.sort(Comparator.comparingInt((JsonObject c) -> num(c, "sort")));
        return list;
    }

    private JsonObject message(Req r) {
        JsonObject m = find("messages", "msg_id", r.s("msgId", "msg_id", "msgid", "messageId", "id"));
        if (m == null || !str(m, "studentId").equals(id(me(r)))) {
            throw fail(3101, "消息不存在");
        }
        return m;
    }

    private JsonObject pending(JsonObject s) {
        for (JsonObject x : rows("referrals", "mobile", str(s, "mobile"))) {
            if ("pending".equals(str(x, "status"))) {
                return x;
            }
        }
        return null;
    }

    private boolean punchedToday(JsonObject s) {
        for (JsonObject p : rows("punches", "studentId", id(s))) {
            if (str(p, "punchingTime").startsWith(now().substring(0, 10))) {
                return true;
            }
        }
        return false;
    }

    /** Keeps an uploaded file in memory and gives the address that serves it back. */
    private String store(Req r, String key) {
        byte[] bytes = r.files.get(key);
        if (bytes == null) {
            return null;
        }
        String name = String.valueOf(r.names.get(key)), path = "/files/f" + (++seq) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        files.put(path, bytes);
        return "http://" + r.host + path;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> found = rows(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The rows of a table whose key has this value (all rows when key is null). */
    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (key == null || str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A booking as the app sees it: status, live state and date texts computed for now. */
    private JsonObject view(JsonObject b) {
        JsonObject o = b.deepCopy();
        long start = time(str(b, "starttime")), end = start + num(b, "minutes") * 60000L, now = System.currentTimeMillis();
        boolean swiped = num(b, "isSwiping") == 1;
        int status = bool(b, "cancelled") ? -100 : now < end ? (swiped ? 200 : now < start ? 0 : 100) : swiped ? 300 : 400;
        Calendar c = calendar(start);
        o.addProperty("classStatus", status);
        o.addProperty("classStatusText", str(db.getAsJsonObject("statusText"), String.valueOf(status)));
        o.addProperty("liveClassStateText", num(b, "classCourseType") != 3 ? "" : now < start - 900000 ? "直播未开始" : now < start ? "进入教室"
                : now < end ? "直播中" : !bool(b, "replay") ? "已结束" : now < end + 600000 ? "回放生成中" : "看回放");
        o.addProperty("startTime", fmt("yyyy-MM-dd HH:mm", start));
        o.addProperty("endTime", fmt("yyyy-MM-dd HH:mm", end));
        o.addProperty("startTimeText", fmt("HH:mm", start));
        o.addProperty("endTimeText", fmt("HH:mm", end));
        o.addProperty("courseTimeText", fmt("yyyy-MM-dd HH:mm", start) + "-" + fmt("HH:mm", end));
        o.addProperty("year", c.get(Calendar.YEAR));
        o.addProperty("month", c.get(Calendar.MONTH) + 1);
        o.addProperty("day", c.get(Calendar.DATE));
        o.addProperty("monthZH", "一,二,三,四,五,六,七,八,九,十,十一,十二".split(",")[c.get(Calendar.MONTH)] + "月");
        o.addProperty("week", "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1));
        o.addProperty("isSubmit", num(b, "isAppraise"));
        o.addProperty("isSubminText", num(b, "isAppraise") == 1 ? "已评价" : "未评价");
        return o;
    }

    private JsonArray views(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            out.add(view(e.getAsJsonObject()));
        }
        return out;
    }

    /** A message as the app sees it: type text, and msg_content as a JSON string built from what it points at. */
    private JsonObject message(JsonObject m) {
        JsonObject o = m.deepCopy(), content = obj("title", str(m, "msg_title"));
        if (m.has("bookingDetailId")) {
            content = view(detail(str(m, "bookingDetailId")));
            content.add("BookingId", content.get("bookingId"));
        } else if (m.has("newsId")) {
            for (String table : new String[]{"news", "banners", "activities"}) {
                content = find(table, "newsId", str(m, "newsId")) != null ? find(table, "newsId", str(m, "newsId")) : content;
            }
        }
        o.addProperty("msg_type_text", str(db.getAsJsonObject("msgTypes"), str(m, "msg_type")));
        o.addProperty("msg_content", content.toString());
        return o;
    }

    private String page(String name) {
        JsonObject p = (JsonObject) db.getAsJsonObject("pages").get(name);
        for (String table : new String[]{"news", "banners", "activities"}) {
            JsonObject n = name.startsWith("news-") ? find(table, "newsId", name.substring(5)) : null;
            p = p == null && n != null ? obj("title", str(n, "title"), "body", str(n, "summary")) : p;
        }
        return p == null ? null : html(str(p, "title"), "<p>" + str(p, "body") + "</p>");
    }

    /** The page a shared punch record links to (SHARE_PAGE), checked against the app's md5 of id + salt. */
    private String sharePage(Req r) {
        String id = r.s("punchingCardRecordId");
        JsonObject record = find("punches", "punchingCardRecordId", id);
        if (record == null || !md5(id + "SIGN_SALT_PLACEHOLDER").equalsIgnoreCase(r.s("mdPassword"))) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>" + str(record, "content") + "</p><p>" + str(record, "punchingTime") + "</p>");
        for (String url : str(record, "pictureAddressUrls").split(",")) {
            body.append(url.isEmpty() ? "" : "<img src=\"" + url + "\">");
        }
        JsonObject s = find("students", "studentId", str(record, "studentId"));
        return html((s == null ? "" : str(s, "nickName")) + "的打卡", body.toString());
    }

    private String phone(Req r) {
        String phone = r.s("studentTelephone", "mobileAccount", "mobile", "phone", "telephone");
        if (!phone.matches("1\\d{10}")) {
            throw fail(1002, "请输入正确的手机号");
        }
        return phone;
    }

    private static String name(Req r) {
        if (r.s("studentName").trim().isEmpty()) {
            throw fail(4303, "请输入学员姓名");
        }
        return r.s("studentName").trim();
    }

    private static String newPassword(Req r) {
        if (!r.s("newCardPassword").matches("\\d{6}")) {
            throw fail(2002, "刷卡密码须为6位数字");
        }
        return r.s("newCardPassword");
    }

    // ---- small utilities ----

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    private static JsonObject must(JsonObject o, int code, String message) {
        if (o == null) {
            throw fail(code, message);
        }
        return o;
    }

    private static JsonArray page(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page, 0) * size; i < rows.size() && i < (Math.max(page, 0) + 1) * size; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], keyValues[i + 1] instanceof JsonElement ? (JsonElement) keyValues[i + 1] : GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static void fill(JsonObject row, JsonObject defaults) {
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            if (!row.has(e.getKey())) {
                row.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String id(JsonObject s) {
        return str(s, "studentId");
    }

    private static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** Resolves "@d-3 10:00", "@d+1" and "@m+5" in the seed to dates relative to now. */
    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                x.setValue(dates(x.getValue()));
            }
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, dates(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().contains("@")) {
            Matcher m = DATE.matcher(e.getAsString());
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                Calendar c = Calendar.getInstance();
                boolean day = m.group(1).equals("d");
                c.add(day ? Calendar.DATE : Calendar.MINUTE, Integer.parseInt(m.group(2)));
                if (m.group(3) != null) {
                    c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
                    c.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
                }
                m.appendReplacement(out, fmt(day && m.group(3) == null ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", c.getTimeInMillis()));
            }
            m.appendTail(out);
            return new JsonPrimitive(out.toString());
        }
        return e;
    }

    private static String now() {
        return fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis());
    }

    private static String fmt(String pattern, long ms) {
        return new SimpleDateFormat(pattern, java.util.Locale.CHINA).format(new Date(ms));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Calendar calendar(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
