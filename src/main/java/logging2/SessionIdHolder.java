/*
 * One random UUID, created when the class first loads and kept for the process's lifetime.
 */
package logging2;

import java.util.UUID;

public class SessionIdHolder {
    public static final String sessionId = UUID.randomUUID().toString();
}
