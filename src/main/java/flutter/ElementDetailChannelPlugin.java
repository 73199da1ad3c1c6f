/*
 * Adds an elementDetail call for Flutter that opens an element by type, id and URL in the current
 * Activity. Any other method, or a request without args, falls through to the base configuration's
 * handling.
 */
package flutter;

import android.app.Activity;
import android.content.Context;

import app.contract.StorageProvider;

import com.library.util.NumberUtil;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.ElementOpener;

import channel.FlutterResponse;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.router3.BridgeConfig;

public class ElementDetailChannelPlugin implements StorageProvider {
    @Override
    public BridgeConfig getStorageSettings() {
        return new BridgeConfig() {

            @Override
            public List<String> getSupportedMethods() {
                // Starts from the base list, so the base's methods stay advertised alongside
                // elementDetail.
                var supported = super.getSupportedMethods();
                supported.add("elementDetail");
                return supported;
            }

            @Override
            public boolean handle(RequestData data, FlutterResponse flutterResponse) {
                String method = data.method;
                Map<String, Object> args = data.args;

                if (args != null && "elementDetail".equals(method)) {
                    int elementType = NumberUtil.parseInt(args.get("elementType"));
                    // A missing elementId or elementUrl makes requireNonNull throw
                    // NullPointerException before anything opens.
                    String elementId = Objects.requireNonNull(args.get("elementId")).toString();
                    String elementUrl = Objects.requireNonNull(args.get("elementUrl")).toString();

                    Context context = getContext();
                    if (context instanceof Activity) {
                        ElementOpener.openUrl((Activity) context, elementType, elementId, elementUrl);
                    }

                    // The call counts as handled even when the context is not an Activity and
                    // nothing was opened.
                    return true;
                }
                return super.handle(data, flutterResponse);
            }
        };
    }
}
