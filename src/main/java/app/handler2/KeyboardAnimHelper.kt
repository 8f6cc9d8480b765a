/*
 * Declares an abstract class whose companion exposes two static helpers, getHandler and
 * dispatchMessage, each of which throws NullPointerException on every call regardless of
 * arguments.
 */
package app.handler2

import android.os.Handler

abstract class KeyboardAnimHelper {
    companion object {
        /** Always throws; never returns a handler. */
        @JvmStatic
        fun getHandler(keyboardAnimHelper: KeyboardAnimHelper): Handler? {
            throw NullPointerException();
        }

        /** Always throws. */
        @JvmStatic
        fun dispatchMessage(keyboardAnimHelper: KeyboardAnimHelper, whereSystem: Int) {
            throw NullPointerException();
        }
    }
}
