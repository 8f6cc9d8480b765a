package appres;

/**
 * View/notification ids of the app part that download code uses.
 */
public final class IdRes {
    private IdRes() {
    }

    // id of the download-progress notification (same value as ids.xml message_download_message_id)
    public static int message_download_message_id = 0x7f0a0331;
}
