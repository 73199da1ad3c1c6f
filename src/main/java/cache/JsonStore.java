package cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects in files of one folder, one file per key, so cached server data survives a
 * restart. Values must be Serializable; a missing or unreadable entry reads as null.
 */
public class JsonStore {
    private final File dir;

    private JsonStore(File dir) {
        this.dir = dir;
    }

    public static JsonStore create(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new JsonStore(dir);
    }

    public synchronized void put(String key, Serializable value) {
        if (dir == null || key == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized Object get(String key) {
        if (dir == null || key == null) {
            return null;
        }
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        return new File(dir, key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
