/*
 * Supplies a bridge configuration that adds one Flutter-to-native method, clazzCreate, on top of
 * the base BridgeConfig. The method name is appended to the base supported list. handle opens the
 * class-editing screen for that method and passes every other request to the base handler
 * unchanged.
 */
package app.flutter.channel;

import app.contract.SettingsProvider;

import app.router3.BridgeConfig;

import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import channel.FlutterResponse;

/**
 * Flutter -> Native 事件注册.
 */
public class FlutterChannelRegistrar implements SettingsProvider {

    @Override
    public BridgeConfig getSettings() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                List<String> list = super.getSupportedMethods();
                list.add("clazzCreate");
                return list;
            }

            @Override
            public boolean handle(RequestData requestData, FlutterResponse flutterResponse) {
                if ("clazzCreate".equals(requestData.method)) {
                    //打开创建班级的页面
                    CourseNavigator.startClazzEdit(getContext());
                    return true;
                }
                return super.handle(requestData, flutterResponse);
            }
        };
    }
}
