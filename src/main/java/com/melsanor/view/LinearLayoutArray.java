/*
 * Fills a vertical LinearLayout with rows for several screens: answer rows for a question, with
 * optional photos that can open a gallery when tapped, a ranked game-result list, clickable text
 * rows, and a shortened list of times. The question and answer methods reuse child rows across
 * calls, creating rows only when the list grows and hiding surplus ones, while the game, text and
 * time setters remove every child and rebuild. Photo loading is asynchronous: each loading photo
 * view is tagged with its answer's list position and mapped to its answer, and the load callback
 * resizes and fills the view only if that mapping still holds. The measured photo width is cached
 * in containerWidth and shared by every row.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callbacks.ValueCallback2;
import app.density.DensityUtil;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageTarget;
import app.source.auth.SourceServiceFactory;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.GameResultInfo;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.TimeBean;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import question.IndexTextUtil;

public class LinearLayoutArray extends LinearLayout {

    /**
     * Kept from the constructor and used for inflating rows, dp conversion, resources and image
     * requests.
     */
    private Context context;
    /**
     * Width in px that photos are scaled to fit; zero until a photo view has been measured, then
     * kept for all later rows and calls.
     */
    private int containerWidth;
    /**
     * The answer whose photo each photo view is currently loading.
     */
    private final Map<ImageView, AnswerInfo> photoAnswers = new WeakHashMap<>();

    public LinearLayoutArray(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutArray(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearLayoutArray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, and vertical orientation is set after super has applied any
     * XML attributes, so it always wins.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Hides the photo view and reports success through the optional callback when the answer has
     * no photo. Otherwise a positive container width is needed first, because the photo height is
     * derived from it; if neither the cached value nor the view's measurement gives one, the load
     * is posted to run after the pending layout pass and reads the measured width then.
     */
    private void showAnswerPhoto(
            @NonNull final List<AnswerInfo> answers,
            @NonNull final AnswerInfo answer,
            @NonNull final ImageView ivPhoto,
            final boolean addClick,
            final ValueCallback2 callback) {
        //1、判断是否有图片?
        if (!answer.isHavePhoto()) {//没图片隐藏ImageView
            ivPhoto.setVisibility(View.GONE);
            if (null != callback) {
                callback.callback(true);
            }
            return;
        } else {
            // Made visible before measuring, because a GONE view is not measured and would leave
            // the width at zero.
            ivPhoto.setVisibility(View.VISIBLE);
        }
        // A width cached by an earlier row is reused, so once one photo view has been measured
        // later rows skip this step.
        if (containerWidth <= 0) {
            containerWidth = ivPhoto.getMeasuredWidth();
        }
        if (containerWidth <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    containerWidth = ivPhoto.getMeasuredWidth();
                    loadAnswerPhoto(answers, answer, ivPhoto, addClick, callback);
                }
            });
            return;
        }
        loadAnswerPhoto(answers, answer, ivPhoto, addClick, callback);
    }

    /**
     * Works in two stages: a first request fetches the drawable only to read its intrinsic size,
     * then a second request displays it into the same view at the computed size. Both use the full
     * disk cache strategy, so the second can be served from what the first stored. The optional
     * callback is called only from the second stage, true on success and false on failure; a
     * first-stage failure, or a view that has since been rebound, never calls it.
     */
    private void loadAnswerPhoto(@NonNull final List<AnswerInfo> answers,
                                 @NonNull final AnswerInfo answer,
                                 @NonNull final ImageView imageView,
                                 final boolean addClick,
                                 final ValueCallback2 valueCallback) {
        // Placeholder box of 120 by 61 dp used while the real size is unknown; the params are
        // replaced only when both width and height differ from it.
        int placeDefaultW = DensityUtil.dp2px(context, 120);
        int placeDefaultH = DensityUtil.dp2px(context, 61);

        LinearLayout.LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        if (null != lp && lp.width != placeDefaultW && lp.height != placeDefaultH) {
            lp.width = placeDefaultW;
            lp.height = placeDefaultH;
            imageView.setLayoutParams(lp);
        }
        imageView.setImageResource(R.drawable.ic_default_logo);

        // Only the first URL is used; callers reach this only after isHavePhoto returned true.
        final String realPhoto = answer.extend.picUrl.get(0);
        // 获取图片宽高
        final int index = answers.indexOf(answer);
        imageView.setTag(index);
        // Recording the answer for this view lets a late callback detect that the view now shows a
        // different answer.
        photoAnswers.put(imageView, answer);
        SourceServiceFactory.create().load(
                (new ImageRequestBuilder()).context(context)
                        .url(realPhoto)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL),
                new ImageTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable) {
                        // Looks the view up again by its position tag and goes on only if it still
                        // belongs to this answer; otherwise the result is dropped, so a slow
                        // earlier load cannot resize or fill a reused row.
                        final ImageView ivSymbol = findViewWithTag(index);
                        if (null != ivSymbol && photoAnswers.get(ivSymbol) == answer) {
                            // Height is the smallest of 310 dp, the image height read as dp, and
                            // the height that fits containerWidth at the image's aspect ratio;
                            // width then follows from that height and the ratio, using integer
                            // division. With 3 px per dp, containerWidth 1000 and an 800x600
                            // image, the candidates are 930, 1800 and 750, giving 750 high and
                            // 750*800/600 = 1000 wide. A 400x2000 image gives 930 high and 186
                            // wide.
                            int maxH = 310;
                            int reqWidth = drawable.getIntrinsicWidth();
                            int reqHeight = drawable.getIntrinsicHeight();
                            int buildDefaultH = Math.min(DensityUtil.dp2px(context, maxH),
                                    Math.min(DensityUtil.dp2px(context, reqHeight), containerWidth * reqHeight / reqWidth));
                            int buildDefaultW = buildDefaultH * reqWidth / reqHeight;

                            LinearLayout.LayoutParams lp = (LayoutParams) ivSymbol.getLayoutParams();
                            // Params are reassigned only when they change, since setLayoutParams
                            // requests a new layout pass.
                            if (null != lp && (lp.width != buildDefaultW || lp.height != buildDefaultH)) {
                                lp.width = buildDefaultW;
                                lp.height = buildDefaultH;
                                ivSymbol.setLayoutParams(lp);
                            }

                            // Second stage: hands the view to the loader with a request bound of
                            // containerWidth in both directions and reports the outcome to the
                            // optional callback.
                            SourceServiceFactory.create().display(
                                    (new ImageRequestBuilder()).context(context)
                                            .url(realPhoto)
                                            .width(containerWidth)
                                            .height(containerWidth)
                                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                            .imageView(ivSymbol)
                                            .listener(new ImageLoadListener<Drawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model) {
                                                    if (null != valueCallback) {
                                                        valueCallback.callback(false);
                                                    }
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, String model) {
                                                    if (null != valueCallback) {
                                                        valueCallback.callback(true);
                                                    }
                                                    return false;
                                                }
                                            }));
                        }
                    }

                    // The remaining target callbacks do nothing, so a failed or cleared
                    // first-stage load leaves the placeholder logo in place.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }
                });

        // add click
        if (addClick) {
            // The click opens a viewer over the first photo of every answer that has one, in list
            // order, starting at the tapped photo. Example: answers A (no photo), B and C
            // (photos); tapping C's view reads tag 2, builds [B, C] and opens at position 1. A tag
            // past the end of the list opens at position 0.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    for (AnswerInfo answer : answers) {
                        if (answer.isHavePhoto()) {
                            list.add(answer.extend.picUrl.get(0));
                        }
                    }
                    // Tag
                    int pos = 0;
                    int tag = NumberUtil.parseInt(v.getTag());
                    if (answers.size() > tag) {
                        AnswerInfo answer = answers.get(tag);
                        if (null != answer && answer.isHavePhoto()) {
                            pos = list.indexOf(answer.extend.picUrl.get(0));
                        }
                    }
                    // 跳转
                    CourseNavigator.goUploadUrlList(context, list, pos);
                }
            });
        }
    }

    /**
     * Inflating with a null parent drops the root's layout_ attributes, so addView gives these
     * rows the vertical LinearLayout defaults of full width and wrap-content height.
     */
    private View getGameView() {
        return LayoutInflater.from(context).inflate(R.layout.inflater_show_game_item, null);
    }

    /**
     * Same null-parent inflation as getGameView; the show methods reuse these rows rather than
     * inflating new ones each call.
     */
    private View getQuestionItemView() {
        return LayoutInflater.from(context).inflate(R.layout.inflater_session_quesion_show_item, null);
    }

    /**
     * 展示题目及答案
     */
    public void showQuestion(String choice, QuestionInfo question, final boolean addClick, List<AnswerInfo> answers, int currentItem) {
        // In paragraph mode only the first row is used, as a question description view, and every
        // other row is hidden; the answers list is not read.
        if ("paragraph".equals(choice)) {
            if (getChildCount() < 1) {
                View layout = getQuestionItemView();
                addView(layout);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View layout = getChildAt(i);
                if (i == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
            // The block above created or kept at least one child, so index 0 exists here.
            View layout = getChildAt(0);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            ImageView ivIndicator = layout.findViewById(R.id.iv_indicator);
            ImageView ivPhoto = layout.findViewById(R.id.iv_photo);
            DescShowLinearLayout descShowLinearLayout = layout.findViewById(R.id.descShowLinearLayout);

            tvContent.setVisibility(View.GONE);
            ivIndicator.setVisibility(GONE);
            ivPhoto.setVisibility(GONE);
            descShowLinearLayout.setVisibility(View.VISIBLE);
            descShowLinearLayout.setData(question, "");
        } else {
            // For choice modes, row i always shows answer i. A null or empty list returns with
            // every row left as it was; otherwise existing rows are overwritten and new ones added
            // only when the list is longer than the child count.
            if (answers == null || answers.isEmpty()) {
                return;
            }
            int validCount = 0;//有效答案计数

            for (int i = 0; i < answers.size(); i++) {
                if (getChildCount() < i+1) {
                    View layout = getQuestionItemView();
                    addView(layout);
                }

                View layout = getChildAt(i);
                final AnswerInfo answer = answers.get(i);
                // An invalid answer hides its row but keeps its slot, so later rows stay aligned
                // with answer positions and with the photo tags.
                boolean isQuestionChoiceValid = AnswerInfo.isValid(answer);
                if (!isQuestionChoiceValid) {
                    layout.setVisibility(GONE);
                    continue;
                } else {
                    layout.setVisibility(View.VISIBLE);
                    validCount++;
                }
                TextView tvContent = layout.findViewById(R.id.tv_content);
                ImageView ivIndicator = layout.findViewById(R.id.iv_indicator);
                TextView tvQuestionIndex = layout.findViewById(R.id.tv_question_index);
                tvQuestionIndex.setVisibility(View.GONE);

                DescEditLinearLayout descEditLinearLayout = layout.findViewById(R.id.descEditLinearLayout);
                if (descEditLinearLayout != null) {
                    descEditLinearLayout.setVisibility(View.GONE);
                }

                // 答案图标
                Drawable drawable = null;
                // An answer whose isRight is "1" gets the right-answer mark; any other gets the
                // icon chosen for this choice mode, and a null icon hides the indicator.
                if (!TextUtils.isEmpty(answer.isRight) && answer.isRight.equals("1")) {
                    drawable = context.getResources().getDrawable(R.drawable.icon_examination_right);
                } else {
                    drawable = SessionDisplayHelper.getChoiceIcon(context, choice);
                }
                if (null == drawable) {
                    ivIndicator.setVisibility(View.GONE);
                } else {
                    ivIndicator.setVisibility(View.VISIBLE);
                    ivIndicator.setImageDrawable(drawable);
                }
                // The index label was hidden above for this row, so it appears only when
                // IndexTextUtil approves this mode and list; its text comes from the row position
                // i.
                if (IndexTextUtil.shouldShowIndex(choice, answers)) {
                    tvQuestionIndex.setVisibility(View.VISIBLE);
                    tvQuestionIndex.setText(IndexTextUtil.indexText(i));
                }

                // 答案内容
                String content = answer.answerContent;
                if (TextUtils.isEmpty(content)) {
                    tvContent.setVisibility(GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(content);
                }

                // 图片
                ImageView ivPhoto = layout.findViewById(R.id.iv_photo);
                // No callback is passed, so photo load outcomes are not reported from here.
                showAnswerPhoto(answers, answer, ivPhoto, addClick, null);

                // 其他（必填或选答）
                TextView tvOther = layout.findViewById(R.id.tv_answer_other);
                // Answers of type "1" show an extra prompt ending in a required or optional note
                // chosen by extend.extraRequired. A non-empty extraLabel replaces the content
                // text, but visibility was already decided from answerContent, so with empty
                // content the label stays hidden.
                if ("1".equals(answer.type)) {// 是否带输入框的
                    tvOther.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getResources().getString(R.string.Please_enter_the_answer));
                    if (answer.extend != null) {
                        sb.append("(");
                        sb.append(context.getResources().getString("1".equals(answer.extend.extraRequired) ?
                                R.string.required : R.string.questionnaire_required_no));
                        sb.append(")");

                        if (!TextUtils.isEmpty(answer.extend.extraLabel)) {
                            tvContent.setText(answer.extend.extraLabel);
                        }
                    }
                    tvOther.setText(sb.toString());
                } else {
                    tvOther.setVisibility(View.GONE);
                }
            }

            // This hides rows beyond the answer list. Rows are indexed by answer position, not by
            // valid count.
            int count = getChildCount();
            if (count > answers.size()) {
                for (int i = answers.size(); i < count; i++) {
                    View layout = getChildAt(i);
                    layout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 展示答案
     */
    public void showAnswers(String choice, String content, List<AnswerInfo> answers, int currentItem) {
        // Read-only variant: photos get no click handlers from this call.
        showAnswersWithPhoto(choice, content, answers, false, currentItem);
    }

    /**
     * Follows the same row reuse, hiding, icon, index and photo rules as showQuestion for choice
     * modes. It differs in that paragraph mode puts the given content text in the first row
     * instead of a description view, strings come from LanguageResources instead of the context's
     * resources, and the description-edit view is left as it is.
     */
    public void showAnswersWithPhoto(String choice, String content, List<AnswerInfo> answers, boolean addClick, int currentItem) {
        if ("paragraph".equals(choice)) {
            if (getChildCount() < 1) {
                View layout = getQuestionItemView();
                addView(layout);
            }
            for (int i = 0; i < getChildCount(); i++) {
                View layout = getChildAt(i);
                if (i == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
            View layout = getChildAt(0);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            ImageView ivIndicator = layout.findViewById(R.id.iv_indicator);
            ImageView ivPhoto = layout.findViewById(R.id.iv_photo);

            ivIndicator.setVisibility(GONE);
            ivPhoto.setVisibility(GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            if (answers == null || answers.isEmpty()) {
                return;
            }
            int validCount = 0;//有效答案计数

            for (int i = 0; i < answers.size(); i++) {
                if (getChildCount() < i+1) {
                    View layout = getQuestionItemView();
                    addView(layout);
                }

                View layout = getChildAt(i);
                final AnswerInfo answer = answers.get(i);
                boolean isQuestionChoiceValid = AnswerInfo.isValid(answer);
                if (!isQuestionChoiceValid) {
                    layout.setVisibility(GONE);
                    continue;
                } else {
                    layout.setVisibility(View.VISIBLE);
                    validCount++;
                }
                TextView tvContent = layout.findViewById(R.id.tv_content);
                ImageView ivIndicator = layout.findViewById(R.id.iv_indicator);
                TextView tvQuestionIndex = layout.findViewById(R.id.tv_question_index);
                tvQuestionIndex.setVisibility(View.GONE);

                // 答案图标
                Drawable drawable = null;
                if (!TextUtils.isEmpty(answer.isRight) && answer.isRight.equals("1")) {
                    drawable = context.getResources().getDrawable(R.drawable.icon_examination_right);
                } else {
                    drawable = SessionDisplayHelper.getChoiceIcon(context, choice);
                }
                if (null == drawable) {
                    ivIndicator.setVisibility(View.GONE);
                } else {
                    ivIndicator.setVisibility(View.VISIBLE);
                    ivIndicator.setImageDrawable(drawable);
                }
                if (IndexTextUtil.shouldShowIndex(choice, answers)) {
                    tvQuestionIndex.setVisibility(View.VISIBLE);
                    tvQuestionIndex.setText(IndexTextUtil.indexText(i));
                }

                // 答案内容
                String answerContent = answer.answerContent;
                if (TextUtils.isEmpty(answerContent)) {
                    tvContent.setVisibility(GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(answerContent);
                }

                // 图片
                ImageView ivPhoto = layout.findViewById(R.id.iv_photo);
                // As in showQuestion, no callback is passed for the photo load.
                showAnswerPhoto(answers, answer, ivPhoto, addClick, null);

                // 其他（必填或选答）
                TextView tvOther = layout.findViewById(R.id.tv_answer_other);
                if ("1".equals(answer.type)) {// 是否带输入框的
                    tvOther.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(LanguageResources.getString(R.string.Please_enter_the_answer));
                    if (answer.extend != null) {
                        sb.append("(");
                        sb.append(LanguageResources.getString("1".equals(answer.extend.extraRequired) ?
                                R.string.required : R.string.questionnaire_required_no));
                        sb.append(")");

                        if (!TextUtils.isEmpty(answer.extend.extraLabel)) {
                            tvContent.setText(answer.extend.extraLabel);
                        }
                    }
                    tvOther.setText(sb.toString());
                } else {
                    tvOther.setVisibility(View.GONE);
                }
            }

            // This hides rows beyond the answer list, using the same position rule as
            // in showQuestion.
            int count = getChildCount();
            if (count > answers.size()) {
                for (int i = answers.size(); i < count; i++) {
                    View layout = getChildAt(i);
                    layout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 展示游戏结果列表（序号、名称、得分）
     */
    public void setGameResults(List<GameResultInfo> showData) {
        // Removes every child and builds one row per result, so a null or empty list leaves the
        // layout empty. Rank starts at 1 and the divider is hidden only on the last row: three
        // results give " 1. name", " 2. name", " 3. name" with dividers under the first two. An
        // empty user name falls back to the game_name string, and an empty score leaves the
        // layout's own score text.
        removeAllViews();
        if (null != showData && showData.size() != 0) {
            int index = 1;//排名计数位
            int length = showData.size();
            for (GameResultInfo data : showData) {
                View child = getGameView();
                TextView nameView = child.findViewById(R.id.name);
                TextView scoreView = child.findViewById(R.id.score);
                View lineView = child.findViewById(R.id.line_view);
                int lineGone = (index == length) ? View.GONE : View.VISIBLE;
                lineView.setVisibility(lineGone);
                StringBuilder builder = new StringBuilder();
                builder.append(" ").append(index).append(". ");
                String username = TextUtils.isEmpty(data.userName) ? LanguageResources.getString(R.string.game_name) : data.userName;
                builder.append(username);
                nameView.setText(builder.toString());
                if (!TextUtils.isEmpty(data.score)) {
                    scoreView.setText(data.score);
                }
                index++;
                addView(child);
            }
        }
    }

    /**
     * 展示文本列表，空文本跳过
     */
    public void setTalkTexts(List<String> showData, OnClickListener listener) {
        // Rebuilds from scratch; each row carries its text as tag so the shared listener can tell
        // rows apart through getTag. Inflating with this layout as parent but not attached keeps
        // the row's own layout_ attributes.
        removeAllViews();
        if (null != showData && showData.size() != 0) {
            for (String text : showData) {
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                View child = LayoutInflater.from(context).inflate(R.layout.inflater_session_talk_text, this, false);
                TextView textView = child.findViewById(R.id.session_talk_text);
                textView.setText(text);
                child.setTag(text);
                child.setOnClickListener(listener);
                addView(child);
            }
        }
    }

    /**
     * 展示时间列表：第一个时间、省略符（多于两个时）及最后一个时间
     */
    public void setTimes(List<TimeBean> timeList) {
        // Shows at most three rows: one entry gives only the first time, two give first and last,
        // and more give first, a vertical ellipsis and last. Five entries, for example, show
        // entries 0 and 4 with the ellipsis between. A null entry adds no row.
        removeAllViews();
        if (null == timeList || timeList.isEmpty()) {
            return;
        }

        TextView textView1_8 = null;
        TextView textView1 = null;

        // Time 0
        TimeBean timeBean0 = timeList.get(0);
        if (null != timeBean0) {
            textView1 = new TextView(context);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 14));
            textView1.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
            LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView1.setLayoutParams(params1);
            addView(textView1);
            textView1.setText(timeBean0.getTime());
        }

        int length = timeList.size();
        if (length < 2) {
            return;
        }
        // Time Index
        if (length > 2) {
            textView1_8 = new TextView(context);
            textView1_8.setGravity(Gravity.CENTER_HORIZONTAL);
            textView1_8.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 14));
            textView1_8.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
            LayoutParams params1_8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1_8.topMargin = DensityUtil.dp2px(context, 6);
            params1_8.bottomMargin = DensityUtil.dp2px(context, 2);
            textView1_8.setLayoutParams(params1_8);
            addView(textView1_8);
            // The ellipsis row is given the first row's text width, so it lines up under the first
            // time. The margins set above are kept. If entry 0
            // was null, the child at index 0 is this ellipsis view itself.
            View view = getChildAt(0);
            if (null != view) {
                TextView tv = (TextView) view;
                // Measuring before layout works because the first row's text was set when it was
                // added; when child 0 is the ellipsis itself its text is still empty here, so the
                // width becomes 0.
                float width = tv.getPaint().measureText(tv.getText().toString());
                params1_8.width = (int) width;
                textView1_8.setLayoutParams(params1_8);
            }
            textView1_8.setText("⋮");
        }

        // Time Last
        TimeBean timeBean1 = timeList.get(timeList.size() - 1);
        if (null != timeBean1) {
            textView1 = new TextView(context);
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.sp2px(context, 14));
            textView1.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
            LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params1.topMargin = DensityUtil.dp2px(context, 4);
            textView1.setLayoutParams(params1);
            addView(textView1);
            textView1.setText(timeBean1.getTime());
        }
    }
}
