/*
 * Supplies one ViewPager page per LiveLib, using the list handed to setLiveLibs. Each page is
 * built in code by instantiateItem as a RelativeLayout tagged with its position. The page holds a
 * centred content frame, showing either a zoomable image from the image service or a card that
 * sums up an element, and, unless readOnly, action buttons and a hint placed in the band below the
 * frame. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all
 * pages. Button clicks either send a ScreenShareMessage over the socket and finish the activity,
 * un-hide the item, or query participation first and may ask for confirmation.
 */
package com.melsanor.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.chat.message.ScreenShareMessage;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import app.socket2.SocketFacade;
import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.live.LiveLibDetailActivity;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.web.activity.LiveElementParticipateWebActivity;
import com.melsanor.bean.LiveLib;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.api.body.ApiElementStat;
import com.melsanor.support.imagehandler.cropper.CropperConfig;
import com.melsanor.support.imagehandler.photoview.PhotoView;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.XProgressBar;

import java.util.ArrayList;

public class LiveLibPagerAdapter extends PagerAdapter {

    /**
     * Host activity. It is the Context for every view built here, shows and hides the progress bar
     * for the stats request, hosts the dialog, and is finished after each socket message.
     */
    final BaseActivity activity;
    /**
     * When true, no buttons or hint are added, and element pages always use the summary card
     * layout, never the preview layout.
     */
    private final boolean readOnly;
    private final boolean hideEnabled;
    /**
     * Supplies selectLibId, which marks the item currently shown, role for the bottom band,
     * orientation for the web page, and the fields copied into each ScreenShareMessage.
     */
    private final LiveConfig config;
    /**
     * Pixel width and height requested for every image load.
     */
    private final int imageSize;
    /**
     * Horizontal inset used in landscape for the image, the card and the buttons.
     */
    private final int padding;
    /**
     * Width of the content frame in landscape; it includes the padding on both sides.
     */
    private final int maxWidth;
    /**
     * 横屏内容宽度
     */
    private final int contentWidth;
    /**
     * 34dp in pixels. It is the height of every action button and is subtracted when bottom
     * margins are worked out.
     */
    private final int buttonHeight;
    /**
     * Stays null until setLiveLibs is called; getCount returns 0 meanwhile, so no page is built
     * before that.
     */
    private ArrayList<LiveLib> liveLibs;
    /**
     * Last container passed to instantiateItem, kept for refreshButtonState; it stays null until a
     * page has been built.
     */
    private ViewGroup container;

    /**
     * Works out the layout sizes once from resources. contentWidth is maxWidth minus padding on
     * both sides; for example, maxWidth 600px and padding 40px give 520px.
     */
    public LiveLibPagerAdapter(BaseActivity activity, boolean readOnly, LiveConfig config, boolean hideEnabled) {
        this.activity = activity;
        this.readOnly = readOnly;
        this.config = config;
        this.hideEnabled = hideEnabled;
        imageSize = CropperConfig.getMaxImageSize();
        padding = activity.getResources().getDimensionPixelSize(R.dimen.live_lib_detail_horizontal_margin);
        maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.live_lib_detail_horizontal_max_width_with_margin);
        contentWidth = maxWidth - padding * 2;
        buttonHeight = DensityUtil.dp2px(activity, 34);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the RelativeLayout returned by instantiateItem, so removing it drops the
        // whole page.
        container.removeView((View) object);
    }

    /**
     * Null becomes an empty list, so later calls see zero items instead of failing. The list is
     * kept by reference. Together with POSITION_NONE, notifyDataSetChanged makes the pager rebuild
     * every page.
     */
    public void setLiveLibs(ArrayList<LiveLib> liveLibs) {
        this.liveLibs = liveLibs == null ? new ArrayList<>() : liveLibs;
        notifyDataSetChanged();
    }

    /**
     * Updates the label and enabled state of one page's toggle button in place, without rebuilding
     * the page. It returns quietly if lib is not in the list, no page was ever built, the page is
     * not attached to the container, or the page has no button because it is readOnly. It does not
     * change click listeners.
     */
    public void refreshButtonState(LiveLib lib) {
        // indexOf compares with equals. The index is also what instantiateItem used as the page
        // tag and in the button tag, provided the list has not been reordered since the page was
        // built.
        int index = liveLibs.indexOf(lib);
        if (index == -1 || container == null) return;
        // findViewWithTag compares with equals, so the boxed Integer index matches the Integer set
        // by setTag(position).
        View view = container.findViewWithTag(index);
        if (view == null) return;
        TextView button = view.findViewWithTag("visibility" + index);
        if (button == null) return;
        // Uses the same rule as the image branch of instantiateItem: the selected item is disabled
        // as currently showing, and the others show un-hide or show-for-this-page depending on
        // hide.
        if (!TextUtils.isEmpty(lib.id) && lib.id.equals(config.selectLibId)) {
            button.setEnabled(false);
            button.setText(LanguageResources.getString(R.string.current_page_showing));
        } else {
            button.setEnabled(true);
            button.setText(LanguageResources.getString(lib.hide ? R.string.hide_cancel : R.string.show_for_current_page));
        }
    }

    @Override
    public int getCount() {
        return liveLibs == null ? 0 : liveLibs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as stale, so notifyDataSetChanged destroys and recreates all
        // of them and they pick up changes to hide or selectLibId.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Overwritten on every call, so refreshButtonState only ever searches the most recent
        // container.
        this.container = container;

        Context context = activity;

        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The Integer position tag is what refreshButtonState looks pages up by.
        relativeLayout.setTag(position);
        container.addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Landscape gives the frame a fixed width with padding insets; portrait lets it fill the
        // page.
        final boolean isHorizontal = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Bottom band below the content frame where the buttons and hint sit; it is 0 when
        // config.role is 3. Button margins are measured from this band. With bm 120px,
        // buttonHeight 68px and 18dp = 36px, a bottom margin of bm - buttonHeight - gap is 16px,
        // which puts the button between 16px and 84px from the bottom, inside the band.
        final int bm = config.role != 3 ? context.getResources().getDimensionPixelSize(R.dimen.live_lib_detail_margin_bottom) : 0;

        FrameLayout contentLayout = new FrameLayout(context);
        // The generated id lets landscape buttons line up with the start and end edges of this
        // frame.
        final int cld = View.generateViewId();
        contentLayout.setId(cld);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(isHorizontal ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.bottomMargin = bm;
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(contentLayout, rl);

        final LiveLib lib = liveLibs.get(position);
        // Type 1 is an image page: a PhotoView with an XProgressBar laid over it.
        if (lib.type == 1) {
            PhotoView imageView = new PhotoView(context);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isHorizontal) {
                fl.setMarginStart(padding);
                fl.setMarginEnd(padding);
            }
            contentLayout.addView(imageView, fl);

            XProgressBar xProgressBar = new XProgressBar(context);
            xProgressBar.setBackgroundColor(Color.TRANSPARENT);
            contentLayout.addView(xProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Square request capped at imageSize, with a loading placeholder, a failure drawable
            // and full disk caching.
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder()
                    .context(context)
                    .url(lib.getImageUrl())
                    .placeholder(R.drawable.ic_live_lib_loading)
                    .error(R.drawable.ic_live_lib_failure)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .width(imageSize)
                    .height(imageSize)
                    .into(imageView)
                    .listener(new ImageLoadListener<Drawable>() {
                        // Both outcomes hide the progress bar, so it never stays on top once
                        // loading ends.
                        @Override
                        public boolean onLoadFailed(Exception error, String model) {
                            xProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadSuccess(Drawable drawable, String model) {
                            xProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
            SourceServiceFactory.create().load(imageRequestBuilder);
        } else {
            // Other types get an element card. The preview layout is used only when the adapter is
            // editable and lib.id is non-empty and equals selectLibId; an empty id always falls
            // back to the summary card.
            if (readOnly || TextUtils.isEmpty(lib.id) || !lib.id.equals(config.selectLibId)) {
                View lffView = LayoutInflater.from(context).inflate(R.layout.widget_live_lib_element, contentLayout, false);
                ((TextView) lffView.findViewById(R.id.tv_watch)).setText(LanguageResources.getString(R.string.watch_element));

                // The params are FrameLayout params because the layout was inflated against
                // contentLayout without attaching; the cast depends on that.
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lffView.getLayoutParams();
                int margin = isHorizontal ? padding : context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_large);
                fl.setMarginStart(margin);
                fl.setMarginEnd(margin);
                contentLayout.addView(lffView, fl);

                // Tapping the card opens the element's share page, or does nothing if shareUrl is
                // empty.
                lffView.setOnClickListener(new ShareClickListener(lib));

                View v_color = lffView.findViewById(R.id.v_color);
                ElementIconView iv_element_type = lffView.findViewById(R.id.iv_element_type);
                TextView tv_element_type = lffView.findViewById(R.id.tv_element_type);
                TextView tv_element_title = lffView.findViewById(R.id.tv_element_title);

                TextView tv_count_left = lffView.findViewById(R.id.tv_count_left);
                TextView tv_desc_left = lffView.findViewById(R.id.tv_desc_left);
                TextView tv_count_right = lffView.findViewById(R.id.tv_count_right);
                TextView tv_desc_right = lffView.findViewById(R.id.tv_desc_right);

                int elementType = lib.elementType;
                // One colour per element type is used for both the stripe and the type label.
                int s_color = ContextCompat.getColor(context, SessionDisplayHelper.getSessionColorRes(elementType));

                v_color.setBackgroundColor(s_color);
                iv_element_type.setType(elementType);
                tv_element_type.setTextColor(s_color);
                tv_element_type.setText(SessionDisplayHelper.getSessionTitle(context, elementType));
                tv_element_title.setText(lib.title);

                // The element type decides what the two counters show. Types 1, 2, 3, 6, 8 and 10
                // show questions and participants; 4 shows photos and participants; 5, 13, 14 and
                // 15 show participants only; 7, 11 and 19 show duration and participants.
                switch (elementType) {
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 8:
                    case 10:
                        int questionCount = lib.questionNum;
                        // The count is formatted with the language flag, and the label is
                        // pluralised by the same count, so that number and word agree.
                        tv_count_left.setText(NumberUtil.formatNumber(questionCount, LanguageUtil.isLanguageChina()));
                        tv_desc_left.setText(LanguageResources.getPlural(R.plurals.question_num_p, questionCount));

                        int participantCount = lib.participateNum;
                        tv_count_right.setText(NumberUtil.formatNumber(participantCount, LanguageUtil.isLanguageChina()));
                        tv_desc_right.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, participantCount));
                        break;
                    case 4:
                        int pt = lib.photoNum;
                        tv_count_left.setText(NumberUtil.formatNumber(pt, LanguageUtil.isLanguageChina()));
                        tv_desc_left.setText(LanguageResources.getPlural(R.plurals.photo_total, pt));

                        int photoParticipantCount = lib.participateNum;
                        tv_count_right.setText(NumberUtil.formatNumber(photoParticipantCount, LanguageUtil.isLanguageChina()));
                        tv_desc_right.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, photoParticipantCount));
                        break;
                    case 5:
                    case 13:
                    case 14:
                    case 15:
                        int partner = lib.participateNum;
                        tv_count_left.setText(NumberUtil.formatNumber(partner, LanguageUtil.isLanguageChina()));
                        tv_desc_left.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, partner));
                        // GONE removes the right-hand block, so only the participant counter is
                        // left.
                        lffView.findViewById(R.id.rl_detail_right).setVisibility(View.GONE);
                        break;
                    case 7:
                    case 11:
                    case 19:
                        // Duration is formatted by DateTimeUtil and given a fixed label instead of
                        // a plural.
                        tv_count_left.setText(DateTimeUtil.formatDuration(lib.duration));
                        tv_desc_left.setText(LanguageResources.getString(R.string.duration));

                        int durationParticipate = lib.participateNum;
                        tv_count_right.setText(NumberUtil.formatNumber(durationParticipate, LanguageUtil.isLanguageChina()));
                        tv_desc_right.setText(LanguageResources.getPlural(R.plurals.tiny_count_participate, durationParticipate));
                        break;
                    default:
                        // Unlisted types hide the whole counter row with INVISIBLE, which keeps
                        // its space so the card keeps its height.
                        lffView.findViewById(R.id.ll_detail).setVisibility(View.INVISIBLE);
                        break;
                }

            } else {
                // Preview card for the selected item in editable mode: it has no counters and
                // shows the element state text from lib.getElementState instead.
                View lffView = LayoutInflater.from(context).inflate(R.layout.widget_live_lib_element_preview, contentLayout, false);
                ((TextView) lffView.findViewById(R.id.tv_watch)).setText(LanguageResources.getString(R.string.click_watch));

                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) lffView.getLayoutParams();
                int margin = isHorizontal ? padding : context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_large);
                fl.setMarginStart(margin);
                fl.setMarginEnd(margin);
                contentLayout.addView(lffView, fl);

                lffView.setOnClickListener(new ShareClickListener(lib));

                View v_color = lffView.findViewById(R.id.v_color);
                ElementIconView iv_element_type = lffView.findViewById(R.id.iv_element_type);
                TextView tv_element_type = lffView.findViewById(R.id.tv_element_type);
                TextView tv_element_title = lffView.findViewById(R.id.tv_element_title);
                TextView tv_state = lffView.findViewById(R.id.tv_state);

                int elementType = lib.elementType;
                int s_color = ContextCompat.getColor(context, SessionDisplayHelper.getSessionColorRes(elementType));

                v_color.setBackgroundColor(s_color);
                iv_element_type.setType(elementType);
                tv_element_type.setTextColor(s_color);
                tv_element_type.setText(SessionDisplayHelper.getSessionTitle(context, elementType));
                tv_element_title.setText(lib.title);
                tv_state.setText(lib.getElementState(context));
            }
        }

        // Action area for editable pages. isLargeScreenVisible decides between one wide toggle
        // button and a toggle-plus-show pair.
        if (!readOnly) {
            boolean canHide = isLargeScreenVisible(lib);

            Button bt_hide = new Button(context);
            // Tag format that refreshButtonState searches for; it must stay "visibility" plus the
            // position.
            bt_hide.setTag("visibility" + position);

            bt_hide.setTextColor(Color.WHITE);
            bt_hide.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_16));
            bt_hide.setPaddingRelative(0, 0, 0, 0);
            bt_hide.setBackgroundResource(com.library.base.R.drawable.drawable_primary_with_disable);

            RelativeLayout.LayoutParams rl1;
            Button bt_show = null;
            // Single button, centred in the bottom band; in landscape it spans contentWidth with
            // padding insets.
            if (!canHide) {
                rl1 = new RelativeLayout.LayoutParams(isHorizontal ? contentWidth : ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rl1.bottomMargin = bm - buttonHeight - DensityUtil.dp2px(context, isHorizontal ? 18 : 24);
                final int x = isHorizontal ? padding : DensityUtil.dp2px(context, 24);
                rl1.setMarginStart(x);
                rl1.setMarginEnd(x);
            } else {
                bt_show = new Button(context);
                bt_show.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.primary));
                bt_show.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_16));
                bt_show.setPaddingRelative(0, 0, 0, 0);
                bt_show.setBackgroundResource(R.drawable.button_hollow_primary_with_disable);

                RelativeLayout.LayoutParams rl2;
                if (isHorizontal) {
                    // In landscape each button of the pair is half the content width minus 10dp.
                    // With contentWidth 520px and 10dp = 20px, that gives 240px each. Inset by
                    // padding from the frame's start and end edges, they leave a 40px gap between
                    // them.
                    final int w2 = (contentWidth / 2) - DensityUtil.dp2px(context, 10);
                    final int y2 = bm - buttonHeight - DensityUtil.dp2px(context, 18);
                    rl1 = new RelativeLayout.LayoutParams(w2, buttonHeight);
                    rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl1.addRule(RelativeLayout.ALIGN_START, cld);
                    rl1.setMarginStart(padding);
                    rl1.bottomMargin = y2;
                    rl2 = new RelativeLayout.LayoutParams(w2, buttonHeight);
                    rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl2.addRule(RelativeLayout.ALIGN_END, cld);
                    rl2.setMarginEnd(padding);
                    rl2.bottomMargin = y2;
                } else {
                    final int x = DensityUtil.dp2px(context, 24);
                    rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                    rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // In portrait the pair is stacked full width with 24dp side margins: the
                    // toggle button sits higher (bm - 6dp) and the show button lower (bm -
                    // buttonHeight - 24dp).
                    rl1.bottomMargin = bm - DensityUtil.dp2px(context, 6);
                    rl1.setMarginStart(x);
                    rl1.setMarginEnd(x);
                    rl2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
                    rl2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl2.bottomMargin = bm - buttonHeight - DensityUtil.dp2px(context, 24);
                    rl2.setMarginStart(x);
                    rl2.setMarginEnd(x);
                }
                relativeLayout.addView(bt_show, rl2);
            }

            // The id is needed so the landscape hint can be placed relative to this button.
            final int hId = View.generateViewId();
            bt_hide.setId(hId);
            relativeLayout.addView(bt_hide, rl1);

            // On image pages the selected image's button is disabled with no listener; the others
            // get the toggle listener.
            if (lib.type == 1) {
                if (!TextUtils.isEmpty(lib.id) && lib.id.equals(config.selectLibId)) {
                    bt_hide.setEnabled(false);
                    bt_hide.setText(LanguageResources.getString(R.string.current_page_showing));
                } else {
                    bt_hide.setEnabled(true);
                    bt_hide.setText(LanguageResources.getString(lib.hide ? R.string.hide_cancel : R.string.show_for_current_page));
                    bt_hide.setOnClickListener(new ToggleClickListener(lib));
                }
            } else {
                // On element pages the toggle is always clickable. Its label is un-hide for hidden
                // items; otherwise it is a send label formatted with the element type title.
                String sendFormat = SessionDisplayHelper.getSessionTitle(context, lib.elementType);
                bt_hide.setText(lib.hide ? LanguageResources.getString(R.string.hide_cancel) : LanguageResources.getFormattedString(R.string.send_element, sendFormat));
                bt_hide.setOnClickListener(new ToggleClickListener(lib));

                // bt_show exists only when canHide was true.
                if (bt_show != null) {
                    bt_show.setText(LanguageResources.getFormattedString(R.string.show_element_result, sendFormat));
                    bt_show.setOnClickListener(new ParticipateClickListener(lib));
                }

                // The hint appears only for items that are not hidden. It uses the send hint when
                // the id is non-empty and differs from selectLibId; otherwise, including an empty
                // id, it uses the show hint.
                if (!lib.hide) {
                    TextView tv_hint = new TextView(context);
                    tv_hint.setGravity(Gravity.CENTER);
                    tv_hint.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
                    tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_12));

                    RelativeLayout.LayoutParams rl3;
                    if (!TextUtils.isEmpty(lib.id) && !lib.id.equals(config.selectLibId)) {
                        tv_hint.setText(LanguageResources.getString(R.string.live_lib_detail_hint_element_send));
                    } else {
                        tv_hint.setText(LanguageResources.getString(R.string.live_lib_detail_hint_element_show));
                    }
                    // In landscape the hint sits to the start of the toggle button, between its
                    // top and bottom edges. In portrait it is centred with a margin worked out
                    // from bm.
                    if (isHorizontal) {
                        rl3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rl3.addRule(RelativeLayout.START_OF, hId);
                        rl3.addRule(RelativeLayout.CENTER_VERTICAL);
                        rl3.addRule(RelativeLayout.ALIGN_BOTTOM, hId);
                        rl3.addRule(RelativeLayout.ALIGN_TOP, hId);
                        rl3.setMarginStart(DensityUtil.dp2px(context, 16));
                        rl3.setMarginEnd(DensityUtil.dp2px(context, 16) - padding);
                    } else {
                        rl3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        rl3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        rl3.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        rl3.bottomMargin = bm - buttonHeight - DensityUtil.dp2px(context, 56);
                    }
                    relativeLayout.addView(tv_hint, rl3);
                }
            }

            // 当前正在展示的元素隐藏操作按钮
            if (lib.type == 2 && !TextUtils.isEmpty(lib.id) && lib.id.equals(config.selectLibId)) {
                // INVISIBLE rather than GONE keeps the button's bounds, which the landscape hint
                // is positioned against.
                bt_hide.setVisibility(View.INVISIBLE);
                if (bt_show != null) bt_show.setVisibility(View.INVISIBLE);
            }
        }

        return relativeLayout;
    }

    /**
     * Un-hides a hidden item through LiveLibDetailActivity, and does nothing under any other host.
     * Otherwise it sends event 2101 with the lib id and state 0 for image libs or 1 for others,
     * which also finishes the activity.
     */
    private class ToggleClickListener implements View.OnClickListener {
        private final LiveLib lib;

        public ToggleClickListener(LiveLib lib) {
            this.lib = lib;
        }

        @Override
        public void onClick(View v) {
            if (lib.hide) {
                if (activity instanceof LiveLibDetailActivity)
                    ((LiveLibDetailActivity) activity).setLibHidden(false, lib);
            } else {
                postEventAndFinish(
                        2101,
                        lib.id,
                        lib.type == 1 ? 0 : 1
                );
            }
        }
    }

    /**
     * Sends a stats request for the element first. Event 2101 with state 2 is posted only from the
     * success callback, either at once or after the user confirms.
     */
    class ParticipateClickListener implements View.OnClickListener {
        private final LiveLib lib;

        public ParticipateClickListener(LiveLib lib) {
            this.lib = lib;
        }

        void postParticipate() {
            postEventAndFinish(2101, lib.id, 2);
        }

        @Override
        public void onClick(View v) {
            // 此处调接口，统计参与人数
            ApiElementStat apiElementStat = new ApiElementStat();
            apiElementStat.elementId = lib.elementId;
            // The same ApiElementStat instance goes to the callback, which reads its stat field in
            // success.
            ApiAgent.request(apiElementStat.buildApiObj(), new ParticipateCallback(this, apiElementStat));
        }

        class ParticipateCallback extends ApiCallback {
            final ParticipateClickListener listener;
            final ApiElementStat stat;

            ParticipateCallback(ParticipateClickListener listener, ApiElementStat stat) {
                this.listener = listener;
                this.stat = stat;
            }

            @Override
            protected void start() {
                // The progress bar is shown for the life of the request and hidden in end.
                activity.showProgressBar();
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }

            @Override
            public void success(String url, String text, ApiObj obj) {
                // 如果参与人数为0，弹一个框二次确认
                final int participate = stat.stat != null ? NumberUtil.parseInt(stat.stat.participate) : 0;
                if (participate == 0) {
                    DialogHelper.showSimpleDialog(activity, "", LanguageResources.getString(R.string.live_element_participate_empty), LanguageResources.getString(R.string.cancel_and_back), LanguageResources.getString(R.string.confirm_display), null,  (dialog, position) -> {
                        listener.postParticipate();
                    });
                } else {
                    listener.postParticipate();
                }
            }

            @Override
            public void failure(String url, String text, String errCode) {
            }
        }

    }

    /**
     * Builds the message from the module, role, token and parent in config, sets the target id and
     * the state passed in, and sends it with the given message type. The activity is then
     * finished, so every call ends this screen.
     */
    private void postEventAndFinish(int type, String triggerId, int state) {
        ScreenShareMessage screenShareMessage = new ScreenShareMessage(config.moduleId, config.role, config.screenToken, config.parentId);
        screenShareMessage.targetId = triggerId;
        screenShareMessage.targetType = state;
        SocketFacade.sendMessage(screenShareMessage.build(type));
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * 检测元素大屏是否可见
     *
     * @param liveLib 待检测的课件
     * @return true:没有隐藏、有大屏且元素类型不是6；否则 false。
     */
    private boolean isLargeScreenVisible(LiveLib liveLib) {
        // Controls whether instantiateItem adds the second, show-result button.
        return !liveLib.hide && LiveLib.hasLargeScreen(liveLib) && liveLib.elementType != 6;
    }

    /**
     * Opens the participation web page for the lib, passing config, the lib and the configured
     * orientation; it does nothing when shareUrl is empty.
     */
    private class ShareClickListener implements View.OnClickListener {
        private final LiveLib lib;

        public ShareClickListener(LiveLib lib) {
            this.lib = lib;
        }

        @Override
        public void onClick(View v) {
            String shareUrl = lib.shareUrl;
            if (!TextUtils.isEmpty(shareUrl))
                new LiveElementParticipateWebActivity.LiveElementParticipateWebBuilder(activity, shareUrl)
                        .setLiveConfig(config)
                        .setLiveLib(lib)
                        .setOrientation(config.getOrientation())
                        .start();
        }
    }

}
