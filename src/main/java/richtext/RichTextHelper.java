/*
 * Renders HTML fragments in a WebView, wrapped in a fixed head and a CSS template. loadHtml asks
 * fetchCss for the template, which reuses cachedCss or else requests a remote version number.
 * CssVersionCallback then chooses the bundled asset, a copy saved earlier in the app's files
 * folder, or a fresh download through CssDownloadCallback. Only the successful paths store their
 * result in cachedCss. headTemplate is built by setupWebView.
 */
package richtext;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.library.util.FileUtils;
import com.library.util.NumberUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.http.HttpRequestData;
import com.melsanor.util.AppFileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import app.callbacks.ValueCallback2;
import app.net.NetworkCallback;

public class RichTextHelper {
    final Context context;
    private final WebView webView;
    /**
     * Set only in setupWebView; loadHtml puts it in front of every page.
     */
    private String headTemplate;
    /**
     * CSS template shared with the inner callbacks. Once it is non-null, fetchCss returns it with
     * no network request.
     */
    String cachedCss;

    public RichTextHelper(@NonNull WebView webView) {
        context = webView.getContext();
        this.webView = webView;
    }

    /**
     * 获取网页风格
     */
    private void fetchCss(ValueCallback2<String> callback) {
        // With no callback there is nothing to deliver, so no request is made.
        if (callback == null) {
            return;
        }
        if (cachedCss != null) {
            callback.callback(cachedCss);
        } else {
            // On a cache miss a version request is sent, and the answer arrives in
            // CssVersionCallback.
            HttpRequestData.webConfig(context, new CssVersionCallback(this, callback));
        }
    }

    /**
     * Fallback used by both failure handlers. It reads the rich.css asset in 4 KB chunks and
     * passes the text on without caching it. If an IOException occurs, it is printed and the
     * callback is never called.
     */
    final void loadBundledCss(ValueCallback2<String> callback) {
        StringBuilder sb = new StringBuilder();
        try (InputStream is = context.getResources().getAssets().open("html/rich.css")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int readByteCount;
            while ((readByteCount = is.read(buffer)) != -1) {
                bos.write(buffer, 0, readByteCount);
            }
            sb.append(bos.toString());
            callback.callback(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the view's scrolling, JavaScript, scaling and mixed-content options, and builds the
     * head markup that loadHtml needs.
     */
    public void setupWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setFadingEdgeLength(0);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);//取消滚动到顶部/底部时的阴影
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //webview 自适应屏幕大小
        final int WEB_VIEW_SCALE = 5;
        // setInitialScale takes a percentage, so 5 starts the page at 5% before wide-viewport and
        // overview mode fit it to the width.
        webView.setInitialScale(WEB_VIEW_SCALE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The head sets the viewport to the device width and caps images at 320px. The body tag is
        // left open for the content appended after it.
        headTemplate = "<head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
            + "<style>img{max-width:320px !important;}</style></head>"
            + "<body width=320px style=\"word-wrap:break-word; font-family:Arial\">";

        // 支持 http 资源（不安全是指 http 请求非加密的，http 内容可被劫持和修改，从而将恶意代码注入到页面中）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * @param richText html 内容
     * @param callback 加载完成之后的回调
     */
    public void loadHtml(@NonNull String richText, ValueCallback2 callback) {
        // The page is built only when the CSS arrives, which may take a network round trip, so
        // loading is asynchronous.
        fetchCss(cssStyle -> {
            String content;
            // With a null or empty template the raw HTML follows the head directly. Otherwise
            // richText replaces every {$template} placeholder in the CSS text, which acts as the
            // page body template.
            if (TextUtils.isEmpty(cssStyle)) {
                content = headTemplate + richText;
            } else {
                String html = cssStyle.replace("{$template}", richText);
                content = headTemplate + html;
            }
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            if (callback != null) {
                // The callback receives null once loading has been started, not when the page has
                // finished rendering.
                callback.callback(null);
            }
        });
    }

    /**
     * Handles the reply with the remote CSS version. It keeps the helper and the callback so that
     * the nested download callback can reach them.
     */
    class CssVersionCallback extends NetworkCallback<String> {
        final RichTextHelper helper;
        final ValueCallback2 callback;

        CssVersionCallback(RichTextHelper helper, ValueCallback2 callback) {
            this.helper = helper;
            this.callback = callback;
        }

        @Override
        public void onSuccess(boolean isCache, String content) {
            final float newestVersion = 2;
            float realVersion = NumberUtil.parseFloat(content);
            StringBuilder api = new StringBuilder();

            // An exact match with version 2 reads the bundled asset into cachedCss.
            if (newestVersion == realVersion) {
                try {
                    InputStream is = helper.context.getResources().getAssets().open("html/rich.css");
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    is.close();
                    api.append(bos.toString());
                    helper.cachedCss = api.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SharePreferenceUtil util = new SharePreferenceUtil();
                // Otherwise the version saved by the last download, 2 by default, decides whether
                // the file on disk can be used. For example, remote 1.5 with 2 stored reads the
                // file, while remote 3 skips it.
                float localVersion = NumberUtil.parseFloat(util.getParameter("richTextCSSVersion", String.valueOf(2)));
                // 远端版本不高于本地已保存版本时，使用本地缓存的样式文件
                if (realVersion <= localVersion) {
                    File file = AppFileUtil.getFilesFolder(helper.context, Environment.DIRECTORY_DOWNLOADS + File.separator + "rich.txt");
                    if (file.isFile() && file.exists()) {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(file));
                            String line;
                            // readLine drops the line breaks, so the stored file's lines are
                            // joined with nothing between them.
                            while ((line = reader.readLine()) != null) {
                                api.append(line);
                            }
                            reader.close();
                            helper.cachedCss = api.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // cachedCss is still null if no branch loaded CSS or if reading failed. In that case
            // the CSS is downloaded and tagged with the remote version.
            if (helper.cachedCss != null) {
                callback.callback(helper.cachedCss);
            } else {
                HttpRequestData.richTextStyle(helper.context, new CssDownloadCallback(this, realVersion));
            }
        }

        /**
         * Saves the downloaded CSS text to rich.txt and records its version, so a later check with
         * an equal or lower version reads the file instead of downloading.
         */
        class CssDownloadCallback extends NetworkCallback<String> {
            final CssVersionCallback owner;
            final float version;

            CssDownloadCallback(CssVersionCallback owner, float version) {
                this.owner = owner;
                this.version = version;
            }

            @Override
            public void onSuccess(boolean isCache, String apiUrl) {
                // A null body is treated as empty text, so this path always caches and delivers a
                // non-null string.
                if (apiUrl == null) {
                    apiUrl = "";
                }
                File file = AppFileUtil.getFilesFolder(owner.helper.context, Environment.DIRECTORY_DOWNLOADS + File.separator + "rich.txt");
                BufferedWriter bw = null;
                try {

                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }

                    FileWriter fw = new FileWriter(file);
                    bw = new BufferedWriter(fw);
                    bw.write(apiUrl);
                    bw.close();
                    fw.close();
                    // The version is recorded only after the write succeeds, because any exception
                    // skips this line.
                    new SharePreferenceUtil().addParameter("richTextCSSVersion", String.valueOf(version));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.close(bw);
                }

                // Even if writing failed, the downloaded text is still cached in memory and
                // delivered.
                owner.helper.cachedCss = apiUrl;
                owner.callback.callback(owner.helper.cachedCss);
            }

            @Override
            public void onFailure(String code, String errorInfo) {
                // A failed download falls back to the bundled asset.
                owner.helper.loadBundledCss(owner.callback);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String code, String message) {
            // A failed version request also falls back to the bundled asset, and nothing is
            // cached.
            helper.loadBundledCss(callback);
        }

        @Override
        public void onStart() {

        }
    }
}
