/*
 * Shows local videos in a RecyclerView grid, with an optional header view, and turns a tap on a
 * video into either a size-limit dialog or a trip to the video editor. The video list and header
 * are the shared state: setData and prependVideos replace or extend the list, and getItemCount,
 * getItemViewType and onBindViewHolder all shift positions by one when a header is set. Each bound
 * item gets a VideoItemClickListener. That listener checks the file size against the account
 * limit, then against the compression threshold, and finally calls openVideoEditor.
 * openVideoEditor only proceeds when the host activity is a VideoChooseActivity.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.library.base.XApplication;
import com.library.util.LanguageUtil;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.VideoChooseActivity;
import com.melsanor.bean.routing.RoutingBundle;
import com.melsanor.bean.routing.VideoEditBundle;
import com.melsanor.business.common.model.BDVideoInfo;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.flutter.activity.VideoClipActivity;
import com.melsanor.model.VideoInfo;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogHelper;

import app.media4.DateTimeUtil;
import app.media4.SupportContact;

import app.density.ScreenUtil;
import app.density.DensityUtil;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;
import plan.links.PlanLinkSpans;

/**
 * 本地视频列表适配器
 */
public class VideoChooseLocalSimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the content items; it never holds the header and is never left null by the
     * constructor, setData or prependVideos.
     */
    private List<VideoInfo> videos;
    private final Activity activity;
    /**
     * Side length in pixels of each square content cell, computed once at construction.
     */
    private final int itemWidth;
    /**
     * Optional header shown at adapter position 0; when null, every position maps directly to a
     * video.
     */
    private View headerView;
    /**
     * When false, the click handler skips the account size-limit dialog and goes straight to the
     * compression check.
     */
    private final boolean sizeLimitEnabled;

    /**
     * @param sizeLimitEnabled 视频大小限制生效
     */
    public VideoChooseLocalSimpleAdapter(Activity activity, boolean sizeLimitEnabled) {
        this.activity = activity;
        this.sizeLimitEnabled = sizeLimitEnabled;
        // Screen width minus 4dp, split into four columns; e.g. 1080px and 4dp = 12px at density 3
        // gives (1080 - 12) / 4 = 267px per cell.
        this.itemWidth = (ScreenUtil.getScreenWidth() - DensityUtil.dpToPx(activity, 4.0F)) / 4;
        this.videos = new ArrayList<>();
    }

    /**
     * Holds the thumbnail, duration label and the overlay view that receives clicks for one grid
     * cell.
     */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView durationText;
        public View rippleView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_photo);
            durationText = itemView.findViewById(R.id.tv_duration);
            rippleView = itemView.findViewById(R.id.v_ripple);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    /**
     * A full refresh is needed because adding or removing the header shifts every content position
     * by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 将列表中尚未包含的新数据插入到列表头部
     */
    public void prependVideos(List<VideoInfo> newData) {
        // A null list or null input is treated as empty, so the loop and addAll below never see
        // null.
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        if (newData == null) {
            newData = new ArrayList<>();
        }
        // Keeps only items not already present (by VideoInfo equality); e.g. existing [A, B] and
        // new [C, A] yields [C, A, B].
        List<VideoInfo> list = new ArrayList<>();
        for (VideoInfo v : newData) {
            if (!this.videos.contains(v)) {
                list.add(v);
            }
        }
        // Inserts in place into the current list object, which may be one the caller passed to
        // setData, since setData stores that reference without copying.
        this.videos.addAll(0, list);
        setData(this.videos);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header when present.
        return videos.size() + (hasHeaderView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header and 2 is a video cell; onCreateViewHolder and onBindViewHolder
        // branch on these same values.
        if (hasHeaderView() && position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header view is supplied fully built, so there is nothing to bind.
        if (getItemViewType(position) == 1) {
            return;
        }
        // Removes the header offset; e.g. with a header, position 3 shows videos[2].
        int index = hasHeaderView() ? position - 1 : position;
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        VideoInfo video = videos.get(index);
        // Duration is in milliseconds and is cut to whole seconds; e.g. 125400 becomes 125.
        viewHolder.durationText.setText(DateTimeUtil.formatShortDuration((int) (video.duration / 1000)));
        // The application context is used so the image load is not tied to this activity's
        // lifecycle; the grey shape covers both loading and failure.
        Glide.with(activity.getApplicationContext())
                .load(video.uri)
                .centerCrop()
                .placeholder(R.drawable.shape_grey3)
                .error(R.drawable.shape_grey3)
                .into(viewHolder.thumbnail);
        // A new listener is attached on every bind, so a recycled cell always acts on the video it
        // currently shows.
        viewHolder.rippleView.setOnClickListener(new VideoItemClickListener(video));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // existing header view.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_choose_local_content, parent, false);
        // Forces each content cell to the precomputed square size, overriding the inflated
        // layout's own size.
        v.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
        return new ContentViewHolder(v);
    }

    /**
     * 仅是替换显示的数据，并不添加数据
     *
     * @param videos 视频数据
     */
    public void setData(List<VideoInfo> videos) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        // Stores the given list reference as-is; later calls to prependVideos modify that same
        // list.
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Decides what happens when one video is tapped, based on its size and the user's account.
     */
    private class VideoItemClickListener implements View.OnClickListener {

        private final VideoInfo video;

        public VideoItemClickListener(VideoInfo video) {
            this.video = video;
        }

        @Override
        public void onClick(View v) {
            int limitSize = TeacherConfig.getVideoMaxSize();
            // Size is reduced to whole megabytes by integer division before comparing; e.g.
            // 52,428,800 bytes gives 50, and a 50.9 MB file also counts as 50.
            if (sizeLimitEnabled && video.size / 1024 / 1024 > limitSize) {
                Teacher teacher = Teacher.newInstance();
                String limitMessage;
                String dlgBtnLastString = LanguageResources.getString(R.string.quota_go_upgrade);
                boolean enableGoUpgrade = false;
                SpannableString sp;
                // The message and button text depend on the account: basic and team-trial accounts
                // get pricing links and an upgrade option, while other accounts get a plain
                // notice.
                if (teacher.isBasicUser()) {
                    // 基础认证
                    if (teacher.identityIsEducationStaff) {
                        sp = StringUtil.replaceSpan(PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.video_upload_size_limit_alert_msg_edu, limitSize)), com.google.common.collect.Lists.<CharacterStyle>newArrayList(PlanLinkSpans.createPricingSpan(activity), PlanLinkSpans.createEduSpan(activity)));
                    } else {
                        sp = StringUtil.replaceSpan(PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.video_upload_size_limit_alert_msg, limitSize)), com.google.common.collect.Lists.<CharacterStyle>newArrayList(PlanLinkSpans.createPricingSpan(activity)));
                    }
                    // Turns on the extra "later" button and makes the positive button open the
                    // pricing page.
                    enableGoUpgrade = true;
                } else if (teacher.teacherStatus.equals("10")) {
                    // 非基础认证 团队版试用
                    if (teacher.identityIsEducationStaff) {
                        sp = StringUtil.replaceSpan(String.format(LanguageResources.getString(R.string.upload_limited_team_trial_edu), limitSize), com.google.common.collect.Lists.<CharacterStyle>newArrayList(PlanLinkSpans.createPricingSpan(activity), PlanLinkSpans.createEduSpan(activity)));
                    } else {
                        sp = StringUtil.replaceSpan(String.format(LanguageResources.getString(R.string.upload_limited_team_trial), limitSize), com.google.common.collect.Lists.<CharacterStyle>newArrayList(PlanLinkSpans.createPricingSpan(activity)));
                    }
                    enableGoUpgrade = true;
                } else {
                    // 非基础认证 非团队版试用
                    if (teacher.videoPermissionFrom == 1) {
                        // Plain-text notice, with no links and no upgrade option.
                        limitMessage = String.format(LanguageResources.getString(R.string.upload_limited_size_under), limitSize);
                        sp = new SpannableString(limitMessage);
                        dlgBtnLastString = LanguageResources.getString(R.string.iknow);
                    } else {
                        // This variant also inserts the support email address.
                        limitMessage = String.format(LanguageResources.getString(R.string.upload_limited_size_under_email_us), limitSize, SupportContact.getSupportEmail());
                        sp = new SpannableString(limitMessage);
                        dlgBtnLastString = LanguageResources.getString(R.string.iknow);
                    }
                }
                // The dialog can't be dismissed by back or by an outside touch, so the user must
                // press one of its buttons.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                        .title(LanguageResources.getString(R.string.video_upload_size_limit_alert_title))
                        .customView(DialogHelper.createContentView(activity, sp), false)
                        .positiveText(dlgBtnLastString)
                        .cancelable(false)
                        .canceledOnTouchOutside(false);
                // Without this branch the only button is the positive one, which just closes the
                // dialog.
                if (enableGoUpgrade) {
                    builder.negativeText(LanguageResources.getString(R.string.upgrade_alert_later))
                            .onPositive((dialog1, which) -> PlanLinkSpans.openPricingPage(activity));
                }
                builder.show();
            } else {
                String videoPath = video.data;
                BDVideoInfo videoInfo = TeacherConfig.getVideoInfo(activity);
                // maxLimit is in bytes; with no config the threshold falls back to 300 MB (300 *
                // 1024 * 1024 bytes).
                int maxSize = videoInfo == null ? 300 * 1024 * 1024 : videoInfo.maxLimit;
                // Converts to whole megabytes so it compares on the same scale as the file size
                // below.
                maxSize = maxSize / 1024 / 1024;
                if (video.size / 1024 / 1024 > maxSize) {
                    // 超过指定限制 需要压缩
                    if (!BDVideoInfo.hasEnoughSpace(TeacherConfig.getVideoInfo(XApplication.getInstance()))) {
                        return;
                    }
                    final String msg;
                    // The Japanese message takes only the size; other languages also get the
                    // website URL.
                    if (LanguageUtil.getLanguage() == LanguageUtil.Language.JP) {
                        msg = LanguageResources.getFormattedString(R.string.dialog_title_compress_intercept_jp, maxSize);
                    } else {
                        msg = LanguageResources.getFormattedString(R.string.dialog_title_compress_intercept, maxSize, SessionDisplayHelper.getWebsiteUrl());
                    }
                    // The confirm button continues to the editor and the cancel button has no
                    // listener, so cancelling just closes the dialog.
                    DialogHelper.showSimpleDialog(activity,
                            "",
                            msg,
                            LanguageResources.getString(com.library.base.R.string.OK),
                            LanguageResources.getString(R.string.dialog_cancel_compress_intercept),
                            (dialog, which) -> {
                                openVideoEditor(video.videoName, videoPath, video.duration);
                            }, null);
                    return;
                }
                // Videos within both limits open the editor directly.
                openVideoEditor(video.videoName, videoPath, video.duration);
            }
        }
    }

    private void openVideoEditor(String videoName, String videoPath, long duration) {
        // Navigation only happens from a VideoChooseActivity whose checkDuration accepts the
        // duration; in every other case the tap is ignored.
        if (activity instanceof VideoChooseActivity) {
            boolean checked = ((VideoChooseActivity) activity).checkDuration(duration);
            if (!checked) {
                return;
            }
        } else {
            return;
        }
        // Strips the last extension only; e.g. "clip.final.mp4" becomes "clip.final", and a name
        // without a dot is kept whole.
        String fileName = videoName;
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                fileName = fileName.substring(0, index);
            }
        }
        VideoChooseActivity chooseActivity = (VideoChooseActivity) activity;
        int routingType = chooseActivity.getRoutingType();
        // A positive routing type sends the video to the clip screen along with a bundle
        // describing the target slot; otherwise the navigator helper gets the same slot fields
        // directly.
        if (routingType > 0) {
            RoutingBundle routingBundle = new RoutingBundle();
            routingBundle.goRoutingType = routingType;
            VideoEditBundle videoEditBundle = new VideoEditBundle();
            routingBundle.videoEditBundle = videoEditBundle;
            videoEditBundle.type = VideoEditBundle.VideoBundleType.LOCAL;
            videoEditBundle.parentId = chooseActivity.parentId;
            videoEditBundle.elementId = chooseActivity.elementId;
            videoEditBundle.index = chooseActivity.index;
            videoEditBundle.state = chooseActivity.state;
            videoEditBundle.fileName = fileName;
            videoEditBundle.obj = videoPath;
            new VideoClipActivity.VideoClipBuilder(activity, videoPath, 3)
                    .setRoutingBundle(routingBundle)
                    .start();
        } else {
            ActivityNavigator.goVideoSessionCreateOrFinish(activity, chooseActivity.videoElement, chooseActivity.parentId, chooseActivity.elementId, chooseActivity.index, chooseActivity.state, fileName, videoPath);
        }
    }
}
