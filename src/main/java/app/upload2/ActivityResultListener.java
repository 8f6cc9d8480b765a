/*
 * Contract for handling an Activity result's request code, result code and data.
 */
package app.upload2;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
