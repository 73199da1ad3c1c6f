/*
 * A transparent bridge WebView that shows an AI scoring report for a homework answer. Each of the
 * two loadReport methods builds a query from the score values and filters each score through the
 * template weights in showItem. It stores the query in reportUrl and loads the remote report page
 * with it. If the main frame fails to load, or a blank page finishes, the view falls back to a
 * bundled HTML page for the current language with the same stored query. Scrolling is pinned to
 * the origin and every touch is consumed, so the page acts as a static display.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.StableUrl;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.ai.bean.AiFeedbackTemplateItem;
import com.melsanor.hybrid.common.DefaultHandler;
import com.melsanor.hybrid.system.jsbridge.BridgeWebView;
import com.melsanor.hybrid.system.jsbridge.BridgeWebViewClient;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

import app.hybrid.WebViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AIReportView extends BridgeWebView {

	/**
	 * Query built by the last loadReport call; loadReportPage appends it to the local page path,
	 * so a load call must set it before any fallback runs.
	 */
	private String reportUrl; // 报告页面的请求参数
	private AIReportView.LoadCallback loadCallback;

	public AIReportView(Context context) {
		super(context);
	}

	public AIReportView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// These settings are applied only in this constructor; the single-argument constructor
		// keeps the WebView defaults.
		setBackgroundColor(Color.TRANSPARENT);
		WebViewUtils.setUserAgent(this);
		setDefaultHandler(new DefaultHandler());

		final WebSettings settings = getSettings();

		//设置不用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);// 设置允许访问文件数据
		settings.setPluginState(WebSettings.PluginState.ON);
	}

	@Override
	protected BridgeWebViewClient generateBridgeWebViewClient() {
		// Client that sends main-frame failures to the bundled page and also treats a finished
		// about:blank as a reason to load it.
		return new BridgeWebViewClient(this) {

			private boolean loadFailed;

			@Override
			public void onPageFinished(WebView view, String url) {
				loadFailed = false;
				// A finished about:blank counts as an empty load, so the local report page is
				// loaded instead and onLoaded is not reported for it.
				if ("about:blank".equals(url)) {
					UMULog.e("AIReportView", "onPageFinished about:blank");
					loadReportPage();
				} else {
					// onLoaded fires for every other finished URL, including the local fallback
					// page itself.
					if (loadCallback != null) {
						loadCallback.onLoaded();
					}
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				UMULog.d("AIReportView", "runOnUiThread ：" + " onReceivedError");
				if (error != null) {
					UMULog.d("AIReportView", "runOnUiThread ：" + " onReceivedError"
							+ " error： " + error.toString());
				}
				// 本地文件的加载错误不处理
				if (!request.isForMainFrame() || request.getUrl().toString().startsWith("file")) {
					return;
				}
				loadFailed = true;
				loadReportPage();
			}
		};
	}

	@NonNull
	@Override
	protected Map<String, String> initHeaderMap(Map<String, String> headerMap) {
		// Never returns null: a null input becomes a new empty HashMap.
		return headerMap != null ? headerMap : new HashMap<String, String>();
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll request, whatever its target, is redirected to the top-left corner, pinning
		// the content.
		super.scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch without passing it to WebView, so taps and drags never reach the
		// page.
		return true;
	}

	public void setLoadCallback(LoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	/**
	 * 加载AI报告
	 *
	 * @param volume 音量
	 * @param speed 语速
	 * @param smooth 流利
	 * @param sight 眼神
	 * @param smile 表情
	 * @param gesture 手势
	 * @param showItem 标签
	 * @param opColorSwitch 语音检测开关
	 * @param fullScore 满分数值
	 * @param lowestLimit 最低分
	 */
	public void loadReportWithParams(String volume, String speed,
									 String smooth, String sight,
									 String smile,
									 String gesture,
									 String showItem,
									 boolean opColorSwitch,
									 int fullScore,
									 int lowestLimit,
									 boolean allowYtmc,
									 int defVal) {

		// showItem is parsed twice: as a raw JSONObject for the per-key weight lookup and as an
		// AiFeedbackTemplateItem for the typed check. A malformed string leaves showItemJson null,
		// which makes isItemEnabled allow every score.
		JSONObject showItemJson = null;
		if (!TextUtils.isEmpty(showItem)) {
			try {
				showItemJson = new JSONObject(showItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		AiFeedbackTemplateItem item = JsonUtil.Json2Object(showItem, AiFeedbackTemplateItem.class);


		// timestamp changes on every call; the voice-check switch is sent as "1" or "0".
		UrlBuilder urlBuilder = new UrlBuilder()
				.appendParam("umu_lang", LanguageUtil.getShortLocaleString())
				.appendParam("timestamp", System.currentTimeMillis())
				.appendParam("ai_voice_check_switch", (opColorSwitch ? "1" : "0"));

		// Each score is sent only when it is non-empty and its template weight allows it. For
		// example, volume "80" with showItem {"volume":{"weight":0}} is dropped.
		if (!TextUtils.isEmpty(volume) && isItemEnabled(showItemJson, item, "volume")) {
			urlBuilder.appendParam("volume", volume);
		}

		if (!TextUtils.isEmpty(speed) && isItemEnabled(showItemJson, item, "speed")) {
			urlBuilder.appendParam("speed", speed);
		}


		if (!TextUtils.isEmpty(smooth) && isItemEnabled(showItemJson, item, "smooth")) {
			urlBuilder.appendParam("smooth", smooth);
		}

		if (!TextUtils.isEmpty(sight) && isItemEnabled(showItemJson, item, "sight")) {
			urlBuilder.appendParam("sight", sight);
		}

		if (!TextUtils.isEmpty(smile) && isItemEnabled(showItemJson, item, "smile")) {
			urlBuilder.appendParam("smile", smile);
		}

		if (!TextUtils.isEmpty(gesture) && isItemEnabled(showItemJson, item, "gesture")) {
			urlBuilder.appendParam("gesture", gesture);
		}

		if (null != item) {
			// The whole template object is handed to appendParam; UrlBuilder decides how it is
			// written into the query.
			urlBuilder.appendParam("ai_label", item);
		}

		// 控制AI报告满分
		if (fullScore > 0) {
			urlBuilder.appendParam("ai_expressiveness_evaluation_full_score", fullScore);
		}

		// 控制AI报告最低分
		if (lowestLimit > 0) {
			urlBuilder.appendParam("ai_score_lowest_limit", lowestLimit);
		}
		// Zero or negative limits were left out above, but these two flags are appended on every
		// call.
		urlBuilder.appendParam("allow_ytmw_cal_to_score", allowYtmc ? "1" : "0");
		urlBuilder.appendParam("ytmw_def_val", String.valueOf(defVal));

		// Stored before loading so that a later fallback in loadReportPage reuses exactly this
		// query.
		reportUrl = urlBuilder.build();
		final String url = StableUrl.getHomeworkAiReportUrl(reportUrl);
		loadUrl(url);
		UMULog.e("AIReportView", "runOnUiThread ：" + " url: " + url);
	}

	// 加载到默认页面
	public void loadReportPage() {
		loadUrl("file:///android_asset/html/aIReport/" + LanguageUtil.getShortLocaleString() + "/homeworkAiReport.html" + reportUrl);
	}

	/**
	 * 加载AI报告
	 *
	 * @param volume 音量
	 * @param speed 语速
	 * @param smooth 流利
	 * @param sight 眼神
	 * @param smile 表情
	 * @param gesture 手势
	 * @param showItem 标签
	 * @param opColorSwitch 语音检测开关
	 * @param element 题目实体
	 */
	public void loadReportWithElement(String volume,
									  String speed,
									  String smooth,
									  String sight,
									  String smile,
									  String gesture,
									  String showItem,
									  boolean opColorSwitch,
									  ElementDataBean element,
									  boolean allowYtmc,
									  int defVal) {

		JSONObject showItemJson = null;
		if (!TextUtils.isEmpty(showItem)) {
			try {
				showItemJson = new JSONObject(showItem);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		AiFeedbackTemplateItem item = JsonUtil.Json2Object(showItem, AiFeedbackTemplateItem.class);


		UrlBuilder urlBuilder = new UrlBuilder()
				.appendParam("umu_lang", LanguageUtil.getShortLocaleString())
				.appendParam("timestamp", System.currentTimeMillis())
				.appendParam("ai_voice_check_switch", (opColorSwitch ? "1" : "0"));

		if (!TextUtils.isEmpty(volume) && isItemEnabled(showItemJson, item, "volume")) {
			urlBuilder.appendParam("volume", volume);
		}

		if (!TextUtils.isEmpty(speed) && isItemEnabled(showItemJson, item, "speed")) {
			urlBuilder.appendParam("speed", speed);
		}


		if (!TextUtils.isEmpty(smooth) && isItemEnabled(showItemJson, item, "smooth")) {
			urlBuilder.appendParam("smooth", smooth);
		}

		if (!TextUtils.isEmpty(sight) && isItemEnabled(showItemJson, item, "sight")) {
			urlBuilder.appendParam("sight", sight);
		}

		if (!TextUtils.isEmpty(smile) && isItemEnabled(showItemJson, item, "smile")) {
			urlBuilder.appendParam("smile", smile);
		}

		if (!TextUtils.isEmpty(gesture) && isItemEnabled(showItemJson, item, "gesture")) {
			urlBuilder.appendParam("gesture", gesture);
		}

		if (null != item) {
			urlBuilder.appendParam("ai_label", item);
		}

		// Unlike loadReportWithParams, full score and lowest limit come from the element's setup
		// and are sent whenever setup exists, with no check that they are positive.
		if (null != element &&
				null != element.setup) {
			// 控制AI报告满分
			urlBuilder.appendParam("ai_expressiveness_evaluation_full_score", element.setup.ai_expressiveness_evaluation_full_score);
			// 控制AI报告最低分
			urlBuilder.appendParam("ai_score_lowest_limit", element.setup.aiScoreLimitLowest);
		}
		urlBuilder.appendParam("allow_ytmw_cal_to_score", allowYtmc ? "1" : "0");
		urlBuilder.appendParam("ytmw_def_val", String.valueOf(defVal));

		reportUrl = urlBuilder.build();
		final String url = StableUrl.getHomeworkAiReportUrl(reportUrl);
		loadUrl(url);
		UMULog.e("AIReportView", "runOnUiThread ：" + " url: " + url);
	}

	/**
	 * 判断该项是否有权重可以显示
	 *
	 * @return true 有权重可以显示
	 */
	private boolean isItemEnabled(JSONObject showItems, AiFeedbackTemplateItem item, String key) {
		// 配置为空，默认按照全部的权重进行展示。
		if (null == showItems) {
			return true;
		}

		// 模板中该项没有权重时不显示
		if (item != null) {
			// A typed template entry that is missing or has weight 0 or below vetoes the key at
			// once; a positive weight only breaks out to the JSON check below.
			switch (key) {
				case "volume":
					if (null != item.volume && item.volume.weight > 0) {
						break;
					}
					return false;
				case "speed":
					if (null != item.speed && item.speed.weight > 0) {
						break;
					}
					return false;
				case "smooth":
					if (null != item.smooth && item.smooth.weight > 0) {
						break;
					}
					return false;
				case "sight":
					if (null != item.sight && item.sight.weight > 0) {
						break;
					}
					return false;
				case "smile":
					if (null != item.smile && item.smile.weight > 0) {
						break;
					}
					return false;
				case "gesture":
					if (null != item.gesture && item.gesture.weight > 0) {
						break;
					}
					return false;
				// Unknown keys skip the typed check and rely on the JSON lookup alone.
				default:
					break;
			}
		}

		// 判断是否有权重
		final JSONObject temp = showItems.optJSONObject(key);
		// A key absent from the JSON counts as enabled. A present one needs a weight above 0, and
		// optInt yields 0 when weight is missing or not convertible to a number, so {"speed":{}}
		// disables speed.
		return null == temp || temp.optInt("weight") > 0;
	}

	/**
	 * Notified after a non-blank page finishes loading.
	 */
	public interface LoadCallback {
		void onLoaded();
	}
}
