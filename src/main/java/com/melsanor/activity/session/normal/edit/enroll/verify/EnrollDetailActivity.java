/*
 * Shows enrolled students one per page in a ViewPager and lets the user pass or refuse the one on
 * screen. onIntentEvent reads the student list and group data from LegacyDataCache and the rest
 * from intent extras, and initData relies on that list and on the views found in initView. Swiping
 * near the end of the list requests the next page and appends only students not already present. A
 * pass or refuse request updates the student's status, posts an AttendanceChangeEvent and adjusts
 * the quota line. On a configuration change onDestroy puts the list and group back into the cache
 * for the recreated activity.
 */
package com.melsanor.activity.session.normal.edit.enroll.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.cache.LegacyDataCache;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.verify.adapter.EnrollDetailPagerAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.GroupData;
import com.melsanor.model.PageData;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.holder.EnrollStudentListHolder;
import app.holder.AttendanceChangeEvent;

import app.net.NetworkCallback;

import app.media4.SupportContact;

import app.resource.LanguageResources;

public class EnrollDetailActivity extends BaseActivity {

	private String sessionId;
	/**
	 * Sent as a string with each page request; values 4 and 5 hide the pass/refuse bar.
	 */
	private int listType;
	/**
	 * Number of the last page already loaded, starting from the "page" extra (default 1).
	 */
	private int pageNum;
	/**
	 * Index into enrollStudents of the student on screen, kept in step with the pager by
	 * onPageSelected.
	 */
	private int position;
	private ArrayList<EnrollStudent> enrollStudents;
	/**
	 * Set once the server returns an empty page, after which no further pages are requested.
	 */
	private boolean allLoaded;
	/**
	 * True while a page request is in flight, so onPageSelected does not start a second one.
	 */
	private boolean loadingPage;
	private GroupData groupData;
	private String sourceMark;
	private boolean enableExpiry;

	/**
	 * The quota line is shown only when totalQuota is above 0 and remainQuota is at least 0;
	 * updateQuota keeps remainQuota between 0 and totalQuota.
	 */
	private int totalQuota, remainQuota;
	private TextView quotaInfoView;

	private ViewPager viewPager;
	private View prevButton;
	private View nextButton;
	private TextView refuseButton;
	private TextView passButton;

	private EnrollDetailPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_enroll_detail);
		LayoutHelper.applyPadInsetsPlain(findViewById(R.id.root));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 保存数据 可能因为屏幕旋转导致 Activity 重启
		if (isChangingConfigurations()) {
			// Put back under the same intent keys so the recreated activity's onIntentEvent can
			// take them again; without the list it would finish at once.
			LegacyDataCache.getInstance().putGroup(getIntent().getIntExtra("large_data_id", 0), groupData);
			final int key = getIntent().getIntExtra("enrollStudentData", 0);
			LegacyDataCache.getInstance().putObject(key, enrollStudents);
		}
	}

	@Override
	protected void onIntentEvent(@NonNull Intent intent) {
		super.onIntentEvent(intent);
		final int key = intent.getIntExtra("large_data_id", 0);
		groupData = LegacyDataCache.getInstance().takeGroup(key);
		sessionId = intent.getStringExtra("sessionId");
		listType = intent.getIntExtra("listType", 0);
		pageNum = intent.getIntExtra("page", 1);
		position = intent.getIntExtra("position", 0);
		final int cacheKey = intent.getIntExtra("enrollStudentData", 0);
		// With no cached list there is nothing to page through, so the activity finishes and the
		// remaining extras are never read.
		final Object object = LegacyDataCache.getInstance().takeObject(cacheKey);
		if (object != null) {
			enrollStudents = (ArrayList<EnrollStudent>) object;
		} else {
			finish();
			return;
		}
		sourceMark = intent.getStringExtra("sourceMark");
		totalQuota = intent.getIntExtra("totalNum", 0);
		remainQuota = intent.getIntExtra("remainNum", 0);
		enableExpiry = intent.getBooleanExtra("enableExpiry", false);
		UMULog.d("EnrollDetailParams", sourceMark + " *** " + totalQuota + " *** " + remainQuota);
		// When present, the group's enroll id replaces the sessionId extra for both page and audit
		// requests.
		if (groupData != null && groupData.enroll != null) {
			sessionId = groupData.enroll.enrollId;
		}
	}

	@Override
	protected void initView() {
		Toolbar toolbar = (Toolbar) findViewById(com.melsanor.support.ui.R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		//启用返回键
		actionBar.setDisplayHomeAsUpEnabled(true);
		// 设置标题
		actionBar.setTitle(LanguageResources.getString(R.string.enroll_watch));

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		View bottomLayout = findViewById(R.id.ll_bottom_layout);
		bottomLayout.setVisibility(listType == 4 || listType == 5 ? View.GONE : View.VISIBLE);

		prevButton = findViewById(R.id.iv_pre);
		nextButton = findViewById(R.id.iv_next);
		refuseButton = (TextView) findViewById(R.id.tv_refuse);
		passButton = (TextView) findViewById(R.id.tv_pass);

		quotaInfoView = (TextView) findViewById(R.id.tv_quota_info);
		// For example, totalQuota 0 or remainQuota -1 hides the line even though its text is still
		// set.
		quotaInfoView.setVisibility(totalQuota > 0 && remainQuota > -1 ? View.VISIBLE : View.GONE);
		String desc =
				LanguageResources.getString(R.string.enroll_total_quota) +
				totalQuota + " " +
				LanguageResources.getString(R.string.enroll_left_quota) +
				remainQuota;
		quotaInfoView.setText(desc);

		int nRes = ActivityUtil.getSelectableBackgroundId(activity);
		prevButton.setBackgroundResource(nRes);
		nextButton.setBackgroundResource(nRes);
	}

	@Override
	protected void initData() {
		pagerAdapter = new EnrollDetailPagerAdapter(activity, viewPager, sessionId, enrollStudents, sourceMark, enableExpiry);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the student chosen before launch; the index is not range-checked here.
		viewPager.setCurrentItem(position);

		refreshNavButtons();
	}

	@Override
	protected void initListener() {
		prevButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		passButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				position = index;
				updateActionButtons(enrollStudents.get(position).status);
				refreshNavButtons();

				// Prefetches when within the last two items: with 20 loaded, positions 18 and 19
				// trigger a load because they exceed 17.
				if (!allLoaded && !loadingPage && position > enrollStudents.size() - 3) {
					loadEnrollPage();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.iv_pre) {
			pagerAdapter.previousPage();
		} else if (id == R.id.iv_next) {
			pagerAdapter.nextPage();
		} else if (id == R.id.tv_refuse) {
			// "2" means refuse and "1" means pass; the same string becomes the student's status on
			// success.
			auditEnroll("2");
		} else if (id == R.id.tv_pass) {
			auditEnroll("1");
		}
	}

	private void refreshNavButtons() {
		// On an empty list next stays disabled because 0 < -1 is false.
		prevButton.setEnabled(position != 0);
		nextButton.setEnabled(position < enrollStudents.size() - 1);
	}

	private void loadEnrollPage() {
		// pageNum is incremented before the request so the next page is asked for, and onFailure
		// decrements it again so a failed page is retried on the next trigger. Only one request
		// runs at a time.
		loadingPage = true;
		HttpRequestData.getEnrollList(activity, sessionId, String.valueOf(listType), ++pageNum, new NetworkCallback<PageData>() {
			@Override
			public void onSuccess(boolean status, PageData pageData) {
				// A null page leaves pageNum advanced and allLoaded false, so the next trigger
				// asks for the page after it.
				if (pageData == null) {
					return;
				}
				final List<EnrollStudent> items = pageData.list;
				if (items == null || items.isEmpty()) {
					allLoaded = true;
					return;
				}

				List<EnrollStudent> filteredItems = new ArrayList<>();
				for (EnrollStudent student : items) {
					// Relies on EnrollStudent.equals to drop students already in the list, so a
					// student shifted across page boundaries is not shown twice.
					if (!enrollStudents.contains(student)) {
						filteredItems.add(student);
					}
				}
				items.clear();
				enrollStudents.addAll(filteredItems);
				pagerAdapter.notifyDataSetChanged();
				refreshNavButtons();

				// Carries only the newly added students and their page number so other lists can
				// merge the same page.
				EventBus.getDefault().post(
						new EnrollStudentListHolder(
								sessionId,
								listType,
								pageNum,
								filteredItems
						)
				);
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				pageNum--;
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {
				// Clearing the flag lets a later swipe near the end start another request.
				loadingPage = false;
			}
		});
	}

	/**
	 * Action 1 takes one seat, never going below 0; action 2 gives one back only if the student's
	 * previous status was 1, capped at totalQuota. For example, with total 10 and remain 3,
	 * refusing a status-1 student gives 4, while refusing a status-3 student leaves 3.
	 */
	private void updateQuota(AttendanceChangeEvent event) {
		final int action = event.action;
		if (action == 1) {
			remainQuota = Math.max(0, remainQuota - 1);
		} else if (action == 2) {
			final int backStatus = event.previousStatus;
			if (backStatus == 1) {
				remainQuota = Math.min(totalQuota, remainQuota + 1);
			}
		}
		String desc =
				LanguageResources.getString(R.string.enroll_total_quota) +
						totalQuota + " " +
						LanguageResources.getString(R.string.enroll_left_quota) +
						remainQuota;
		quotaInfoView.setText(desc);
	}

	private void auditEnroll(final String dstStatus) {
		// Ignores a click when position is past the end of the list.
		if (enrollStudents == null || position > enrollStudents.size() - 1) {
			return;
		}
		final EnrollStudent student = enrollStudents.get(position);
		if (student == null) {
			return;
		}

		// Refusing is not allowed while the course is locked
		if ("2".equals(dstStatus) && groupData != null && groupData.groupInfo != null && groupData.groupInfo.isLocked()) {
			new MaterialDialog.Builder(activity)
					.content(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportEmail()))
					.positiveText(LanguageResources.getString(R.string.all_right))
					.show();
			return;
		}
		List<Integer> list = new ArrayList<>();
		list.add(NumberUtil.parseInt(student.getStudentId()));
		HttpRequestData.auditEnroll(activity, sessionId, dstStatus, list, new NetworkCallback<String>() {
			@Override
			public void onSuccess(boolean status, String data) {
				// Read before status is overwritten, so the event and updateQuota see the previous
				// status.
				final int nSrcStatus = NumberUtil.parseInt(student.status);
				student.status = dstStatus;

				AttendanceChangeEvent event = new AttendanceChangeEvent(
						9,
						sessionId,
						"1".equals(dstStatus) ? 1 : 2,
						nSrcStatus,
						student
				);
				EventBus.getDefault().post(event);
				// Uses the same event object so the local quota matches what listeners were told.
				updateQuota(event);
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				// Code 6008 shows the same lock dialog as the local check; any other failure shows
				// nothing here.
				if (6008 == NumberUtil.parseInt(errorCode)) {
					new MaterialDialog.Builder(activity)
							.content(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportEmail()))
							.positiveText(LanguageResources.getString(R.string.all_right))
							.show();
				}
			}

			@Override
			public void onStart() {
				activity.showProgressBar();
			}

			@Override
			public void onFinish() {
				activity.hideProgressBar();
			}
		});
	}

	/**
	 * Status 1 leaves only refuse visible, 2 or 3 only pass, 5 neither, and any other value both.
	 * Returns early when called before initView has found the buttons.
	 */
	public void updateActionButtons(final String status) {
		if (refuseButton == null || passButton == null) {
			return;
		}
		OS.runOnUiThread(() -> {
			int st = NumberUtil.parseInt(status);
			switch (st) {
				case 1:
					refuseButton.setVisibility(View.VISIBLE);
					passButton.setVisibility(View.GONE);
					break;
				case 2:
				case 3:
					refuseButton.setVisibility(View.GONE);
					passButton.setVisibility(View.VISIBLE);
					break;
				case 5:
					refuseButton.setVisibility(View.GONE);
					passButton.setVisibility(View.GONE);
					break;
				default:
					refuseButton.setVisibility(View.VISIBLE);
					passButton.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// The toolbar's up arrow closes the screen without an explicit result.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(menuItem);
		}
	}

}
