/*
 * Keeps the base addresses of the backend services in public static fields and rewrites all of
 * them together when the host name changes. The static initializer picks a host name from the
 * version type. updateHost then either copies a registered HostGroup or builds each address from
 * the name. changeDev stores a chosen name in the default shared preferences and re-runs
 * updateHost, so readers of the fields see the switch on their next access. getUrl,
 * getFlutterHosts and getHostFeatureString derive their output from the current field values.
 */
package com.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.library.base.XApplication;

import java.util.HashMap;
import java.util.Map;

public class HostUtil {
    public static String HOST;
    public static String HOST_TAPP;
    public static String HOST_API;
    public static String HOST_API_NEW;
    public static String HOST_PASSPORT;
    public static String HOST_M;
    public static String HOST_PIN;
    public static String HOST_LOG;
    public static String HOST_STAT;
    public static String HOST_SCREEN;
    public static String HOST_UIM;


    private static final String HOST_ONLINE_PREFIX = "online";

    static{
        // Runs once on class load and uses only the version type; within this class, a stored
        // selection is applied only when changeDev is called.
        setHost(VersionTypeHelper.getVersionType());
    }

    /**
     * 设置主机（线上环境）
     */
    public static void setHost(int versionType){
        updateHost(getHostName(versionType));
    }

    /**
     * 返回要切换的主机名，e.g.cn
     */
    private static String getHostName(int versionType) {
        // A product-level host name overrides the version mapping, and when it is set the version
        // type is ignored.
        String vHost = ProductType.get().host;
        if(vHost != null){
            return vHost;
        }
        switch (versionType) {
            case 1:
                return "cn";
            case 2:
                return "com";
            case 3:
                return "tw";
            case 4:
                return "co";
            case 5:
                return "em";
        }
        // Any unmapped type, such as 0, resolves through the mapping for 2 to "com".
        return getHostName(2);
    }

    /**
     * 通过读取设置项切换主机（测试环境）
     */
    private static void updateDebugHost(String dev, int versionType){
        // The value "online" means use the version mapping, as the static initializer does; any
        // other value is used as the host name itself.
        String host = HOST_ONLINE_PREFIX.equals(dev) ? getHostName(versionType) : dev;
        updateHost(host);
    }

    private static void updateHost(String host){
        // A registered group supplies all eleven addresses and takes precedence over the built
        // pattern below.
        HostGroup mHostGroup = HostGroup.valueOfHostName(host);
        if(mHostGroup != null){
            HOST = mHostGroup.host;
            HOST_TAPP = mHostGroup.tappHost;
            HOST_API = mHostGroup.apiHost;
            HOST_API_NEW = mHostGroup.uapiHost;
            HOST_PASSPORT = mHostGroup.passportHost;
            HOST_M = mHostGroup.mHost;
            HOST_PIN = mHostGroup.pinHost;
            HOST_LOG = mHostGroup.logHost;
            HOST_STAT = mHostGroup.statHost;
            HOST_SCREEN = mHostGroup.screenHost;
            HOST_UIM = mHostGroup.uimHost;
            return;
        }

        // An unregistered name becomes a subdomain label, so "cn" gives addresses such as api.cn
        // under the CDN domain; the stat and uim addresses ignore the name, and the uim value has
        // no scheme or slash.
        HOST = "http://" + host + ".appcdn.example/";
        HOST_TAPP = "http://" + host + ".appcdn.example/ajax/";
        HOST_API = "http://api."+ host + ".appcdn.example/";
        HOST_API_NEW = "http://uapi." + host + ".appcdn.example/";
        HOST_PASSPORT = "http://passport." + host + ".appcdn.example/";
        HOST_M = "http://m." + host + ".appcdn.example/";
        HOST_PIN = "http://pin." + host + ".appcdn.example/";
        HOST_LOG = "http://log." + host + ".appcdn.example/";
        HOST_STAT = "http://stat.appcdn.example/";
        HOST_SCREEN = "http://" + host + ".appcdn.example/";
        HOST_UIM = "uim.appcdn.example";
    }

    public static String getUrl(String suffix){
        // The suffix goes right after HOST_M and a query is always started with ?, so the suffix
        // is expected to be a path without a query of its own.
        final String url = HOST_M + suffix + "?system=" + VersionTypeHelper.getSystem().toUpperCase()
                + "&lang=" + VersionTypeHelper.getUMUUl();
        return url;
    }

    public static String getUrl(String suffix, int mode){
        final String url = HOST_M + suffix + "?system=" + VersionTypeHelper.getSystem().toUpperCase()
                + "&lang=" + VersionTypeHelper.getUMUUl() + "&type=" + mode;
        return url;
    }

    public static boolean isOnlineHost() {
        // Also true when nothing was ever stored, because getDev defaults to "online".
        return HOST_ONLINE_PREFIX.equals(getDev());
    }

    //开发开关
    public static void changeDev(String host){
        // Null or empty input leaves both the stored value and the fields unchanged.
        if(TextUtils.isEmpty(host)){
            return;
        }
        Context context = XApplication.getInstance();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pref_select_server_dev", host);
        // apply writes asynchronously, but the fields are updated on the next line either way, so
        // the switch takes effect in memory immediately.
        editor.apply();
        updateDebugHost(host, VersionTypeHelper.getVersionType());
    }

    public static String getDev(){
        Context context = XApplication.getInstance();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_select_server_dev", HOST_ONLINE_PREFIX);
    }

    /**
     * Flutter 接口地址替换
     */
    public static Map<String, String> getFlutterHosts(){
        // Only eight addresses are exported; stat, screen and uim are left out.
        Map<String, String> map = new HashMap<>();

        map.put("tapp", HOST_TAPP);
        map.put("api", HOST_API);
        map.put("uapi", HOST_API_NEW);
        map.put("passport", HOST_PASSPORT);
        map.put("host", HOST);
        map.put("m", HOST_M);
        map.put("pin", HOST_PIN);
        map.put("log", HOST_LOG);
        return removeTrailingSlashFromMap(map);

    }

    /**
     * 移除MAP里面的/结尾
     */
    private static Map<String,String> removeTrailingSlashFromMap(Map<String, String> map) {
        Map<String, String> cleanedMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            // Only one trailing slash is removed, and a null value would make endsWith throw, so
            // every exported field must be set.
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            cleanedMap.put(entry.getKey(), value);
        }
        return cleanedMap;
    }

    /**
     * Flutter 代理地址
     */
    public static String getFlutterProxy()
    {
        // A host:port string for this one product type; null means no proxy for all other types.
        if(ProductType.isAtes()){
            return "tyo4.sme.zscalerthree.net:443";
        }
        return null;
    }

    public static int getSocketPort(){
        return 8080;
    }

    /**
     * 例如要get截取后半部分的HOST --->  cn
     */
    public static String getHostFeatureString(){
        Uri uri = Uri.parse(HOST);
        String host = uri.getHost();
        // Drops the first label and its dot, so a host of the form cn.<domain> yields <domain>; a
        // host with no dot is returned whole, because indexOf gives -1 and the start becomes 0.
        host = host.substring(host.indexOf(".")+1);
        return host;
    }

}
