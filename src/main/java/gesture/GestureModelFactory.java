/*
 * Builds a GestureModelImpl from the Intent's max-count extra, using 0 when the extra is absent.
 */
package gesture;

import android.content.Intent;

import androidx.annotation.NonNull;

public class GestureModelFactory {

  @NonNull
  public static GestureModelImpl createFromIntent(@NonNull Intent intent) {
    int maxCount = intent.getIntExtra("ai_gesture_max_count", 0);
    return new GestureModelImpl(maxCount);
  }
}
