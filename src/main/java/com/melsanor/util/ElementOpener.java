/*
 * Routes a course element to the screen that shows it, choosing by the element's numeric type, its
 * lock state, its live status or its draft flag. Elements can first be fetched by id through
 * ApiElementGet. fetchElement hands the result to an ElementCallback and can show and hide the top
 * activity's progress bar. fetchAndOpenElement also loads a type-3 resource for live elements
 * before opening them. openElementByType is the plain type switch, while openUnlockedElement
 * checks locks and otherwise falls back to the element's share URL in the in-app web activity. The
 * gamification alert asks the Flutter side over a method channel and opens a Flutter route only
 * when the reply reports a gamification skin.
 */
package com.melsanor.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.constants.ElementType;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.Imgtxt;
import com.melsanor.dao.TinyCourse;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.dialog3.DialogHelper;
import app.flutter.FlutterChannelManager;
import app.resource.LanguageResources;
import app.dispatch2.RouteNavigator;
import io.flutter.plugin.common.MethodChannel;
import progress.ProgressBarHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ElementOpener {
	/**
	 * 如果 backIsGamificationSkin==true，打开游戏化皮肤弹窗
	 */
	public static void showGamificationSkinAlert(WeakReference<Activity> activityRef, String elementId, boolean closeOnClick, ElementDataBean elementData) {
		// 获取关卡游戏化皮肤信息
		Map<String, Object> params = new HashMap<>();
		params.put("elementId", elementId);
		// The Flutter side answers asynchronously, so the activity is held weakly and checked
		// again in the callback. error and notImplemented do nothing, so no alert appears in those
		// cases.
		FlutterChannelManager.invokeMethod("getElementGamificationInfo", params, new MethodChannel.Result() {
			@Override
			public void success(@Nullable Object result) {
				Activity activity = activityRef.get();
				// The activity may have been collected or may be closing by the time the reply
				// arrives; no route is opened on it then.
				if (activity == null || activity.isFinishing()) return;

				if (result instanceof Map<?, ?>) {
					Map<String, Object> resultMap = (Map<String, Object>) result;
					Object isGamification = resultMap.get("backIsGamificationSkin");
					// Only a Boolean true opens the alert. A missing key, a non-Boolean value or a
					// result that is not a map does nothing.
					if (isGamification instanceof Boolean && (boolean) isGamification) {
						// 游戏化皮肤时打开弹窗页面
						Map<String, Object> map = new HashMap<>();
						map.put("elementId", elementId);
						map.put("skinId", resultMap.get("backSkinId"));
						map.put("gamificationInfo", resultMap.get("backGamificationInfo"));
						// The skin id and gamification info are forwarded exactly as the channel
						// returned them, and either may be null.
						RouteNavigator.openWithMap(activity, "umu://course/detail/gamification/alert", map);
						// Zero for both resources turns off the enter and exit animations for the
						// opened page.
						activity.overridePendingTransition(0, 0);
					}
				}
			}

			@Override
			public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {

			}

			@Override
			public void notImplemented() {

			}
		});
	}

	/**
	 * Receives the fetched element, or null when the request failed.
	 */
	public interface ElementCallback {
		void onElementLoaded(ElementDataBean element);
	}

	/**
	 * Requests one element by id. The result arrives through the callback once the request
	 * completes.
	 */
	public static void fetchElement(boolean showProgress, String elementId, ElementCallback callback) {
		ElementBean elementBean = new ElementBean();
		elementBean.elementId = elementId;

		ApiElementGet req = new ApiElementGet();
		req.element = elementBean;
		if(showProgress) {
			// The top activity is looked up here and again on completion, rather than stored, and
			// the progress bar is touched only if that activity is a ProgressBarHost.
			Activity activity = XApplication.getInstance().getTopActivity();
			if(activity instanceof ProgressBarHost) {
				((ProgressBarHost)activity).showProgressBar();
			}
		}
		ApiAgent.request(req.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {

			}

			@Override
			public void success(String resultCode, String desc, ApiObj data) {
				if(showProgress) {
					Activity activity = XApplication.getInstance().getTopActivity();
					if (activity instanceof ProgressBarHost) {
						((ProgressBarHost) activity).hideProgressBar();
					}
				}
				// ApiElementGet holds the parsed element in dataResult. When that is null the
				// callback is not called at all, whereas failure calls it with null.
				ElementDataBean element = req.dataResult;
				if (element != null) {
					callback.onElementLoaded(element);
				}
			}

			@Override
			public void failure(String resultCode, String desc, String fullMessage) {
				if(showProgress) {
					Activity activity = XApplication.getInstance().getTopActivity();
					if (activity instanceof ProgressBarHost) {
						((ProgressBarHost) activity).hideProgressBar();
					}
				}
				// Callers must accept null here; openElementById simply opens nothing in that
				// case.
				callback.onElementLoaded(null);
			}
			@Override
			public void end() {
			}
		});
	}

	/**
	 * 给目录链接添加 from-directory 参数
	 */
	@NonNull
	public static String addFromDirectoryParam(String url) {
		// openShareUrl uses this when its from flag is true, so directory entries open the share
		// page marked with from-directory=1.
		return TeacherConfig.appendUrlParam(url, "from-directory", "1");
	}

	/**
	 * 按节点类型打开对应页面
	 */
	public static void openElementByType(Activity activity, GroupData groupData, ElementDataBean element) {
		// The cases are raw type codes. Any code not listed goes to
		// ActivityNavigator.openElementByType with the type passed through, exactly as case 1
		// does.
		int type = element.type;
		switch (type) {
			case 1:
				ActivityNavigator.openElementByType(activity, groupData, String.valueOf(element.elementId), type, false);
				break;
			case 22:
				// Type 22 opens the element's share URL in the web activity with the
				// from-directory parameter appended.
				openShareUrl(activity, element, true);
				break;
			case 7:
				// Type 7 may be a local draft; openDraftTinyCourse decides between the audio
				// editor and the normal route.
				openDraftTinyCourse(element, groupData, activity);
				break;
			case 8:
			// Type 8 opens no page. It only shows a dialog whose text is filled in with the
			// website URL.
			DialogHelper.showMessageDialog(activity, LanguageResources.getString(R.string.dialog_title_raffle),
					String.format(LanguageResources.getString(R.string.dialog_desc_raffle), SessionDisplayHelper.getWebsiteUrl()),
					LanguageResources.getString(R.string.iknow));
			break;
			case 11:
				ActivityNavigator.openTinySessionByBean(activity, groupData, element);
				break;
			case 12:
			case 18:
				// Types 12 and 18 choose between the live room and the live detail page by status.
				// When groupData is null, no enrollment is passed.
				openByLiveStatus(activity, element, groupData == null ? null : groupData.enroll);
				break;
			case 13:
			case 14:
				ActivityNavigator.openTinySession(activity, groupData, element.elementId, type);
				break;
			case 15:
				// An element with an empty id is a local image-text draft. It is loaded from the
				// local cache by its database id and opened in the editor; otherwise it opens as a
				// type-15 tiny session.
				if(TextUtils.isEmpty(element.elementId)) {
					Imgtxt imgtxtElement = ElementCacheHelper.getImgtxtElementById(element.dbId);
					ActivityNavigator.openImgtxtEditor(activity, groupData.groupInfo.groupId, element.elementId, imgtxtElement);
				}else {
					ActivityNavigator.openTinySession(activity, groupData, element.elementId, 15);
				}
				break;
			case 17:
				ActivityNavigator.openGroupElement(activity, groupData, element.elementId);
				break;
			case 19:
				ActivityNavigator.openElementDetail(activity, groupData, element);
				break;
			case 20:
				ActivityNavigator.openPhaseEvaluationDetail(activity, element.elementId);
				break;
			default:
				ActivityNavigator.openElementByType(activity, groupData, element.elementId, type, false);
		}
	}

	public static void openElementById(BaseActivity activity, GroupData groupData, String elementId) {
		// The fetch shows the progress bar, and a failed fetch delivers null, which opens nothing.
		fetchElement(true, elementId, (element) -> {
			if (element != null) {
				openElementByType(activity, groupData, element);
			}
		});
	}

	public static void openUrl(Activity activity, int type, String elementId, String url) {
		openUrlWithOptions(activity, type, elementId, url, null);
	}

	public static void openUrlWithOptions(Activity activity, int type, String elementId, String url, String title) {
		// Homework opens its own screen and ignores url and title. Every other type opens url in
		// the web activity.
		if(type == ElementType.HOMEWORK.value()) {
			ActivityNavigator.startHomework(activity, elementId);
		}else {
			UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity, url);
			if(title!=null) {
				builder.setTitle(title);
			}
			builder.start();
		}
	}

	// 直播分情况： 未开始或进行中时进入直播
	// 其他情况进入直播详情
	private static void openByLiveStatus(Activity activity, @NonNull ElementDataBean element, Enroll enroll) {
		String liveStatus = element.getLiveStatus();
		// Only READY and ONGOING enter the live room. Any other status, including null, opens the
		// live detail page using the element's parent id.
		if("READY".equals(liveStatus) || "ONGOING".equals(liveStatus)) {
			ActivityNavigator.startLiveStart(activity, element.elementId);
		}else {
			ActivityNavigator.openLiveShow(activity, element.parentId, element.elementId, enroll);
		}
	}

	private static void openDraftTinyCourse(ElementDataBean element, GroupData groupData, Activity activity) {

		int type = element.type;

		// Non-draft type-7 elements take the same route as the default case of openElementByType.
		if(!element.isDraft()) {
			ActivityNavigator.openElementByType(activity, groupData, element.elementId, type, false);
			return;
		}

		AudioCreateIntentBundle bundle = new AudioCreateIntentBundle();

		if(groupData != null && groupData.groupInfo != null) {
			// The group id serves as both the group id and the parent id. Without group info, both
			// stay unset.
			bundle.groupId = bundle.parentId = groupData.groupInfo.groupId;
		}

		bundle.elementId = element.elementId;
		bundle.state = 1;

		// A tiny course already in the local cache is reused, with its mp3Segments cleared.
		// Otherwise a new one is built, and its title falls back to a localized default when the
		// element's title is empty.
		TinyCourse tinyCourse = ElementCacheHelper.getTinyCourseByElementId(bundle.elementId);
		if(tinyCourse == null) {
			tinyCourse = new TinyCourse();
			tinyCourse.parentId = bundle.parentId;
			tinyCourse.elementId = bundle.elementId;
			tinyCourse.title = TextUtils.isEmpty(element.title) ? LanguageResources.getString(R.string.tiny_segment) : element.title;
		}else {
			//已有草稿时清空 mp3Segments
			tinyCourse.mp3Segments = null;
		}
		bundle.tinyCourse = tinyCourse;
		ActivityNavigator.openAudioCreate(activity, bundle);
	}

	public static void openElement(Activity activity, ElementDataBean element){
		// With from set to false, the share URL opens without the from-directory parameter.
		openUnlockedElement(activity, element,false);
	}

	public static void openUnlockedElement(Activity activity, ElementDataBean element, boolean from){
		int type = element.type;
		//如果是锁定的节点，给出弹窗并且不做处理
		if (element.isLocked()){
			//节点锁定(顺序锁定)
			if (element.isFixedOrderLocked()){
				// A locked element only ever shows a dialog and opens nothing. If it is locked for
				// a reason other than fixed order or phase evaluation, no dialog appears either.
				DialogHelper.showMessageDialog(activity, "", LanguageResources.getString(R.string.dialog_content_emigrate_lock), LanguageResources.getString(R.string.iknow));
			}else if (element.isPhaseEvaluationLocked()){
				//分阶段测评锁定
				DialogHelper.showMessageDialog(activity, "", LanguageResources.getString(R.string.session_phaseEvaluation_lock_alert),
						LanguageResources.getString(R.string.iknow));
			}
		}
		else {
			//直播类节点进行中时直接进入直播
			if ((type == ElementType.LIVE.value() || type == ElementType.LIVE_NEW.value()) && "ONGOING".equals(element.getLiveStatus())) {
				// Only an ONGOING live element enters the live room here. A READY one falls
				// through to the share URL, unlike openByLiveStatus, which also enters on READY.
				ActivityNavigator.startLiveStart(activity, element.elementId);
			}else if (type == ElementType.HOMEWORK.value()) {
				// from is forwarded to the homework screen, just as it decides the from-directory
				// parameter for the share URL.
				ActivityNavigator.openHomeworkDetail(activity, element.elementId, from);
			} else {
				openShareUrl(activity, element, from);
			}
		}
	}

	// 拉取节点详情后打开
	public static void fetchAndOpenElement(Activity activity,String elementId){
		// Unlike fetchElement, the progress bar is shown in start() and only when the given
		// activity is a BaseActivity. Failure hides it directly, and success hides it through
		// onElementReady.
		ApiElementGet req = new ApiElementGet();
		req.element.elementId = elementId;
		ApiAgent.request(req.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
				if(activity instanceof BaseActivity) {
					((BaseActivity)activity).showProgressBar();
				}
			}

			@Override
			public void success(String resultCode, String desc, ApiObj data) {
				ElementDataBean element = req.dataResult;
				// Live elements get extra resource info loaded before opening; other types open
				// straight away.
				if (element.type == ElementType.LIVE.value() || element.type == ElementType.LIVE_NEW.value()) {
					loadResourceThenOpen(element);
				}else {
					onElementReady(element);
				}
			}

			@Override
			public void failure(String resultCode, String desc, String fullMessage) {
				if(activity instanceof BaseActivity) {
					((BaseActivity)activity).hideProgressBar();
				}
			}
			@Override
			public void end() {

			}

			// Every success path ends here, so the progress bar is hidden before lock checks run
			// and the element opens.
			private void onElementReady(@NonNull ElementDataBean element) {
				if(activity instanceof BaseActivity) {
					((BaseActivity)activity).hideProgressBar();
				}
				openUnlockedElement(activity,element,false);
			}

			private void loadResourceThenOpen(@NonNull ElementDataBean element) {
				if(element.resource_arr != null && !element.resource_arr.isEmpty()) {
					//取 resource_type 为 3 的第一个资源，获取 resourceInfo
					ArrayList<ResourceBaseBean> imagesArr = Lists.newArrayList(Collections2.filter(element.resource_arr, new Predicate<ResourceBaseBean>() {
						@Override
						public boolean apply(@Nullable ResourceBaseBean input) {
							return input.resource_type == 3;
						}
					}));
					// With no type-3 resource, the element opens without extra info.
					if(imagesArr.isEmpty()) {
						onElementReady(element);
						return;
					}

					ApiResourceGet resourceReq = new ApiResourceGet();
					resourceReq.resource_type = String.valueOf(3);
					resourceReq.resource_id = imagesArr.get(0).resource_id;
					ApiAgent.request(resourceReq.buildApiObj(), new ApiCallback() {
						@Override
						public void end() {

						}

						@Override
						public void success(String code, String desc, ApiObj data) {
							// The resource info is stored on element.extend, which is created on
							// demand, so the screen opened next can read it from the element.
							if(element.extend == null) {
								element.extend = new ElementExtendBean();
							}
							element.extend.resourceInfoBean = resourceReq.resourceInfo;
							onElementReady(element);
						}

						@Override
						public void failure(String code, String desc, String detail) {
							// A failed resource request still opens the element, just without
							// resourceInfoBean.
							onElementReady(element);
						}

						@Override
						protected void start() {

						}
					});
				}else {
					onElementReady(element);
				}
			}
		});
	}

	private static void openShareUrl(Activity activity, ElementDataBean element, boolean from) {
		// The share URL opens in the in-app web activity under the element's title. When from is
		// true, from-directory=1 is added first.
		String url = element.shareUrl;
		if(from) {
			url = addFromDirectoryParam(url);
		}
		new UmuWebActivity.Builder(activity, url)
			.setTitle(element.title)
			.start();
	}
}
