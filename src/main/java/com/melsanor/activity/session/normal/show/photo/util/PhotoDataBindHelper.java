/*
 * Fills a photo feed item's views from an ElementPhotoCartBean, using a small holder (image only)
 * or a big holder (author, time, description, likes and comments). bindPhoto binds the image and
 * top badge on either holder. For types 2 and 3 it also fills the big holder's rows. When the bean
 * lacks like users or comments, it starts PhotoRepository loads whose results come back through
 * PhotoActionListener so the host can rebind. The bean is mutable shared state: updateLikeList and
 * the image-size callback write into it, and later binds read those values. PhotoClickListener
 * opens the photo detail page from a cart bean.
 */
package com.melsanor.activity.session.normal.show.photo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.image3.ImageRequestBuilder;
import app.density.DensityUtil;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import app.media4.DateTimeUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.CommentContentBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoLikeBean;
import com.melsanor.activity.session.normal.show.photo.bean.LikeUserBean;
import com.melsanor.activity.session.normal.show.photo.bean.PhotoCommentItemBean;
import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.util.CourseNavigator;

import db.PhotoRepository;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import spans.RoundedBackgroundSpan;
import spans.NullSafeSpannableBuilder;

/**
 * @Description 照片数据填充到视图的逻辑
 */
public class PhotoDataBindHelper {

    /**
     * Passes showMoreView as true, so items bound through this entry always show the overflow
     * button.
     */
    public static void bindPhotoItem(Activity act, PhotoItemHolder itemHolder, int n, ElementPhotoCartBean bean, PhotoActionListener listener){
        bindPhoto(act,itemHolder,n,true,bean,listener);
    }

    /**
     * 填充照片item数据
     */
    public static void bindPhoto(Activity act, PhotoItemHolder itemHolder, int n, boolean showMoreView,
                                 ElementPhotoCartBean mBean, PhotoActionListener bindListener){
        // Any missing piece or a finishing activity makes the whole bind a no-op, so a recycled
        // holder keeps showing what it had before.
        if (act == null || act.isFinishing() || itemHolder == null || mBean == null || bindListener == null){
            return;
        }

        final ElementPhotoInfoBean info = mBean.photoInfoBean;
        if (info != null){
            itemHolder.bindImage(act, info);
            // 置顶标识
            itemHolder.setPlacedTop("1".equals(info.isTop));

            itemHolder.getClickableView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindListener.onPhotoClicked();
                }
            });
        }

        String mNick = null;
        List<LikeUserBean> likeUserList = null;
        String likeNumText = null;
        // 类型2、3为大图样式，填充作者、描述、点赞和评论信息
        if(n == 2 || n == 3){
            // For types 2 and 3 the caller must pass an ItemHolderBig, as this cast requires. Any
            // other n leaves the item with only its image, badge and click handling.
            ItemHolderBig itemBig = (ItemHolderBig) itemHolder;
            // likeMoreView is checked for null here and in bindLikeAvatars, so its listener is set
            // only when the view exists.
            if (itemBig.likeMoreView != null){
                itemBig.likeMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bindListener != null) {
                            bindListener.onLikeMoreClicked();
                        }
                    }
                });
            }

            ParticipateStudentBean studentBean = mBean.participateStudentBean;
            if (studentBean != null) {
                mNick = studentBean.getName(act);
                // A student id that is neither null nor "0" shows that student's avatar, level and
                // medal. Otherwise the row uses the avatar and name from the listener and the
                // level data from TeacherConfig. In both cases mNick still comes from the student
                // bean and is used for the description label below. With a null studentBean these
                // views are left unchanged.
                if (studentBean.student_id != null && !studentBean.student_id.equals("0")) {
                    itemBig.avatarLayout.setAvatarWithLevel(studentBean.getAvatar(act), NumberUtil.parseInt(studentBean.student_id), studentBean.getLevel(),studentBean.isShowAchievement());
                    itemBig.nameLayout.setName(studentBean.getName(act));
                    itemBig.nameLayout.setLevelIf(studentBean.getMedalRId(),studentBean.isShowAchievement());
                } else {
                    itemBig.avatarLayout.setAvatarAndLevel(bindListener.getUserAvatar(), TeacherConfig.getUserLevel(), TeacherConfig.isUserLevelShown());
                    itemBig.nameLayout.setName(bindListener.getUserName());
                    itemBig.nameLayout.setLevelIf(TeacherConfig.getUserMedalScore(),TeacherConfig.isUserLevelShown());
                }
            }
            // update_time is read as seconds and scaled to milliseconds before formatting; for
            // example, "90" becomes 90000.
            itemBig.timeView.setText(DateTimeUtil.formatTimeAgo(itemBig.context, NumberUtil.parseLong(info.update_time) * 1000));
            itemBig.moreView.setOnClickListener(bindListener.getMoreClickListener(mBean));
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift when it is hidden.
            itemBig.moreView.setVisibility(showMoreView ? View.VISIBLE : View.INVISIBLE);

            // The tag records which photo this holder currently shows. The runnable posted below
            // compares against it to detect that the holder was rebound to another photo before
            // the runnable ran.
            itemBig.contentArrowView.setTag(info);
            // 填充描述
            if (!TextUtils.isEmpty(info.photoTitle)) {
                itemBig.describeView.setVisibility(View.VISIBLE);
                // With a nickname, the text becomes label plus title, and only the label is bold.
                // For example, nick "Kai" with a colon resource of ":" gives the label "Kai:" of
                // length 4, so the bold span covers indices 0 to 4 and the title after it stays
                // plain.
                if (!TextUtils.isEmpty(mNick)) {
                    String mDetailLabel = mNick + LanguageResources.getString(R.string.CommonColon);
                    SpannableString spannableString = new SpannableString(mDetailLabel + info.photoTitle);
                    StyleSpan labelSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(labelSpan, 0, mDetailLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    itemBig.describeView.setText(spannableString);
                } else {
                    itemBig.describeView.setText(info.photoTitle);
                }
                // isCollapseShow acts as a three-state cache in which null means not yet measured.
                // Measuring needs the text laid out, so it runs in a posted runnable. Once stored
                // on the bean, later binds call updateDescription at once.
                if (info.isCollapseShow == null) {
                    itemBig.describeView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!info.equals(itemBig.contentArrowView.getTag())) {
                                return;
                            }
                            if (info.isCollapseShow == null) {
                                // The value is true when the text does not fit within the collapse
                                // line limit, which the big holder's constructor sets to three
                                // lines. It is written only if still null, because another bind
                                // may have measured it first.
                                info.isCollapseShow = !itemBig.describeView.isFitsCollapseLine();
                            }
                            bindListener.updateDescription(info, itemBig);
                        }
                    });
                } else {
                    bindListener.updateDescription(info, itemBig);
                }
            } else {
                // Without a title, both the description and its expand arrow are hidden.
                itemBig.describeView.setVisibility(View.GONE);
                itemBig.contentArrowView.setVisibility(View.GONE);
            }

            // 填充点赞信息
            boolean hasLike = false;
            ElementPhotoLikeBean likeBean = mBean.likeBean;
            if (likeBean != null) {
                // Only the exact string "1" counts as liked; it selects the filled like icon
                // below.
                hasLike = "1".equals(likeBean.like);
                // like_num must parse to a positive count to show a number and avatars. Otherwise
                // likeNumText stays null, the reward_up label is shown instead, and likeUserList
                // stays null so the avatar row is hidden.
                if (NumberUtil.parseInt(likeBean.like_num) > 0) {
                    likeUserList = likeBean.likeUserList;
                    if (likeUserList == null) {
                        // 异步获取，完成后更新视图
                        PhotoRepository.loadLikeDetail(bindListener.getSessionId(), mBean, new DataCallback<ElementPhotoCartBean>() {
                            @Override
                            public void success(ElementPhotoCartBean data) {
                                bindListener.onLikeUpdated(data);
                            }

                            @Override
                            public void failure(String code, String message) {
                            }

                            @Override
                            public void end() {
                            }
                        });
                        // 先用占位数据展示
                        int number = NumberUtil.parseInt(likeBean.like_num);
                        if (number > 0) {
                            likeUserList = new ArrayList<>();
                            for (int i = 0; i < number; i++) {
                                likeUserList.add(new LikeUserBean(""));
                            }
                        }
                    }
                    likeNumText = likeBean.like_num;
                }
            }
            if (!TextUtils.isEmpty(likeNumText)){
                itemBig.likeNumberView.setText(likeNumText);
            }else {
                itemBig.likeNumberView.setText(LanguageResources.getString(R.string.reward_up));
            }
            itemBig.likeNumberView.setCompoundDrawablesRelativeWithIntrinsicBounds(hasLike ? R.drawable.ic_like_new : R.drawable.ic_like_un_new, 0, 0, 0);
            // The like click handler receives the session id, the photo id and the bean.
            // onLikeChanged first adjusts the bean's user list through updateLikeList, then tells
            // the host, so a host rebind already sees the changed list.
            itemBig.likeNumberView.setOnClickListener(new PhotoRepository.PhotoLikeClickListener(bindListener.getSessionId(), info.id, mBean, new PhotoRepository.PhotoLikeClickListener.PhotoLikeView() {
                @Override
                public void onLikeChanged(ElementPhotoCartBean bean) {
                    updateLikeList(bean);
                    bindListener.onLikeChanged(bean);
                }

                @Override
                public void hideProgressBar() {
                    bindListener.hideProgressBar();
                }

                @Override
                public void showProgressBar() {
                    bindListener.showProgressBar();
                }
            }));
            // 点赞人的头像列表
            itemBig.bindLikeAvatars(bindListener.getTeacherId(), likeUserList);
            // 填充评论信息
            PhotoCommentItemBean photoCommentItemBean = mBean.photoCommentItemBean;
            // When comments are not loaded yet, the comment views are cleared until
            // onCommentsLoaded triggers a rebind.
            if (photoCommentItemBean == null) {
                itemBig.commentNumberView.setText("");
                itemBig.commentCountView.setVisibility(View.GONE);
                itemBig.commentHotView.setVisibility(View.GONE);
                // This load uses mBean.photoInfoBean.id directly, while the earlier info check
                // allows a null photo info. Results return through onCommentsLoaded, and failures
                // leave the views cleared.
                PhotoRepository.loadComments(bindListener.getSessionId(), mBean.photoInfoBean.id, mBean, new DataCallback<ElementPhotoCartBean>() {
                    @Override
                    public void success(ElementPhotoCartBean data) {
                        bindListener.onCommentsLoaded(data);
                    }

                    @Override
                    public void failure(String code, String message) {
                    }

                    @Override
                    public void end() {
                    }
                });
            } else {
                int commentTotal = photoCommentItemBean.commentTotal;
                // The bare total appears in commentNumberView for both big types; type 2 also uses
                // it in the plural count text.
                String commentNumberText = String.valueOf(commentTotal);
                itemBig.commentNumberView.setText(commentNumberText);
                // Type 2 shows the count label and the hot comment only when hasComment() is true.
                // Type 3 hides the count, the hot comment, the expand arrow, the new comment list
                // and the add view.
                if (n == 2) {
                    if (mBean.photoCommentItemBean.hasComment()) {
                        itemBig.commentCountView.setVisibility(View.VISIBLE);
                        itemBig.commentHotView.setVisibility(View.VISIBLE);
                        // The plural form is chosen by commentTotal, and the same number, as text,
                        // fills the format argument.
                        itemBig.commentCountView.setText(LanguageResources.getPluralFormatted(R.plurals.photo_speak_count, mBean.photoCommentItemBean.commentTotal, commentNumberText));
                        if (!TextUtils.isEmpty(mBean.photoCommentItemBean.content)) {
                            String nick1 = mBean.photoCommentItemBean.nickName;
                            if (!TextUtils.isEmpty(nick1)) {
                                // Builds "nick [teacher badge] : content": a bold nick, an
                                // optional badge padded by spaces, a bold colon and plain content.
                                // The builder is null-safe, so a null content adds nothing.
                                NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
                                SpannableString spannableString = new SpannableString(nick1);
                                StyleSpan strongSpan = new StyleSpan(Typeface.BOLD);
                                spannableString.setSpan(strongSpan, 0, nick1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(spannableString);
                                if (mBean.photoCommentItemBean.isTeacher) {
                                    builder.append(" ");
                                    String tagString = LanguageResources.getString(com.melsanor.business.common.R.string.teacher);
                                    SpannableString teacherTag = new SpannableString(tagString);
                                    // The dp sizes are converted to pixels for the screen density,
                                    // so the rounded badge keeps its look across screens.
                                    RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(
                                            DensityUtil.dpToPx(act, 12f), ContextCompat.getColor(act, com.melsanor.support.ui.R.color.normal_yellow),
                                            ContextCompat.getColor(act, com.melsanor.support.ui.R.color.Text1), DensityUtil.dpToPx(act, 4f),
                                            DensityUtil.dpToPx(act, 6f), DensityUtil.dpToPx(act, 4f));
                                    teacherTag.setSpan(span2, 0, tagString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    builder.append(teacherTag);
                                    builder.append(" ");
                                }
                                String detailLabel = LanguageResources.getString(R.string.CommonColon);
                                SpannableString spannableString2 = new SpannableString(detailLabel);
                                StyleSpan labelSpan = new StyleSpan(Typeface.BOLD);
                                spannableString2.setSpan(labelSpan, 0, detailLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The bold spannableString2 is appended, so the colon is bold
                                // like the name.
                                builder.append(spannableString2);
                                builder.append(mBean.photoCommentItemBean.content);
                                itemBig.commentHotView.setText(builder);
                            } else {
                                itemBig.commentHotView.setText(mBean.photoCommentItemBean.content);
                            }
                        }
                    } else {
                        itemBig.commentCountView.setVisibility(View.GONE);
                        itemBig.commentHotView.setVisibility(View.GONE);
                    }
                } else {
                    itemBig.commentCountView.setVisibility(View.GONE);
                    itemBig.commentHotView.setVisibility(View.GONE);
                    itemBig.contentArrowView.setVisibility(View.GONE);
                    itemBig.newCommentList.setVisibility(View.GONE);
                    itemBig.commentAddView.setVisibility(View.GONE);
                }
            }
            if(n == 2) {
                // Code 1 goes to the three views that show existing comments, and code 2 goes to
                // the add-comment view. The host's listener decides what each code does.
                itemBig.commentCountView.setOnClickListener(bindListener.getCommentClickListener(1, mBean));
                itemBig.commentNumberView.setOnClickListener(bindListener.getCommentClickListener(1, mBean));
                itemBig.commentHotView.setOnClickListener(bindListener.getCommentClickListener(1, mBean));
                itemBig.commentAddView.setOnClickListener(bindListener.getCommentClickListener(2, mBean));

                // Only type 2 renders the comment list; type 3 has already hidden it above.
                itemBig.bindComments(mBean.commentBeanList);
            }else {
                // 不限制描述的行数
                itemBig.describeView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Keeps the bean's like user list in step with its like flag. When the flag is "1", an entry
     * built from TeacherConfig is inserted at the front, so the current user appears as the first
     * avatar; the list is created if it is null. Each call with the flag at "1" inserts another
     * entry, with no check for an existing one.
     */
    public static void updateLikeList(ElementPhotoCartBean mBean){
        if (mBean != null && mBean.likeBean != null){
            if ("1".equals(mBean.likeBean.like)){
                if (mBean.likeBean.likeUserList == null){
                    mBean.likeBean.likeUserList = new ArrayList<>();
                }
                LikeUserBean userBean = new LikeUserBean();
                userBean.avatar = TeacherConfig.getPhotoUrl();
                userBean.userName = TeacherConfig.getTeacherName();
                userBean.teacherId = TeacherConfig.getTeacherId();
                userBean.homeUrl = TeacherConfig.getHomeUrl();
                mBean.likeBean.likeUserList.add(0,userBean);
            }else {
                // 取消点赞，从点赞列表中移除自己
                if (mBean.likeBean.likeUserList != null && !mBean.likeBean.likeUserList.isEmpty()){
                    // List.remove(Object) matches with LikeUserBean.equals. The probe carries only
                    // teacherId, so whether an entry is removed depends on how that class defines
                    // equality. Only the first match is removed.
                    LikeUserBean userBean = new LikeUserBean();
                    userBean.teacherId = TeacherConfig.getTeacherId();
                    mBean.likeBean.likeUserList.remove(userBean);
                }
            }
        }
    }

    /**
     * Image-only holder. n is a pixel height: when it is positive, the image container becomes
     * full width with that fixed height, and zero or less keeps the layout's own size.
     */
    public static class ItemHolderSmall extends RecyclerView.ViewHolder implements PhotoItemHolder {

        public View imageItem;
        public ImageView photoView;
        public View placedTopView;

        public ItemHolderSmall(@NonNull View holderView, int n) {
            super(holderView);
            imageItem = holderView.findViewById(R.id.rl_image_item);
            photoView = holderView.findViewById(R.id.iv_photo);
            placedTopView = holderView.findViewById(R.id.v_placed_top);

            if (n > 0) {
                ViewGroup.LayoutParams layoutParams = imageItem.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = n;
                imageItem.setLayoutParams(layoutParams);
            }
        }

        @Override
        public View getClickableView() {
            // The photo image is the click target that bindPhoto wires to onPhotoClicked.
            return photoView;
        }

        @Override
        public void bindImage(Activity activity, ElementPhotoInfoBean info) {
            if (info == null) return;
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads the rotated image URL with a center-crop transform that matches the view's
            // scale type, so the tile is filled without distortion.
            SourceServiceFactory.create().execute(
                    new ImageRequestBuilder()
                            .context(activity)
                            .load(info.getRotateImageUrl())
                            .transform(new CenterCrop())
                            .into(photoView));
        }

        @Override
        public void setPlacedTop(boolean isTop) {
            placedTopView.setVisibility(isTop ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Big holder for types 2 and 3. It inherits the image views and the fixed-height handling, and
     * adds author, description, like and comment views.
     */
    public static class ItemHolderBig extends ItemHolderSmall {
        public AvatarLayout avatarLayout;
        public NameLayout nameLayout;
        public ImageView moreView;
        public TextView likeNumberView;
        public CollapseTextView describeView;
        public LinearLayout likeAvatarContainer;
        public TextView likeMoreView;
        public TextView contentArrowView;
        public TextView timeView;
        public TextView commentNumberView;
        public TextView commentCountView;
        public TextView commentHotView;
        public TextView commentAddView;
        public LinearLayout newCommentList;

        private int itemHeight;

        /**
         * Holds the latest info given to bindImage, so an image-size result for a photo this
         * holder no longer shows can be dropped.
         */
        private ElementPhotoInfoBean boundInfo;

        private Context context;
        private int strokeWidth;
        private int avatarMargin;
        private int avatarSize;
        private int avatarSizeLarge;

        public ItemHolderBig(@NonNull View holderView, int n, int itemHeight) {
            // The third constructor argument goes to the superclass as the image container height,
            // while the second is stored in the itemHeight field below.
            super(holderView, itemHeight);
            avatarLayout = holderView.findViewById(R.id.iv_avatar);
            nameLayout = holderView.findViewById(R.id.tv_nick);
            moreView = holderView.findViewById(R.id.iv_more);
            likeNumberView = holderView.findViewById(R.id.tv_like_number);
            describeView = holderView.findViewById(R.id.tv_photo_describe);
            likeAvatarContainer = holderView.findViewById(R.id.ll_like_avatar);
            likeMoreView = holderView.findViewById(R.id.tv_like_more);
            contentArrowView = holderView.findViewById(R.id.tv_content_arrow);
            contentArrowView.setText(LanguageResources.getString(com.library.base.R.string.expand));
            timeView = holderView.findViewById(R.id.tv_time);
            commentNumberView = holderView.findViewById(R.id.tv_comment_number);
            commentCountView = holderView.findViewById(R.id.tv_comment_count);
            commentHotView = holderView.findViewById(R.id.tv_comment_hot);
            commentAddView = holderView.findViewById(R.id.tv_comment_add);
            commentAddView.setText(LanguageResources.getString(R.string.photo_speak_add));
            newCommentList = (LinearLayout) holderView.findViewById(R.id.tv_new_comment_list);

            // isFitsCollapseLine, checked in bindPhoto's posted runnable, measures against this
            // three-line limit. Collapsing and touch are turned off on the view itself.
            describeView.setCollapseLine(3);
            describeView.setCollapsible(false);
            describeView.setTouchEnable(false);

            this.itemHeight = n;

            context = holderView.getContext();
            // The dp sizes are converted to pixels once per holder, so each avatar bind reuses
            // them.
            avatarMargin = DensityUtil.dpToPxInt(context, 6);
            avatarSize = DensityUtil.dpToPxInt(context, 24f);
            avatarSizeLarge = DensityUtil.dpToPxInt(context, 36f);
            strokeWidth = DensityUtil.dpToPxInt(context,1f);
        }

        /**
         * Requests the image at an explicit width and height and caches it on disk with the ALL
         * strategy.
         */
        private void loadImage(String imageUrl, ImageView imageView,int width,int height){
            SourceServiceFactory.create().execute(
                    new ImageRequestBuilder()
                            .context(context)
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .width(width)
                            .height(height)
                            .into(imageView)
            );
        }

        public void bindLikeAvatars(String teacherId, List<LikeUserBean> userList) {
            // The container is cleared first so a recycled holder does not keep avatars from its
            // previous item.
            likeAvatarContainer.removeAllViews();
            if (userList == null || userList.isEmpty()) {
                if (likeMoreView != null) {
                    likeMoreView.setVisibility(View.GONE);
                }
                return;
            }

            int itemCount = userList.size();
            // At most three avatars are drawn. For example, two users give two avatars and the
            // photo_like_one label, while five give three avatars and photo_like_more. Null
            // entries are skipped but still use one of the three slots.
            int showCount = Math.min(3, itemCount);
            if (likeMoreView != null) {
                likeMoreView.setVisibility(View.VISIBLE);
                likeMoreView.setText(LanguageResources.getString(itemCount > 3 ? R.string.photo_like_more : R.string.photo_like_one));
            }
            for (int i = 0; i < showCount; i++) {
                final LikeUserBean likeUser = userList.get(i);
                if (likeUser == null){
                    continue;
                }
                AvatarLayout avatarLayout = new AvatarLayout(context);

                // Only the current teacher's own avatar gets the yellow border, and an empty
                // teacherId matches no one.
                if(!TextUtils.isEmpty(teacherId) && teacherId.equals(likeUser.teacherId)){
                    avatarLayout.setBorder(context.getResources().getColor(com.melsanor.support.ui.R.color.normal_yellow), strokeWidth);
                }

                avatarLayout.setAvatarAndMedal(likeUser.getAvatar(context), 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
                layoutParams.setMarginStart(avatarMargin);
                avatarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each avatar opens that liker's profile through their homeUrl.
                        CourseNavigator.openUserProfile(v.getContext(),likeUser.homeUrl, LanguageResources.getString(com.library.base.R.string.title_profile_home));
                    }
                });
                likeAvatarContainer.addView(avatarLayout, layoutParams);
            }
        }

        public void bindComments(List<CommentContentBean> commentBeanList) {
            // An empty or null list only hides the container, without removing its old rows.
            if (commentBeanList == null || commentBeanList.isEmpty()) {
                newCommentList.setVisibility(View.GONE);
                return;
            }

            newCommentList.removeAllViews();
            newCommentList.setVisibility(View.VISIBLE);

            // Each comment becomes a full-width 16sp TextView. A comment with empty text still
            // adds a blank row.
            for (CommentContentBean commentBean : commentBeanList) {
                TextView commentView =  new TextView(newCommentList.getContext());
                commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
                commentView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                commentView.setLayoutParams(lp);

                if (!TextUtils.isEmpty(commentBean.text)) {
                    commentView.setText(commentBean.text);
                }
                newCommentList.addView(commentView);
            }
        }

        // 根据点赞数据更新点赞视图
        public void bindLikes(String teacherId, ElementPhotoCartBean mBean) {
            boolean selected = false;
            List<LikeUserBean> userList = null;
            String likeNumText = null;
            ElementPhotoLikeBean likeBean = mBean.likeBean;
            if (likeBean != null) {
                selected = String.valueOf(1).equals(likeBean.like);
                if (NumberUtil.parseInt(likeBean.like_num) > 0) {
                    userList = likeBean.likeUserList;
                    if (userList == null) {
                        int number = NumberUtil.parseInt(likeBean.like_num);
                        if (number > 0) {
                            userList = new ArrayList<>();
                            for (int i = 0; i < number; i++) {
                                userList.add(new LikeUserBean(""));
                            }
                        }
                    }
                    likeNumText = likeBean.like_num;
                }
            }

            if (!TextUtils.isEmpty(likeNumText)){
                likeNumberView.setText(likeNumText);
            }else {
                likeNumberView.setText(LanguageResources.getString(R.string.reward_up));
            }
            likeNumberView.setCompoundDrawablesRelativeWithIntrinsicBounds(selected ? R.drawable.ic_like_new : R.drawable.ic_like_un_new, 0, 0, 0);
            // 点赞人的头像列表
            bindLikeAvatars(teacherId,userList);
        }

        // 缺少图片宽高时先异步获取图片尺寸，再加载图片
        @Override
        public void bindImage(Activity activity, ElementPhotoInfoBean info) {
            // boundInfo is set before the null check, so binding null also turns any pending size
            // result into a no-op.
            boundInfo = info;
            if (info == null) {
                return;
            }

            // A width or height that parses to zero triggers the size lookup first.
            if(NumberUtil.parseInt(info.image_width) == 0 || NumberUtil.parseInt(info.image_height) == 0){
                ImageSizeLoader.loadImageSize(activity, info.getRotateImageUrl(), new ImageSizeLoader.SizeCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        // The fetched size is written back to the bean even if the holder has been
                        // rebound, so later binds can use it. A failed lookup writes "0", so the
                        // next bind looks it up again.
                        info.image_width = String.valueOf(width);
                        info.image_height = String.valueOf(height);
                        // The check is by identity, so only the exact bean last bound here goes on
                        // to load.
                        if (boundInfo != info) {
                            return;
                        }
                        // The load passes the bean's imageWidth and imgHeight fields, which are
                        // separate from the string fields written above.
                        loadImage(info.getRotateImageUrl(),photoView,info.imageWidth,info.imgHeight);
                    }
                });
            }else {
                loadImage(info.getRotateImageUrl(),photoView,info.imageWidth,info.imgHeight);
            }
        }
    }

    /**
     * The contract bindPhoto uses to bind the image, show the top badge and find the click target,
     * whichever holder size it receives.
     */
    public interface PhotoItemHolder {
        void bindImage(Activity act, ElementPhotoInfoBean info);
        void setPlacedTop(boolean isTop);
        View getClickableView();
    }

    /**
     * The host's side of binding. The getters supply the session, the teacher and the current
     * user's details. The on-methods report clicks and async results so the host can rebind.
     * updateDescription applies the measured collapse state to the big holder.
     */
    public interface PhotoActionListener {
        String getSessionId();
        String getTeacherId();
        String getUserName();
        String getUserAvatar();
        void onPhotoClicked();
        void onLikeUpdated(ElementPhotoCartBean bean);      // 点赞列表异步加载完成
        void onLikeChanged(ElementPhotoCartBean bean);      // 点赞完成，通知更新点赞状态
        void onCommentsLoaded(ElementPhotoCartBean bean);   // 评论异步加载完成
        void onLikeMoreClicked();
        void updateDescription(ElementPhotoInfoBean info,ItemHolderBig itemBig);
        View.OnClickListener getMoreClickListener(ElementPhotoCartBean mBean);
        View.OnClickListener getCommentClickListener(int n, ElementPhotoCartBean bean);
        void showProgressBar();
        void hideProgressBar();
    }

    /**
     * Opens the photo detail page for one cart bean, then runs an optional extra listener set
     * through setListener.
     */
    public static class PhotoClickListener implements View.OnClickListener{

        private Activity activity;
        private int type;
        private GroupData group;
        private SessionData session;
        private ElementPhotoCartBean cartBean;

        private View.OnClickListener clickListener;

        public PhotoClickListener(Activity activity,int type, GroupData group, SessionData session, ElementPhotoCartBean cartBean){
            this.activity = activity;
            this.type = type;
            this.group = group;
            this.session = session;
            this.cartBean = cartBean;
        }

        public void setListener(View.OnClickListener clickListener){
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            if (cartBean == null) return;
            // Navigation happens before the extra listener runs. The final flag is true only when
            // type is 2. A null cartBean returns early, but its photoInfoBean is read without a
            // check.
            CourseNavigator.openPhotoDetail(activity,group,session,cartBean,cartBean.photoInfoBean.id,type == 2);

            if(clickListener != null){
                clickListener.onClick(v);
            }
        }
    }
}
