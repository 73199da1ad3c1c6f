/*
 * Models one comment in a threaded comment list. responseJson fills the fields from a server JSON
 * object, turning child replies into further LevelComment instances through JsonParser. The
 * display methods then build spannable text from those fields: getContent renders the body, adding
 * a clickable reply-to name for nested replies. getRecordReplyContent appends image-text items or
 * quoted selections depending on comment_type. vote updates likeType and the like and dislike
 * counters locally. Fields such as replyContent, editContent and isCollapsed hold UI state that
 * responseJson never sets, and equality depends only on comment_id.
 */
package com.melsanor.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

import com.library.base.XApplication;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.support.ui.span.ClickableForegroundColorSpan;
import com.melsanor.util.ThemeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import json.JsonBean;
import json.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;
import spans.SpanClickListener;

public class LevelComment implements Serializable, JsonBean {

    public String comment_id;
    @Res.CommentType
    public int comment_type;
    public String parent_id;                //父评论id
    public String comment_parent_id;        //话题评论id
    public CommentUser user_info;
    public CommentUser reply_user_info;
    public String content;
    public String create_ts;
    public String edit_ts;
    public String status;
    public String delete_status;
    public String question_id;
    public String subject_id;
    public String subject_type;
    public String nick_name;
    public List<RichText> selectedTexts;  //资料评论, 选中的文字创建的评论 关联的 资料评论 集合
    public String multimedia_id;
    /**
     * Counts are kept as strings; vote parses them with NumberUtil.parseInt and writes them back
     * with String.valueOf.
     */
    public String likenumber;
    public String dislikenumber;
    /**
     * isLikeState and isDisLikeState test for "1" and "2"; any other value means neither.
     */
    public String likeType;
    public List<ImgTxt> imgtxts;
    public ArrayList<LevelComment> child_list;// 부댓글 리스트
    public boolean hasRecordReply; // 是否含有录音回复信息
    public boolean showIndent;

    public String replyContent;
    public int replyContentCursor = -1;
    public String editContent;
    public int editContentCursor = -1;
    public boolean checkedReplyAnonymous= false;
    /**
     * Boxed, so it starts as null rather than false, unlike checkedReplyAnonymous.
     */
    public Boolean checkedEditAnonymous;
    public Boolean needShowArrow;
    public boolean isCollapsed = true;

    public ArrayList<CommentWeikeReply> weike_reply_list;   // 当前评论对应的录音回复列表
    /**
     * Kept as the string "1" or "0"; it is read only through isTop and written by setTop and
     * responseJson.
     */
    private String is_top;
    public int childCount;
    public int teacherLikeCount;
    public String teacherLikeName;

    public CharSequence getRecordReplyContent() {
        // With disableTextTopN true and isRefactor false, the reply-to prefix is never added. A
        // deleted comment yields the deleted placeholder, and the image or quote parts below are
        // still appended after it.
        NullSafeSpannableBuilder builder = getContent(null, true, false);
        switch (comment_type) {
            case 2: {
                // Each image item is rendered by getImgTxtContent with no filter and no click
                // listener, labelled from 1 upward and appended with no separator between items.
                if (imgtxts != null && !imgtxts.isEmpty()) {
                    int size = imgtxts.size();
                    for (int i = 0; i < size; i++) {
                        builder.append(getImgTxtContent(i, null, imgtxts.get(i), null));
                    }
                }
                break;
            }
            case 3: {
                if (selectedTexts != null && !selectedTexts.isEmpty()) {
                    int size = selectedTexts.size();
                    for (int i = 0; i < size; i ++) {
                        // A newline goes before a quote only when something precedes it, so an
                        // empty body produces no leading blank line.
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        RichText richText = selectedTexts.get(i);
                        String text = richText.content;
                        // Entries parsed from blockquote tags are wrapped in localized quotation
                        // marks; entries from p tags are appended as they are.
                        if (richText.isSelectText) {
                            builder.append(LanguageResources.getString(com.melsanor.R.string.quotation_marks_left));
                            builder.append(text);
                            builder.append(LanguageResources.getString(com.melsanor.R.string.quotation_marks_right));
                        } else {
                            builder.append(text);
                        }
                    }
                }
                break;
            }
        }
        return builder;
    }


    /**
     * 图文内容
     * @param position  图片索引
     * @param filter    高亮的关键字
     * @param imgTxt    图文项
     * @param spanClickListener 点击图片文字时的回调, 可为null
     */
    public static CharSequence getImgTxtContent(int position, String filter,
                                                ImgTxt imgTxt, final SpanClickListener spanClickListener) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        final XApplication context = XApplication.getInstance();
        // position + 1 is passed, so index 0 is shown as picture 1.
        String positionString = LanguageResources.getFormattedString(com.melsanor.R.string.courseware_picture, position + 1);
        NullSafeSpannableString spannableString = new NullSafeSpannableString(positionString);
        int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
        // The span colours the label and forwards clicks to spanClickListener; with a null
        // listener the label is still coloured but a click does nothing.
        ClickableForegroundColorSpan imgSpan = new ClickableForegroundColorSpan(color) {
            @Override
            public void onClick(View widget) {
                if (spanClickListener != null) {
                    spanClickListener.onClick(widget);
                }
            }
        };
        spannableString.setSpan(imgSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        // imgTxt must not be null, since its content is read directly.
        String content = imgTxt.content;
        // Text is appended after a space only when non-empty; with a filter, the
        // keyword-highlighted version is used instead of the plain text.
        if (!TextUtils.isEmpty(content)) {
            builder.append(" ");
            if (!TextUtils.isEmpty(filter)) {
                builder.append(EditTextUtil.getKeyWordLinkStringBuilder(
                        content, filter, ContextCompat.getColor(
                                XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor)));
                return builder;
            }
            builder.append(content);
        }
        return builder;
    }

    public static class RichText implements Serializable{
        public boolean isSelectText;
        public String content;
    }

    // comment_type 评论类型: 1文字 2图文 3扩展
    public static class ImgTxt implements Serializable,JsonBean  {
        public String imgUrl;
        public String content;

        @Override
        public void responseJson(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for missing keys, so absent fields become empty strings
                // rather than null.
                imgUrl = jsonObject.optString("picture_url");
                content = jsonObject.optString("comment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String resultJson() {
            return null;
        }

        @Override
        public JSONObject resultJSONObj() {
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ImgTxt imgTxt = (ImgTxt) o;

            // Equality uses imgUrl and content, and hashCode below combines the same two fields.
            if (imgUrl != null ? !imgUrl.equals(imgTxt.imgUrl) : imgTxt.imgUrl != null) {
                return false;
            }
            return !(content != null ? !content.equals(imgTxt.content) : imgTxt.content != null);

        }

        @Override
        public int hashCode() {
            int result = imgUrl != null ? imgUrl.hashCode() : 0;
            result = 31 * result + (content != null ? content.hashCode() : 0);
            return result;
        }
    }

    public boolean isAnonymous() {
        // Flags are compared with the string "1"; a missing user_info or any other value gives
        // false.
        return user_info != null && "1".equals(user_info.is_anonymous);
    }

    public boolean isTeacher() {
        return user_info != null && "1".equals(user_info.role);
    }

    public boolean isLikeState() {
        return "1".equals(likeType);
    }

    public boolean isTop() {
        return "1".equals(is_top);
    }

    public void setTop(boolean isTop) {
        this.is_top = isTop ? "1" : "0";
    }

    public boolean isDisLikeState() {
        return "2".equals(likeType);
    }

    public LevelComment() {
    }

    /**
     * @param liked 点赞或顶
     */
    public void vote(boolean liked) {
        // An unrecognised likeType falls into the default branches below and is treated like 0.
        int likeT = NumberUtil.parseInt(likeType);
        int like = NumberUtil.parseInt(likenumber);
        int dislike = NumberUtil.parseInt(dislikenumber);
        // Example: likeType "2", likenumber "5", dislikenumber "3"; vote(true) gives likenumber
        // "6", dislikenumber "2" and likeType "1".
        if (liked) {
            switch (likeT){
                case 1:
                    // 流程1，已经赞
                    likenumber = String.valueOf(Math.max(0, like - 1));
                    likeType = "0";
                    break;
                case 2:
                    // 流程2，已经顶 变赞
                    likenumber = String.valueOf(like + 1);
                    dislikenumber = String.valueOf(Math.max(0, dislike - 1));
                    likeType = "1";
                    break;
                case 0:
                default:
                    // 流程0，空状态
                    likenumber = String.valueOf(like + 1);

                    likeType = "1";
                    break;
            }
        } else {
            // Mirror of the branch above. Example: likeType "1", likenumber "4", dislikenumber
            // "0"; vote(false) gives "3", "1" and likeType "2".
            switch (likeT){
                case 1:
                    // 流程1，已经赞变顶
                    likenumber = String.valueOf(Math.max(0, like - 1));
                    dislikenumber = String.valueOf(dislike + 1);
                    likeType = "2";
                    break;
                case 2:
                    // 流程2，已经顶
                    dislikenumber = String.valueOf(Math.max(0, dislike - 1));
                    likeType = "0";
                    break;
                case 0:
                default:
                    // 流程0,空状态
                    dislikenumber = String.valueOf(dislike + 1);
                    likeType = "2";
                    break;
            }
        }
    }

    public LevelComment(String comment_id) {
        this();
        this.comment_id = comment_id;
    }

    /**
     * 是否可回复, 仅文字评论可回复
     */
    public  boolean canReply() {
        return 1 == comment_type;
    }

    /**
     * 是否可对评论录音回复
     */
    public boolean canRecordReply() {
        // Returns true whatever the comment's type or state.
        return true;
    }

    public boolean isDeleted() {
        // Any positive delete_status counts as deleted.
        return NumberUtil.parseInt(delete_status) > 0;
    }

    public String getStudentId() {
        if (user_info != null) {
            return user_info.student_id;
        }

        return null;
    }

    public int getAvatarPosition() {
        if (user_info != null) {
            // The student id is parsed as an int for the avatar position; without user_info the
            // position is 0.
            return NumberUtil.parseInt(user_info.student_id);
        }

        return 0;
    }

    public String getImageUrl() {
        String avatarUrl = user_info != null ? user_info.avatar : null;
        // Returns null when there is no user_info or the avatar is empty; otherwise the URL goes
        // through ImageUrlHelper.appendSizedWidth.
        if (!TextUtils.isEmpty(avatarUrl)) {
            return ImageUrlHelper.appendSizedWidth(avatarUrl, true);
        }

        return null;
    }

    public String getUserName() {
        // Fallback chain: the anonymous label or the display name from user_info, then nick_name,
        // then the tiny_anonymous string when both are empty.
        String userName = null;
        if (user_info != null) {
            if ("1".equals(user_info.is_anonymous)) {
                userName = LanguageResources.getString(com.melsanor.R.string.anonymous_user);
            } else {
                userName = ThemeUtil.toDisplayName(user_info.user_name);
            }
        }
        if (TextUtils.isEmpty(userName)) {
            userName = ThemeUtil.toDisplayName(nick_name);
        }
        if (TextUtils.isEmpty(userName)) {
            userName = LanguageResources.getString(com.melsanor.R.string.tiny_anonymous);
        }
        return userName;
    }

    public NullSafeSpannableBuilder getContent(String filter, boolean disableTextTopN, boolean isRefactor) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        final XApplication context = XApplication.getInstance();
        // Deleted comments show only the placeholder in the Text2 colour; the reply prefix and the
        // body are skipped.
        if (isDeleted()) {
            NullSafeSpannableString spannableString = new NullSafeSpannableString(LanguageResources.getString(com.melsanor.R.string.comment_delete_content));
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            return builder;
        }
        // The prefix appears when reply_user_info exists and either isRefactor is true, or
        // disableTextTopN is false and parent_id and comment_parent_id both parse above zero and
        // differ. For example, parent "12" with topic "7" adds it, but "7" with "7" does not.
        if (reply_user_info != null && (isRefactor
                || (!disableTextTopN && NumberUtil.parseInt(parent_id) > 0 && NumberUtil.parseInt(comment_parent_id) > 0 && !parent_id.equals(comment_parent_id)))) {
            String replyName = null;
            if ("1".equals(reply_user_info.is_anonymous)) {
                replyName = LanguageResources.getString(com.melsanor.R.string.anonymous_user);
            } else {
                replyName = ThemeUtil.toDisplayName(reply_user_info.user_name);
            }
            // If the name comes out empty, no "reply" text, name or medal is added.
            if (!TextUtils.isEmpty(replyName)) {
                builder.append(LanguageResources.getString(com.melsanor.R.string.reply));
                builder.append(" ");
                int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor);
                NullSafeSpannableString spannableString = new NullSafeSpannableString(replyName + " ");
                // Clicking the name opens reply_user_info's home_url through goHomeUrl, using the
                // application context captured above.
                ClickableForegroundColorSpan imgSpan = new ClickableForegroundColorSpan(color) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        goHomeUrl(context);
                    }
                };
                spannableString.setSpan(imgSpan, 0,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);

                // 回复人勋章
                SpannableString span = UserMedal.getSpannableString(context, reply_user_info.user_medal, false, new SpanClickListener() {
                    @Override
                    public void onClick(View widget) {
                        goHomeUrl(context);
                    }
                });
                builder.append(span);

                // The separator is " : " when there is no medal span and ": " after a medal.
                builder.append(span == null || span.length() <= 0 ? " : " : ": ");
            }
        }

        // A non-empty filter appends content with matches highlighted in SubColor; otherwise the
        // content is appended plain.
        if (!TextUtils.isEmpty(filter)) {
            builder.append(EditTextUtil.getKeyWordLinkStringBuilder(
                    content, filter,
                    ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor)));
            return builder;
        }
        builder.append(content);
        return builder;
    }

    private void goHomeUrl(XApplication context) {
        // Reads reply_user_info when the click happens. Nothing happens when home_url is empty;
        // otherwise UmuWebActivity is started from the application's top activity.
        String reply_url = reply_user_info.home_url;
        if (!TextUtils.isEmpty(reply_url)) {
            new UmuWebActivity.Builder(context.getTopActivity(), reply_url).start();
        }
    }

    /**
     * 返回keyword, 其中与filter匹配的部分高亮
     */
    public static CharSequence getHighlightContent(String filter, String keyword) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // An empty keyword returns an empty builder whatever the filter is.
        if (TextUtils.isEmpty(keyword)) {
            return builder;
        }
        if (!TextUtils.isEmpty(filter)) {
            builder.append(EditTextUtil.getKeyWordLinkStringBuilder(
                    keyword, filter,
                    ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor)));
            return builder;
        }
        builder.append(keyword);
        return builder;
    }

    /**
     * Compiled lazily on the first type-3 parse and cached per instance, not per class.
     */
    private Pattern pattern;

    @Override
    public void responseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Server "id" becomes comment_id and "show_parent_id" becomes parent_id; missing keys
            // yield "".
            comment_id = object.optString("id");
            parent_id = object.optString("show_parent_id");
            comment_parent_id = object.optString("comment_parent_id");
            create_ts = object.optString("create_ts");
            edit_ts = object.optString("edit_ts");
            status = object.optString("status");
            is_top = object.optString("is_top");//是否置顶
            delete_status = object.optString("delete_status");
            question_id = object.optString("question_id");
            subject_id = object.optString("subject_id");
            subject_type = object.optString("subject_type");
            nick_name = object.optString("nick_name");
            // A missing comment_type defaults to 1; values other than 1, 2 or 3 leave content and
            // the extension lists unset.
            comment_type = object.optInt("comment_type", 1);
            switch (comment_type) {
                case 3:
                {
                    JSONObject extend = object.optJSONObject("extend");
                    // A type-3 comment without an extend object leaves multimedia_id and
                    // selectedTexts unset.
                    if (extend == null) {
                        break;
                    }
                    multimedia_id = extend.optString("multimedia_id");
                    JSONObject multimedia = extend.optJSONObject("multimedia");
                    if (multimedia != null) {
                        String content = multimedia.optString("content");
                        if (!TextUtils.isEmpty(content)) {
                            // 换行符转换
                            content = content.replaceAll("<br\\s?/>", "\n");

                            if (pattern == null) {
                                // Group 1 captures the tag name, and group 2 lazily captures the
                                // inner text, including newlines, through [\s\S].
                                pattern = Pattern.compile("<(blockquote|p)>([\\s\\S]*?)</(blockquote|p)>");
                            }

                            selectedTexts =  new ArrayList<>();
                            Matcher matcher = pattern.matcher(content);
                            while (matcher.find()) {
                                RichText richText = new RichText();
                                // Example: "<blockquote>abc</blockquote><p>note</p>" yields a
                                // quoted entry "abc" followed by a plain entry "note".
                                richText.isSelectText = !"p".equals(matcher.group(1));
                                richText.content = matcher.group(2);
                                selectedTexts.add(richText);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Type 2 keeps the comment text as content and adds one ImgTxt per object
                    // element of extend.list; non-object elements are skipped.
                    content = object.optString("comment");
                    JSONObject extend = object.optJSONObject("extend");
                    if (extend != null) {
                        JSONArray imgtxtArr = extend.optJSONArray("list");
                        if (imgtxtArr != null) {
                            imgtxts = new ArrayList<>();
                            for (int i = 0, size = imgtxtArr.length(); i < size; i ++) {
                                JSONObject imgtxtObj = imgtxtArr.optJSONObject(i);
                                if (imgtxtObj != null) {
                                    ImgTxt imgTxt = new ImgTxt();
                                    imgTxt.imgUrl = imgtxtObj.optString("picture_url");
                                    imgTxt.content = imgtxtObj.optString("comment");
                                    imgtxts.add(imgTxt);
                                }
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    content = object.optString("comment");
                    break;
                }
            }

            user_info = JsonParser.parseObject(object.optJSONObject("user_info"), CommentUser.class);
            reply_user_info = JsonParser.parseObject(object.optJSONObject("reply_user_info"), CommentUser.class);

            JSONObject like_info = object.optJSONObject("like_info");
            // Without like_info, likeType and both counters keep their previous values.
            if (like_info != null) {
                likeType = like_info.optString("like_type");// 0(默认)：未赞和顶 1:已赞 2：已顶
                likenumber = like_info.optString("like_number");
                dislikenumber = like_info.optString("unlike_number");
            }

            // 老师赞
            JSONObject teacherLikeListObj = object.optJSONObject("teacher_like_list");
            if (teacherLikeListObj != null) {
                // total_count defaults to 0 when missing; teacherLikeName is only taken from the
                // "first" object.
                teacherLikeCount = teacherLikeListObj.optInt("total_count");
                JSONObject firstObj = teacherLikeListObj.optJSONObject("first");
                if (firstObj != null) {
                    teacherLikeName = firstObj.optString("user_name");
                }
            }

            // 当前评论对应的录音回复列表
            JSONArray weikeReplyListArray = object.optJSONArray("weike_reply_list");
            if (weikeReplyListArray != null) {
                weike_reply_list = new ArrayList<>();
                // Only session_id, session_title and session_share_url are kept for each reply;
                // non-object entries are skipped.
                for (int i = 0, size = weikeReplyListArray.length(); i < size; i ++) {
                    JSONObject jsonObject = weikeReplyListArray.optJSONObject(i);
                    if (jsonObject != null) {
                        CommentWeikeReply reply = new CommentWeikeReply();
                        reply.sessionId = jsonObject.optString("session_id");
                        reply.sessionTitle = jsonObject.optString("session_title");
                        reply.shareUrl = jsonObject.optString("session_share_url");

                        weike_reply_list.add(reply);
                    }
                }
            }

            // child_list is rebuilt on each parse. Replies that carry recorded replies take
            // priority, and only when that array is missing or empty is the single top_hot_reply
            // used.
            child_list = new ArrayList<>();
            List<LevelComment> listHavingReply = JsonParser.parseList(object.optJSONArray("child_list_having_weike_reply"), LevelComment.class);
            if (listHavingReply != null && !listHavingReply.isEmpty()) {
                hasRecordReply = true;
                child_list.addAll(listHavingReply);
            } else {
                hasRecordReply = false;
                LevelComment hotReply = JsonParser.parseObject(object.optJSONObject("top_hot_reply"), LevelComment.class);
                if (hotReply != null) {
                    child_list.add(hotReply);
                }
            }

            JSONObject childListJsonObj = object.optJSONObject("child_list");
            if (childListJsonObj != null) {
                JSONObject pageInfoJsonObj = childListJsonObj.optJSONObject("page_info");
                if (pageInfoJsonObj != null) {
                    // childCount comes from the server's page_info total, not from
                    // child_list.size().
                    childCount = pageInfoJsonObj.optInt("list_total_num");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LevelComment that = (LevelComment) o;

        // Identity rests only on comment_id, so two comments that both have a null id compare
        // equal.
        return !(comment_id != null ? !comment_id.equals(that.comment_id) : that.comment_id != null);

    }

    @Override
    public int hashCode() {
        // Hashes only comment_id, matching equals.
        return comment_id != null ? comment_id.hashCode() : 0;
    }
}
