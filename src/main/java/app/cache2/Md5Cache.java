/*
 * Maps the MD5 hex digest of each string key to a CacheEntry in one shared instance. Both get and
 * put hash first and treat a null digest, from a null key or a failed hash, as a miss or a no-op.
 */
package app.cache2;

import model.CacheEntry;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

public class Md5Cache {


    private ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();

    private static volatile Md5Cache instance;

    private Md5Cache() {

    }

    public static Md5Cache getInstance() {
        if (instance == null) {
            synchronized (Md5Cache.class) {
                if (instance == null) {
                    instance = new Md5Cache();
                }
            }
        }
        return instance;
    }

    private static String md5Key(String key) {
        if (key == null) {
            return null;
        }
        String cacheKey = null;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            // Signum 1 keeps the value positive, and the hex output drops leading zeros, so keys
            // can be shorter than 32 characters.
            cacheKey = new BigInteger(1, mDigest.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheKey;
    }


    public synchronized CacheEntry get(String key) {
        key = md5Key(key);
        if (key == null) {
            return null;
        }
        return entries.get(key);
    }

    public synchronized void put(String key, CacheEntry cacheEntry) {
        key = md5Key(key);
        if (key == null) {
            return;
        }

        // Once more than 10 entries are held, drop the first key the map yields
        Object[] keys = entries.keySet().toArray();
        int length = keys.length;
        // With 11 entries, one is removed before the insert brings the count back to 11, so the
        // map never exceeds 11.
        if (length > 10) {
            entries.remove(keys[0]);
        }

        entries.put(key, cacheEntry);
    }
}
