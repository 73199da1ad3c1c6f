/*
 * Loads a group's full display data by starting three to five requests back to back. They cover
 * the group itself, its market outer status and its cooperation manager info, plus optionally its
 * cooperator list and lecturer list. Each response stores its piece in a static field and calls
 * trySuccess, which builds a GroupData only once every required piece is present. An optional
 * piece that fails or comes back empty clears its need flag instead of blocking. All state is
 * static, so getGroup resets it at the start of each load.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import app.bridge.ActivityLauncher;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.cooperate.model.CooperationInfo;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.CooperateMemberSummary;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupOuterStatus;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.GroupCache;
import com.melsanor.widget.recycle.model.PageInfo;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.List;
import java.util.Map;

import collection.CollectionUtil2;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import cooperation.manager.CooperationApi;
import biz.evnotec.CourseApi;
import app.service.ServiceHelper;
import locator.ServiceLocator;
import app.net.ApiClient;
import app.net.NetworkCallback;
import app.net.NetworkRxHelper;

public class ApiGroupGetWrap {

	/**
	 * When a flag is true, trySuccess waits for the matching result; a failed or empty response
	 * flips it to false so the load can finish without that piece.
	 */
	private static boolean needCooperationListInfo;
	private static boolean needLecturerCountInfo;
	private static boolean needCooperationInfo;

	private static GroupInfo groupInfo;
	private static CooperateMemberSummary cooperateMemberSummary;
	private static PageResult<Lecturer> lecturerListInfo;
	private static CooperationInfo cooperationInfo;

	/**
	 * Arrival of the outer status is tracked by this flag rather than by outer_obj_status, so a
	 * successful response still counts even when its status value is null.
	 */
	private static boolean getOuterSuccess;
	private static GroupOuterStatus outer_obj_status;

	/**
	 * Runs after every sub-request response and returns quietly until all required pieces are in.
	 * For example, with lecturers needed but cooperators not, it waits for group info, outer
	 * status, lecturer list and cooperation info.
	 */
	private static void trySuccess(final NetworkCallback<GroupData> callback) {
		boolean ok = null != callback
			&& null != groupInfo
			&& getOuterSuccess
			&& (!needCooperationListInfo || null != cooperateMemberSummary)
			&& (!needLecturerCountInfo || null != lecturerListInfo)
			&& (!needCooperationInfo || null != cooperationInfo);

		if (!ok) {
			return;
		}

		GroupData data = new GroupData();
		data.groupInfo = groupInfo;
		// The outer status is written onto the GroupInfo object held in the static field itself.
		data.groupInfo.outer_obj_status = outer_obj_status;
		data.categoryArr = groupInfo.categoryArr;

		if (needLecturerCountInfo) {
			PageInfo pageInfo = lecturerListInfo.getPageInfo();
			if (null != pageInfo) {
				// When the lecturer page result carries no page info, neither the lecturer count
				// nor the list is set on data.
				data.setLecturerNum(NumberUtil.parseInt(pageInfo.listTotalNum));
				data.setLecturers(lecturerListInfo.getList());
			}
		}

		if (needCooperationListInfo) {
			List<CooperateMember> list = cooperateMemberSummary.getMembers();
			// One is subtracted from the summary total and the result is floored at zero: a total
			// of 5 gives "4", and a total of 0 gives "0".
			data.cooperator_num = String.valueOf(Math.max(0, cooperateMemberSummary.getTotal() - 1));
			data.cooperator_list = list;
		}

		data.cooperationInfo = cooperationInfo;

		ActivityLauncher al = ServiceLocator.get(ActivityLauncher.class);
		al.setEnabledState(data.groupInfo.groupId, data.groupInfo.enableLearningTracker());

		// Every piece is cleared in getGroup, so for one load this runs once: on the last
		// sub-request to finish.
		callback.onSuccess(true, data);
		callback.onFinish();

		GroupCache.cacheGroup(data);
	}

	public static void getGroup(String groupId, boolean needCooperationListInfo, boolean needLecturerCountInfo, boolean showToast,
								NetworkCallback<GroupData> callback) {
		getGroup(groupId, true, needCooperationListInfo, needLecturerCountInfo, showToast, callback);
	}

	/**
	 * Resets the shared state, calls onStart, then starts every sub-request. An empty or null
	 * groupId returns at once without touching the callback.
	 */
	public static void getGroup(String groupId, boolean isTeacher, boolean needCooperationListInfo,
								boolean needLecturerCountInfo, boolean showToast, final NetworkCallback<GroupData> callback) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}

		ApiGroupGetWrap.needCooperationListInfo = needCooperationListInfo;
		ApiGroupGetWrap.needLecturerCountInfo = needLecturerCountInfo;
		// Cooperation info is always requested, so its flag starts true whatever the arguments.
		ApiGroupGetWrap.needCooperationInfo = true;

		// Earlier results are cleared so that one call's data does not complete another.
		ApiGroupGetWrap.lecturerListInfo = null;
		ApiGroupGetWrap.cooperateMemberSummary = null;
		ApiGroupGetWrap.cooperationInfo = null;
		ApiGroupGetWrap.groupInfo = null;
		ApiGroupGetWrap.getOuterSuccess = false;
		ApiGroupGetWrap.outer_obj_status = null;
		if (null != callback) {
			callback.onStart();
		}

		final ApiGroupGet apiGroupGet = new ApiGroupGet();
		apiGroupGet.groupId = groupId;
		apiGroupGet.isTeacher = isTeacher;
		ApiCallback apiCallback = new ApiCallback() {
			@Override
			public void failure(String id, String msg, String jsonString) {
				// A failure here ends the load through onFailure and onFinish. The other
				// sub-requests still run and call trySuccess, which cannot complete because this
				// piece stays missing.
				if (null != callback) {
					callback.onFailure(id, msg);
					callback.onFinish();
				}
			}

			@Override
			protected void start() {
			}

			@Override
			protected void onToast(int code, String msg) {
				if (showToast) {
					super.onToast(code, msg);
				}
			}

			@Override
			public void end() {}

			@Override
			public void success(String action, String jsonString, ApiObj apiObj) {
				// The model is read from the request object that setResult filled; a null one is
				// reported as a failure with null code and message.
				groupInfo = apiGroupGet.groupInfo;
				if (groupInfo == null) {
					if (null != callback) {
						callback.onFailure(null, null);
						callback.onFinish();
					}
					return;
				}

				trySuccess(callback);
			}
		};
		ApiAgent.request(apiGroupGet.buildApiObj(), apiCallback);

		final ApiMarketOuterStatus apiMarketOuterStatus = new ApiMarketOuterStatus();
		apiMarketOuterStatus.obj_id = groupId;

		ApiCallback outerStatusCallback = new ApiCallback() {
			@Override
			public void failure(String id, String msg, String jsonString) {
				if (null != callback) {
					callback.onFailure(id, msg);
					callback.onFinish();
				}
			}

			@Override
			protected void start() {
			}

			@Override
			protected void onToast(int code, String msg) {
				if (showToast) {
					super.onToast(code, msg);
				}
			}

			@Override
			public void end() {}

			@Override
			public void success(String action, String jsonString, ApiObj apiObj) {
				getOuterSuccess = true;
				outer_obj_status = apiMarketOuterStatus.outer_obj_status;
				trySuccess(callback);
			}
		};

		ApiAgent.request(apiMarketOuterStatus.buildApiObj(), outerStatusCallback);

		if (needCooperationListInfo) {
			final String cooperateSize = "20";
			NetworkCallback<CooperateMemberSummary> networkCallback = new NetworkCallback<CooperateMemberSummary>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFailure(String code, String msg) {
					// A failed or null cooperator lookup drops the requirement rather than failing
					// the load.
					ApiGroupGetWrap.needCooperationListInfo = false;
					trySuccess(callback);
				}

				@Override
				public void onSuccess(boolean isSuccess, CooperateMemberSummary result) {
					if (null == result) {
						ApiGroupGetWrap.needCooperationListInfo = false;
					} else {
						cooperateMemberSummary = result;
					}
					trySuccess(callback);
				}

				@Override
				public void onFinish() {
				}
			};

			HttpRequestData.getAllCooperation(true, groupId, cooperateSize, showToast, networkCallback);
		}

		if (needLecturerCountInfo) {
			NetworkRxHelper.wrap(ApiClient.getInstance(HostUtil.HOST_API_NEW)
					.createService(CourseApi.class)
					.getLecturers(groupId, "1", "100"))
					.subscribe(new NoOpConsumer<PageResult<Lecturer>>() {
						@Override
						public void accept(PageResult<Lecturer> lecturePageResult) throws Exception {
							super.accept(lecturePageResult);
							if (null == lecturePageResult) {
								ApiGroupGetWrap.needLecturerCountInfo = false;
							} else {
								lecturerListInfo = lecturePageResult;
							}

							trySuccess(callback);
						}
					}, new FailureConsumer() {
						@Override
						public boolean onInterceptHandleException(FailureConsumer.ErrorInfo errorInfo) {
							// The error clears the lecturer requirement and rechecks completion
							// before the base consumer handles it.
							ApiGroupGetWrap.needLecturerCountInfo = false;
							trySuccess(callback);
							return super.onInterceptHandleException(errorInfo);
						}
					});
		}

		{
			// ImmutableMap.of rejects null values, so a null teacher id throws here before the
			// request is made; groupId is non-empty by the earlier check.
			Map<String, String> param = ImmutableMap.of(
					"obj_type", "group",
					"obj_id", groupId,
					"teacher_ids", ServiceHelper.getTeacherId()
			);

			NetworkRxHelper.wrap(ApiClient.getInstance(HostUtil.HOST_API_NEW)
					.createService(CooperationApi.class)
					.isManager(param))
					.subscribe(new NoOpConsumer<Map<String, CooperationInfo>>() {
						@Override
						public void accept(Map<String, CooperationInfo> infoMap) throws Exception {
							if (CollectionUtil2.isEmpty(infoMap)) {
								ApiGroupGetWrap.needCooperationInfo = false;
							} else {
								// Only the first value of the returned map is used; with several
								// entries, which one comes first follows the map's iteration
								// order.
								ApiGroupGetWrap.cooperationInfo = Lists.newArrayList(infoMap.values()).get(0);
							}

							trySuccess(callback);
						}
					}, new FailureConsumer() {
						@Override
						public boolean onInterceptHandleException(FailureConsumer.ErrorInfo errorInfo) {
							ApiGroupGetWrap.needCooperationInfo = false;
							trySuccess(callback);
							return super.onInterceptHandleException(errorInfo);
						}
					});
		}
	}

}
