/*
 * Implements ApplicationService with an empty body, adding no behaviour of its own.
 */
package app.service2;

import app.bridge.ApplicationService;

public class PlaceholderService implements ApplicationService {

}
