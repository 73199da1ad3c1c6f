/*
 * Implements Observer2 with an empty body, adding no behaviour of its own.
 */
package app.service2;

import app.bridge.Observer2;

public class PlaceholderProvider implements Observer2 {

}
