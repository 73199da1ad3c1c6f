/*
 * Extends the platform's activity lifecycle callbacks with five more events: attach,
 * initialization, configuration change, finish and activity result. The platform interface does
 * not declare these, so they must be called directly.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {

    void onActivityAttached(Activity owner);

    void onActivityInitialized(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityConfigChanged(Activity owner, Configuration newConfig);

    void onActivityFinished(@NonNull Activity activity);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

}
