package com.baidu.homework.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * String helpers: emptiness, URL encoding of query values, MD5 digests and a few format checks.
 */
public abstract class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*://.*");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /** URL-encodes s as UTF-8 (a space becomes "+"); null becomes "". */
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Encodes a query value: the same as urlEncode. */
    public static String encode(String s) {
        return urlEncode(s);
    }

    /** A request field as it goes into a query string: its text, URL-encoded; null becomes "". */
    public static String wrapData(Object data) {
        return data == null ? "" : urlEncode(String.valueOf(data));
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of s; null counts as "". */
    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest under which passwords are sent: MD5, as hex. */
    public static String encrypt(String s) {
        return md5(s);
    }

    /** The same digest as encrypt, for callers that name it a hash. */
    public static String hash(String s) {
        return md5(s);
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static boolean isNetUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }

    /** Whether url carries its own scheme ("https://…", "file://…"). */
    public static boolean isAbsoluteUrl(String url) {
        return url != null && SCHEME.matcher(url.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** Parses a decimal int; anything else gives 0. */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
