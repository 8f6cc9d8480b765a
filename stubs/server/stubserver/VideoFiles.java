package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Part of the server stand-in (stubs/, not the real video CDN): serves the course videos under
 * /static/video/<name>.mp4. Each is an MP4 file built on request, one quiet PCM sound track
 * (8 kHz mono, 16 bit) whose length in seconds is the query parameter "s" (default 10), so a
 * player can open, play, seek and finish it.
 */
final class VideoFiles {
    private static final int RATE = 8000;

    private VideoFiles() {
    }

    static void serve(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        int seconds = 10;
        if (query != null && query.matches("(.*&)?s=\\d+(&.*)?")) {
            seconds = Integer.parseInt(query.replaceAll("(.*&)?s=(\\d+).*", "$2"));
        }
        byte[] body = mp4(seconds * RATE);
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** ftyp, moov (one sound track of raw 16-bit little-endian samples, 'sowt'), mdat. */
    static byte[] mp4(int frames) throws IOException {
        byte[] ftyp = box("ftyp", cat(str("isom"), u32(0x200), str("isom"), str("mp41")));
        byte[] stsd = full("stsd", cat(u32(1), box("sowt", cat(new byte[6], u16(1),
                new byte[8], u16(1), u16(16), u16(0), u16(0), u32(RATE << 16)))));
        byte[] stts = full("stts", cat(u32(1), u32(frames), u32(1)));
        byte[] stsc = full("stsc", cat(u32(1), u32(1), u32(frames), u32(1)));
        byte[] stsz = full("stsz", cat(u32(2), u32(frames)));
        // the chunk offset is known once the size of everything before mdat's data is
        byte[] moov = moov(frames, stsd, stts, stsc, stsz, 0);
        int dataOffset = ftyp.length + moov.length + 8;
        moov = moov(frames, stsd, stts, stsc, stsz, dataOffset);
        byte[] mdat = box("mdat", new byte[frames * 2]);
        return cat(ftyp, moov, mdat);
    }

    private static byte[] moov(int frames, byte[] stsd, byte[] stts, byte[] stsc, byte[] stsz, int offset)
            throws IOException {
        int ms = (int) (frames * 1000L / RATE);
        byte[] matrix = cat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = full("mvhd", cat(u32(0), u32(0), u32(1000), u32(ms), u32(0x10000), u16(0x100),
                new byte[10], matrix, new byte[24], u32(2)));
        byte[] tkhd = box("tkhd", cat(u32(7), u32(0), u32(0), u32(1), u32(0), u32(ms), new byte[8],
                u16(0), u16(0), u16(0x100), u16(0), matrix, u32(0), u32(0)));
        byte[] mdhd = full("mdhd", cat(u32(0), u32(0), u32(RATE), u32(frames), u16(0x55c4), u16(0)));
        byte[] hdlr = full("hdlr", cat(u32(0), str("soun"), new byte[12], new byte[1]));
        byte[] dinf = box("dinf", full("dref", cat(u32(1), box("url ", u32(1)))));
        byte[] stbl = box("stbl", cat(stsd, stts, stsc, stsz, full("stco", cat(u32(1), u32(offset)))));
        byte[] minf = box("minf", cat(full("smhd", u32(0)), dinf, stbl));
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
