/*
 * Immutable record that pairs a key with an implementation class and a flag telling whether that
 * implementation is a singleton.
 */
package app.factory;

public class ServiceEntry {
    private final String description;
    private final String key;
    private final Class implementation;
    private final boolean singleton;

    public ServiceEntry(String key, Class implementation, boolean singleton) {
        // Both key and implementation are required; a null in either one aborts construction with
        // a RuntimeException.
        if (key == null || implementation == null) {
            throw new RuntimeException("key和implementation不应该为空");
        }

        this.key = key;
        this.description = "";
        this.implementation = implementation;
        this.singleton = singleton;
    }

    public Class getImplementation() {
        return implementation;
    }

    public boolean isSingleton() {
        return singleton;
    }

    @Override
    public String toString() {
        return description;
    }
}
