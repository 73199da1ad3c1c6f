/*
 * Binds a course-template block made of a tag row and one description area. The tag row is hidden
 * when there are no tags. The holder's enabled flag picks the description source: enabled shows
 * the label as rich text in the web view, otherwise the intro bean's text goes into the
 * collapsible layout. That text may end in a clickable "know more" link that opens the bean's web
 * URL. Each branch hides the view it does not use, so a view shown by an earlier bind does not
 * stay visible.
 */
package com.melsanor.template.course.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.base.XApplication;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.RichTextParent;
import com.melsanor.template.common.view.MouldWebView;
import com.melsanor.template.course.bean.TemplateTagsHolder;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.expandable.desc.SimpleCollapseLinearLayout;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagAdapter;
import com.melsanor.widget.flowlayout.TagFlowLayout;

import app.resource.LanguageResources;

import course.CourseIntroduceBean;

import java.util.List;

public class SimpleTextAndTagItem extends Item<TemplateTagsHolder> {

    private LayoutInflater inflater;

    private SimpleCollapseLinearLayout collapseLayout;

    private TagFlowLayout tagFlowLayout;

    private MouldWebView webView;

    public SimpleTextAndTagItem(ViewGroup parent) {
        super(R.layout.item_simple_text_and_tag_template, parent);
        // Kept for inflating one view per tag in showTags.
        inflater = LayoutInflater.from(parent.getContext());
    }

    @Override
    protected void initViews() {
        collapseLayout = (SimpleCollapseLinearLayout) findViewById(R.id.ll_simple_collapse);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.fl_tag_flow_layout);
        webView = (MouldWebView) findViewById(R.id.mould_web_view);
    }

    @Override
    protected void onInit(Context context) {

    }

    @Override
    protected void onBindData(int position, TemplateTagsHolder data) {
        // With null data only the tag row is hidden; the web view and collapsible layout keep
        // whatever visibility they had before.
        if (data == null) {
            tagFlowLayout.setVisibility(View.GONE);
            return;
        }
        final List<String> tagNames = data.getTagNames();
        if (tagNames == null || tagNames.isEmpty()) {
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            showTags(tagNames);
        }
        if (data.isEnabled()) {
            collapseLayout.setVisibility(View.GONE);
            showDescription(data.getLabel());
        } else {
            webView.setVisibility(View.GONE);
            final boolean hasInfo = data.hasInfo();
            if (hasInfo) {
                final CourseIntroduceBean bean = data.getInfo();
                showLinkText(bean);
            } else {
                collapseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty description hides the web view. Otherwise the text is wrapped in a
     * RichTextParent with multiMediaType "1" and handed to the web view.
     */
    private void showDescription(String desc) {
        if (TextUtils.isEmpty(desc)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            final RichTextParent parent = new RichTextParent();
            parent.multiMediaType = "1";
            parent.desc = desc;
            webView.setContent(parent);
        }
    }

    private void showLinkText(CourseIntroduceBean bean) {
        // The hint carries a trailing space, which the span end below excludes.
        final String hint = LanguageResources.getString(R.string.hint_know_more) + " ";
        String text = bean.textContent;
        int start = -1;
        int end = -1;
        // The link is appended only when a web URL exists; otherwise start and end stay -1 and no
        // span is set. Example: text "Intro" and hint "More " give "Intro More " of length 11, so
        // start is 6 and end is 11.
        if (!TextUtils.isEmpty(bean.webUrl)) {
            text = text + " " + hint;
            start = text.length() - hint.length();
            end = text.length();
        }
        final SpannableString spannable = new SpannableString(text);
        if (start != -1 && end != -1) {
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Clicks are ignored once the hosting activity is gone or finishing, since the
                    // web page is opened from it.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    CourseNavigator.openWebPage(activity, bean.webUrl, hint);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The link is drawn in SubColor without the default underline.
                    ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                    ds.setUnderlineText(false);
                }
            };
            // Ending at end - 1 leaves the hint's trailing space outside the span. In the example
            // above this covers indices 6 to 10, the word "More".
            spannable.setSpan(clickableSpan, start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        collapseLayout.setVisibility(View.VISIBLE);
        collapseLayout.setContent(spannable);
    }

    private void showTags(@NonNull List<String> list) {
        tagFlowLayout.setVisibility(View.VISIBLE);
        // A new adapter is set on every bind. Each tag inflates its own view without attaching it,
        // using the flow layout as parent for layout parameters.
        tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                final View view = inflater.inflate(R.layout.layout_course_template_tags, parent, false);
                final TextView textView = view.findViewById(R.id.tv_tag);
                textView.setText(tag);
                return view;
            }
        });
    }
}
