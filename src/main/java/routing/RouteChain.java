/*
 * The callback type RouteHandler casts its step callback to. It adds nothing to RouteStepCallback.
 */
package routing;

public interface RouteChain extends RouteStepCallback {
}
