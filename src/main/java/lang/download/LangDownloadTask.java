/*
 * Turns a language config into one download per language and path pair, fetches them all through
 * the LanguageManager, and reports one outcome to the callback once every fetch has ended. run
 * builds LangLoadParams entries and counts them into an AtomicInteger. Each success or final
 * failure decrements that counter, and only the decrement that reaches zero leads to checkAllDone.
 * Failures are recorded in statusMap by cache key, while each success is wrapped in a
 * LanguageModuleProcessor and added to a synchronized list. A failed fetch is retried before it
 * counts as failed.
 */
package lang.download;

import com.library.base.XApplication;
import com.melsanor.business.language.bean.LangConfigBean;
import com.melsanor.business.language.bean.LanguageModuleProcessor;
import com.melsanor.business.language.utils.LanguagePathUtils;
import com.melsanor.business.language.utils.ModuleFileNamer;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.laload.LaLoadResult;
import app.language.LanguageItem;
import app.language.LanguageManager;
import app.language2.LangLoadParams;

public class LangDownloadTask implements Runnable {

    /**
     * Identifier passed back in both callback methods and stored as each entry's module name.
     */
    private final String bizId;

    private final app.language.LanguageManager downloader;

    private final LangConfigBean langConfig;

    private final Callback2<List<LanguageItem>> callback;

    /**
     * Shared by all download callbacks, so writes may come from several threads on a
     * synchronized map.
     */
    private final Map<String, String> statusMap = Collections.synchronizedMap(new HashMap<>());

    public LangDownloadTask(String bizId,
                            LanguageManager downloader,
                            LangConfigBean langConfig,
                            Callback2<List<LanguageItem>> callback) {
        this.bizId = bizId;
        this.downloader = downloader;
        this.langConfig = langConfig;
        this.callback = callback;
    }

    /**
     * Decides the single outcome. Any fail or default value means onFailure with status_default,
     * and the collected items are dropped. Otherwise onReady gets every item. With a null callback
     * nothing is reported.
     */
    private static void checkAllDone(String bizId,
                                     Map<String, String> statusMap,
                                     List<LanguageItem> langModuleProcessors,
                                     Callback2<List<LanguageItem>> callback) {
        UMULog.d("CHECK=====>", "(" + Thread.currentThread() + "countDown check ");

        if (statusMap.containsValue("fail") || statusMap.containsValue("default")) {
            UMULog.d("CHECK=====>", "(" + Thread.currentThread() + "countDown check STATUS_DEFAULT");
            //下载失败
            if (callback != null) {
                callback.onFailure(bizId, "status_default");
            }
        } else {
            UMULog.d("CHECK=====>", "(" + Thread.currentThread() + "countDown check STATUS_READY");

            //下载成功
            if (callback != null) {
                callback.onReady(bizId, "status_ready", langModuleProcessors);
            }
        }
    }

    /**
     * flagSign is the number of fetches still pending after the caller's own decrement, so zero
     * means this was the last one.
     */
    private void onTaskFinished(String bizId, int flagSign, Map<String, String> statusMap,
                                List<LanguageItem> items, Callback2<List<LanguageItem>> callback) {
        UMULog.d("========>", "(" + Thread.currentThread() + "countDown flagSign: " + flagSign);
        // 仍有未完成的下载时不检查
        if (flagSign > 0) {
            return;
        }
        checkAllDone(bizId, statusMap, items, callback);
    }

    /**
     * Starts one asynchronous fetch for p. Retries reuse the same p, items list and counter, so
     * the counter drops once per entry, either on success or on the last failure.
     */
    private void downloadWithRetry(LangLoadParams p, List<LanguageItem> items,
                                   AtomicInteger sign, Callback2<List<LanguageItem>> callback) {
        UMULog.d("BeginTask-R", "p: " + p.getDownloadUrl());
        downloader.fetchDetails(p, new app.language.LanguageRemoteService.DetailCallback<LaLoadResult<LangLoadParams, Map<String, String>>>() {
            @Override
            public void onSuccess(LaLoadResult<LangLoadParams, Map<String, String>> mapLaLoadResult) {
                UMULog.d("CHECK=====>", "DownLoad onSuccess： " + Thread.currentThread().getId());

                // A success callback can still carry a fail status; it counts as finished, but no
                // item is added.
                if ("fail".equals(mapLaLoadResult.getLaLoadStatus())) {
                    statusMap.put(p.getCacheKey(), "fail");
                    UMULog.d("BeginTask-R", "(" + Thread.currentThread() + "LaLoadStatus.FAIL.equals(mapLaLoadResult.getLaLoadStatus())");
                    onTaskFinished(bizId, sign.decrementAndGet(), statusMap, items, callback);
                    return;
                }
                // The item is bound to its parameters before the loaded map is applied, and only
                // then is it added to the shared list.
                LanguageItem processor = new LanguageModuleProcessor();
                processor.bind(p);
                processor.load(mapLaLoadResult);
                // items is a synchronized list that concurrent success callbacks may add to.
                items.add(processor);
                onTaskFinished(bizId, sign.decrementAndGet(), statusMap, items, callback);
            }

            @Override
            public void onError(LaLoadResult<?, ?> mapLaLoadResult) {
                UMULog.d("CHECK=====>", "DownLoad onFail： " + Thread.currentThread().getId());
                int retryCount = p.getRetryCount();
                // Starting from 0 as set in run, errors at counts 0 and 1 retry and the error at
                // count 2 is final, so an entry gets three attempts if each increment adds one.
                if (retryCount < 2) {
                    p.incrementRetryCount();
                    UMULog.d("BeginTask-R", "(" + Thread.currentThread() + "download retry count: " + p.getRetryCount());
                    // The counter is not touched here, which keeps the entry pending until the
                    // retried fetch ends.
                    downloadWithRetry(p, items, sign, callback);
                } else {
                    UMULog.d("BeginTask-R", "(" + Thread.currentThread() + "download final fail");
                    statusMap.put(p.getCacheKey(), "fail");
                    onTaskFinished(bizId, sign.decrementAndGet(), statusMap, items, callback);
                }
            }
        });

    }

    @Override
    public void run() {
        UMULog.d("CHECK=====>", "BeginTask start： " + Thread.currentThread().getId());
        // 1. 生成每个语言资源的下载参数
        List<LangConfigBean.LangModuleConfig> widgets = langConfig.widgets;
        List<LangLoadParams> params = new ArrayList<>();
        int sign = 0;
        for (LangConfigBean.LangModuleConfig widget : widgets) {
            List<LangConfigBean.LangModuleOperate> operateList = widget.operate;
            if (operateList == null) {
                continue;
            }
            for (LangConfigBean.LangModuleOperate operate : operateList) {
                LangConfigBean.LangModuleOperate.LangModuleOperateArgs args = operate.args;
                if (args == null) {
                    continue;
                }
                // langs and paths are parallel lists; an operate whose sizes differ is skipped as
                // a whole.
                if (args.langs.size() != operate.args.paths.size()) {
                    continue;
                }
                // index pairs each language code with the path at the same position. For example,
                // langs en, fr with paths a, b give en with a and fr with b.
                int index = 0;
                for (String codeName : operate.args.langs) {
                    LangLoadParams p = new LangLoadParams();
                    // Every entry of this widget carries the widget's full operate list, not only
                    // the current operate.
                    p.setModuleOperates(widget.operate);
                    p.setRegion(widget.id);
                    p.setLocale(widget.name);
                    p.setLoaded(widget.isFlutter);
                    p.setModuleName(bizId);
                    p.setVersion(codeName);

                    // The remote location is the config base, the paired path, the code and a
                    // .json suffix, joined by LanguagePathUtils.
                    String downloadUrl = LanguagePathUtils.joinPath(langConfig.base, operate.args.paths.get(index), codeName, ".json");
                    p.setDownloadPath(downloadUrl);
                    // The local target file is named from the widget name, the language code and
                    // bizId.
                    String generatePath = new ModuleFileNamer(p.getLocale()).getLanguageFilePath(XApplication.getInstance(), p.getVersion(), p.getModuleName());
                    UMULog.d("BeginTask-R", "(" + Thread.currentThread() + "generatePath: " + generatePath);
                    UMULog.d("BeginTask-R", "(" + Thread.currentThread() + "downloadPath: " + p.getDownloadPath());
                    p.setLoadPath(generatePath);
                    params.add(p);
                    sign++;
                    index++;
                }
            }
        }
        // The counter is built only after all entries exist, and fetches start later, so no
        // callback sees a partial count.
        AtomicInteger flagSign = new AtomicInteger(sign);

        UMULog.d("BeginTask-R", "sign: " + flagSign);

        // 2. 逐个下载，全部结束后检查结果
        final List<LanguageItem> items = Collections.synchronizedList(new ArrayList<>());
        // With no valid entries the loop does not run, so the result is checked directly.
        if (params.isEmpty()) {
            // With nothing to fetch, statusMap holds no fail value, so this reports onReady with
            // an empty list.
            onTaskFinished(bizId, 0, statusMap, items, callback);
            return;
        }
        // All fetches are issued from this thread without waiting; the order of their callbacks is
        // up to the downloader.
        for (LangLoadParams p : params) {
            p.setRetryCount(0);
            downloadWithRetry(p, items, flagSign, callback);
        }
    }


    /**
     * onReady receives status_ready and the collected items; onFailure receives status_default.
     */
    public interface Callback2<T> {
        void onReady(String titleBizId, String status, T result);

        void onFailure(String titleBizId, String status);
    }
}
