/*
 * Renders one enrollment card in a group detail list and routes its two clicks. The constructor
 * inflates the layout and keeps the GroupDataProvider, and initViews finds the child views.
 * onBindData builds an ElementDataBean, reads the enrollee count from the Enroll model, and fills
 * the state icon, titles and count text. A tap on the more button hands that bean to the provider
 * when the provider is a GroupDetailAdapter. A tap on the card opens the enroll audit screen with
 * a payment flag read from the provider's GroupData. setBottomVisible stores the bottom-line state
 * so that every later bind applies it again.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.GroupDetailAdapter;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.view.GroupElementStateView;

import java.util.List;

import app.adapter.GroupDataProvider;

import app.resource.LanguageResources;

import app.density.DensityUtil;

/**
 * 小组报名
 */
public class GroupEnrollItem extends Item<Enroll> implements View.OnClickListener {

    /**
     * Supplies the GroupData read on card clicks. When it is also a GroupDetailAdapter, it
     * receives the more-button clicks.
     */
    private final GroupDataProvider dataProvider;

    private View rootView;
    private GroupElementStateView stateView;
    private TextView typeText;
    private TextView titleText;
    private TextView statisticsText;
    private ElementIconView iconView;
    private ImageView moreButton;
    private View bottomView;

    /**
     * Rebuilt on every bind, so onClick always forwards the bean for the data bound most recently.
     */
    private ElementDataBean elementBean;

    /**
     * Kept so onBindData can reapply it. Without it, a reused view would keep whatever bottom-line
     * visibility its previous position left.
     */
    private boolean bottomVisible;

    public GroupEnrollItem(ViewGroup parent, GroupDataProvider dataProvider) {
        super(R.layout.adapter_group_enroll, parent);
        this.dataProvider = dataProvider;
        init();
    }

    private void init() {
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.l_root);
        stateView = findViewById(R.id.v_timeline_state);
        iconView = findViewById(R.id.iv_type);
        typeText = findViewById(R.id.tv_type);
        titleText = findViewById(R.id.tv_title);
        statisticsText = findViewById(R.id.tv_statistics_1);
        moreButton = findViewById(R.id.iv_more);
        bottomView = findViewById(R.id.v_timeline_bottom);
    }

    @Override
    protected void onBindData(int position, Enroll data) {
        // Views are left untouched while the item's stored data is null.
        if (this.data == null) {
            return;
        }
        elementBean = new ElementDataBean();
        // The same type code 9 also drives the state colour, the icon and the type title below, so
        // all of them stay in step.
        elementBean.type = 9;
        elementBean.setSessionInUse(Enroll.isUsing(data));
        final int enrollNum;
        {
            // Only index 1 is read. A null list or one with fewer than two entries counts as zero,
            // while ["3", "12"] gives 12.
            List<String> count = data.count;
            if (count != null && count.size() > 1) {
                enrollNum = NumberUtil.parseInt(count.get(1));
            } else {
                enrollNum = 0;
            }
        }
        // INVISIBLE rather than GONE keeps the row's height the same whether or not the line
        // shows.
        bottomView.setVisibility(bottomVisible ? View.VISIBLE : View.INVISIBLE);
        // A zero count gets a static empty icon. Any other count gets a dot drawable coloured with
        // the session colour for type 9.
        if (enrollNum == 0) {//无人报名
            stateView.setImageResource(R.drawable.ic_group_teacher_empty);
        } else {
            stateView.setImageDrawable(GroupElementStateView.createDotDrawable(activity, false, SessionDisplayHelper.getSessionColorRes(9)));
        }
        // One listener serves both views; onClick tells them apart by view id.
        moreButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        iconView.setType(9);
        typeText.setText(SessionDisplayHelper.getSessionTitle(activity, 9));
        titleText.setText(LanguageResources.getString(R.string.enroll));
        // 学生人数
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_element_list_people);
        // setCompoundDrawablesRelative draws using the drawable's own bounds, so they are set
        // first, here to 11 by 12 dp.
        drawable.setBounds(0, 0, DensityUtil.dpToPx(activity, 11.0F), DensityUtil.dpToPx(activity, 12.0F));
        statisticsText.setCompoundDrawablesRelative(drawable, null, null, null);
        // enrollNum picks the plural form and is also passed as the formatted argument, so 1 and 5
        // get their matching wording.
        statisticsText.setText(LanguageResources.getPluralFormatted(R.plurals.element_enroll_num, enrollNum, String.valueOf(enrollNum)));
    }

    /**
     * Applies the visibility at once and stores it for the next bind.
     */
    public void setBottomVisible(boolean visible) {
        this.bottomVisible = visible;
        bottomView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onInit(Context context) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more) {
            AnalyticsUtil.logEvent("Android_Tiny_Deatails_Card_More");
            // Providers that are not a GroupDetailAdapter get only the analytics event. The value
            // 3 is passed on unchanged.
            if (dataProvider instanceof GroupDetailAdapter) {
                ((GroupDetailAdapter) dataProvider).onElementClick(v, elementBean, 3);
            }
        } else if (id == R.id.l_root) {
            // groupData may be null and is still passed to the navigator. The payment flag is true
            // only when enroll, payment and switch_status are all present and switch_status equals
            // "1".
            GroupData groupData = dataProvider.getGroupData();
            //是否开启报名费
            boolean hasPaymentRequire = groupData != null && groupData.enroll != null && groupData.enroll.payment != null
                && "1".equals(groupData.enroll.payment.switch_status);
            ActivityNavigator.openEnrollAudit(activity, groupData, hasPaymentRequire);
        }
    }
}
