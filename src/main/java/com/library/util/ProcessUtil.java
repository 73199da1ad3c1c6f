/*
 * Finds the name of the running process and sorts it by comparing it with the app package name.
 * getCurrentProcessName tries three sources in turn: the Application API, the ActivityThread
 * static method through reflection, and the /proc cmdline file. It keeps the first non-empty
 * result in a static cache. The process type is worked out once, lazily, by whichever of the
 * is...Process checks runs first. That check compares the cached name with the package name and
 * its ":", ":core" and ":pushcore" forms, and later calls read the stored type.
 */
package com.library.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 进程工具类
 */
public class ProcessUtil {

    /** 主进程（包名或包名加":"） */
    private static final int MAIN_INTERNAL_PROCESS = 0;
    /** ":core"进程 */
    private static final int MAIN_USER_PROCESS = 1;
    /** ":pushcore"进程 */
    private static final int MAIN_SPACE_PROCESS = 2;
    /** 其他进程 */
    private static final int RESERVED_PROCESS = 999;

    /**
     * Cache shared by every lookup. Only a non-empty value stops later lookups, so while all
     * sources fail, each call tries them all again.
     */
    private static String currentProcessName;
    /**
     * -1 means not yet classified; after initProcessType runs, it always holds one of the four
     * constants.
     */
    private static int mProcessType = -1;

    @NonNull
    public static String getCurrentProcessName(@NonNull final Context context) {
        // Passes true, so when no source gives a name, the caller gets the package name instead of
        // null.
        return getCurrentProcessName(context, true);
    }

    private static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Calls the hidden static method with a null receiver. Any failure, such as a missing
            // class or method, is printed and gives null, so the caller moves on to the next
            // source.
            @SuppressLint("PrivateApi")
            final Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class<?>[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    private static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28, so older releases get null and fall
        // through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    private static String getCurrentProcessNameByFile() {
        String processName = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            // cmdline holds the NUL-separated launch arguments. readLine reads up to the first
            // line break, and trim removes leading and trailing characters up to a space, NUL
            // included, so "com.a:core\0" becomes "com.a:core".
            final File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            // On an empty file, readLine returns null and the call on it throws. That exception is
            // caught below, and the method returns null.
            processName = bufferedReader.readLine().trim();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }
            }
        }
        return processName;
    }

    // 获取进程类型
    private static void initProcessType(final Context context) {
        if (TextUtils.isEmpty(getCurrentProcessName(context, false))) {
            mProcessType = MAIN_INTERNAL_PROCESS;
        }
        final String PKG_NAME = context.getPackageName();
        // Each branch of this chain assigns a type, and each match is exact. For package com.a,
        // the name com.a:core gives MAIN_USER_PROCESS, while com.a:remote falls through to
        // RESERVED_PROCESS.
        if (isProcessWithName(context, PKG_NAME) || isProcessWithName(context, PKG_NAME + ":")) {
            mProcessType = MAIN_INTERNAL_PROCESS;
        } else if (isProcessWithName(context, PKG_NAME + ":core")) {
            mProcessType = MAIN_USER_PROCESS;
        } else if (isProcessWithName(context, PKG_NAME + ":pushcore")) {
            mProcessType = MAIN_SPACE_PROCESS;
        } else {
            // Also reached when no name could be found, since comparing any candidate with null
            // gives false.
            mProcessType = RESERVED_PROCESS;
        }
    }

    /**
     * 判断当前进程是否不是":core"或":pushcore"进程
     *
     * @param context 上下文
     * @return 是 true 否 false
     */
    public static boolean isActivityProcess(final Context context) {
        // The type is classified lazily on first use, and the Context is read only then.
        if (mProcessType < 0) {
            initProcessType(context);
        }
        // True for the main process and also for RESERVED_PROCESS, for example com.a:remote.
        return (mProcessType != MAIN_USER_PROCESS && mProcessType != MAIN_SPACE_PROCESS);
    }

    public static boolean isAppMainProcess(final Context context) {
        if (mProcessType < 0) {
            initProcessType(context);
        }
        return mProcessType == MAIN_INTERNAL_PROCESS;
    }

    public static boolean isImProcess(final Context context) {
        if (mProcessType < 0) {
            initProcessType(context);
        }
        return mProcessType == MAIN_USER_PROCESS;
    }

    private static boolean isProcessWithName(final Context context, String processNameSuffix) {
        // Passes false so that a name that could not be found stays null instead of becoming the
        // package name, which would make it pass the main-process check.
        String processName = getCurrentProcessName(context, false);
        // Compares for equality with the whole name, not a suffix; a null name gives false.
        return processNameSuffix.equals(processName);
    }

    public static String getCurrentProcessName(@NonNull final Context context, final boolean isUsePackageName) {
        // Sources are tried in a fixed order, public API first, reflection second, file read last,
        // and the first non-empty answer is cached and ends the search.
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        currentProcessName = getCurrentProcessNameByFile();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        // The package-name fallback is returned but not stored, so the cache stays empty, and a
        // later call passing false still gets the empty or null value.
        if (TextUtils.isEmpty(currentProcessName) && isUsePackageName) {
            return context.getPackageName();
        }
        return currentProcessName;
    }
}
