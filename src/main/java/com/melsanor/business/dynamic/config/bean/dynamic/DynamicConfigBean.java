/*
 * Holds a parsed dynamic configuration made of seven sections, each a nested object carrying the
 * same three values: an upgrade flag, a version string and a base URI. Gson fills the fields by
 * reflection, so the JSON keys come from the field names or their SerializedName values and never
 * from the getter and setter names. Five section types keep their values in private fields behind
 * accessors, while LiveErrorConfig and HybridConfig expose public fields that callers read
 * directly. Every class here implements Serializable, so the whole tree can be written with Java
 * serialization.
 */
package com.melsanor.business.dynamic.config.bean.dynamic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Top-level dynamic config parsed with Gson; fields without SerializedName use their Java name as
 * the JSON key, so renaming SSOLogin, ResAuthorization, SpecialInterception, LaunchScript or
 * GalmeRo changes which JSON key is read.
 */
public class DynamicConfigBean implements Serializable {

    /**
     * Read from the JSON key HybridConfig; it has no accessor, so callers use the public field
     * directly and must handle null when the key is absent.
     */
    @SerializedName("HybridConfig")
    public HybridConfig hybridConfig;

    /**
     * The value = form of SerializedName behaves like the plain form here; no alternate keys are
     * given, so only LiveErrorConfig is matched.
     */
    @SerializedName(value = "LiveErrorConfig")
    public LiveErrorConfig liveErrorConfig;
    /**
     * Private, yet Gson still sets it by reflection; code outside this class reads it only through
     * getSSOLogin.
     */
    private SSOLoginBean SSOLogin;
    /**
     * Has a getter but no setter, and because it is public it can also be assigned directly.
     */
    public ResAuthorizationBean ResAuthorization;

    public SpecialInterceptionBean SpecialInterception;

    /**
     * WelcomePage 欢迎页
     * LaunchScript 启动脚本
     */
    public FunctionSettingBean LaunchScript;


    /**
     * Field and type share the name GalmeRo, so inside this class the bare name means the
     * field in expressions and the nested type in declarations.
     */
    public GalmeRo GalmeRo;

    public SSOLoginBean getSSOLogin() {
        return SSOLogin;
    }

    /**
     * The getter name ends in Bean while the field does not; Gson ignores methods, so this name
     * has no effect on parsing.
     */
    public ResAuthorizationBean getResAuthorizationBean() {
        return ResAuthorization;
    }

    public SpecialInterceptionBean getSpecialInterception() {
        return SpecialInterception;
    }

    /**
     * Returns the LaunchScript section; the method is named after the type, not after the JSON
     * key.
     */
    public FunctionSettingBean getFunctionSettingBean() {
        return LaunchScript;
    }

    public GalmeRo getGalmeRo() {
        return GalmeRo;
    }

    /**
     * The parameter shadows both the field and the type, so this.GalmeRo is needed to reach the
     * field.
     */
    public void setGalmeRo(GalmeRo GalmeRo) {
        this.GalmeRo = GalmeRo;
    }

    /**
     * Writes LaunchScript, replacing whatever the LaunchScript JSON key supplied.
     */
    public void setFunctionSettingBean(FunctionSettingBean functionSettingBean) {
        this.LaunchScript = functionSettingBean;
    }

    public void setSSOLogin(SSOLoginBean SSOLogin) {
        this.SSOLogin = SSOLogin;
    }

    public void setSpecialInterception(SpecialInterceptionBean SpecialInterception) {
        this.SpecialInterception = SpecialInterception;
    }


    /**
     * Same three-value layout as the other section types; upgrade stays false and the strings stay
     * null when the JSON omits them.
     */
    public static class SSOLoginBean implements Serializable {
        private boolean upgrade;
        private String version;
        private String baseUri;

        public String getBaseUri() {
            return baseUri;
        }

        public String getVersion() {
            return version;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * String concatenation prints null for unset fields rather than throwing, so a partly
         * filled section can still be logged.
         */
        @Override
        public String toString() {
            return "SSOLoginBean{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    public static class ResAuthorizationBean implements Serializable {
        private boolean upgrade;
        private String version;
        private String baseUri;

        public String getBaseUri() {
            return baseUri;
        }

        public String getVersion() {
            return version;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "ResAuthorizationBean{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    public static class SpecialInterceptionBean implements Serializable {
        private boolean upgrade;
        private String version;
        private String baseUri;

        public String getBaseUri() {
            return baseUri;
        }

        public String getVersion() {
            return version;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "SpecialInterceptionBean{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    /**
     * Type of the LaunchScript field; its own name plays no part in JSON mapping.
     */
    public static class FunctionSettingBean implements Serializable {
        private boolean upgrade;
        private String version;
        private String baseUri;

        public String getBaseUri() {
            return baseUri;
        }

        public String getVersion() {
            return version;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "WelcomePageBean{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    /**
     * Shares its name with the outer field; outside this class it is referred to as
     * DynamicConfigBean.GalmeRo.
     */
    public static class GalmeRo implements Serializable {
        private boolean upgrade;
        private String version;
        private String baseUri;

        public String getBaseUri() {
            return baseUri;
        }

        public String getVersion() {
            return version;
        }

        public boolean isUpgrade() {
            return upgrade;
        }

        public void setBaseUri(String baseUri) {
            this.baseUri = baseUri;
        }

        public void setUpgrade(boolean upgrade) {
            this.upgrade = upgrade;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "GalmeRo{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    /**
     * Public fields with no accessors; Gson fills them the same way as the private fields of the
     * other section types.
     */
    public static class LiveErrorConfig implements Serializable {
        public boolean upgrade;
        public String version;
        public String baseUri;

        @Override
        public String toString() {
            return "LiveErrorConfig{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    /**
     * Holds the HybridConfig section; it has the same fields as LiveErrorConfig but is a separate
     * type.
     */
    public static class HybridConfig implements Serializable {
        public boolean upgrade;
        public String version;
        public String baseUri;

        @Override
        public String toString() {
            return "HybridConfig{" +
                    "upgrade=" + upgrade +
                    ", version='" + version + '\'' +
                    ", baseUri='" + baseUri + '\'' +
                    '}';
        }
    }

    /**
     * Prints every section, including the two keyed by SerializedName; each nested toString is
     * used, and a missing section shows as null.
     */
    @Override
    public String toString() {
        return "DynamicConfigBean{" +
                "SSOLogin=" + SSOLogin +
                ", ResAuthorization=" + ResAuthorization +
                ", SpecialInterception=" + SpecialInterception +
                ", LaunchScript=" + LaunchScript +
                ", GalmeRo=" + GalmeRo +
                ", liveErrorConfig=" + liveErrorConfig +
                ", hybridConfig=" + hybridConfig +
                '}';
    }
}
