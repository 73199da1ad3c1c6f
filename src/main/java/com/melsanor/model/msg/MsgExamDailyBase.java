/*
 * Shared base for daily exam notices that tags each built message with session type 10. Its card
 * shows the notice title, then the activity date and question count. An item or card click opens
 * msgInfo.shareUrl in UmuWebActivity. Subclasses supply only getTitle and their getDefault.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

public abstract class MsgExamDailyBase extends MsgBase {

    @Override
    public MsgBase message(@NonNull MessageObj messageObj) {
        MsgBase message = super.message(messageObj);
        // Set on the instance that super.message returns, so every message built through this base
        // carries this session type.
        message.msgInfo.sessionType = String.valueOf(10);
        return message;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        // Only NormalMessageInfo carries a title here, so other info types give an empty card
        // title.
        if (msgInfo instanceof NormalMessageInfo) {
            sps.append(((NormalMessageInfo) msgInfo).title);
        }
        return sps;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        // activityTime is scaled by 1000 as a long, so a value such as 3,000,000 becomes
        // 3,000,000,000 without passing Integer.MAX_VALUE.
        sps.append(DateTimeUtil.formatMonthDay(msgInfo.activityTime * 1000L));
        sps.append(" ");
        sps.append(LanguageResources.getFormattedString(R.string.exam_daily_notice_question_num, msgInfo.questionNum));
        return sps;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void onItemClick(Activity activity) {
        String url = msgInfo.shareUrl;
        // An empty or null URL makes the click do nothing instead of starting a page without an
        // address.
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }

    @Override
    public void onCardClick(Activity activity) {
        onItemClick(activity);
    }

}
