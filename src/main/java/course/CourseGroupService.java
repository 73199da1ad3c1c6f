/*
 * Adds one bridge method, "groupDetail", to the methods Flutter pages may call. The supported list
 * is the base list plus this name. handle opens the course group page for the groupId argument and
 * replies success; any other request, or one without a groupId, goes to the base handler.
 */
package course;

import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import app.contract.NetworkProvider;
import app.router3.BridgeConfig;
import channel.FlutterResponse;

/**
 * Course (group) methods for Flutter pages: "groupDetail" opens a course by its groupId.
 */
public class CourseGroupService implements NetworkProvider {
    private static final String METHOD_GROUP_DETAIL = "groupDetail";

    @Override
    public BridgeConfig getNetworkSettings() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                // The base list is changed in place with add, so it must be a mutable list.
                List<String> methods = super.getSupportedMethods();
                methods.add(METHOD_GROUP_DETAIL);
                return methods;
            }

            @Override
            public boolean handle(RequestData requestData, FlutterResponse response) {
                if (METHOD_GROUP_DETAIL.equals(requestData.method) && requestData.args != null) {
                    Object groupId = requestData.args.get("groupId");
                    if (groupId != null) {
                        // Any groupId type is accepted and passed as its toString, so a numeric id
                        // arrives as text.
                        CourseNavigator.startGroupDetail(getContext(), groupId.toString());
                        response.success();
                        return true;
                    }
                }
                return super.handle(requestData, response);
            }
        };
    }
}
