/*
 * Runs RouterInit's public no-argument init method through reflection. A null receiver is passed,
 * so init must be static. Any exception from lookup or invocation goes to Logger.d and is not
 * rethrown.
 */
package app.route;

import com.melsanor.init.router.RouterInit;

import java.lang.reflect.Method;

import logging.Logger;
import startup.ServiceInitializer;

/**
 * 通过反射调用 RouterInit.init() 初始化路由
 */
public class RouterServiceInitializer extends ServiceInitializer {

    public RouterServiceInitializer() {
        super("ServiceLoader");
    }

    @Override
    protected void loadRouterInit() {
        try {
            // 路由初始化
            Method method = RouterInit.class.getMethod("init");
            method.invoke(null);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
