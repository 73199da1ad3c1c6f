/*
 * Handles taps on home-page tasks and builds each task's status line. A task of type 0 first
 * fetches a notice on an IO thread and handles the result on the main thread: it either opens the
 * task's web page or shows a dialog that leads to the assign page. Tasks of any other type open
 * their page at once. Every path that starts a web page first marks the section view model dirty.
 * The status text is a span builder that holds either a completion time or a due time with expiry
 * wording, colored with the error color when overdue.
 */
package app.homepage.task;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskNotice;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskParent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;
import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.media4.DateTimeUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import progress.ProgressBarHost;

public class TaskActionHelper {

    /**
     * 处理任务点击
     */
    public static void handleTaskClick(Context hostContext, HomePageTask task, @NonNull HomePageTaskSectionViewModel sectionViewModel) {
        // Only type 0 waits for the server notice. The progress bar is shown only when the host
        // context implements ProgressBarHost, and it is hidden again in the error hook and in the
        // run callback passed as the third subscriber.
        if (task.taskType == 0) {
            // 请求提醒信息期间显示进度条
            if (hostContext instanceof ProgressBarHost) {
                ((ProgressBarHost) hostContext).showProgressBar();
            }

            HomePageTaskNotice.getHomePageTaskNotice(task.taskType, task.groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (hostContext instanceof ProgressBarHost) {
                            ((ProgressBarHost) hostContext).hideProgressBar();
                        }
                    })
                    .subscribe(new NoOpConsumer<HomePageTaskNotice>() {
                        @Override
                        public void accept(HomePageTaskNotice homePageTaskNotice) {

                            // A false flag opens the page chosen by learn status. A true flag
                            // shows the dialog, and confirming it always opens the notice's
                            // assignUrl, whatever the learn status.
                            if (!homePageTaskNotice.isNoticeElementClose) {
                                // 不需要弹窗时，进到 web 页面
                                openTaskUrl(hostContext, task.title, homePageTaskNotice, sectionViewModel);
                            } else {
                                // 显示提示弹窗，确认后进到 assign 页面
                                new MaterialDialog.Builder(hostContext)
                                        .title(LanguageResources.getString(com.library.base.R.string.note))
                                        .content(LanguageResources.getString(R.string.contact_instructor_for_incomplete_private))
                                        .positiveText(LanguageResources.getString(R.string.iknow))
                                        .onPositive((dialog, which) -> {
                                            // Marked dirty before the page starts, matching
                                            // openTaskUrl and openAssignPage.
                                            sectionViewModel.setDirty(true);
                                            new UmuWebActivity.Builder(hostContext, homePageTaskNotice.assignUrl)
                                                    .setTitle(task.title).start();
                                        })
                                        .show();
                            }
                        }

                    }, new FailureConsumer(), new AbstractErrorConsumer() {
                        @Override
                        public void run() {
                            if (hostContext instanceof ProgressBarHost) {
                                ((ProgressBarHost) hostContext).hideProgressBar();
                            }
                        }
                    });
        } else {
            openTaskUrl(hostContext, task.title, task, sectionViewModel);
        }
    }

    private static void openTaskUrl(Context context, String title, HomePageTaskParent parent, @NonNull HomePageTaskSectionViewModel sectionViewModel) {
        sectionViewModel.setDirty(true);
        // A learnStatus of 1 selects assignUrl. Any other value, including 0, selects sessionUrl.
        String url = parent.learnStatus == 1 ? parent.assignUrl : parent.sessionUrl;
        new UmuWebActivity.Builder(context, url).setTitle(title).start();
    }


    @NonNull
    public static NullSafeSpannableBuilder buildStatusText(@NonNull Context context, @NonNull HomePageTask task) {
        NullSafeSpannableBuilder nullSafeSpannableBuilder = new NullSafeSpannableBuilder();

        boolean finished = task.learnStatus == 1;

        if (finished) {
            // finishTime is read as seconds and multiplied by 1000 for formatting, so 90 becomes
            // 90000 ms. A result that is zero or negative leaves the builder empty.
            long timeSecond = NumberUtil.parseLong(task.finishTime);
            if (timeSecond > 0) {
                String time0 = DateTimeUtil.formatDateTimeMinuteLocale(timeSecond * 1000L);
                String text = LanguageResources.getFormattedString(com.library.base.R.string.homepage_some_completed, time0);
                nullSafeSpannableBuilder.append(text);
            }
        } else {
            // The unfinished branch uses dueTime the same way, and a non-positive value again
            // yields an empty builder.
            long timeSecond = NumberUtil.parseLong(task.dueTime);

            if (timeSecond > 0) {

                boolean overdue = NumberUtil.parseInt(task.overDue) == 1;
                // Four texts follow. Overdue with access uses the expired format. Overdue without
                // access uses the time, two spaces, then the expired-inaccessible text. Not
                // overdue with access uses the expire format. Not overdue without access uses the
                // time, two spaces, then the post-expired-inaccessible text.
                boolean earlyAccess = task.expiredAccess();

                // 不可访问时，在时间后面拼接不可访问提示
                String time = DateTimeUtil.formatDateTimeMinuteLocale(timeSecond * 1000L);
                String text;
                if (overdue) {
                    if (earlyAccess) {
                        text = LanguageResources.getFormattedString(com.library.base.R.string.homepage_some_expired, time);
                    } else {
                        text = time + "  " + LanguageResources.getString(R.string.learning_task_expired_inaccessible);
                    }
                } else {
                    if (earlyAccess) {
                        text = LanguageResources.getFormattedString(com.library.base.R.string.homepage_some_expire, time);
                    } else {
                        text = time + "  " + LanguageResources.getString(R.string.learning_task_post_expired_inaccessible);
                    }
                }
                nullSafeSpannableBuilder.append(text);

                // The span runs from 0 to the builder's current length. The builder held nothing
                // before the append, so the whole status text turns red.
                if (overdue) {
                    // 过期时，标红
                    nullSafeSpannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)),
                            0, nullSafeSpannableBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return nullSafeSpannableBuilder;
    }

    /**
     * True exactly in the overdue, no-access case that buildStatusText renders with the
     * expired-inaccessible suffix.
     */
    public static boolean isOverdueInaccessible(@NonNull HomePageTask task) {
        return NumberUtil.parseInt(task.overDue) == 1 && !task.expiredAccess();
    }

    /**
     * Opens assignUrl directly without checking learnStatus, unlike openTaskUrl.
     */
    public static void openAssignPage(Context context, HomePageTask task, @NonNull HomePageTaskSectionViewModel sectionViewModel) {
        sectionViewModel.setDirty(true);
        new UmuWebActivity.Builder(context, task.assignUrl)
                .setTitle(task.title).start();
    }

}
