/*
 * Binds a study-task message row that adds a hint icon to the MessageBottomInfoItem layout. The
 * hint shows only when the message has a positive due time. Its icon is chosen in two steps: the
 * message type and task data give a state, and the state gives a drawable.
 */
package com.melsanor.activity.home.msg.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;

public class MessageStudyTaskItem extends MessageBottomInfoItem {

    private LinearLayout hintLayout;
    private ImageView hintIcon;

    public MessageStudyTaskItem(ViewGroup parent) {
        super(R.layout.adapter_message_study_task, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();

        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        hintIcon = (ImageView) findViewById(R.id.iv_hint);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);

        if (null == data) {
            return;
        }

        MessageInfo info = data.msgInfo;
        if (null == info) {
            return;
        }

        long dueTime = info.dueTime;
        // A due time of zero or less hides the hint and skips choosing an icon.
        if (dueTime <= 0) {
            hintLayout.setVisibility(View.GONE);
            return;
        }
        hintLayout.setVisibility(View.VISIBLE);

        // Default icon, kept for state 1 and for every type not listed in the switch below.
        int iconId = R.drawable.ic_study_task_time_plenty;
        int type = NumberUtil.parseInt(data.type);
        // 1 进行中 2 已超时 3 已完成
        int time = 1;
        switch (type) {
            case 39:
                // Type 39 compares the message time with the due time: msg_time 1700 against
                // dueTime 1600 gives state 2, while an equal or earlier time stays at 1; both
                // values must use the same time unit.
                if (NumberUtil.parseLong(data.msg_time) > dueTime) {
                    time = 2;
                }
                break;
            case 407:
            case 402:
                time = 2;
                break;
            case 404:
            case 403:
            case 408:
            case 409:
                // These types never stay in state 1: zero unfinished items gives 3, and any other
                // count gives 2.
                if (NumberUtil.parseInt(info.unfinishNum) == 0) {
                    time = 3;
                } else {
                    time = 2;
                }
                break;
            default:
                break;
        }
        // States 2 and 3 swap in their own icons, and state 1 keeps the default.
        switch (time) {
            case 2: // 已超时
                iconId = R.drawable.ic_study_task_time_over;
                break;
            case 3: // 已完成
                iconId = R.drawable.ic_study_task_finished;
                break;
            default:

                break;
        }

        hintIcon.setImageResource(iconId);
    }
}
