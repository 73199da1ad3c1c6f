/*
 * Passes objects between callers under integer ids. A sender reserves an id with nextId, stores
 * data with a put method, and a receiver later takes it exactly once, because each take also
 * removes the entry. Group and session data are stored as their simple() form, and other objects
 * are stored as given. The id counter is static, so every caller in the process draws from the
 * same sequence.
 */
package app.cache;

import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据传递的active
 */
@Deprecated
public class LegacyDataCache {

    private  HashMap<Integer, GroupData> groupCache = new HashMap<>();
    private HashMap<Integer, SessionData> sessionCache = new HashMap<>();
    private HashMap<Integer, Object> objectCache = new HashMap<>();
    private static volatile LegacyDataCache instance = null;

    private static final AtomicInteger requestCounter = new AtomicInteger(1);

    private LegacyDataCache() {
    }

    /**
     * Uses a compare-and-set loop: it reads the counter, computes the successor, and retries if
     * another thread moved the counter first. It returns the value from before the step, so ids
     * run from 1 to 16777215 and never reach 0. For example, when the counter is 16777215 this
     * returns 16777215 and resets the counter to 1.
     */
    public static int nextId() {
        int id;
        do {
            id = requestCounter.get();
            int next = id + 1;
            if (next > 0xFFFFFF) { // 16777215
                next = 1; // 安全回环
            }
            if (requestCounter.compareAndSet(id, next)) {
                break;
            }
        } while (true);
        return id;
    }

    public static LegacyDataCache getInstance() {
        // Double-checked creation on a volatile field; the caches are plain HashMaps guarded by
        // the instance lock.
        if (instance == null) {
            synchronized (LegacyDataCache.class) {
                if (instance == null) {
                    instance = new LegacyDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under the id, so a second take of the same id also
     * returns null.
     */
    public synchronized GroupData takeGroup(int sid) {
        GroupData cached = groupCache.get(sid);
        groupCache.remove(sid);
        return cached;
    }

    public synchronized Object takeObject(int sid) {
        Object cached =objectCache.get(sid);
        objectCache.remove(sid);
        return cached;
    }

    public synchronized SessionData takeSession(int sid) {
        SessionData cached = sessionCache.get(sid);
        sessionCache.remove(sid);
        return cached;
    }

    public synchronized void putGroup(int id, GroupData data) {
        // The stored object is the simple() form of the data, so a taker gets that form and not
        // the instance that was passed in.
        groupCache.put(id, GroupData.simple(data));
    }

    public synchronized void putSession(int id, SessionData data) {
        sessionCache.put(id, SessionData.simple(data));
    }

    public synchronized void putObject(int id, Object data) {
        objectCache.put(id, data);
    }
}
