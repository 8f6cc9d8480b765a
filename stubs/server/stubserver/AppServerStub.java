package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's servers (the passport server and the game backend), which can't be had
 * here. A plain HTTP server on 127.0.0.1 (a free port chosen by the system) answering the paths the
 * request models name with the app's envelope {"errNo":0,"errstr":"success","data":{...}} in the
 * shape each model parses; a path it doesn't know answers 404 (not found). It keeps users, sessions,
 * SMS codes, friends, messages, uploads and configs in memory; each reply is computed from what the
 * request carries (phone number, uid, friend ids, keys) and that state. No game logic. The pictures
 * it hands out are served too: avatars, assistant QR codes and share pictures as small PNG files,
 * uploads as they came.
 *
 * Errors take the app's codes: 3 not logged in, 10012 expired (or never sent) SMS code, 21003 wrong SMS code, 10013 invalid
 * phone number, 10000 user not registered, 21030 wrong password. {@link #failNext(String, int, String)} makes the next
 * call of a path answer with a given error code (e.g. a server error).
 *
 * Start: {@code AppServerStub server = AppServerStub.start(); server.pointAppAt();}
 * pointAppAt sets the system property "exercise.api.host" to this server's URL and the app's
 * debug environment (ApiHosts.Environment2.TEMP) to it, and makes TEMP the current environment.
 * Setting only the property before the app's classes load (e.g. before Robolectric creates the
 * Application, whose classes live in another class loader) has the same effect: ApiHosts reads it
 * when it loads, and keeps its http scheme even with the HTTPS setting on.
 */
public final class AppServerStub {
    public static final String HOST_PROPERTY = "exercise.api.host";

    /** A request as the server saw it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, Integer> files;
        /** The uploaded files' content by field name. */
        final Map<String, byte[]> fileData = new LinkedHashMap<String, byte[]>();
        public final String session;

        Call(String method, String path, Map<String, String> params, Map<String, Integer> files, String session) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.session = session;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params.keySet();
        }
    }

    /** A user of the stand-in. */
    public static final class User {
        public final long uid;
        public String phone = "";
        public String password = "";
        public String uname = "";
        public String avatarId = "";
        public long gradeId = 0;
        public long termId = 0;
        public long needInit = 1;
        public boolean guest;
        /** Play time left today in seconds, as the parents set it; their assistant's WeChat contact. */
        public long playTimeLeft = 3600;
        public String assistantWechat = "";
        /** Rule changes the child asked for (commitgamerulechange), oldest first. */
        public final List<String> ruleChangeRequests = new CopyOnWriteArrayList<String>();
        final List<Long> friends = new CopyOnWriteArrayList<Long>();

        User(long uid) {
            this.uid = uid;
            this.uname = "user" + uid;
        }
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final List<Call> calls = new CopyOnWriteArrayList<Call>();
    private final Map<String, int[]> pendingErrors = new ConcurrentHashMap<String, int[]>();
    private final Map<String, String> pendingErrorText = new ConcurrentHashMap<String, String>();

    private final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<String, Long>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, long[]> applies = new ConcurrentHashMap<String, long[]>(); // applyId -> {from, to, status, read}
    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<Map<String, Object>>();
    private final Map<String, String> abConfig = new ConcurrentHashMap<String, String>();
    /** The newest app release the update check offers: {vc, vcname, forceUp}; null = none. */
    private volatile Object[] release;
    /** Push tokens bound by devices -> uid of the session that bound them (0 signed out). */
    public final Map<String, Long> pushTokens = new ConcurrentHashMap<String, Long>();
    private final Set<String> captchaPhones = ConcurrentHashMap.newKeySet(); // phones the anti-spam check holds
    private final Map<String, Long> oauthAccounts = new ConcurrentHashMap<String, Long>(); // "weixin:<id>" -> uid
    private final Map<String, String> oauthCodes = new ConcurrentHashMap<String, String>(); // bind code -> account
    private final Map<String, Long> qrCodes = new ConcurrentHashMap<String, Long>(); // QR login uuid -> made at (ms)
    private final Map<Long, Object[]> appeals = new ConcurrentHashMap<Long, Object[]>(); // uid -> {appealId, status, denyReason}
    private final Map<String, Integer> shareCounts = new ConcurrentHashMap<String, Integer>(); // shared URL -> reports
    private final Map<Long, Integer> bannerDownloads = new ConcurrentHashMap<Long, Integer>(); // banner id -> reports
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>(); // file name -> content
    private final Map<String, Map<String, Object>> pictures = new ConcurrentHashMap<String, Map<String, Object>>(); // pid -> its answer
    private final Map<String, String> configs = new ConcurrentHashMap<String, String>(); // "bizId/configKey" -> value
    /** The avatars the server offers (picIds); their pictures are /static/avatar/<picId>.png. */
    private static final String[] AVATARS = {"a1", "a2", "a3"};

    private AppServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server-stub");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.createContext("/static/tts/", this::serveTtsAudio);
        server.createContext("/static/video/", VideoFiles::serve);
        server.createContext("/static/apk/", this::serveApk);
        server.createContext("/static/", this::serveImage);
        routes();
        abConfig.put("home_style", "default");
        abConfig.put("login_mode", "sms");
    }

    /** Starts a server on a free loopback port. */
    public static AppServerStub start() throws IOException {
        AppServerStub s = new AppServerStub();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /**
     * Points the app's environment setting at this server: the debug environment TEMP of
     * com.elnerix.exercise.base.ApiHosts gets this server's URL as its host and becomes current.
     * Done by reflection so the stand-in compiles without the app.
     */
    public void pointAppAt() {
        System.setProperty(HOST_PROPERTY, baseUrl());
        try {
            Class<?> env = Class.forName("com.elnerix.exercise.base.ApiHosts$Environment2");
            Object temp = null;
            for (Object c : env.getEnumConstants()) {
                if (((Enum<?>) c).name().equals("TEMP")) {
                    temp = c;
                }
            }
            Field host = env.getField("host");
            host.set(temp, baseUrl());
            Class<?> apiHosts = Class.forName("com.elnerix.exercise.base.ApiHosts");
            Method set = apiHosts.getMethod("setCurrentEnv", env);
            try {
                set.invoke(null, temp);
            } catch (Throwable e) {
                // setCurrentEnv also resets the ad state; when that part is unavailable, set the
                // field directly.
                Field current = apiHosts.getDeclaredField("currentEnv");
                current.setAccessible(true);
                current.set(null, temp);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot point the app at the stand-in server", e);
        }
    }

    /** Requests received so far, oldest first. */
    public List<Call> calls() {
        return Collections.unmodifiableList(calls);
    }

    /** The last request for a path, or null. */
    public Call lastCall(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** The SMS code last sent to a phone number, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The next call of path answers errNo code with message. */
    public void failNext(String path, int code, String message) {
        pendingErrors.put(path, new int[]{code});
        pendingErrorText.put(path, message == null ? "" : message);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Makes a user with a phone number (e.g. a friend to find). */
    public User addUser(String phone, String uname) {
        User u = new User(ids.incrementAndGet());
        u.phone = phone == null ? "" : phone;
        if (uname != null) {
            u.uname = uname;
        }
        u.needInit = 0;
        users.put(u.uid, u);
        return u;
    }

    /**
     * The anti-spam check holds this phone: its number check asks for the captcha page, and its
     * login code is sent only with the captcha's ticket and randstr.
     */
    public void requireCaptcha(String phone) {
        captchaPhones.add(phone);
    }

    /** Ends every session (e.g. the account logged in elsewhere): calls with them answer 3. */
    public void expireSessions() {
        sessions.clear();
    }

    /** Makes two users friends (as an accepted request would). */
    public void befriend(User a, User b) {
        if (!a.friends.contains(b.uid)) a.friends.add(b.uid);
        if (!b.friends.contains(a.uid)) b.friends.add(a.uid);
    }

    /** Whether a and b are friends now. */
    public boolean areFriends(User a, User b) {
        return a.friends.contains(b.uid);
    }

    /** A friend request from one user to another (as /gameui/friend/add makes); its applyId. */
    public String apply(User from, User to) {
        String applyId = "apply" + ids.incrementAndGet();
        applies.put(applyId, new long[]{from.uid, to.uid, 0, 0});
        return applyId;
    }

    /** The receiver of a friend request accepts or rejects it (as /gameui/friend/review does). */
    public void review(String applyId, boolean accept) {
        long[] a = applies.get(applyId);
        a[2] = accept ? 1 : 2;
        if (accept) {
            befriend(users.get(a[0]), users.get(a[1]));
        }
    }

    /** The friend request from one user to another, or null. */
    public String applyId(User from, User to) {
        for (Map.Entry<String, long[]> e : applies.entrySet()) {
            if (e.getValue()[0] == from.uid && e.getValue()[1] == to.uid) return e.getKey();
        }
        return null;
    }

    /** Status of a friend request: 0 pending, 1 accepted, 2 rejected; -1 none. */
    public long applyStatus(String applyId) {
        long[] a = applies.get(applyId);
        return a == null ? -1 : a[2];
    }

    /** A message one user sends another with its spoken audio (as /gameui/im/sendMessage stores it); its msgId. */
    public String message(User from, User to, String english, String chinese) {
        return (String) store(from.uid, to.uid, map("audioPid", "tts" + ids.incrementAndGet(), "english", english, "chinese", chinese,
                "audioTime", "1000")).get("msgId");
    }

    private Map<String, Object> store(long from, long to, Map<String, Object> content) {
        Map<String, Object> m = map("msgId", "msg" + ids.incrementAndGet(), "from", from, "to", to,
                "sendTime", System.currentTimeMillis() / 1000, "unread", true, "content", content);
        messages.add(m);
        return m;
    }

    /** The conversation id of two users' chat. */
    public String conversation(User a, User b) {
        return convId(a.uid, b.uid);
    }

    /** Publishes an app release: update checks from older versions (vc) are offered its APK. */
    public void publishRelease(int vc, String vcname, boolean force) {
        release = new Object[]{vc, vcname, force ? 1 : 0};
    }

    /** The APK file of the published release (its bytes name the version). */
    public byte[] releaseApk() {
        Object[] r = release;
        return r == null ? new byte[0] : ("APK " + r[1] + " (" + r[0] + ")").getBytes(StandardCharsets.UTF_8);
    }

    private void serveApk(HttpExchange ex) throws IOException {
        Object[] r = release;
        byte[] apk = releaseApk();
        boolean found = r != null && ex.getRequestURI().getPath().equals("/static/apk/" + r[1] + ".apk");
        calls.add(new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), new LinkedHashMap<String, String>(),
                new LinkedHashMap<String, Integer>(), null));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
        if (found) {
            ex.getResponseBody().write(apk);
        }
        ex.close();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a remote-config (AB test) value the config request returns. */
    public void putAbConfig(String key, String value) {
        abConfig.put(key, value);
    }

    /** Sets the value the config center (/configcenter/config/get) holds for bizId's configKey. */
    public void putConfig(String bizId, String configKey, String value) {
        configs.put(bizId + "/" + configKey, value);
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try {
            Call call = parse(ex);
            calls.add(call);
            reply = routes.containsKey(call.path) ? answer(call) : null;
        } catch (RuntimeException e) {
            status = 500;
            reply = "{\"errNo\":-1,\"errstr\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        if (reply == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * The pictures under /static/: an avatar the server offers or a user has, a user's assistant QR
     * code, a share picture (/static/share/<name>.png) and an uploaded file (/static/upload/<name>).
     * Uploads are served as they came; the others are small PNGs coloured after their name. Any
     * other path answers 404.
     */
    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(new Call(ex.getRequestMethod(), path, new LinkedHashMap<String, String>(),
                new LinkedHashMap<String, Integer>(), null));
        String name = path.substring(path.lastIndexOf('/') + 1);
        String folder = path.substring(0, path.length() - name.length());
        byte[] image = null;
        if (folder.equals("/static/upload/")) {
            image = uploads.get(name);
        } else if (name.endsWith(".png")) {
            String id = name.substring(0, name.length() - 4);
            boolean known = folder.equals("/static/share/")
                    || (folder.equals("/static/avatar/") && (id.equals("default") || java.util.Arrays.asList(AVATARS).contains(id)));
            for (User u : users.values()) {
                known |= folder.equals("/static/avatar/") && id.equals(u.avatarId)
                        || folder.equals("/static/assistant/") && id.equals(u.assistantWechat) && !id.isEmpty();
            }
            image = known ? png(path) : null;
        }
        if (image == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/" + name.substring(name.lastIndexOf('.') + 1));
        ex.sendResponseHeaders(200, image.length);
        OutputStream out = ex.getResponseBody();
        out.write(image);
        out.close();
    }

    /** A 16x16 PNG of one colour, taken from the name. */
    private static byte[] png(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, name.hashCode() & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Keeps an uploaded picture under /static/upload/; its {pid, width, height, url}, or null if it is no picture. */
    private Map<String, Object> keepPicture(Call c) {
        byte[] data = c.fileData.isEmpty() ? new byte[0] : c.fileData.values().iterator().next();
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(data))) {
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return null;
            }
            javax.imageio.ImageReader reader = readers.next();
            reader.setInput(in);
            String pid = "pic" + ids.incrementAndGet();
            String name = pid + "." + reader.getFormatName().toLowerCase();
            uploads.put(name, data);
            pictures.put(pid, map("pid", pid, "width", reader.getWidth(0), "height", reader.getHeight(0), "url", baseUrl() + "/static/upload/" + name));
            return pictures.get(pid);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The audio behind a /gameui/ai/tts link: the stand-in can't synthesise speech, so it is a
     * silent MP3 as long as the audioTime the tts reply gave (1000 ms): MPEG-1 Layer III frames,
     * 48 kHz mono at 128 kbit/s (384 bytes, 24 ms each), all-zero side info and data.
     */
    private void serveTtsAudio(HttpExchange ex) throws IOException {
        calls.add(new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), new LinkedHashMap<String, String>(),
                new LinkedHashMap<String, Integer>(), null));
        int frames = (1000 + 23) / 24;
        byte[] mp3 = new byte[frames * 384];
        for (int i = 0; i < mp3.length; i += 384) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = (byte) 0x94;
            mp3[i + 3] = (byte) 0xC0;
        }
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.sendResponseHeaders(200, mp3.length);
        OutputStream out = ex.getResponseBody();
        out.write(mp3);
        out.close();
    }

    private String answer(Call call) {
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        int[] pending = pendingErrors.remove(call.path);
        if (pending != null) {
            envelope.put("errNo", pending[0]);
            envelope.put("errstr", pendingErrorText.remove(call.path));
            envelope.put("data", new LinkedHashMap<String, Object>());
            return gson.toJson(envelope);
        }
        Handler h = routes.get(call.path);
        try {
            Object data = h.handle(call);
            envelope.put("errNo", 0);
            envelope.put("errstr", "success");
            envelope.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        } catch (ApiError e) {
            envelope.put("errNo", e.code);
            envelope.put("errstr", e.getMessage());
            envelope.put("data", new LinkedHashMap<String, Object>());
        }
        return gson.toJson(envelope);
    }

    private Call parse(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Integer> files = new LinkedHashMap<String, Integer>();
        Map<String, byte[]> fileData = new LinkedHashMap<String, byte[]>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files, fileData);
        } else if (type != null && type.startsWith("application/json")) {
            params.put("__json", new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        String session = params.get("ZYBUSS");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (session == null && cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("ZYBUSS=")) {
                    session = decode(p.substring(7));
                }
            }
        }
        Call call = new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), params, files, session);
        call.fileData.putAll(fileData);
        return call;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Integer> files,
            Map<String, byte[]> fileData) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=\"")) {
                files.put(name, content.length());
                fileData.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- state helpers

    private String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        sessions.put(token, u.uid);
        return token;
    }

    private User sessionUser(Call c) throws ApiError {
        Long uid = c.session == null ? null : sessions.get(c.session);
        User u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new ApiError(3, "用户未登录");
        }
        return u;
    }

    /** The session's user, or null when the request has none. */
    private User sessionUserOrNull(Call c) {
        Long uid = c.session == null ? null : sessions.get(c.session);
        return uid == null ? null : users.get(uid);
    }

    private static String phone(Call c) throws ApiError {
        String phone = c.params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(10013, "无效手机号码");
        }
        return phone;
    }

    private static long longParam(Call c, String name) throws ApiError {
        try {
            return Long.parseLong(c.params.get(name));
        } catch (RuntimeException e) {
            throw new ApiError(1, "参数错误: " + name);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The VIP play address of video tid: its play key n and its CDN address c. */
    private String vipPlayUrl(String tid) {
        return baseUrl() + "/vip/play?n=" + tid + "&c=" + java.net.URLEncoder.encode(baseUrl() + "/static/video/" + tid + ".mp4?s=20", StandardCharsets.UTF_8);
    }

    private String avatarUrl(User u) {
        return baseUrl() + "/static/avatar/" + (u.avatarId.isEmpty() ? "default" : u.avatarId) + ".png";
    }

    private Map<String, Object> userJson(User u) {
        return map("bindPhone", u.phone.isEmpty() ? 0 : 1, "gradeId", u.gradeId, "needInit", u.needInit,
                "sex", 0, "uid", u.uid, "uname", u.uname, "termId", u.termId, "avatarUrl", avatarUrl(u),
                "avatarId", u.avatarId, "todayCanPlayAppTime", u.playTimeLeft, "todayCanPlayGame", true,
                "todayUpTime", 0, "unReadCount", unread(u), "phone", u.phone);
    }

    private Map<String, Object> friendInfo(User u) {
        return map("roleName", u.uname, "avatarUrl", avatarUrl(u), "onOffline", "online",
                "lastInteractionTime", "", "vipType", "", "achievement", "");
    }

    private long unread(User u) {
        long n = 0;
        for (Map<String, Object> m : messages) {
            if (((Long) m.get("to")) == u.uid && Boolean.TRUE.equals(m.get("unread"))) n++;
        }
        return n;
    }

    private static String convId(long a, long b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    /** No code sent to phone (or used up): 10012 expired; a different code: 21003 wrong code. */
    private void checkSmsCode(String phone, String code) throws ApiError {
        String expected = smsCodes.get(phone);
        if (expected == null) {
            throw new ApiError(10012, "验证码已过期，请重新获取");
        }
        if (!expected.equals(code)) {
            throw new ApiError(21003, "验证码错误");
        }
    }

    /** The number a carrier token ("<phone>-<random>") stands for; a malformed token is refused. */
    private static String carrierPhone(String jToken) throws ApiError {
        String phone = jToken == null ? "" : jToken.split("-", 2)[0];
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(21001, "一键登录失败，请使用其他方式登录");
        }
        return phone;
    }

    /** Whether a WeChat ("weixin:") or QQ ("qq:") account is bound to the user. */
    private boolean boundTo(User u, String type) {
        for (Map.Entry<String, Long> e : oauthAccounts.entrySet()) {
            if (e.getKey().startsWith(type) && e.getValue() == u.uid) {
                return true;
            }
        }
        return false;
    }

    /** The login screens' loginType: 1 not registered, 3 no password set, 2 password set. */
    private static int loginType(User u) {
        return u == null ? 1 : (u.password.isEmpty() ? 3 : 2);
    }

    private User loginByPhone(String phone) {
        User u = userByPhone(phone);
        if (u == null) {
            u = new User(ids.incrementAndGet());
            u.phone = phone;
            users.put(u.uid, u);
        }
        return u;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // passport
        routes.put("/session/user/sendphonetoken", c -> {
            String phone = phone(c);
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            return map("result", "ok", "phone", phone);
        });
        routes.put("/session/submit/tokenlogintoken", c -> {
            String phone = phone(c);
            if (captchaPhones.contains(phone)) {
                if (c.params.getOrDefault("ticket", "").isEmpty() || c.params.getOrDefault("randstr", "").isEmpty()) {
                    throw new ApiError(21050, "请先完成安全验证");
                }
                captchaPhones.remove(phone);
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            return map("provider", "sms", "token", "", "show", 0, "phone", phone);
        });
        routes.put("/session/submit/checkphone", c -> {
            String phone = phone(c);
            User u = userByPhone(phone);
            boolean spam = captchaPhones.contains(phone);
            return map("showEntry", 1, "loginType", loginType(u), "spamType", spam ? 1 : 0,
                    "spamUrl", spam ? baseUrl() + "/static/captcha.html?phone=" + phone : "", "phone", phone);
        });
        // third-party login: a bound WeChat/QQ account gets a session; an unknown one gets a bind
        // code for the bind-a-phone page (oauthregister)
        routes.put("/session/oauth/bind", c -> {
            String ouid = c.params.getOrDefault("ouid", "");
            String account = c.params.get("type") + ":" + (ouid.isEmpty() ? c.params.getOrDefault("code", "") : ouid);
            if (account.endsWith(":")) {
                throw new ApiError(1, "授权失败");
            }
            Long uid = oauthAccounts.get(account);
            if (uid != null && users.containsKey(uid)) {
                User u = users.get(uid);
                return map("zybuss", newSession(u), "phoneNumber", u.phone, "code", "", "skipBtn", 0);
            }
            String bindCode = "bind" + ids.incrementAndGet();
            oauthCodes.put(bindCode, account);
            return map("zybuss", "", "phoneNumber", "", "code", bindCode, "skipBtn", 0,
                    "userInfo", map("avatar", baseUrl() + "/static/avatar/default.png", "uname", account, "sex", 0));
        });
        routes.put("/session/oauth/oauthregister", c -> {
            String account = oauthCodes.get(String.valueOf(c.params.get("code")));
            if (account == null) {
                throw new ApiError(1, "授权已失效，请重新登录");
            }
            String phone = phone(c);
            String code = c.params.get("randToken");
            checkSmsCode(phone, code);
            smsCodes.remove(phone);
            oauthCodes.remove(c.params.get("code"));
            boolean isNew = userByPhone(phone) == null;
            User u = loginByPhone(phone);
            oauthAccounts.put(account, u.uid);
            if (c.params.containsKey("uname") && !c.params.get("uname").isEmpty()) u.uname = c.params.get("uname");
            return map("zybuss", newSession(u), "passwordExist", u.password.isEmpty() ? 0 : 1, "isRegistered", isNew ? 0 : 1,
                    "isNewUser", isNew ? 1 : 0);
        });
        routes.put("/session/user/appealabort", c -> {
            User u = sessionUserOrNull(c);
            if (u == null || appeals.remove(u.uid) == null) throw new ApiError(1, "没有进行中的申诉");
            return map("result", "ok");
        });
        routes.put("/napi/app/checkupdate", c -> {
            Object[] r = release;
            int vc;
            try {
                vc = Integer.parseInt(c.params.getOrDefault("vc", "0"));
            } catch (NumberFormatException e) {
                vc = 0;
            }
            if (r == null || (Integer) r[0] <= vc) {
                return map("taskId", 0, "vcname", "", "md5", "", "apkUrl", "", "tipTitle", "",
                        "tipContent", "", "tipUrl", "", "forceUp", 0, "updateType", 0, "routerVersion", 0);
            }
            return map("taskId", ((Integer) r[0]).longValue(), "vcname", r[1], "md5", md5(releaseApk()),
                    "apkUrl", baseUrl() + "/static/apk/" + r[1] + ".apk", "tipTitle", "新版本 " + r[1],
                    "tipContent", "", "tipUrl", "", "forceUp", r[2], "updateType", 0, "routerVersion", 0);
        });
        routes.put("/napi/app/upgradestatus", c -> map("result", "ok", "taskId", c.params.getOrDefault("taskId", "0")));
        routes.put("/session/submit/tokenlogin", c -> {
            String phone = phone(c);
            String code = c.params.containsKey("randtoken") ? c.params.get("randtoken") : c.params.get("token");
            checkSmsCode(phone, code);
            smsCodes.remove(phone);
            boolean isNew = userByPhone(phone) == null;
            User u = loginByPhone(phone);
            return map("zybuss", newSession(u), "isNewUser", isNew ? 1 : 0, "uid", u.uid, "phone", phone);
        });
        // one-click (carrier) login: the carrier stand-in's token is "<phone>-<random>"
        routes.put("/session/submit/onepasslogin", c -> {
            String phone = carrierPhone(c.params.get("jToken"));
            boolean isNew = userByPhone(phone) == null;
            User u = loginByPhone(phone);
            return map("zybuss", newSession(u), "isNewUser", isNew ? 1 : 0, "uid", u.uid);
        });
        routes.put("/session/user/onepassbind", c -> {
            String phone = carrierPhone(c.params.get("jToken"));
            User other = userByPhone(phone);
            User u = sessionUser(c);
            if (other != null && other != u) {
                throw new ApiError(21000, "该手机号已注册");
            }
            u.phone = phone;
            return map("phone", phone);
        });
        routes.put("/session/oauth/onepassoauthregister", c -> {
            String phone = carrierPhone(c.params.get("jToken"));
            boolean isNew = userByPhone(phone) == null;
            User u = loginByPhone(phone);
            if (c.params.containsKey("uname") && !c.params.get("uname").isEmpty()) u.uname = c.params.get("uname");
            return map("zybuss", newSession(u), "passwordExist", u.password.isEmpty() ? 0 : 1, "isRegistered", isNew ? 0 : 1);
        });
        routes.put("/session/submit/login", c -> {
            String phone = phone(c);
            User u = userByPhone(phone);
            if (u == null) {
                throw new ApiError(10000, "用户未注册");
            }
            if (u.password.isEmpty() || !u.password.equals(c.params.get("password"))) {
                throw new ApiError(21030, "账号或密码错误");
            }
            return map("zybuss", newSession(u), "ticket", "", "uid", u.uid);
        });
        routes.put("/session/submit/passwordcheck", c -> {
            String phone = phone(c);
            User u = userByPhone(phone);
            return map("showEntry", 1, "loginType", loginType(u), "spamType", 0, "spamUrl", "", "phone", phone);
        });
        // forgot password: the reset SMS code goes to a registered phone only
        routes.put("/session/submit/passwordtoken", c -> {
            String phone = phone(c);
            if (userByPhone(phone) == null) {
                throw new ApiError(10000, "用户未注册");
            }
            smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
            return map("result", "ok", "phone", phone);
        });
        routes.put("/session/submit/passwordset", c -> {
            User u;
            Long uid = c.session == null ? null : sessions.get(c.session);
            if (uid != null && users.containsKey(uid)) {
                u = users.get(uid);
                checkSmsCode(u.phone, c.params.get("randtoken"));
            } else {
                // Reset by SMS code without a session.
                String phone = phone(c);
                String code = c.params.get("randtoken");
                checkSmsCode(phone, code);
                u = userByPhone(phone);
                if (u == null) {
                    throw new ApiError(10000, "用户未注册");
                }
            }
            u.password = c.params.containsKey("password") ? c.params.get("password") : "";
            return map("result", "ok");
        });
        routes.put("/session/submit/logout", c -> {
            if (c.session != null) sessions.remove(c.session);
            return map("result", "ok");
        });
        routes.put("/session/submit/relogin", c -> map("zybuss", newSession(sessionUser(c))));
        // uplink-SMS check: veri is the code once the phone's owner has sent it up by SMS; no phone here
        // sends one, so a phone with a code waiting is asked to check again in a second
        routes.put("/session/submit/tokencheck", c -> {
            if (!smsCodes.containsKey(phone(c))) {
                throw new ApiError(10012, "验证码已过期，请重新获取");
            }
            return map("time", 1, "veri", 0);
        });
        // QR login on a tablet: the code shown is confirmed by the phone app that scans it; no phone app
        // here scans, so a code stays unconfirmed (no zybuss) until it expires after 5 minutes (860018)
        routes.put("/session/submit/qrlogingenid", c -> {
            if (c.params.getOrDefault("appId", "").isEmpty()) throw new ApiError(1, "参数错误: appId");
            String uuid = "qr" + ids.incrementAndGet();
            qrCodes.put(uuid, System.currentTimeMillis());
            return map("uuid", uuid);
        });
        routes.put("/session/submit/qrlogin", c -> {
            Long made = qrCodes.get(c.params.getOrDefault("uuid", ""));
            if (made == null || System.currentTimeMillis() - made > 300000) throw new ApiError(860018, "二维码已过期");
            return map("zybuss", "");
        });
        // the maker's other apps a new user may log in with: none here
        routes.put("/session/submit/unionloginapps", c -> map("data", new ArrayList<Object>()));
        routes.put("/session/user/phonecheck", c -> {
            User u = sessionUser(c);
            String code = c.params.get("randToken");
            checkSmsCode(u.phone, code);
            return map("result", "ok");
        });
        routes.put("/session/user/phoneset", c -> {
            User u = sessionUser(c);
            String phone = phone(c);
            String code = c.params.containsKey("randToken") ? c.params.get("randToken") : c.params.get("token");
            checkSmsCode(phone, code);
            u.phone = phone;
            return map("result", "ok", "phone", phone);
        });
        routes.put("/session/submit/cuiduidinfo", c -> {
            User u = sessionUser(c);
            return map("bindUid", true, "bindWx", boundTo(u, "weixin:"),
                    "bindQq", boundTo(u, "qq:"), "bindPhone", !u.phone.isEmpty());
        });
        // phone-change appeal (the appeal page's form): under review (1000) until withdrawn (appealabort)
        routes.put("/session/user/appeal", c -> {
            User u = sessionUser(c);
            String phone = phone(c);
            String appealId = "appeal" + ids.incrementAndGet();
            appeals.put(u.uid, new Object[]{appealId, 1000, ""});
            return map("appealId", appealId, "appealStatus", 1000, "phone", phone);
        });
        routes.put("/session/user/appealstatus", c -> {
            User u = sessionUserOrNull(c);
            Object[] a = u == null ? null : appeals.get(u.uid);
            return a == null ? map("appealId", "", "appealStatus", 0, "denyReason", "") : map("appealId", a[0], "appealStatus", a[1], "denyReason", a[2]);
        });

        // game backend: user
        routes.put("/gameui/user/guestlogin", c -> {
            User u = new User(ids.incrementAndGet());
            u.guest = true;
            users.put(u.uid, u);
            return map("zybuss", newSession(u), "uid", u.uid);
        });
        routes.put("/gameui/user/syncuserinfo", c -> map("user", userJson(sessionUser(c)), "vip", map("vipLevel", "")));
        routes.put("/gameui/user/syncuserinfofast", c -> map("user", userJson(sessionUser(c)), "vip", map("vipLevel", "")));
        routes.put("/gameui/user/commitinituser", c -> {
            User u = sessionUser(c);
            if (c.params.containsKey("nickName")) u.uname = c.params.get("nickName");
            if (c.params.containsKey("avatarId")) u.avatarId = c.params.get("avatarId");
            if (c.params.containsKey("gradeId")) u.gradeId = longParam(c, "gradeId");
            if (c.params.containsKey("termId")) u.termId = longParam(c, "termId");
            u.needInit = 0;
            return map("userInfo", map("avatarUrl", avatarUrl(u), "nickName", u.uname));
        });
        // profile completion: the server's avatar, grade and term catalogue and nickname suggestions
        routes.put("/gameui/user/getinituserinfo", c -> {
            User u = sessionUser(c);
            List<Object> avatars = new ArrayList<Object>();
            for (String id : AVATARS) {
                avatars.add(map("picId", id, "avatarUrl", baseUrl() + "/static/avatar/" + id + ".png"));
            }
            List<Object> grades = new ArrayList<Object>();
            String[] gradeNames = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
            for (int i = 0; i < gradeNames.length; i++) {
                grades.add(map("gradeId", i + 1, "gradeName", gradeNames[i]));
            }
            List<Object> terms = new ArrayList<Object>();
            terms.add(map("gradeTerm", 1, "termName", "上学期"));
            terms.add(map("gradeTerm", 2, "termName", "下学期"));
            return map("avatarList", avatars, "gradeList", grades, "gradeTerm", terms,
                    "nicknameList", Collections.singletonList(u.uname));
        });
        routes.put("/gameui/user/getrandomuserinfo", c -> {
            List<Object> names = new ArrayList<Object>();
            for (int i = 0; i < 3; i++) {
                names.add("user" + random.nextInt(100000));
            }
            return map("nicknameList", names);
        });
        routes.put("/gameui/user/getuserplaytimefast", c -> {
            User u = sessionUser(c);
            return map("todayCanPlayTime", u.playTimeLeft, "todayPlayTime", 0, "todayUpTime", 0);
        });
        routes.put("/gameui/user/getassistantinfosimple", c -> {
            User u = sessionUser(c);
            boolean wechat = !u.assistantWechat.isEmpty();
            return map("corpId", wechat ? "corp" : "", "corpUserId", u.assistantWechat,
                    "qrCodeUrl", wechat ? baseUrl() + "/static/assistant/" + u.assistantWechat + ".png" : "",
                    "qrCodeLink", wechat ? "https://work.weixin.example/ca/" + u.assistantWechat : "",
                    "isGuestMode", u.guest, "userWechatName", wechat ? u.uname : "", "hasWechat", wechat);
        });
        routes.put("/gameui/user/commitgamerulechange", c -> {
            User u = sessionUser(c);
            String type = c.params.getOrDefault("changeType", "");
            if (type.isEmpty()) throw new ApiError(1, "参数错误: changeType");
            u.ruleChangeRequests.add(type);
            return map();
        });
        routes.put("/uregister/user/tokenbind", c -> {
            if (c.params.getOrDefault("pushToken", "").isEmpty()) throw new ApiError(1, "参数错误: pushToken");
            pushTokens.put(c.params.get("pushToken"), c.session == null ? 0L : sessions.getOrDefault(c.session, 0L));
            return map();
        });
        // app config: the avatar catalogue with the session user's own avatar (else the first) as the
        // default; no label for extra learning time (the app keeps its own), no parent check, guard off
        routes.put("/gameui/app/appConfig", c -> {
            User u = sessionUserOrNull(c);
            String mine = u != null && java.util.Arrays.asList(AVATARS).contains(u.avatarId) ? u.avatarId : AVATARS[0];
            List<Object> avatars = new ArrayList<Object>();
            for (String id : AVATARS) {
                avatars.add(map("picId", id, "avatarUrl", baseUrl() + "/static/avatar/" + id + ".png", "isDefault", id.equals(mine)));
            }
            return map("checkParent", 0, "avatarList", avatars, "domainList", new ArrayList<String>(), "qsxlGuard", 0);
        });
        // A web page's encrypted data request: the content is the request's fields as JSON (sent in plain text).
        routes.put("/gameui/app/encryptdata", c -> map("content", gson.toJson(c.params), "isEncrypted", false));
        // config center: the value set for the request's bizId and configKey (putConfig); an unknown key is absent
        routes.put("/configcenter/config/get", c -> {
            String key = c.params.getOrDefault("bizId", "") + "/" + c.params.getOrDefault("configKey", "");
            return configs.containsKey(key) ? map("detailId", key, "value", configs.get(key)) : map();
        });
        routes.put("/abtest/config", c -> new LinkedHashMap<String, Object>(abConfig));
        routes.put("/gameui/app/uploadsceneimage", c -> {
            String scene = c.params.containsKey("sceneName") ? c.params.get("sceneName") : "";
            String name = "img" + ids.incrementAndGet() + "." + (c.params.containsKey("fileType") ? c.params.get("fileType") : "png");
            int size = c.files.isEmpty() ? 0 : c.files.values().iterator().next();
            uploads.put(name, c.fileData.isEmpty() ? new byte[0] : c.fileData.values().iterator().next());
            return map("dwUrl", baseUrl() + "/static/upload/" + name, "fileName", name, "fileSize", size, "sceneName", scene);
        });
        // a share's report: counts the reports of each shared link
        routes.put("/gameui/app/sharesuccess", c -> {
            String url = c.params.getOrDefault("shareUrl", "");
            if (url.isEmpty()) throw new ApiError(1, "参数错误: shareUrl");
            return map("shareUrl", url, "shareCount", shareCounts.merge(url, 1, Integer::sum));
        });
        // share materials for a scene and channel: one picture each, under /static/share/
        routes.put("/gameui/app/sharemarket", c -> {
            String scene = c.params.getOrDefault("scene", "");
            String media = c.params.getOrDefault("mediaSource", "");
            List<Object> images = new ArrayList<Object>();
            if (!scene.isEmpty() && !media.isEmpty()) {
                images.add(baseUrl() + "/static/share/" + java.net.URLEncoder.encode(scene + "_" + media, StandardCharsets.UTF_8) + ".png");
            }
            return map("imageList", images);
        });
        // the app's alerts (level, msg)
        routes.put("/gameui/app/uploadnotice", c -> {
            if (c.params.getOrDefault("level", "").isEmpty() || c.params.getOrDefault("msg", "").isEmpty()) {
                throw new ApiError(1, "参数错误: level, msg");
            }
            return map("noticeId", "notice" + ids.incrementAndGet(), "level", c.params.get("level"));
        });
        // picture upload: the picture's id, size and address; uploadpic answers the same for a kept id
        routes.put("/napi/ajax/picture", c -> {
            Map<String, Object> picture = keepPicture(c);
            if (picture == null) throw new ApiError(1, "请上传图片");
            return picture;
        });
        routes.put("/napi/ajax/uploadpic", c -> {
            Map<String, Object> picture = pictures.get(c.params.getOrDefault("id", ""));
            if (picture == null) throw new ApiError(1, "图片不存在");
            return picture;
        });
        // a banner's download finished: counts the reports of each banner
        routes.put("/napi/activity/bannerdownload", c -> {
            long bid = longParam(c, "bid");
            if (c.params.getOrDefault("url", "").isEmpty()) throw new ApiError(1, "参数错误: url");
            return map("bid", bid, "downloads", bannerDownloads.merge(bid, 1, Integer::sum));
        });
        // the delayed app config: the stand-in has no banners, skins or boot screens, and no VIP members
        routes.put("/napi/stat/appconfigdelay", c -> map("vipInfo", map("status", 0), "bootScreen", new ArrayList<String>()));
        // video player: study progress of a video (seconds watched of total); the task is done at the end
        routes.put("/gameui/studyinfo/videoprocess", c -> map("doneTask",
                longParam(c, "total") > 0 && longParam(c, "progress") >= longParam(c, "total"), "jumpUrl", "", "jumpData", ""));
        // video player: purchase state of a video, and the address of a bought one: no video is bought here
        routes.put("/vipsearch/search/packagestatus", c -> map("isBuy", 0, "isShowAd", 0));
        routes.put("/vipols/video/playurl", c -> map("playType", 0, "videoUrl", ""));
        // video player: a clip's info (tid, videoCategory): its 20 s video at its play address (play key n, CDN c); not bought
        routes.put("/vipsearch/video/getvideoinfo", c -> {
            String tid = c.params.getOrDefault("tid", "");
            if (tid.isEmpty()) throw new ApiError(1, "参数错误: tid");
            long category = longParam(c, "videoCategory");
            return map("tid", tid, "videoType", category, "vipStatus", 0, "video",
                    map("videoId", tid, "videoTime", 20, "videoCategory", category, "playType", 1, "videoUrl", vipPlayUrl(tid)));
        });
        routes.put("/gameui/ai/tts", c -> map("audioUrl", baseUrl() + "/static/tts/" + Math.abs(String.valueOf(c.params.get("content")).hashCode()) + ".mp3",
                "audioTime", 1000, "audioPid", "tts" + ids.incrementAndGet()));
        routes.put("/gameui/ai/translate", c -> {
            String content = c.params.containsKey("content") ? c.params.get("content") : "";
            return map("english", content, "chinese", content);
        });

        // game backend: friends and messages
        routes.put("/gameui/friend/searchByKeywords", c -> {
            User me = sessionUser(c);
            String kw = c.params.containsKey("keywords") ? c.params.get("keywords") : c.params.get("keyword");
            List<Object> list = new ArrayList<Object>();
            for (User u : users.values()) {
                if (u.uid != me.uid && kw != null && (String.valueOf(u.uid).equals(kw) || u.uname.contains(kw) || kw.equals(u.phone))) {
                    list.add(map("friendId", u.uid, "isFriend", me.friends.contains(u.uid) ? 1 : 0,
                            "convId", convId(me.uid, u.uid), "friendInfo", friendInfo(u), "canPlayTogather", 1));
                }
            }
            return map("list", list, "total", list.size());
        });
        routes.put("/gameui/friend/add", c -> {
            User me = sessionUser(c);
            long to = longParam(c, "toUid");
            if (!users.containsKey(to)) throw new ApiError(10000, "用户不存在");
            return map("applyId", apply(me, users.get(to)), "toUid", to);
        });
        routes.put("/gameui/friend/listPending", c -> {
            User me = sessionUser(c);
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, long[]> e : applies.entrySet()) {
                long[] a = e.getValue();
                if (a[1] == me.uid) {
                    list.add(map("applyId", e.getKey(), "fromUid", a[0], "applyStatus", a[2], "friendInfo", friendInfo(users.get(a[0]))));
                }
            }
            return map("nextCursor", map("nextCursorId", ""), "hasMore", false, "list", list);
        });
        routes.put("/gameui/friend/review", c -> {
            User me = sessionUser(c);
            long[] a = applies.get(c.params.get("applyId"));
            if (a == null || a[1] != me.uid) throw new ApiError(1, "申请不存在");
            review(c.params.get("applyId"), "1".equals(c.params.get("decision")) || "true".equals(c.params.get("decision")));
            return map("ok", true);
        });
        routes.put("/gameui/friend/delete", c -> {
            User me = sessionUser(c);
            long other = longParam(c, "friendUid");
            me.friends.remove(Long.valueOf(other));
            User o = users.get(other);
            if (o != null) o.friends.remove(Long.valueOf(me.uid));
            return map("ok", true, "friendUid", other);
        });
        routes.put("/gameui/friend/listFriends", c -> {
            User me = sessionUser(c);
            List<Object> list = new ArrayList<Object>();
            for (Long f : me.friends) {
                User u = users.get(f);
                long unread = 0;
                for (Map<String, Object> m : messages) {
                    if ((Long) m.get("from") == u.uid && (Long) m.get("to") == me.uid && Boolean.TRUE.equals(m.get("unread"))) unread++;
                }
                list.add(map("convId", convId(me.uid, u.uid), "friendId", u.uid, "unreadMessages", unread,
                        "friendInfo", friendInfo(u), "canPlayTogather", 1));
            }
            return map("nextCursor", map("nextCursorTime", "", "nextCursorId", ""), "hasMore", false, "list", list);
        });
        routes.put("/gameui/friend/unreadApplyCount", c -> {
            User me = sessionUser(c);
            long n = 0;
            for (long[] a : applies.values()) if (a[1] == me.uid && a[2] == 0 && a[3] == 0) n++;
            return map("unreadApplyCount", n);
        });
        routes.put("/gameui/friend/markUnreadApplyRead", c -> {
            User me = sessionUser(c);
            for (long[] a : applies.values()) if (a[1] == me.uid) a[3] = 1;
            return map("ok", true);
        });
        routes.put("/gameui/friend/generateInvitationCode", c -> map("invitationCode", String.valueOf(sessionUser(c).uid)));
        routes.put("/gameui/im/sendMessage", c -> {
            User me = sessionUser(c);
            long to = longParam(c, "friendUid");
            Map<String, Object> m = store(me.uid, to, map("audioPid", c.params.getOrDefault("audioPid", ""), "english", c.params.getOrDefault("english", ""),
                    "chinese", c.params.getOrDefault("chinese", ""), "audioTime", c.params.getOrDefault("audioTime", "0")));
            return map("msgId", m.get("msgId"), "sendTime", m.get("sendTime"));
        });
        routes.put("/gameui/im/listMessage", c -> {
            User me = sessionUser(c);
            long other = longParam(c, "friendUid");
            // Pages of 10, oldest first; cursorId is the oldest message of the page shown before.
            List<Map<String, Object>> conv = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : messages) {
                long from = (Long) m.get("from");
                long to = (Long) m.get("to");
                if ((from == me.uid && to == other) || (from == other && to == me.uid)) {
                    conv.add(m);
                }
            }
            int end = conv.size();
            for (int i = 0; i < conv.size(); i++) {
                if (conv.get(i).get("msgId").equals(c.params.get("cursorId"))) end = i;
            }
            int begin = Math.max(0, end - 10);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> m : conv.subList(begin, end)) {
                list.add(map("msgId", m.get("msgId"), "fromUid", m.get("from"), "sendTime", m.get("sendTime"), "content", m.get("content"),
                        "notRead", Boolean.TRUE.equals(m.get("unread")) ? 1 : 0));
            }
            return map("nextCursorId", begin > 0 ? conv.get(begin).get("msgId") : "", "hasMore", begin > 0, "list", list);
        });
        routes.put("/gameui/im/markUnreadMessageRead", c -> {
            User me = sessionUser(c);
            long friend = longParam(c, "friendUid");
            if (!c.params.getOrDefault("convId", "").isEmpty() && !c.params.get("convId").equals(convId(me.uid, friend))) {
                throw new ApiError(1, "会话不存在");
            }
            for (Map<String, Object> m : messages) {
                if ((Long) m.get("to") == me.uid && (Long) m.get("from") == friend) m.put("unread", false);
            }
            return map("ok", true);
        });
        routes.put("/gameui/im/getaudiourlbypid", c -> map("audioUrl", baseUrl() + "/static/tts/" + c.params.getOrDefault("audioPid", "") + ".mp3"));
        routes.put("/gameui/app/getlcsinfo", c -> map("token", "lcs-" + sessionUser(c).uid + "-" + ids.incrementAndGet()));
        routes.put("/gameui/im/getConvMessage", c -> {
            User me = sessionUser(c);
            for (int i = messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = messages.get(i);
                String wantId = c.params.get("msgId");
                String wantConv = c.params.get("convId");
                if ((Long) m.get("to") == me.uid || (Long) m.get("from") == me.uid) {
                    long other = (Long) m.get("from") == me.uid ? (Long) m.get("to") : (Long) m.get("from");
                    if (wantId != null && !wantId.isEmpty() && !wantId.equals(m.get("msgId"))) continue;
                    if (wantConv != null && !wantConv.isEmpty() && !wantConv.equals(convId(me.uid, other))) continue;
                    return map("msgId", m.get("msgId"), "friendUid", other, "sendTime", m.get("sendTime"), "content", m.get("content"),
                            "notRead", Boolean.TRUE.equals(m.get("unread")) ? 1 : 0, "convId", convId(me.uid, other));
                }
            }
            return map();
        });
    }
}
