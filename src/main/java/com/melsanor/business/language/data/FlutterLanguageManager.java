/*
 * Process-wide registry of language items per module, which also pushes updated module descriptors
 * to the Flutter side. addLanguage and clear fill and empty one shared map keyed by module name.
 * commitByLanguageId commits the matching items, serializes one descriptor per match to JSON and
 * hands it to commitFromJson. commitFromJson parses the JSON back, keeps only descriptors whose
 * module_id is a key of that map, rebuilds each from stored data and schedules a method-channel
 * call 500 ms later. Every method that touches the map, except isEmpty, is synchronized on the
 * singleton.
 */
package com.melsanor.business.language.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.library.base.XApplication;
import com.library.util.OS;
import com.melsanor.business.language.bean.FlutterWrapperBean;
import com.melsanor.business.language.bean.ModuleInfoBean;
import com.melsanor.business.language.utils.LanguageJsonUtils;
import com.melsanor.business.language.utils.LanguagePathUtils;
import com.melsanor.support.media.UMULog;

import language.LanguageDataManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.language.ModuleLanguages;
import app.language.LanguageItem;
import app.flutter.FlutterChannelManager;

/**
 * description : flutter 语言包多语言相关
 */
public class FlutterLanguageManager{

    // 存储所有模块的语言信息
    private final Map<String, ModuleLanguages> modules = new HashMap<>();

    /**
     * Replaces whatever is mapped under moduleName with a fresh bean that holds a one-entry
     * HashMap keyed by the item's language id. addLanguage calls it only when the key is absent or
     * mapped to null, so no stored language items are lost.
     */
    private void createEntry(String moduleName, @NonNull LanguageItem languageItem) {
        ModuleLanguages moduleInfoBean = new ModuleInfoBean(moduleName, languageItem.getModuleName());
        // 初始化 languageMap
        Map<String, LanguageItem> languageMap = new HashMap<>();
        languageMap.put(languageItem.getLanguageId(),languageItem);
        moduleInfoBean.setLanguageMap(languageMap);
        // 把 当前module 添加到modules
        modules.put(moduleName, moduleInfoBean);
    }

    /**
     * The holder class is initialized on the first call, and JVM class initialization makes that
     * construction happen once even when first calls run concurrently.
     */
    public static FlutterLanguageManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Private so that the holder's instance is the only one; callers go through getInstance.
     */
    private FlutterLanguageManager() {

    }

    // 使用静态内部类实现单例
    private static class ManagerHolder {
        private static final FlutterLanguageManager instance = new FlutterLanguageManager();
    }

    /**
     * 同步Flutter端模块内语言数据缓存
     */
    private void sendModulesToFlutter(List<FlutterWrapperBean.FlutterWrapperBeanInner> modules) {
        // Copies each descriptor's module_name, cache_path and module_id into a plain string map,
        // because the channel call takes a list of such maps under the "modules" key rather than
        // bean objects.
        Map<String, Object> params = new HashMap<String, Object>();

        // 将原有的 inner 对象数组转换为新的数组
        List<Map<String, String>> convertedModules = new ArrayList<>();
        for (FlutterWrapperBean.FlutterWrapperBeanInner inner : modules) {
            Map<String, String> map = new HashMap<>();
            map.put("module_name", inner.module_name);
            map.put("cache_path", inner.cache_path);
            map.put("module_id", inner.module_id);
            convertedModules.add(map);
        }

        params.put("modules",convertedModules);
        UMULog.d("FlutterModuleManager", " GlobalPlugin.invokeMethod: " + params.toString());

        // 延迟 500ms执行
        OS.delayRun(new Runnable() {
            @Override
            public void run() {
                // Runs after the 500 ms delay. The three callbacks only log, so a failed or
                // unhandled call is neither retried nor reported back to the caller.
                FlutterChannelManager.invokeMethod("updateFlutterLocalizeData", params, new MethodChannel.Result() {
                    @Override
                    public void success(@Nullable Object result) {
                        UMULog.d("FlutterModuleManager", " GlobalPlugin.invokeMethod success");
                    }

                    @Override
                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        UMULog.d("FlutterModuleManager", " GlobalPlugin.invokeMethod error: " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        UMULog.d("FlutterModuleManager", " GlobalPlugin.invokeMethod notImplemented");
                    }
                });
            }
        },500L);
    }

    /**
     * 添加一个语言包到纳入所有的缓存集合中
     *
     * @param moduleName 模块名称
     * @param languageItem       语言种类（中文繁体、中文简体、英文、新西里语等）
     */
    public synchronized void addLanguage(String moduleName, @NonNull LanguageItem languageItem) {
        // A new module name gets its own entry. For a known module the item is put into the
        // existing language map and replaces any item with the same language id, e.g. adding a
        // second English item for "home" keeps only the newer one.
        if (!modules.containsKey(moduleName)) {

            createEntry(moduleName, languageItem);
        } else {
            ModuleLanguages moduleInfoBean = modules.get(moduleName);
            // 已经存在有效数据，则更新当前语言信息
            if (moduleInfoBean != null) {
                Map<String, LanguageItem> map = moduleInfoBean.getLanguageMap();
                // Relies on the map returned by getLanguageMap accepting put; entries built by
                // createEntry hold a HashMap.
                map.put(languageItem.getLanguageId(), languageItem);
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
     * Gathers getModuleName() from every stored bean and passes that list with jsonCache to
     * removeDataByModule; when nothing is registered the list is empty.
     */
    public synchronized void syncModules(String jsonCache) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, ModuleLanguages> item : modules.entrySet()){
            list.add(item.getValue().getModuleName());
        }
        LanguageDataManager.getInstance().removeDataByModule(list, jsonCache);
    }

    /**
     *  提交对应语言的所有模块的缓存，缓存方式为通过FlutterChannel传输给Flutter
     * @param languageId
     *      内容语言ID
     */
    public synchronized void commitByLanguageId(String languageId){
        // Each item whose language name equals languageId is committed and contributes one
        // descriptor, so a module with two matching items yields two descriptors. The descriptor's
        // last argument is the module's current language, not the matched item's.
        List<FlutterWrapperBean.FlutterWrapperBeanInner> updateModuleItems = new ArrayList();
        for (Map.Entry<String, ModuleLanguages> moduleItem : modules.entrySet()) {
            ModuleLanguages item = moduleItem.getValue();
            // Dereferences the language map without a null check; entries created by createEntry
            // always have one.
            for (Map.Entry<String, LanguageItem> languageItem : moduleItem.getValue().getLanguageMap().entrySet()) {
                LanguageItem languageItems = languageItem.getValue();

                if (languageItems != null && !TextUtils.isEmpty(languageItems.getLanguageName())) {
                    if (languageItems.getLanguageName().equals(languageId)) {
                        FlutterWrapperBean.FlutterWrapperBeanInner updateItem =
                                new FlutterWrapperBean.FlutterWrapperBeanInner(item.getModuleName(),
                                        LanguagePathUtils.getStableDir(XApplication.getInstance(), item.getModuleName()),
                                        item.getCurrentLanguage()
                                );
                        updateModuleItems.add(updateItem);
                        languageItems.commit();
                    }
                }
            }
        }

        // When no item matched, nothing is serialized and no channel call is scheduled.
        if (updateModuleItems.isEmpty()) {
            return;
        }
        // The descriptor list goes through JSON so that this path and callers passing their own
        // JSON share the same lookup and send logic.
        commitFromJson(LanguageJsonUtils.listToJson(updateModuleItems));
    }


    /**
     * The input JSON only selects modules: each descriptor is resolved by module_id against the
     * stored map and then rebuilt from the stored bean's name, stable directory and current
     * language. Unparsable JSON makes fromJsonList return null, and the method returns early.
     */
    public synchronized void commitFromJson(String jsonArrayJsonArray) {
        UMULog.d("FlutterModuleManager", "jsonArrayJsonArray: " + jsonArrayJsonArray);
        FlutterWrapperBean flutterWrapperBean = new FlutterWrapperBean();
        // 获取当前 Flutter 模块存储的 modules
        List<FlutterWrapperBean.FlutterWrapperBeanInner> pendingUpdateModuleItems =
                LanguageJsonUtils.fromJsonList(jsonArrayJsonArray,
                        new TypeToken<List<FlutterWrapperBean.FlutterWrapperBeanInner>>() {
                        }
                );
        flutterWrapperBean.modules = pendingUpdateModuleItems;

        if (flutterWrapperBean.modules == null) {
            UMULog.d("FlutterModuleManager", "commitFlutter flutterWrapperBean.modules == null");
            return;
        }

        FlutterWrapperBean updateWrapper = new FlutterWrapperBean();

        for (FlutterWrapperBean.FlutterWrapperBeanInner flutterItem : flutterWrapperBean.modules) {
            // 获取我们已经存储的Flutter Module语言信息
            ModuleLanguages nativeModule = modules.get(flutterItem.module_id);
            if (nativeModule == null) {
                UMULog.d("FlutterModuleManager", "flutterModule==null：" + flutterItem.module_name);
                continue;
            }
            // 获取当前需要更新的模块item信息
            FlutterWrapperBean.FlutterWrapperBeanInner updateItem =
                    new FlutterWrapperBean.FlutterWrapperBeanInner(nativeModule.getModuleName(),
                            LanguagePathUtils.getStableDir(XApplication.getInstance(), nativeModule.getModuleName()), nativeModule.getCurrentLanguage()
                    );
            updateWrapper.modules.add(updateItem);
        }

        // When no descriptor matched, nothing is sent to Flutter.
        if (updateWrapper.modules.size() == 0) {
            UMULog.d("FlutterModuleManager", "updateWrapper.modules.size() == 0");
            return;
        }
        sendModulesToFlutter(updateWrapper.modules);
    }

    /**
     * True when no module has been added since construction or since the last clear.
     */
    public boolean isEmpty() {
        return modules.isEmpty();
    }
}
