package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Consumer;

import com.melsanor.R;
import com.melsanor.util.FeedbackHelper;
import com.melsanor.util.update.bean.AppUpdateInfo;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

/**
 * App update prompts. The automatic check runs once per launch, on the first resumed activity
 * that the filter accepts; checkAppUpdate runs it on request and reports whether a newer
 * version is published.
 */
public class ActivityHelper {

    public interface ActivityFilter {
        boolean accept(Activity activity, boolean isTop);
    }

    private static boolean autoChecked;

    public static void setActivityFilter(Application app, ActivityFilter filter) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (!autoChecked && filter.accept(activity, true)) {
                    autoChecked = true;
                    checkAppUpdate(activity, null);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /** Offers the store page when a newer version is published; the callback gets whether one is. */
    public static void checkAppUpdate(Activity activity, @Nullable Consumer<Boolean> callback) {
        AppUpdateInfo.fetch(info -> {
            boolean hasUpdate = info != null && info.versionCode > currentVersionCode(activity);
            if (hasUpdate && !activity.isFinishing()) {
                DialogHelper.showConfirmDialog(activity,
                        LanguageResources.getString(R.string.App_Updates), null,
                        LanguageResources.getString(R.string.upgrade_alert_later),
                        LanguageResources.getString(R.string.growth_upgrade_now),
                        null, null, null,
                        (dialog, which) -> FeedbackHelper.openMarketPage(activity));
            }
            if (callback != null) {
                callback.accept(hasUpdate);
            }
        });
    }

    private static long currentVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
