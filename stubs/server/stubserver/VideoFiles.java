package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the server stand-in (stubs/, not the real video CDN): serves the course videos under
 * /static/video/<name>.mp4. Each is an MP4 file built on request whose one track is an empty
 * caption (tx3g) each second, as many seconds as the query parameter "s" (default 10). With no
 * sound or picture track the player keeps time by the app's clock (a sound track under Robolectric
 * plays as fast as it is written), so a test can open, play, pause, seek and finish it at its pace.
 */
final class VideoFiles {
    private static final int MS = 1000;

    private VideoFiles() {
    }

    static void serve(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        int seconds = 10;
        if (query != null && query.matches("(.*&)?s=\\d+(&.*)?")) {
            seconds = Integer.parseInt(query.replaceAll("(.*&)?s=(\\d+).*", "$2"));
        }
        byte[] body = mp4(seconds);
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** ftyp, moov (one caption track, 'tx3g', a sample of two bytes - no text - a second), mdat. */
    static byte[] mp4(int seconds) throws IOException {
        byte[] ftyp = box("ftyp", cat(str("isom"), u32(0x200), str("isom"), str("mp41")));
        byte[] stsd = full("stsd", cat(u32(1), box("tx3g", cat(new byte[6], u16(1), new byte[30]))));
        byte[] stts = full("stts", cat(u32(1), u32(seconds), u32(MS)));
        byte[] stsc = full("stsc", cat(u32(1), u32(1), u32(seconds), u32(1)));
        byte[] stsz = full("stsz", cat(u32(2), u32(seconds)));
        // the chunk offset is known once the size of everything before mdat's data is
        byte[] moov = moov(seconds, stsd, stts, stsc, stsz, 0);
        int dataOffset = ftyp.length + moov.length + 8;
        moov = moov(seconds, stsd, stts, stsc, stsz, dataOffset);
        byte[] mdat = box("mdat", new byte[seconds * 2]);
        return cat(ftyp, moov, mdat);
    }

    private static byte[] moov(int seconds, byte[] stsd, byte[] stts, byte[] stsc, byte[] stsz, int offset)
            throws IOException {
        int ms = seconds * MS;
        byte[] matrix = cat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = full("mvhd", cat(u32(0), u32(0), u32(MS), u32(ms), u32(0x10000), u16(0x100),
                new byte[10], matrix, new byte[24], u32(2)));
        byte[] tkhd = box("tkhd", cat(u32(7), u32(0), u32(0), u32(1), u32(0), u32(ms), new byte[8],
                u16(0), u16(0), u16(0), u16(0), matrix, u32(0), u32(0)));
        byte[] mdhd = full("mdhd", cat(u32(0), u32(0), u32(MS), u32(ms), u16(0x55c4), u16(0)));
        byte[] hdlr = full("hdlr", cat(u32(0), str("text"), new byte[12], new byte[1]));
        byte[] dinf = box("dinf", full("dref", cat(u32(1), box("url ", u32(1)))));
        byte[] stbl = box("stbl", cat(stsd, stts, stsc, stsz, full("stco", cat(u32(1), u32(offset)))));
        byte[] minf = box("minf", cat(full("nmhd", new byte[0]), dinf, stbl));
        return box("moov", cat(mvhd, box("trak", cat(tkhd, box("mdia", cat(mdhd, hdlr, minf))))));
    }

    private static byte[] full(String type, byte[] payload) throws IOException {
        return box(type, cat(u32(0), payload));
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        return cat(u32(8 + payload.length), str(type), payload);
    }

    private static byte[] str(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] u32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }
}
