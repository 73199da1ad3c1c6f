/*
 * Adapts one module's language load parameters to LanguageItem and applies that module's
 * configured operations to the language cache. bind stores the LangLoadParams and load stores the
 * load result. bind must come before the getters, and both must come before commit, because they
 * read these fields without null checks. In commit, an unloaded module whose version matches the
 * current language's cache key first gets clear actions for its add and replace_all operations.
 * Then every operation runs its write, sync or update action. Each action gets a ConcurrentHashMap
 * copy of the JSON stored under the module's cache key in the load result's extra map.
 */
package com.melsanor.business.language.bean;

import com.library.util.LanguageUtil;

import app.cache.action.ActionRunner;
import app.cache.action.CacheClearActionFactory;
import app.cache.action.CacheSyncActionFactory;
import app.cache.action.CacheUpdateActionFactory;
import app.cache.action.CacheWriteActionFactory;

import app.laload.LaLoadResult;
import app.language.LanguageItem;
import language.LanguageDataManager;
import app.language2.LangLoadParams;

import com.melsanor.business.language.utils.LanguageJsonUtils;

import app.cache.LanguageCache;
import app.cache.LanguageCacheImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageModuleProcessor implements LanguageItem{
    public LaLoadResult<LangLoadParams, Map<String, String>> languageConfigSource;
    public LangLoadParams moduleConfig;
    /**
     * A fresh cache per processor. Here it is only used to turn the current language into a key
     * for the version check in commit.
     */
    protected final LanguageCache<String, LanguageUtil.Language> languageCache = new LanguageCacheImpl();
    @Override
    public String getName() {
        // The accessors map to differently named parameters: getName returns the region,
        // getLanguageName the module name, getModuleName the locale, and getLanguageId the cache
        // key.
        return moduleConfig.getRegion();
    }

    @Override
    public boolean isSelected() {
        return moduleConfig.isLoaded();
    }

    @Override
    public void load(LaLoadResult<LangLoadParams, Map<String, String>> t) {
        languageConfigSource = t;
    }

    @Override
    public <T extends LangLoadParams> void bind(T t) {
        moduleConfig = t;
    }

    @Override
    public String getLanguageName() {
        return moduleConfig.getModuleName();
    }

    @Override
    public String getLanguageId() {
        return moduleConfig.getCacheKey();
    }

    @Override
    public String getModuleName() {
        return moduleConfig.getLocale();
    }

    /**
     * 执行当前模块配置中的操作; 未加载且版本与当前语言一致时先清理缓存
     */
    @Override
    public void commit() {
        // The key must be non-null, because equals is called on it below.
        String currentLanguageVersion = languageCache.keyOf(LanguageDataManager.getInstance().getCurrentLanguage());
        final LangLoadParams config = moduleConfig;
        if (!config.isLoaded()) {
            // For example, with config version "v2" and current key "v2" on an unloaded module,
            // the clear pass runs. If the current key is "v1", only the full pass below runs.
            if (currentLanguageVersion.equals(config.getVersion())) {
                applyAddOperationsChecked(config, languageConfigSource);
            }
        }
        // Runs whether or not the clear pass ran. For an unloaded module with a matching version,
        // data is cleared and then written again.
        applyAllOperationsChecked(config, languageConfigSource);
    }

    /**
     * 操作列表为空时跳过
     */
    private void applyAllOperationsChecked(LangLoadParams moduleConfig, LaLoadResult<LangLoadParams, Map<String, String>> languageConfigSource) {
        // A null list is skipped here. An empty list simply leads to zero iterations below.
        if (null == moduleConfig.getModuleOperates()) {
            return;
        }

        applyAllOperations(moduleConfig, languageConfigSource);
    }

    private void applyAllOperations(LangLoadParams moduleConfig, LaLoadResult<LangLoadParams, Map<String, String>> languageConfigSource) {

        for (LangConfigBean.LangModuleOperate operate : moduleConfig.getModuleOperates()) {

            // The key does not depend on the operation, so every iteration parses the same JSON
            // entry again.
            final String regex = moduleConfig.getCacheKey();
            Map<String, Object> stringMap = LanguageJsonUtils.jsonToMap(languageConfigSource.getExtra().get(regex));
            // When jsonToMap yields null, this operation is skipped and no action runs.
            if (stringMap == null) continue;
            // ConcurrentHashMap rejects null keys and values, so a parsed entry holding a null
            // value makes this copy throw NullPointerException.
            final ConcurrentHashMap<String, Object> languageStringMap = new ConcurrentHashMap<>(stringMap);

            // Switching on a null method throws NullPointerException. Any method other than add,
            // replace_all or replace is ignored.
            switch (operate.method) {
                case "add":
                    final CacheWriteActionFactory cacheWriteActionFactory = new CacheWriteActionFactory(languageStringMap, moduleConfig);
                    ActionRunner.run(cacheWriteActionFactory);
                    break;

                case "replace_all":
                    final CacheSyncActionFactory cacheSyncActionFactory = new CacheSyncActionFactory(languageStringMap, moduleConfig);
                    ActionRunner.run(cacheSyncActionFactory);
                    break;

                case "replace":
                    final CacheUpdateActionFactory cacheUpdateActionFactory = new CacheUpdateActionFactory(languageStringMap, moduleConfig);
                    ActionRunner.run(cacheUpdateActionFactory);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes straight through. The null check on the operation list is inside applyAddOperations.
     */
    private void applyAddOperationsChecked(LangLoadParams moduleConfig, LaLoadResult<LangLoadParams, Map<String, String>> languageConfigSource) {
        applyAddOperations(moduleConfig, languageConfigSource);
    }

    private void applyAddOperations(LangLoadParams moduleConfig, LaLoadResult<LangLoadParams, Map<String, String>> languageConfigSource) {
        if (moduleConfig.getModuleOperates() != null) {
            for (LangConfigBean.LangModuleOperate operate : moduleConfig.getModuleOperates()) {
                final String regex = moduleConfig.getCacheKey();
                Map<String, Object> stringMap = LanguageJsonUtils.jsonToMap(languageConfigSource.getExtra().get(regex));
                if (stringMap == null) continue;
                final ConcurrentHashMap<String, Object> languageStringMap = new ConcurrentHashMap<>(stringMap);
                // Only add and replace_all trigger a clear. A replace operation gets no clear and
                // is handled only by the full pass.
                switch (operate.method) {
                    case "add":
                        final CacheClearActionFactory cacheClearActionFactory = new CacheClearActionFactory(languageStringMap);
                        ActionRunner.run(cacheClearActionFactory);
                        break;
                    case "replace_all":
                        final CacheClearActionFactory cacheClearActionFactory1 = new CacheClearActionFactory(languageStringMap);
                        ActionRunner.run(cacheClearActionFactory1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
