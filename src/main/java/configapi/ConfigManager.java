package configapi;

/**
 * The dynamic config lifecycle: init at start, refresh on demand, reset on account change.
 */
public interface ConfigManager {

    void init();

    void refresh();

    void reset();
}
