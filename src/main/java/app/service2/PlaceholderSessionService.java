/*
 * Implements MarkerInterface with an empty body, adding no behaviour of its own.
 */
package app.service2;

import app.bridge.MarkerInterface;

public class PlaceholderSessionService implements MarkerInterface {
    
}
