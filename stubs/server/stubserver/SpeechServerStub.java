package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the cloud speech service (recognition and pronunciation scoring), which can't be
 * had here. A plain WebSocket server on 127.0.0.1 (a free port chosen by the system) speaking the
 * stream protocol the app's WsUploader uses: request parameters on the URL query ("param") or as
 * the first text frame, 16-bit little-endian PCM as binary frames, then a text frame "EOS". It
 * answers one final JSON message computed from the audio it received, then closes.
 *
 * What it computes: the audio length and its voiced part (10 ms frames whose mean absolute
 * amplitude is above {@link #VOICE_LEVEL}).
 * <ul>
 * <li>Recognition (path containing "/asr/"): {"status":0,"id":..,"result":{"text":..},"is_final":1,
 * "online_audio_url":""}. The text is the next transcript queued with {@link #queueTranscript}
 * (the service can't understand speech), or "" when nothing was queued or the audio has no voiced
 * part. If the server has sent nothing for 3 s while audio keeps coming it sends a
 * {"status":0,"is_final":0} heartbeat (the client gives up on a silent stream after 5 s).</li>
 * <li>Scoring (any other path, e.g. "/gop/"): the reference texts ("rt", URI-encoded when
 * "rt_encode" is 1) are split into words; each word is scored by how much of its share of the
 * recording is voiced. result holds overall, accuracy, fluency, integrity (0..100) and words.
 * While audio arrives it also sends, each second of audio, the same result for the audio so far
 * with is_final 0 (the app's real-time mode shows them; they also serve as heartbeats).</li>
 * </ul>
 * While {@link #setSilent} is on, sessions are accepted and their audio read, but nothing is ever
 * answered (a service that hangs).
 * Start: {@code SpeechServerStub s = SpeechServerStub.start(); s.pointAppAt();} which sets the
 * system property "exercise.speech.host" (read by config.VoiceConfig) to ws://127.0.0.1:port.
 */
public final class SpeechServerStub {
    public static final String HOST_PROPERTY = "exercise.speech.host";
    /** Mean absolute amplitude of a 10 ms frame above which it counts as voiced. */
    public static final int VOICE_LEVEL = 500;

    /** One session as the server saw it. */
    public static final class Session {
        public final String path;
        public volatile JSONObject params = new JSONObject();
        public volatile long audioBytes;
        public volatile long durationMs;
        public volatile long voicedMs;
        public volatile boolean ended;
        public volatile String reply;

        Session(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return path + " audio=" + audioBytes + "B " + durationMs + "ms voiced=" + voicedMs + "ms ended=" + ended
                    + " reply=" + reply;
        }
    }

    private final ServerSocket server;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> transcripts = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean running = true;
    private volatile boolean silent;

    private SpeechServerStub(ServerSocket server) {
        this.server = server;
        Thread t = new Thread(this::acceptLoop, "SpeechServerStub");
        t.setDaemon(true);
        t.start();
    }

    public static SpeechServerStub start() throws IOException {
        return new SpeechServerStub(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
    }

    public int port() {
        return server.getLocalPort();
    }

    /** ws://127.0.0.1:port */
    public String baseUrl() {
        return "ws://127.0.0.1:" + port();
    }

    /** Makes the app's speech sessions (config.VoiceConfig) connect here. */
    public void pointAppAt() {
        System.setProperty(HOST_PROPERTY, baseUrl());
    }

    /** The text the next recognition with voiced audio answers. */
    public void queueTranscript(String text) {
        transcripts.add(text);
    }

    /** Whether sessions from now on are accepted and never answered. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    public Session lastSession() {
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "SpeechServerStub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    // ---- one connection ----

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String head = readHead(in);
            String[] lines = head.split("\r\n");
            String[] requestLine = lines[0].split(" ");
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0) {
                    headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
                }
            }
            String key = headers.get("sec-websocket-key");
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();

            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Session session = new Session(path);
            sessions.add(session);
            if (q >= 0) {
                String p = query(target.substring(q + 1)).get("param");
                if (p != null) {
                    session.params = parseParams(p);
                }
            }
            if (silent) {
                // Reads what the client sends until it goes away, answers nothing.
                while (readFrame(in) != null) {
                }
                return;
            }
            boolean recognition = path.contains("/asr/");
            AudioStats stats = new AudioStats(16000);
            long lastHeartbeatAt = 0;
            long lastSentAt = System.currentTimeMillis();
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int messageOpcode = 0;
            while (true) {
                Frame f = readFrame(in);
                if (f == null || f.opcode == 8) {
                    writeFrame(out, 8, new byte[]{0x03, (byte) 0xE8});
                    return;
                }
                if (f.opcode == 9) {
                    writeFrame(out, 10, f.payload);
                    continue;
                }
                if (f.opcode == 10) {
                    continue;
                }
                if (f.opcode != 0) {
                    messageOpcode = f.opcode;
                    message.reset();
                }
                message.write(f.payload);
                if (!f.fin) {
                    continue;
                }
                byte[] data = message.toByteArray();
                if (messageOpcode == 2) {
                    stats.feed(data);
                    session.audioBytes += data.length;
                    session.durationMs = stats.durationMs();
                    session.voicedMs = stats.voicedMs();
                    // The client fails a stream that has heard nothing for 5 s. Scoring gets a
                    // heartbeat each second of audio (non-final results are dropped there);
                    // recognition, where every message counts as a result, only after 3 s of
                    // silence from the server, so short recordings get just the final answer.
                    long now = System.currentTimeMillis();
                    if (recognition ? now - lastSentAt >= 3000 : session.durationMs - lastHeartbeatAt >= 1000) {
                        lastHeartbeatAt = session.durationMs;
                        lastSentAt = now;
                        sendText(out, recognition
                                ? "{\"status\":0,\"is_final\":0,\"id\":\"" + id(session) + "\",\"result\":{}}"
                                : scoringReply(session, stats, false));
                    }
                } else if (messageOpcode == 1) {
                    String text = new String(data, StandardCharsets.UTF_8);
                    if ("EOS".equals(text)) {
                        session.ended = true;
                        String reply = recognition ? recognitionReply(session, stats) : scoringReply(session, stats, true);
                        session.reply = reply;
                        sendText(out, reply);
                        writeFrame(out, 8, new byte[]{0x03, (byte) 0xE8});
                        // Wait for the client's close frame, then drop the connection.
                        readFrame(in);
                        return;
                    } else if (text.trim().startsWith("{")) {
                        session.params = parseParams(text);
                    }
                }
            }
        } catch (Exception ignored) {
            // The client went away; nothing to answer.
        }
    }

    private static String id(Session session) {
        return session.params.optString("asr_gop_session_uuid", "sess-" + System.identityHashCode(session));
    }

    private String recognitionReply(Session session, AudioStats stats) throws JSONException {
        String text = "";
        if (stats.voicedMs() > 0) {
            synchronized (transcripts) {
                if (!transcripts.isEmpty()) {
                    text = transcripts.remove(0);
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("text", text);
        result.put("duration_ms", stats.durationMs());
        result.put("voiced_ms", stats.voicedMs());
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("id", id(session));
        reply.put("msg", "OK");
        reply.put("online_audio_url", "");
        reply.put("result", result);
        reply.put("is_final", 1);
        return reply.toString();
    }

    private String scoringReply(Session session, AudioStats stats, boolean isFinal) throws JSONException {
        JSONObject params = session.params;
        List<String> words = new ArrayList<>();
        JSONArray rt = params.optJSONArray("rt");
        if (rt == null && params.has("rt")) {
            try {
                rt = new JSONArray(params.optString("rt"));
            } catch (JSONException ignored) {
                rt = null;
            }
        }
        boolean encoded = params.optInt("rt_encode", 0) == 1;
        if (rt != null) {
            for (int i = 0; i < rt.length(); i++) {
                String ref = rt.optString(i, "");
                if (encoded) {
                    try {
                        ref = URLDecoder.decode(ref, "UTF-8");
                    } catch (Exception ignored) {
                    }
                }
                if (encoded || ref.trim().indexOf(' ') < 0 && ref.codePoints().anyMatch(cp -> cp > 0x2e80)) {
                    // Chinese: one unit a character.
                    ref.codePoints().filter(Character::isLetterOrDigit)
                            .forEach(cp -> words.add(new String(Character.toChars(cp))));
                } else {
                    for (String w : ref.split("[^\\p{L}\\p{N}']+")) {
                        if (!w.isEmpty()) {
                            words.add(w);
                        }
                    }
                }
            }
        }
        // Each word owns an equal slice of the recording; its score is the voiced share of it.
        double[] slices = stats.voicedShares(Math.max(1, words.size()));
        JSONArray wordsJson = new JSONArray();
        double sum = 0;
        int said = 0;
        for (int i = 0; i < words.size(); i++) {
            int score = (int) Math.round(Math.min(1.0, slices[i] * 1.5) * 100);
            sum += score;
            if (score > 0) {
                said++;
            }
            wordsJson.put(new JSONObject().put("word", words.get(i)).put("score", score));
        }
        double voicedShare = stats.durationMs() == 0 ? 0 : (double) stats.voicedMs() / stats.durationMs();
        int accuracy = words.isEmpty() ? (int) Math.round(Math.min(1.0, voicedShare * 1.5) * 100) : (int) Math.round(sum / words.size());
        int integrity = words.isEmpty() ? (stats.voicedMs() > 0 ? 100 : 0) : (int) Math.round(100.0 * said / words.size());
        int fluency = stats.voicedMs() == 0 ? 0 : (int) Math.round(100 * Math.min(1.0, voicedShare * 1.5 + 0.2));
        int overall = (int) Math.round(accuracy * 0.6 + fluency * 0.2 + integrity * 0.2);
        JSONObject result = new JSONObject();
        result.put("overall", overall);
        result.put("accuracy", accuracy);
        result.put("fluency", fluency);
        result.put("integrity", integrity);
        result.put("words", wordsJson);
        result.put("duration_ms", stats.durationMs());
        result.put("final", isFinal);
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put("id", id(session));
        reply.put("msg", "OK");
        reply.put("st", params.optInt("st", 0));
        reply.put("result", result);
        reply.put("is_final", isFinal ? 1 : 0);
        return reply.toString();
    }

    // ---- audio ----

    /** Voiced/unvoiced 10 ms frames of 16-bit little-endian mono PCM. */
    static final class AudioStats {
        private final int frameLen;
        private final List<Boolean> frames = new ArrayList<>();
        private long sum;
        private int fill;
        private int pendingByte = -1;

        AudioStats(int sampleRate) {
            this.frameLen = sampleRate / 100;
        }

        void feed(byte[] data) {
            int i = 0;
            if (pendingByte >= 0 && data.length > 0) {
                sample((short) (pendingByte | (data[0] << 8)));
                pendingByte = -1;
                i = 1;
            }
            for (; i + 1 < data.length; i += 2) {
                sample((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            }
            if (i < data.length) {
                pendingByte = data[i] & 0xff;
            }
        }

        private void sample(short s) {
            sum += Math.abs(s);
            if (++fill == frameLen) {
                frames.add(sum / frameLen > VOICE_LEVEL);
                sum = 0;
                fill = 0;
            }
        }

        long durationMs() {
            return frames.size() * 10L;
        }

        long voicedMs() {
            long n = 0;
            for (Boolean b : frames) {
                if (b) {
                    n++;
                }
            }
            return n * 10;
        }

        /** The voiced share of each of n equal slices of the recording. */
        double[] voicedShares(int n) {
            double[] shares = new double[n];
            int total = frames.size();
            for (int k = 0; k < n; k++) {
                int from = (int) ((long) total * k / n);
                int to = (int) ((long) total * (k + 1) / n);
                int voiced = 0;
                for (int j = from; j < to; j++) {
                    if (frames.get(j)) {
                        voiced++;
                    }
                }
                shares[k] = to > from ? (double) voiced / (to - from) : 0;
            }
            return shares;
        }
    }

    // ---- WebSocket framing (RFC 6455) ----

    static final class Frame {
        boolean fin;
        int opcode;
        byte[] payload;
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0;
        while (state < 4) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed during handshake");
            }
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1 : (c == '\r' ? 1 : 0);
        }
        return b.toString("ISO-8859-1");
    }

    private static Frame readFrame(InputStream in) throws IOException {
        int b0 = in.read();
        int b1 = in.read();
        if (b0 < 0 || b1 < 0) {
            return null;
        }
        Frame f = new Frame();
        f.fin = (b0 & 0x80) != 0;
        f.opcode = b0 & 0x0f;
        boolean masked = (b1 & 0x80) != 0;
        long len = b1 & 0x7f;
        if (len == 126) {
            byte[] l = readFully(in, 2);
            len = (l[0] & 0xffL) << 8 | (l[1] & 0xffL);
        } else if (len == 127) {
            byte[] l = readFully(in, 8);
            len = 0;
            for (byte x : l) {
                len = len << 8 | (x & 0xff);
            }
        }
        byte[] mask = masked ? readFully(in, 4) : null;
        byte[] payload = readFully(in, (int) len);
        if (mask != null) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i & 3];
            }
        }
        f.payload = payload;
        return f;
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
        return b;
    }

    private static void sendText(OutputStream out, String text) throws IOException {
        writeFrame(out, 1, text.getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x80 | opcode);
        if (payload.length < 126) {
            b.write(payload.length);
        } else if (payload.length < 65536) {
            b.write(126);
            b.write(payload.length >>> 8);
            b.write(payload.length & 0xff);
        } else {
            b.write(127);
            for (int i = 7; i >= 0; i--) {
                b.write((int) ((long) payload.length >>> (8 * i)) & 0xff);
            }
        }
        b.write(payload);
        out.write(b.toByteArray());
        out.flush();
    }

    // ---- parameters ----

    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            try {
                if (e > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                } else if (!kv.isEmpty()) {
                    m.put(URLDecoder.decode(kv, "UTF-8"), "");
                }
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private static JSONObject parseParams(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
