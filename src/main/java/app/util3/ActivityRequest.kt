/*
 * Bundles an activity with a result's request code, result code and optional intent; the intent
 * stays private.
 */
package app.util3

import android.app.Activity
import android.content.Intent

open class ActivityRequest(
    activity: Activity,
    requestCode: Int,
    resultCode: Int,
    intent: Intent?
) {
    val activity: Activity = activity
    private var intent: Intent? = intent
    val requestCode: Int = requestCode
    val resultCode: Int = resultCode
}
