/*
 * Drives a live session screen by sending requests through the LiveApi model and pushing the
 * results into the LiveView, checking in most callbacks that the view is still attached. Starting
 * runs from startCountdown, which saves stream settings and counts down, into fetchStartInfo. Its
 * StartLiveCallback then sets streamReady, resourceId and the channel fields of the shared config
 * before bindChannel. endLive stops the stream by resourceId and then calls startLive, which sets
 * started and loads the summary for the role. streamReady and started together let resumeOrFinish
 * choose between stopping the live and closing the screen.
 */
package com.melsanor.activity.live.live;

import android.app.Activity;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.LiveWebActivity;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.model.share.ShareLiveModule;

import app.callbacks.ValueCallback2;
import app.holder.LiveFinishEvent;
import app.resource.LanguageResources;
import share.element.ElementShareHelper;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import io.reactivex.rxjava3.core.Observable;

public class LivePresenter extends BasePresenter<LiveView, LiveApi> {

	/**
	 * Shared with StartLiveCallback, which writes liveStatus, channelName and userId into it after
	 * a successful start request.
	 */
	final LiveConfig config;

	/**
	 * Set by onLiveInfoLoaded. loadSummary reads its eid for any role other than 1, and shareLive
	 * hands it to the share module, so it must be loaded before either.
	 */
	private LiveShowBean liveShowBean;

	/**
	 * Built on the first shareLive call and reused, so later changes to liveShowBean or
	 * config.liveStatus do not reach it.
	 */
	private ShareLiveModule shareModule;

	public LivePresenter(LiveConfig config) {
		this.config = config;
	}

	@Override
	protected LiveApi createModel() {
		return new LiveRequester();
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Set when the info load reports an already started live or when the start request succeeds;
	 * endLive sends it to stopLive.
	 */
	String resourceId;

	boolean streamReady;

	private boolean started;

	/**
	 * If a stream is ready but startLive has not run, the view is told to stop the live; otherwise
	 * the screen closes. For example, when the start reply is neither PAUSED nor FAILED and
	 * carries a push stream, leaving calls onLiveStop until endLive runs startLive.
	 */
	public void resumeOrFinish() {
		if (streamReady && !started) {
			LiveView v = view;
			if (v != null) {
				v.onLiveStop();
			}
		} else {
			ApiCallbackHelper.finish(view);
		}
	}

	public void startLive() {
		view.refreshLiveState();
		EventBus.getDefault().post(new LiveFinishEvent());
		// Once this is set, resumeOrFinish closes the screen instead of calling onLiveStop.
		started = true;
		AppCachePaths.requestElement(config.elementId);
		ApiCallbackHelper.showLoading(view);
		loadSummary();
	}

	void loadLibsRetry(int remaining) {
		loadLibs(remaining, null);
	}

	/**
	 * Makes at most remaining requests, so remaining 3 gives up to three calls. Each failure
	 * retries with one fewer until the count reaches zero or the view detaches. The callback runs
	 * only on success, so an exhausted retry reports nothing.
	 */
	void loadLibs(final int remaining, final ValueCallback2<ArrayList<LiveLib>> callback) {
		if (remaining <= 0) {
			return;
		}
		model.getLiveLibs(config.elementId, new DataCallback<ArrayList<LiveLib>>() {
			@Override
			public void success(ArrayList<LiveLib> data) {
				if (view != null) {
					view.showLiveLibs(data);
				}

				if (callback != null) {
					callback.callback(data);
				}
			}

			@Override
			public void failure(String errorCode, String message) {
				if (view == null) {
					return;
				}

				// 重试
				loadLibs(remaining - 1, callback);
			}

			@Override
			public void end() {
			}
		});
	}

	public void openCoverManagement() {
		LiveView v = view;
		if (v == null) {
			return;
		}
		Activity activity = v.getActivity();
		if (activity == null) {
			return;
		}

		new LiveWebActivity.LiveWebBuilder(activity, "https://m.example/ssu_DB6Ce808")
				.setToolbarVisible(true)
				.setTitle(LanguageResources.getString(R.string.live_cover_collaborative_management))
				.setOrientation(config.getOrientation())
				.start();
	}

	void fetchStartInfo() {
		model.requestStartLive(config.elementId, new StartLiveCallback(this));
	}

	/**
	 * Stores liveShowBean before the view check so sharing and the student summary can still use
	 * it. Without resource info it shows the extend failure with the bean, shows the libs and
	 * stops. An already started live takes the resource id and binds the channel. A live that has
	 * not started marks the stream ready only for roles other than 1.
	 */
	public void onLiveInfoLoaded(boolean startLive, ElementExtendBean bean, ResourceInfoBean resourceInfoBean,
								 LiveShowBean liveShowBean, ArrayList<LiveLib> libs) {
		this.liveShowBean = liveShowBean;
		if (view == null) {
			return;
		}
		if (resourceInfoBean == null) {
			view.showExtendResult(false, bean);
			// 仍然显示素材
			view.showLiveLibs(libs);
			return;
		}

		view.showExtendResult(startLive, null);
		if (startLive) {
			streamReady = true;
			// 已经开始，直接启动
			this.resourceId = resourceInfoBean.resource_id;
			bindChannel();
			view.showEmptyState();
		} else if (config.role != 1) {
			streamReady = true;
		}

		view.showLiveLibs(libs);
	}

	public void bindChannel() {
		LiveView v = view;
		if (v == null) {
			return;
		}
		v.showTip(config.channelName, config.userId);
	}

	public void applyChannelName() {
		LiveView v = view;
		if (v == null) {
			return;
		}
		v.showErrorMessage(config.channelName);
	}

	/**
	 * Saves the stream settings, then refreshes the cached element and closes the screen. A failed
	 * save leaves the screen open, and end hides the loading in both cases.
	 */
	public void updateAndFinish(int width, int height, int sampleRate) {
		LiveView v = view;
		if (v == null) {
			return;
		}
		ApiCallbackHelper.showLoading(v);
		model.updateSettings(width, height, sampleRate, config.elementId, new DataCallback<ElementBean>() {
			@Override
			public void failure(String errorCode, String message) {

			}

			@Override
			public void success(ElementBean data) {
				if (view == null) { return; }
				AppCachePaths.requestElement(config.elementId);
				view.showLoading();
				ApiCallbackHelper.finish(view);
			}

			@Override
			public void end() {
				ApiCallbackHelper.hideLoading(view);
			}
		});
	}

	public void shareLive() {
		if (shareModule == null) {
			shareModule = new ShareLiveModule();
			shareModule.elementDataBean = liveShowBean;
			shareModule.resourceInfoBean = new ResourceInfoBean();
			shareModule.resourceInfoBean.live_status = config.liveStatus;
		}

		ElementShareHelper.shareLive(view.getActivity(), shareModule);
	}


	/**
	 * Role 1 loads the LiveSummary by element id; every other role loads the LiveStudentSummary by
	 * liveShowBean.eid and element id. Either failure closes the screen.
	 */
	public void loadSummary() {
		if (config.role == 1) {
			model.getSummary(config.elementId, new DataCallback<LiveSummary>() {
				@Override
				public void success(LiveSummary data) {
					if (view == null) {
						return;
					}
					view.showSummary(data);
				}

				@Override
				public void failure(String errorCode, String message) {
					ApiCallbackHelper.finish(view);
				}

				@Override
				public void end() {
					ApiCallbackHelper.hideLoading(view);
				}
			});
		} else {
			model.getStudentSummary(liveShowBean.eid, config.elementId, new DataCallback<LiveStudentSummary>() {
				@Override
				public void success(LiveStudentSummary data) {
					if (view == null) {
						return;
					}
					view.showSummary(data);
				}

				@Override
				public void failure(String errorCode, String message) {
					ApiCallbackHelper.finish(view);
				}

				@Override
				public void end() {
					ApiCallbackHelper.hideLoading(view);
				}
			});
		}
	}

	/**
	 * After the settings are saved, counts down from the cached coverTime, or from 3 when no live
	 * info is cached, then calls showPermissionDenied and fetchStartInfo.
	 */
	public void startCountdown(int width, int height, int sampleRate) {
		LiveView v = view;
		if (v == null) {
			return;
		}
		ApiCallbackHelper.showLoading(v);
		model.updateSettings(width, height, sampleRate, config.elementId, new DataCallback<ElementBean>() {
			@Override
			public void success(ElementBean data) {
				if (view == null) { return; }
				view.showLoading();
				view.onLiveEnd();

				BDLiveInfo info = AppCachePaths.getLiveInfo(view.getActivity());
				final int start = info == null ? 3 : info.coverTime;
				// With start 3, take(4) emits 0 to 3 one second apart, which are mapped to 3, 2, 1
				// and 0. onNext shows 3, 2 and 1 and skips 0, then onComplete fires. Ticks run on
				// an io thread and are delivered on the main thread.
				Observable.interval(0L, 1L, TimeUnit.SECONDS)
						.take(start + 1)
						.map((l) -> start - l)
						.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
						.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new DisposableObserver<Long>() {
							@Override
							public void onNext(Long l) {
								int number = NumberUtil.parseInt(l);
								if (number <= 0 || view == null) {
									return;
								}

								view.updateOnlineCount(number);
							}

							@Override
							public void onComplete() {
								if (view == null) {
									return;
								}

								view.showPermissionDenied();

								fetchStartInfo();
							}

							@Override
							public void onError(Throwable e) {
							}
						});
			}

			@Override
			public void failure(String errorCode, String message) {

			}

			@Override
			public void end() {
				ApiCallbackHelper.hideLoading(view);
			}
		});
	}

	/**
	 * 结束直播
	 */
	public void endLive() {
		// Needs resourceId from an earlier info load or start request. On success the channel name
		// is shown and startLive follows; on failure only the loading is hidden.
		LiveView v = view;
		if (v == null) {
			return;
		}
		ApiCallbackHelper.showLoading(v);
		model.stopLive(resourceId, new DataCallback<String>() {
			@Override
			public void success(String data) {
				if (view == null) { return; }
				view.hideLoading();
				applyChannelName();
				startLive();
			}

			@Override
			public void failure(String errorCode, String message) {
				ApiCallbackHelper.hideLoading(view);
			}

			@Override
			public void end() {
			}
		});
	}
}
