package app.zip;

/**
 * Holds the JVM's file encoding and file separator system properties.
 */
public interface ZipConstants {
	static final String fileEncoding = System.getProperty("file.encoding");
	static final String fileSeparator = System.getProperty("file.separator");
}
