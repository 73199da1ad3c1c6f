/*
 * Adds a "mitaRenFollow" method to a bridge configuration. For that call, the request arguments
 * are turned into a FollowingContentItem, which is posted on the default EventBus, and the call is
 * reported as handled without writing anything to the response. All other methods go to the base
 * BridgeConfig's handling.
 */
package app.mitaren;

import app.contract.ConfigProvider;
import app.following.FollowingContentItem;
import channel.FlutterResponse;
import app.router3.BridgeConfig;

import com.library.util.NumberUtil;
import com.melsanor.mitaren.common.model.FollowingContentType;
import com.melsanor.flutter.channel.model.RequestData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MitaRenPlugin implements ConfigProvider {
    @Override
    public BridgeConfig getConfig() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                // The method name is appended to the list that the base configuration returns.
                List<String> methods = super.getSupportedMethods();
                methods.add("mitaRenFollow");
                return methods;
            }
            @Override
            public boolean handle(RequestData request, FlutterResponse response) {
                String method = request.method;
                Map<String, Object> args = request.args;
                if ("mitaRenFollow".equals(method)) {
                    // Follow is set only when the argument parses to exactly 1; any other value
                    // means unfollow.
                    boolean isFollowSetting = NumberUtil.parseInt(args.get("follow")) == 1;
                    int contentType = NumberUtil.parseInt(args.get("contentType"));
                    FollowingContentType contentTypeEnum = FollowingContentType.valueOf(contentType);
                    // A missing departmentId or contentId throws NullPointerException from
                    // requireNonNull. Values of any type are turned into strings with toString.
                    String departmentId = Objects.requireNonNull(args.get("departmentId")).toString();
                    String contentId = Objects.requireNonNull(args.get("contentId")).toString();
                    FollowingContentItem item = new FollowingContentItem(isFollowSetting, contentTypeEnum, departmentId, contentId);
                    // Subscribers of FollowingContentItem receive the change; returning true stops
                    // the base handler from seeing this call.
                    org.greenrobot.eventbus.EventBus.getDefault().post(item);
                    return true;
                }
                return super.handle(request, response);

            }
        };
    }
}
