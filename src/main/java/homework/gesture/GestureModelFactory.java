/*
 * Builds the gesture model from an intent, reading the setup object and the in-use flag from its
 * extras; the flag is false when the extra is absent.
 */
package homework.gesture;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;

public class GestureModelFactory {

    @NonNull
    public static HomeworkGestureModel fromIntent(@NonNull Intent intent) {
        HomeworkGestureSetup data = (HomeworkGestureSetup) intent.getSerializableExtra("homework_ai_gesture_set_up");
        boolean inUse = intent.getBooleanExtra("homework_is_in_use", false);
        return new HomeworkGestureModel(data, inUse);
    }
}
