/*
 * Reads an Activity result value out of a returned Intent; a null Intent or an Intent without
 * extras yields null instead of throwing.
 */
package app.result;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.annotation.Nullable;

public class ActivityResultUtil {
    // 从Intent的extras中取出"ActivityResult"对应的结果
    @Nullable
    public static Object getActivityResult(@Nullable Intent data) {
        if (data == null) {
            return null;
        }

        BaseBundle extras = data.getExtras();
        if (extras == null) {
            return null;
        }

        return extras.get("ActivityResult");
    }
}
