package logging;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.IllegalFormatException;

/**
 * A tagged logger printing through android.util.Log. Messages may carry String.format arguments;
 * a Throwable among the arguments is printed with its stack trace. Obtain one with getLogger,
 * create, forTag or get (all the same, cached per tag); the static log(tag, msg) prints once.
 */
public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public static Logger create(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public static Logger forTag(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    public static Logger get(String tag) {
        return LoggerFactory.getLogger(tag);
    }

    /** Prints one debug line under tag. */
    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    /**
     * Tells whether key is a well-formed Base64 X.509 RSA public key, the form in which the
     * verbose-logging key is shipped.
     */
    public static boolean checkKey(String key) {
        if (key == null || key.isEmpty()) {
            return false;
        }
        try {
            byte[] der = Base64.decode(key, Base64.DEFAULT);
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void log(String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void logResult(String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void d(String msg, Object... args) {
        emit(Log.DEBUG, null, msg, args);
    }

    public void i(String msg, Object... args) {
        emit(Log.INFO, null, msg, args);
    }

    public void debug(String msg, Object... args) {
        emit(Log.DEBUG, null, msg, args);
    }

    public void info(String msg, Object... args) {
        emit(Log.INFO, null, msg, args);
    }

    public void warn(String msg, Object... args) {
        emit(Log.WARN, null, msg, args);
    }

    public void error(String msg, Object... args) {
        emit(Log.ERROR, null, msg, args);
    }

    public void error(Throwable t) {
        emit(Log.ERROR, t, t == null ? "" : String.valueOf(t.getMessage()));
    }

    public void error(Throwable t, String msg, Object... args) {
        emit(Log.ERROR, t, msg, args);
    }

    private void emit(int level, Throwable t, String msg, Object... args) {
        if (!LoggerFactory.isLoggable(level)) {
            return;
        }
        Throwable error = t;
        if (error == null && args != null) {
            for (Object a : args) {
                if (a instanceof Throwable) {
                    error = (Throwable) a;
                }
            }
        }
        print(level, tag, format(msg, args), error);
    }

    /**
     * Formats msg with args. Without format specifiers in msg the arguments are appended, so
     * info(tag, text) style calls keep every part.
     */
    static String format(String msg, Object... args) {
        if (msg == null) {
            msg = "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        if (msg.indexOf('%') >= 0) {
            try {
                return String.format(msg, args);
            } catch (IllegalFormatException ignored) {
                // fall through: print the parts as they are
            }
        }
        StringBuilder sb = new StringBuilder(msg);
        for (Object a : args) {
            if (!(a instanceof Throwable)) {
                sb.append(' ').append(a);
            }
        }
        return sb.toString();
    }

    static void print(int level, String tag, String msg, Throwable t) {
        if (!LoggerFactory.isLoggable(level)) {
            return;
        }
        String text = msg == null ? "null" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, tag == null ? "" : tag, text);
    }
}
