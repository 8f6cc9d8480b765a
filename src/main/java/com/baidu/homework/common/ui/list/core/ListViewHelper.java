package com.baidu.homework.common.ui.list.core;

/**
 * What a list screen shows in place of its content.
 */
public final class ListViewHelper {
    private ListViewHelper() {
    }

    public enum ListStatus {
        /** Nothing to show. */
        EMPTY_VIEW,
        /** Loading failed. */
        ERROR_VIEW,
        /** No network. */
        NO_NETWORK_VIEW
    }
}
