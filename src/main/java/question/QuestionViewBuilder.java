/*
 * Builds question views inside a LinearLayout and loads question and answer images into
 * ImageViews. Each image is loaded twice. The first load reads the intrinsic size and resizes the
 * view, and the second displays the picture and reports success or failure to a callback.
 * renderQuestion adds a title holder and holders chosen by the question's domType, adding up the
 * heights they return. It waits until every holder that was given a callback has called it, then
 * reports the total height. The instance only carries the Activity that bindAnswer passes to
 * AnswerViewHolder.
 */
package question;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.ValueCallback2;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageTarget;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.ViewStateListener;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.question.viewholders.AnswerExplainViewHolder;
import com.melsanor.util.question.viewholders.AnswerViewHolder;
import com.melsanor.util.question.viewholders.ExamTextAreaViewHolder;
import com.melsanor.util.question.viewholders.FillBlankViewHolder;
import com.melsanor.util.question.viewholders.NumViewHolder;
import com.melsanor.util.question.viewholders.TextAreaViewHolder;
import com.melsanor.util.question.viewholders.TitleViewHolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图比较复杂
 */
public class QuestionViewBuilder {

    private final Activity activity;
    private final LayoutInflater inflater;


    public ViewStateListener listener;
    public int maxWidth;

    private QuestionViewBuilder(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public static QuestionViewBuilder create(Activity activity) {
        return new QuestionViewBuilder(activity);
    }

    /**
     * 图片视图
     */
    public static void showImage(Activity activity, ImageView imageView, String url) {
        // Passes a null callback, so the result of the load is not reported.
        showImageWithCallback(activity, imageView, url, null);
    }

    public static void showImageWithCallback(Activity activity, ImageView imageView, String url, ValueCallback2 callback) {
        // An empty url counts as success (true) so that callers waiting on the callback are not
        // held up. The view is hidden.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.callback(true);
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        // Available width is the screen width minus 16dp of margin on each side.
        int w = ScreenUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 16 * 2);
        loadImage(activity, imageView, url, w, callback);
    }

    private static void loadImage(Activity activity, ImageView imageView, String url, int maxWidth, ValueCallback2 callback) {
        int screenW = ScreenUtil.getScreenWidth(activity);
        // sw bounds both requested dimensions, so the decoded image is never requested larger than
        // the screen width.
        int sw = Math.min(maxWidth, screenW);

        int minWidth = DensityUtil.dpToPx(activity, 120);
        int minHeight = DensityUtil.dpToPx(activity, 61);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            // Resets the view to the 120x61dp placeholder size only when both width and height
            // differ from it. If just one matches, the old size is kept.
            if (params.width != minWidth && params.height != minHeight) {
                params.width = minWidth;
                params.height = minHeight;
                imageView.setLayoutParams(params);
            }
        }

        imageView.setImageResource(R.drawable.ic_default_logo);
        // The tag records which url the view currently shows. Stale loads compare against it, and
        // the click handler reads it.
        imageView.setTag(url);

        SourceServiceFactory.create().load(
            new ImageRequestBuilder()
                .context(activity)
                .load(url)
                .width(sw)
                .height(sw)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL),
            new ImageTarget<Drawable>() {
                @Override
                public void onDestroy() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource) {
                    // Ignores the result when the view has since been given another url, so a
                    // reused view is not resized for an old image.
                    if (!url.equals(imageView.getTag())) {
                        return;
                    }
                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();
                    int maxHeight = DensityUtil.dpToPx(activity, 310);
                    // Height is the smaller of the image height converted to dp and the height
                    // that fits sw at the image's aspect ratio. It is then capped at 310dp, and
                    // width follows the aspect ratio. Example at 2x density with a 400x200 image
                    // and sw 1000: min(400, 1000*200/400=500) = 400. That is under the 620px cap,
                    // so tmpH=400 and tmpW=400*400/200=800.
                    int tmpHeight = Math.min(DensityUtil.dpToPx(activity, h), sw * h / w);
                    int tmpH = Math.min(maxHeight, tmpHeight);
                    int tmpW = w * tmpH / h;
                    ViewGroup.LayoutParams params2 = imageView.getLayoutParams();
                    if (params2 != null) {
                        if (params2.width != tmpW || params2.height != tmpH) {
                            params2.width = tmpW;
                            params2.height = tmpH;
                            imageView.setLayoutParams(params2);
                        }
                    }
                    // Second request, with the same url, size and cache strategy, that puts the
                    // image into the now-resized view. Its listener reports the final outcome to
                    // the callback.
                    SourceServiceFactory.create().display(
                        new ImageRequestBuilder()
                            .context(activity)
                            .load(url)
                            .width(sw)
                            .height(sw)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(imageView)
                            .listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onFailure(Exception e, String model) {
                                if (callback != null) {
                                    callback.callback(false);
                                }
                                // Both listener methods return false after reporting. They only
                                // observe the result.
                                return false;
                            }

                            @Override
                            public boolean onSuccess(Drawable resource, String model) {
                                if (callback != null) {
                                    callback.callback(true);
                                }
                                return false;
                            }
                        }));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Failure and clearing of the size-probing load both report false. The second
                    // display request is then never made.
                    if (callback != null) callback.callback(false);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    if (callback != null) callback.callback(false);
                }
            });

        // Reads the url from the tag at click time, so it opens whatever url the view was last
        // bound to.
        imageView.setOnClickListener(view -> {
            String imageUrl = (String) view.getTag();
            ActivityNavigator.goUploadUrl(activity, imageUrl);
        });
    }

    /**
     * 显示答案图片
     */
    public static void showAnswerImage(Activity activity, @NonNull List<AnswerInfo> answerInfoList, @NonNull AnswerInfo answerInfo, @NonNull ImageView imageView, int maxWidth, ValueCallback2 callback) {
        // Unlike showImageWithCallback, a missing photo reports false before the view is hidden.
        if (!answerInfo.isHavePhoto()) {
            if (callback != null) callback.callback(false);
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        bindAnswerImage(activity, answerInfoList, answerInfo, imageView, maxWidth, callback);
    }

    /**
     * 答案：图片
     */
    public static void bindAnswerImage(Activity activity, @NonNull List<AnswerInfo> answerInfoList, @NonNull AnswerInfo answerInfo, @NonNull ImageView imageView, int maxWidth, ValueCallback2 callback) {

        int screenW = ScreenUtil.getScreenWidth(activity);
        int sw = Math.min(maxWidth, screenW);

        int minWidth = DensityUtil.dpToPx(activity, 120);
        int minHeight = DensityUtil.dpToPx(activity, 61);

        // 初始化大小异常，自动矫正
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (params != null) {
            if (params.width != minWidth && params.height != minHeight) {
                params.width = minWidth;
                params.height = minHeight;
                imageView.setLayoutParams(params);
            }
        }

        imageView.setImageResource(R.drawable.ic_default_logo);
        // Only the first picture url of the answer is shown. The answer must have at least one
        // picUrl entry, which isHavePhoto is relied on to ensure.
        String url = answerInfo.extend.picUrl.get(0);
        imageView.setTag(url);

        SourceServiceFactory.create().load(
            new ImageRequestBuilder()
                .context(activity)
                .load(url)
                .width(sw)
                .height(sw)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL),
            new ImageTarget<Drawable>() {
                @Override
                public void onDestroy() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource) {
                    // Same stale check and sizing as loadImage. For example, a 100x300 image at 2x
                    // density with sw 800 gives min(600, 800*300/100=2400) = 600. Capped at 620
                    // that stays 600, so the width is 100*600/300=200.
                    if (!url.equals(imageView.getTag())) {
                        return;
                    }
                    int w = resource.getIntrinsicWidth();
                    int h = resource.getIntrinsicHeight();
                    int maxHeight = DensityUtil.dpToPx(activity, 310);
                    int tmpHeight = Math.min(DensityUtil.dpToPx(activity, h), sw * h / w);
                    int tmpH = Math.min(maxHeight, tmpHeight);
                    int tmpW = w * tmpH / h;
                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    if (params2 != null) {
                        if (params2.width != tmpW || params2.height != tmpH) {
                            params2.width = tmpW;
                            params2.height = tmpH;
                            imageView.setLayoutParams(params2);
                        }
                    }
                    SourceServiceFactory.create().display(
                        new ImageRequestBuilder()
                            .context(activity)
                            .load(url)
                            .width(sw)
                            .height(sw)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(imageView)
                            .listener(new ImageLoadListener<Drawable>() {
                            @Override
                            public boolean onFailure(Exception e, String model) {
                                if (callback != null) {
                                    callback.callback(false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onSuccess(Drawable resource, String model) {
                                if (callback != null) {
                                    callback.callback(true);
                                }
                                return false;
                            }
                        }));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) callback.callback(false);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    if (callback != null) callback.callback(false);
                }
            });

        // Builds the gallery at click time from the first photo of every answer that has one. It
        // opens at this view's url. With duplicate urls, indexOf picks the first match, and it
        // yields -1 if the url is not in the list.
        imageView.setOnClickListener(view -> {
            ArrayList<String> urls = new ArrayList<>();
            for (AnswerInfo ai : answerInfoList) {
                if (ai.isHavePhoto()) {
                    urls.add(ai.extend.picUrl.get(0));
                }
            }
            ActivityNavigator.goUploadUrlList(activity, urls, urls.indexOf(view.getTag()));
        });
    }


    /**
     * 题目视图
     */
    public static void renderQuestion(Activity activity, QuestionData questionData, LinearLayout linearLayout, int maxHeight, int pageNumber, String paperId, boolean isAnim, ValueCallback2 callback) {
        // Each of these guards returns without calling the callback, so the caller then gets no
        // height at all.
        if (questionData == null) return;
        if (questionData.questionInfo == null) return;
        if (questionData.questionInfo.domType == null) return;
        if (linearLayout == null) return;
        if (callback == null) return;

        // subscribe runs synchronously on the calling thread because no scheduler is set. count
        // tracks callbacks still outstanding, and height accumulates the heights the holders
        // return.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            private int count;
            private int height;

            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                // 每个子视图回调一次，全部回调后发出总高度
                ValueCallback2 valueCallback2 = value -> {
                    // Every decrement is posted on the layout with a 100ms delay, even when a
                    // holder calls back at once. This keeps count from reaching zero while later
                    // children are still being added. The height read here already includes the
                    // overflow adjustment made at the end of subscribe.
                    linearLayout.postDelayed(() -> {
                        count--;
                        if (count == 0) {
                            emitter.onNext(height);
                            emitter.onComplete();
                        }
                    }, 100);
                };

                QuestionInfo qInfo = questionData.questionInfo;

                QuestionViewBuilder builder = QuestionViewBuilder.create(activity);

                TitleViewHolder holder = TitleViewHolder.create(linearLayout, false);
                linearLayout.addView(holder.itemView);
                // Incremented only for holders that receive valueCallback2. TextArea and Num
                // holders return their height directly and are not counted.
                count++;

                int titleHeight = holder.bindTitle(-1, pageNumber, questionData, valueCallback2);
                height += titleHeight;

                View lastView = null;
                String type = qInfo.domType;
                if (type != null) {
                    switch (type) {
                        case "textarea":
                            // When pageNumber is 10, a textarea uses ExamTextAreaViewHolder, which
                            // reports back through the callback. Otherwise a plain
                            // TextAreaViewHolder is used and kept as lastView for height clamping.
                            if (10 == pageNumber) {
                                ExamTextAreaViewHolder holder1 = new ExamTextAreaViewHolder(linearLayout);
                                linearLayout.addView(holder1.itemView);
                                count++;
                                int h1 = holder1.bindData(questionData, paperId, isAnim, false, null, valueCallback2, activity, true);
                                height += h1;
                            } else {
                                TextAreaViewHolder holder1 = new TextAreaViewHolder(linearLayout);
                                lastView = holder1.itemView;
                                linearLayout.addView(holder1.itemView);
                                int h1 = holder1.bindTextArea(questionData);
                                height += h1;
                            }
                            break;
                        case "input":
                            FillBlankViewHolder holder2 = new FillBlankViewHolder(linearLayout);
                            linearLayout.addView(holder2.itemView);
                            count++;
                            int h2 = holder2.bindFillBlank(questionData, paperId, isAnim, false, null, valueCallback2, activity, true);
                            height += h2;
                            break;
                        case "number":
                            NumViewHolder holder3 = new NumViewHolder(linearLayout);
                            linearLayout.addView(holder3.itemView);
                            int h3 = holder3.bindNum(questionData);
                            height += h3;
                            break;
                        case "radio":
                        case "checkbox":
                            List<AnswerInfo> answerArr = questionData.answerArr;
                            if (answerArr != null) {
                                boolean hasRightAnswer = false;
                                // Scans for any answer marked "1" first, so each answer row knows
                                // whether the question has a marked right answer before it binds.
                                for (AnswerInfo answerInfo : answerArr) {
                                    if ("1".equals(answerInfo.isRight)) {
                                        hasRightAnswer = true;
                                        break;
                                    }
                                }
                                // One counted AnswerViewHolder per answer. An empty answer list
                                // adds no rows, and a null list skips them.
                                for (int i = 0; i < answerArr.size(); i++) {
                                    AnswerViewHolder answerViewHolder = new AnswerViewHolder(linearLayout);
                                    linearLayout.addView(answerViewHolder.itemView);
                                    count++;

                                    int h0 = builder.bindAnswer(answerViewHolder, questionData, i, hasRightAnswer, valueCallback2);
                                    height += h0;
                                }
                            }
                            // The explanation view is added only when the question has one, and it
                            // is counted like the answers.
                            if (qInfo.isHaveAnswerExplain()) {
                                AnswerExplainViewHolder holder4 = new AnswerExplainViewHolder(linearLayout);
                                linearLayout.addView(holder4.itemView);
                                count++;
                                int h1 = holder4.bindExplain(questionData, valueCallback2, activity);
                                height += h1;
                            }
                            break;
                    }
                }

                // Over the limit, a toast is shown. Only a non-exam textarea whose view is a
                // TextView is capped, at maxHeight minus the title height (never below 0), and the
                // reported height becomes maxHeight. Other types keep their full height.
                if (height > maxHeight) {
                    ToastUtil.showText(LanguageResources.getString(R.string.share_image_violation_hint));
                    if ("textarea".equals(type)) {
                        if (lastView != null && lastView instanceof TextView) {
                            TextView textView = (TextView) lastView;
                            textView.setMaxHeight(Math.max(0, maxHeight - titleHeight));
                            height = maxHeight;
                        }
                    }
                }

            }
        }).subscribe(new Observer<Integer>() {
            Integer result;

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer value) {
                // Keeps the single emitted height until completion.
                result = value;
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // Reports the total height once, after every counted holder has called back.
                callback.callback(result);
            }
        });

    }

    /**
     * 答案
     */
    public int bindAnswer(AnswerViewHolder answerViewHolder, QuestionData questionData, int index, boolean hasRightAnswer, ValueCallback2 callback) {
        // Delegates to the holder, passing this builder's Activity, and returns the height the row
        // reports.
        return answerViewHolder.bind(questionData, index, hasRightAnswer, callback, activity);
    }
}
