/*
 * Joins the Flutter method handler and FlutterBoost view container contracts into one type, adding
 * no members.
 */
package calratro;

import com.idlefish.flutterboost.containers.FlutterViewContainer;

import channel.FlutterMethodHandler;

public interface ChannelRequestHandler extends FlutterMethodHandler, FlutterViewContainer {
}
