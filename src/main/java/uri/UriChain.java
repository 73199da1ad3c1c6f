/*
 * The step callback type UriHandler casts routing callbacks to.
 */
package uri;

import routing.RouteStepCallback;

public interface UriChain extends RouteStepCallback {
}
