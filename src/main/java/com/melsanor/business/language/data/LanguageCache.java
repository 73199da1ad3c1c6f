/*
 * Process-wide, in-memory store of language items per module for lookups at runtime. addLanguage
 * fills one map keyed by module name, where each module holds its items keyed by language id.
 * getLanguage reads an item back by those two keys, commitByLanguageId calls commit on items whose
 * language name matches, and clear empties the map. All of these synchronize on the singleton, so
 * adds and lookups from different threads work on one consistent map.
 */
package com.melsanor.business.language.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.business.language.bean.ModuleInfoBean;

import language.LanguageDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.language.ModuleLanguages;
import app.language.LanguageItem;

/**
 * description : 运行时，使用到的多语言列表
 */
public class LanguageCache{

    // 存储所有模块的语言信息
    private final Map<String, ModuleLanguages> modules = new HashMap<>();

    /**
     * Replaces any mapping under moduleName with a new bean whose HashMap holds just this item
     * under its language id. addLanguage calls it only when the key is absent or mapped to null.
     */
    private void createEntry(String moduleName,@NonNull LanguageItem languageItem) {
        ModuleLanguages moduleInfoBean = new ModuleInfoBean(moduleName, languageItem.getModuleName());
        // 初始化 languageMap
        Map<String, LanguageItem> languageMap = new HashMap<>();
        languageMap.put(languageItem.getLanguageId(),languageItem);
        moduleInfoBean.setLanguageMap(languageMap);
        // 把 当前module 添加到modules
        modules.put(moduleName, moduleInfoBean);
    }

    /**
     * Lazy holder idiom: the instance is built once, on the first call, and JVM class
     * initialization guards that construction.
     */
    public static LanguageCache getInstance() {
        return CacheHolder.instance;
    }

    private LanguageCache() {

    }

    // 使用静态内部类实现单例
    private static class CacheHolder {
        private static final LanguageCache instance = new LanguageCache();
    }

    public boolean isEmpty() {
        return modules.isEmpty();
    }

    /**
     * 添加一个语言包到纳入所有的缓存集合中
     *
     * @param moduleName 模块名称
     * @param languageItem   语言种类（中文繁体、中文简体、英文、新西里语等）
     */
    public synchronized void addLanguage(String moduleName,@NonNull LanguageItem languageItem) {
        // For a known module the item joins the existing map and replaces any earlier item with
        // the same language id; otherwise a new entry is created.
        if (!modules.containsKey(moduleName)) {

            createEntry(moduleName, languageItem);
        } else {
            ModuleLanguages moduleInfoBean = modules.get(moduleName);
            // 已经存在有效数据，则更新当前语言信息
            if (moduleInfoBean != null) {
                Map<String, LanguageItem> refMap = moduleInfoBean.getLanguageMap();
                refMap.put(languageItem.getLanguageId(), languageItem);
            } else {
                // 已经存在数据，但是数据为null，则把当前key的数据结构重新组装成新的
                createEntry(moduleName, languageItem);
            }
        }
    }

    /**
     * 清理所有模块的语言缓存
     */
    public synchronized void clear() {
        modules.clear();
    }

    /**
     * Sends the getModuleName() of every stored bean, together with jsonCache, to
     * removeDataByModule.
     */
    public synchronized void syncModules(String jsonCache) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, ModuleLanguages> item : modules.entrySet()){
            list.add(item.getValue().getModuleName());
        }
        LanguageDataManager.getInstance().removeDataByModule(list, jsonCache);
    }

    /**
     *  提交对应语言的所有模块的缓存
     * @param languageId
     *      内容语言ID
     */
    public synchronized void commitByLanguageId(String languageId){
        // Only calls commit on the matching items; unlike the Flutter manager it builds and sends
        // nothing. Items with a null or empty language name are skipped.
        for (Map.Entry<String, ModuleLanguages> moduleInfoBeanNode : modules.entrySet()){
            for (Map.Entry<String,LanguageItem> languageItemNode : moduleInfoBeanNode.getValue().getLanguageMap().entrySet()){
                LanguageItem languageIn = languageItemNode.getValue();
                if (languageIn != null && !TextUtils.isEmpty(languageIn.getLanguageName())){
                    if (languageIn.getLanguageName().equals(languageId)){
                        languageIn.commit();
                    }
                }
            }
        }
    }


    /**
     * 通过locale从缓存中获取需要的语言信息
     *
     * @param moduleName 模块名称（比如首页/圈子列表/班级管理之类的）
     * @param languageId  获取繁体、简体、英文等,用于各个模块，辅助内容小语种
     * @return 语言信息
     */
    @Nullable
    public synchronized LanguageItem getLanguage(@NonNull String moduleName, @NonNull String languageId) {
        // Returns null for an unknown module or for a module without a language map. For example,
        // getLanguage("home","en") gives null until addLanguage has stored an item with id "en"
        // under "home".
        ModuleLanguages moduleInfoBean = modules.get(moduleName);
        if (moduleInfoBean == null) {
            return null;
        }
        Map<String, LanguageItem> languageItemMap = moduleInfoBean.getLanguageMap();
        if (languageItemMap == null) {
            return null;
        }
        return languageItemMap.get(languageId);
    }


}
