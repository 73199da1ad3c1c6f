/*
 * Base onActivityResult hook that ignores every result unless a subclass overrides it.
 */
package app.activityresult;

import android.content.Intent;

public class ActivityResultHandler {

    /**
     * 处理onActivityResult，默认不做任何处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
