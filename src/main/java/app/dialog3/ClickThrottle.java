/*
 * Throttles rapid repeated clicks. Each accepted token is put in a shared set and a delayed
 * Handler task removes it later, so later requests with the same token are refused until that
 * delay has passed.
 */
package app.dialog3;

import android.os.Handler;

import java.util.HashSet;

/**
 * 点击抖动控制，限制快速连续点击
 */
public class ClickThrottle {
    private static Handler handler;
    private static HashSet<Object> pendingTokens;

    public static boolean allowClick() {
        return allowOnce(null);
    }

    public static boolean allowClickWithin(int delayMillis) {
        return allowOnceWithin(null, delayMillis);
    }

    public static boolean allowOnce(Object token) {
        return allowOnceWithin(token, 800);
    }

    /**
     * 返回是否允许本次点击
     */
    public static boolean allowOnceWithin(Object token, int delayMillis) {
        // A null token maps to the class object, so every untokened call shares one throttle. For
        // example, two allowClick calls 300 ms apart return true and then false.
        if (token == null)
            return allowOnceWithin(ClickThrottle.class, delayMillis);

        if (pendingTokens == null) {
            pendingTokens = new HashSet<>();
        }

        if (pendingTokens.contains(token)) {
            return false;
        }

        pendingTokens.add(token);
        if (handler == null)
            handler = new Handler();
        // The removal runs after delayMillis on the Looper of the thread that first created the
        // handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pendingTokens.remove(token);
            }
        }, delayMillis); //延迟清除标识
        return true;
    }


}
