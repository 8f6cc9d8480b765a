package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread helpers for the network layer.
 */
public final class HostUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private HostUtils() {
    }

    /** Whether host is a literal IPv4 or IPv6 address rather than a name. */
    public static boolean isIpAddress(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        return IPV4.matcher(host).matches() || host.indexOf(':') >= 0;
    }

    /** Threads named "<name>-1", "<name>-2", …, daemon or not as asked. */
    public static ThreadFactory createThreadFactory(final String name, final boolean daemon) {
        final AtomicInteger count = new AtomicInteger(1);
        return r -> {
            Thread t = new Thread(r, name + "-" + count.getAndIncrement());
            t.setDaemon(daemon);
            return t;
        };
    }
}
