/*
 * Binds one home-page entry to its row views and routes taps on the row. bind first sets a
 * per-type badge: an unread count for itemType 1, or a "new" dot for types 10001 and 26 that shows
 * until a stored preference flag turns false. It then sizes and loads the icon, styles the title,
 * and installs a click listener. A tap runs three steps in order: hideNewPointIndicator stores the
 * dot flag as false and hides the dot, a type 1 entry marks the view model dirty, and openEntry
 * picks a destination by itemType.
 */
package app.homepage.entry2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dispatch2.RouteNavigator;
import app.homepage.entry.EntrySectionViewModel;
import app.image3.ImageRequestBuilder;
import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.base.R;
import com.library.util.ColorUtil;
import com.library.util.HttpUrlPathUtils;
import com.library.util.OS;
import com.library.util.SharePreferenceUtil;
import com.melsanor.activity.home.home.LearningCircleActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntry;
import com.melsanor.support.ui.VerticalCenterTextView;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;

import java.util.HashMap;
import java.util.Map;

import conversion.BadgeHelper;

/**
 * 入口ViewHolder
 */
public class EntryViewHolder {
    /**
     * Row root; the click listener is installed here and its context is used to find the Activity
     * for navigation.
     */
    private final View rootView;
    private final TextView titleView;
    private final ImageView iconView;
    /**
     * Shows the unread task count, and only for itemType 1.
     */
    private final VerticalCenterTextView labelView;

    /**
     * new entry point
     */
    private final VerticalCenterTextView badgeView;

    private EntrySectionViewModel host;

    /**
     * Views are supplied by the caller and held for the life of the holder; bind can be called
     * again to rebind them to another entry.
     */
    public EntryViewHolder(View rootView, VerticalCenterTextView labelView
            , ImageView iconView,VerticalCenterTextView badgeView, TextView titleView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
    }

    /**
     * iconSize and fontSize are in pixels; fontColor may be null or empty to keep the current text
     * color.
     */
    public void bind(HomePageEntry entry, EntrySectionViewModel viewModel,
                     final int iconSize, int fontSize, String fontColor) {
        this.host = viewModel;

        // Only types 1, 10001 and 26 touch the badge views; for any other type labelView and
        // badgeView keep whatever state an earlier bind gave them.
        switch (entry.itemType) {
            case 1:
                BadgeHelper.showCount(viewModel.taskUnreadCount, labelView);
                break;
            case 10001:
                // GSA入口
                boolean showGsaPoint = showOlcOrGsaPoint("gsa_new_entry_point");
                badgeView.setVisibility(showGsaPoint ? View.VISIBLE : View.GONE);
                break;
            case 26:
                // chatbot入口
                boolean showChatbotPoint = showOlcOrGsaPoint("chatbot_new_entry_point");
                badgeView.setVisibility(showChatbotPoint ? View.VISIBLE : View.GONE);
                break;
        }

        final ImageView iconImg = iconView;
        // The icon view is forced to a square of iconSize pixels, and the same iconSize is passed
        // to appendWidth when the image URL is built.
        ViewGroup.LayoutParams param = iconImg.getLayoutParams();
        param.height = iconSize;
        param.width = iconSize;
        iconImg.setLayoutParams(param);
        String url = ImageUrlHelper.appendWidth(entry.icon, iconSize);
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .context(iconImg.getContext())
                .url(url)
                .cacheStrategy(DiskCacheStrategy.ALL)
                .into(iconImg));

        TextView textView = titleView;
        // COMPLEX_UNIT_PX makes fontSize raw pixels rather than scaled sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        if (!TextUtils.isEmpty(fontColor)) {
            textView.setTextColor(ColorUtil.parseColor(fontColor));
        }
        textView.setText(entry.title);

        // The lambda captures this call's entry and viewModel, so a later bind replaces the
        // listener along with them.
        rootView.setOnClickListener(view -> {
            // 设置延时消失
            hideNewPointIndicator(entry, view);

            if (entry.itemType == 1) {
                // Only type 1 entries set the dirty flag, and they do it before navigation starts.
                viewModel.markDirty(true);
            }
            openEntry(entry);
        });
    }

    /**
     * Reads a stored boolean with default true; a key that was never written therefore means "show
     * the dot".
     */
    private boolean showOlcOrGsaPoint(@NonNull String key){
        return new SharePreferenceUtil().getParameterBoolean(key, true);
    }

    private void hideNewPointIndicator(@NonNull final HomePageEntry entry,
                                       @NonNull final View view) {
        int type  = entry.itemType;
        // Only types 10001 and 26 have a dot, so every other type returns without touching
        // preferences.
        if (type != 10001
                && type != 26) {
            return;
        }

        // The view passed in is the clicked root, so this finds the row's tv_point; if it is
        // already GONE, nothing is written or scheduled.
        final View badge = view.findViewById(com.melsanor.component.homepage.R.id.tv_point);
        if (badge.getVisibility() == View.GONE) {
            return;
        }
        // Picks the same key bind read for this type, so the next bind keeps the dot hidden.
        String key = type == 10001 ? "gsa_new_entry_point" : "chatbot_new_entry_point";
        new SharePreferenceUtil().addParameter(key, false);
        // The flag is stored at once, but the dot only disappears after 600 ms.
        OS.delayRun(() -> badge.setVisibility(View.GONE), 600);
    }

    private void openEntry(@NonNull HomePageEntry entry) {
        // Without a live Activity (null or finishing) the tap does nothing beyond the badge and
        // dirty-flag steps already done.
        final Activity activity = ThemeUtil.getActivity(rootView.getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (entry.itemType) {
            case 10:
                // 用户主页
                ActivityNavigator.openWebPage(activity, TeacherConfig.getHomeUrl(),
                        LanguageResources.getString(R.string.title_profile_home),
                        true);
                break;
            case 1:
                // 我的作业
                String title;
                // Each titled web case falls back to a localized string when entry.title is null
                // or empty; the default branch does not.
                if (TextUtils.isEmpty(entry.title)) {
                    title = LanguageResources.getString(R.string.my_assign);
                } else {
                    title = entry.title;
                }
                ActivityNavigator.openAssignmentWeb(activity, title);
                break;
            case 22:
                //学习圈
                LearningCircleActivity.start(activity);
                break;
            case 3:
                // 笔记
                new UmuWebActivity.Builder(activity, entry.jump)
                        .setTitle(TextUtils.isEmpty(entry.title) ?
                                LanguageResources.getString(R.string.learn_notes) : entry.title)
                        .start();
                break;
            case 4:
                // 分数
                new UmuWebActivity.Builder(activity, entry.jump)
                        .setTitle(TextUtils.isEmpty(entry.title)
                                ? LanguageResources.getString(R.string.tiny_data_scores)
                                : entry.title).start();
                break;
            case 5:
                new UmuWebActivity.Builder(activity, entry.jump)
                        .setTitle(TextUtils.isEmpty(entry.title)
                                ? LanguageResources.getString(R.string.course_enroll)
                                : entry.title).start();
                break;
            case 6:
                new UmuWebActivity.Builder(activity, entry.jump)
                        .setTitle(TextUtils.isEmpty(entry.title) ?
                                LanguageResources.getString(com.melsanor.R.string.teacher_attention)
                                : entry.title)
                        .start();
                break;
            case 7:
                new UmuWebActivity.Builder(activity, entry.jump)
                        .setTitle(TextUtils.isEmpty(entry.title)
                                ? LanguageResources.getString(R.string.clazz)
                                : entry.title).start();
                break;
            case 8:
                // Type 8 ignores entry.jump and entry.title and always opens the fixed
                // course-filter route.
                RouteNavigator.open(activity, "umu://search/course-filter");
                break;
            case 10001:
                // GSA入口
                if (!TextUtils.isEmpty(entry.jump)) {
                    // The query parameters of jump decide the target: for example, if jump carries
                    // type=E and E equals the current enterprise id, the template list route
                    // opens; otherwise jump opens as a web page.
                    Map<String, String> map = HttpUrlPathUtils.getUrlParams(entry.jump);
                    if (map.size() > 0) {
                        String type = map.get("type");
                        // An empty enterprise id never matches, so that case falls through to the
                        // web page.
                        if (!TextUtils.isEmpty(TeacherConfig.getEnterpriseId()) && TeacherConfig.getEnterpriseId().equals(type)) {
                            RouteNavigator.open(activity, "umu://gsa/template/list");
                        } else {
                            new UmuWebActivity.Builder(activity, entry.jump)
                                    .setTitle(entry.title)
                                    .start();
                        }
                    } else {
                        new UmuWebActivity.Builder(activity, entry.jump).setTitle(entry.title).start();
                    }
                }
                break;
            case 26: {
                // chatbot入口
                HashMap<String, Object> param = new HashMap<>();
                param.put("pageTitle", entry.title);
                RouteNavigator.openWithMap(activity, "umu://chatbot/homepage", param);
            }
            break;
            default:
                // Unknown types open jump in the web activity with the raw title, which may be
                // empty.
                new UmuWebActivity.Builder(activity, entry.jump).setTitle(entry.title).start();
                break;
        }
    }
}
