/*
 * Starts FlutterBoost for the application, with navigation and engine hooks bound to one
 * FlutterHost. Push requests for both Flutter and native pages go to host.navigate with the page
 * name, arguments, unique id and request code, while pops use the delegate's default behaviour.
 * When the engine starts, FlutterChannelManager sets up its channels with the same host. A null
 * application skips setup entirely.
 */
package app.router3;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import app.flutter.FlutterChannelManager;
import app.flutter.FlutterHost;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostInitializer {

	public static void setup(final Application application, FlutterHost host) {

		if (application == null) {
			return;
		}

		FlutterBoostDelegate boostDelegate = new FlutterBoostDelegate() {

			@Override
			public boolean popRoute(FlutterBoostRouteOptions options) {
				return FlutterBoostDelegate.super.popRoute(options);
			}

			@Override
			public void pushFlutterRoute(FlutterBoostRouteOptions options) {
				host.navigate(options.pageName(), options.arguments(),
						options.uniqueId(), options.requestCode());
			}

			@Override
			public void pushNativeRoute(FlutterBoostRouteOptions options) {
				host.navigate(options.pageName(), options.arguments(),
						options.uniqueId(), options.requestCode());
			}

		};

		FlutterBoost.Callback boostCallback = new FlutterBoost.Callback() {

			@Override
			public void onStart(FlutterEngine engine) {
				FlutterChannelManager.setUpChannels(engine, host);
			}

		};

		FlutterBoost.instance().setup(application, boostDelegate, boostCallback);

	}

}
