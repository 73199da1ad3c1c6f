/*
 * A conversation summary for a private-message list. responseJson fills it from a server JSON
 * object, the People methods expose the other user, and getDisplayContent renders a preview line.
 * Instances can be passed as Parcels, sort newest first through compareTo, and are equal when
 * their ids match. The state field is never read from JSON, so it keeps its default of 2 unless
 * other code sets it.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.People;

import emoji.TextLimitHelper;

import java.util.Objects;

import org.json.JSONObject;

import json.JsonParser;

public class PrivateMessage implements People, Parcelable, JsonBean, Comparable<PrivateMessage> {

    /**
     * 会话id
     */
    public String id;
    public String umuId;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 用户头像地址
     */
    public String avatar;
    /**
     * 未读消息数
     */
    public int unreadCount;
    /**
     * 消息时间
     */
    public long msgTime;
    /**
     * 消息类型：
     * 1-文本，2-图片，3-语音，4-视频，5-表情
     */
    public int msgType;
    public String msgContent;
    /**
     * 消息状态
     * 0-草稿，3-发送失败
     */
    public int state = 2;

    public PrivateMessage() {
    }

    @Override
    public boolean isShowAchievement() {
        return false;
    }

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getMedalRId() {
        return 0;
    }

    /**
     * Falls back to the localized anonymous label when userName is null or empty, so a blank name
     * is never returned.
     */
    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getTime(Context context) {
        return DateTimeUtil.formatRelativeDay(context, msgTime);
    }

    @Override
    public String getStudentId() {
        return umuId;
    }

    /**
     * Builds the preview as a prefix chosen by state, followed by the text from getMessageContent.
     * State 0 adds a red "[draft] " label, state 3 adds a failure icon, and any other state,
     * including the default 2, adds nothing.
     */
    public CharSequence getDisplayContent(Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (state == 0) {
            SpannableString draft = new SpannableString("[" + LanguageResources.getString(R.string.draft) + "] ");
            draft.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.red)), 0, draft.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(draft);
        } else if (state == 3) {
            // Two spaces: the image span covers only the first character, and the second keeps a
            // gap between the icon and the message text.
            SpannableString ss = new SpannableString("  ");
            Drawable d = context.getResources().getDrawable(R.drawable.ic_chat_upload_failure);
            // The icon is an 18dp square converted to pixels for the current density, and it is
            // bottom-aligned with the text.
            int imageSize = DensityUtil.dp2px(context, 18f);
            d.setBounds(0, 0, imageSize, imageSize);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(ss);
        }
        stringBuilder.append(getMessageContent(context));
        return stringBuilder;
    }

    /**
     * Text messages (type 1) run the content through TextLimitHelper.formatContent. Types 2 to 5
     * give a bracketed localized label for image, audio, video or emoticon, and any other value
     * gives the undefined-type label.
     */
    private CharSequence getMessageContent(Context context) {
        switch (this.msgType) {
            case 1:
                return TextLimitHelper.formatContent(context, msgContent, 0.6f, 0);
            case 2:
                return "[" + LanguageResources.getString(R.string.chat_message_type_image) + "]";
            case 3:
                return "[" + LanguageResources.getString(R.string.chat_message_type_audio) + "]";
            case 4:
                return "[" + LanguageResources.getString(R.string.chat_message_type_video) + "]";
            case 5:
                return "[" + LanguageResources.getString(R.string.emoticon_image) + "]";
            default:
                return "[" + LanguageResources.getString(R.string.chat_message_type_undef) + "]";
        }
    }


    /**
     * Reads the conversation fields from the top level, and the other user's id, name and avatar
     * from the nested other_user_info object. If parsing throws, the trace is printed and any
     * fields already assigned keep their new values.
     */
    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.optString("id");
            unreadCount = jsonObject.optInt("unread_count");
            msgTime = jsonObject.optLong("last_msg_ts_3");
            msgContent = jsonObject.optString("last_msg_content");
            // The type arrives as a string, so it is converted with NumberUtil.parseInt before the
            // switch in getMessageContent can use it.
            msgType = NumberUtil.parseInt(jsonObject.optString("last_msg_content_type"));

            SimpleUserInfo userInfo = JsonParser.parseObject(jsonObject.optJSONObject("other_user_info"), SimpleUserInfo.class);
            // User fields are overwritten only when other_user_info parses to an object; otherwise
            // their previous values stay.
            if (userInfo != null) {
                umuId = userInfo.umuId;
                userName = userInfo.userName;
                avatar = userInfo.avatar;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No JSON output is produced: both resultJSONObj and resultJson return null.
     */
    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }

    /**
     * The field order here must match the Parcel constructor exactly; a new field has to be
     * written and read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.umuId);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeInt(this.unreadCount);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.msgType);
        dest.writeString(this.msgContent);
        dest.writeInt(this.state);
    }

    protected PrivateMessage(Parcel in) {
        this.id = in.readString();
        this.umuId = in.readString();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.unreadCount = in.readInt();
        this.msgTime = in.readLong();
        this.msgType = in.readInt();
        this.msgContent = in.readString();
        this.state = in.readInt();
    }

    public static final Parcelable.Creator<PrivateMessage> CREATOR = new Parcelable.Creator<PrivateMessage>() {
        @Override
        public PrivateMessage createFromParcel(Parcel source) {
            return new PrivateMessage(source);
        }

        @Override
        public PrivateMessage[] newArray(int size) {
            return new PrivateMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders by msgTime, newest first. Example: this.msgTime 100 and priv.msgTime 200 give d =
     * 100, so the method returns 1 and this sorts after priv. A null argument also returns 1.
     */
    @Override
    public int compareTo(PrivateMessage priv) {
        if (priv == null) {
            return 1;
        }
        long d = priv.msgTime - this.msgTime;
        if (d > 0) {
            return 1;
        } else if (d < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Identity is the conversation id alone, so a refreshed copy with new content or a new unread
     * count still matches the old entry in collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrivateMessage message = (PrivateMessage) o;
        return Objects.equals(id, message.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
