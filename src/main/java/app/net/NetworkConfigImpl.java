/*
 * Supplies the networking library's NetworkConfig with the app's identity values. User token and
 * id come from ConfigStore, enterprise id from AccountInfo, the up value from LabelProvider, and
 * session values from SessionManager. Hosts come from HostUtil, and version, platform code and app
 * type are fixed strings. ServiceLocator lookups happen on every call, so each value follows
 * whichever service is registered at that moment.
 */
package app.net;

import androidx.annotation.NonNull;

import app.bridge.AccountInfo;
import app.bridge.ConfigStore;
import app.bridge.LabelProvider;
import app.session.SessionManager;

import com.library.util.DeviceInfo;
import com.library.util.HostUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.support.networklib.NetworkConfig;

import locator.ServiceLocator;

/**
 * 类描述 : 设置接口实现
 */
public class NetworkConfigImpl implements NetworkConfig {

    @Override
    public String getUserToken() {
        // When ConfigStore is not registered, the token is an empty string rather than null.
        if (ServiceLocator.getService(ConfigStore.class) == null) {
            return "";
        }
        return ServiceLocator.getService(ConfigStore.class).getUserToken();
    }

    @Override
    public String getVersion() {
        // Hard-coded rather than read from the installed package.
        return "7.7.1";
    }

    @NonNull
    @Override
    public String getSystemType() {
        return VersionTypeHelper.getSystem();
    }

    @Override
    public String getTappHost() {
        return HostUtil.HOST_TAPP;
    }

    @Override
    public String getHost() {
        return HostUtil.HOST_M;
    }

    @Override
    public String getId() {
        if (ServiceLocator.getService(ConfigStore.class) == null) {
            return "";
        }
        // Returns an empty string when ConfigStore is not registered, as getUserToken does.
        return ServiceLocator.getService(ConfigStore.class).getUserId();
    }

    @Override
    public String getEnterpriseId() {
        AccountInfo accountInfo = ServiceLocator.getService(AccountInfo.class);
        if (accountInfo != null) {
            return accountInfo.getEnterpriseId();
        }
        // Unlike the other lookups, a missing AccountInfo yields null, not an empty string.
        return null;
    }

    @Override
    public String getEid() {
        // Read directly from a static field on SessionManager on each call, so a later update is
        // seen at once.
        return SessionManager.sessionValue;
    }

    @Override
    public String getDeviceUuid() {
        return DeviceInfo.getUUID();
    }

    @Override
    public String getSessionToken() {
        return SessionManager.getCachedCookieName();
    }

    @Override
    public String getPlatformCode() {
        return "1010";
    }

    @Override
    public String getAppType() {
        return "3";
    }

    @Override
    public boolean isDebug() {
        // Always reports non-debug, whatever the build type.
        return false;
    }

    @Override
    public String getUp() {
        if (ServiceLocator.getService(LabelProvider.class) == null) {
            // An unregistered LabelProvider gives an empty value.
            return "";
        }
        return ServiceLocator.getService(LabelProvider.class).getSubtitle();
    }

    @Override
    public String getFlutterProxyHost() {
        return HostUtil.getFlutterProxy();
    }

    @Override
    public String getApiNewHost() {
        return HostUtil.HOST_API_NEW;
    }

}
