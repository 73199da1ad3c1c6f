/*
 * Plain record in two shapes: a title with a start and end time, or a key and value; fields a
 * constructor skips stay null or 0.
 */
package storage;

public class FileRecord {
    public String title;
    public long startTime;
    public long endTime;

    public String key;
    public String value;

    public FileRecord(String title, long startTime, long endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public FileRecord(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
