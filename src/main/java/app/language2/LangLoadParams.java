/*
 * Mutable holder for one language module load: module name, language, locale, region and version.
 * It also carries the download and load paths, the module operations, a loaded flag and a retry
 * counter. Callers fill it through setters, getCacheKey combines module, locale and version, and
 * incrementRetryCount counts attempts on the same instance.
 */
package app.language2;

import com.melsanor.business.language.bean.LangConfigBean;
import com.melsanor.support.media.UMULog;

import java.util.List;

public class LangLoadParams {

    private String language;

    private String moduleName;

    private String downloadPath;

    private String version;

    private String locale;

    private boolean loaded;

    private List<LangConfigBean.LangModuleOperate> moduleOperates;

    /**
     * Starts at 0 and changes only through incrementRetryCount or setRetryCount.
     */
    private int retryCount;

    private String region;

    private String loadPath;

    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Module common, locale en and version 3 give common_en_3; a null part appears as the text
     * null.
     */
    public String getCacheKey(){
        return getModuleName()+"_"+locale+"_"+getVersion();
    }

    public String getLanguage() {
        return this.language;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Returns the same downloadPath field as getDownloadPath; no separate URL is stored.
     */
    public String getDownloadUrl() {
        return downloadPath;
    }

    public String getVersion() {
        return version;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public String getRegion() {
        return this.region;
    }

    public String getLocale() {
        return this.locale;
    }

    public List<LangConfigBean.LangModuleOperate> getModuleOperates() {
        return moduleOperates;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetryCount() {
        this.retryCount++;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModuleName(String name) {
        moduleName = name;
    }

    public void setDownloadPath(String downLoadPath) {
        // Each path is logged before it is stored, including null.
        UMULog.d("LaLoadParams", "downLoadPath: " + downLoadPath);
        this.downloadPath = downLoadPath;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // Only loadPath is reported, so two params with different modules can print the same.
        return "LaLoadParams{" +
                "loadPath='" + loadPath + '\'' +
                '}';
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setModuleOperates(List<LangConfigBean.LangModuleOperate> moduleOperates) {
        this.moduleOperates = moduleOperates;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
