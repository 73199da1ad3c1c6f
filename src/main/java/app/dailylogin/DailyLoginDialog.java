/*
 * A launchable dialog that shows a user's consecutive login days, growth points and an optional
 * link to achievements. initViews looks up the views and sets their localized text and sizes.
 * bindUnReadData then parses the JSON carried by the unread record, fills those views and shows
 * the dialog. Because bindUnReadData writes to the view fields set in initViews, views must be
 * initialized before any data is bound. The close and OK buttons cancel the dialog, while the
 * achievement link opens the achievement page first and then cancels.
 */
package app.dailylogin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.dialog.launch.base.DialogHelper;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.dialog.launch.base.DialogUnRead;
import theme.ThemeColors;
import app.density.DensityUtil;
import app.resource.LanguageResources;
import ui.dialog.BaseDialog;

public class DailyLoginDialog extends BaseDialog implements DialogLaunchable {

    private TextView dayCountView;
    private TextView dayUnitView;
    private TextView upCountView;
    private TextView achievementView;

    public DailyLoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canShow() {
        return DialogHelper.canShow(this);
    }

    @Override
    public void bindUnReadData(DialogUnRead unRead) {
        // A missing record returns early, so the dialog is never shown.
        if (unRead == null) {
            return;
        }
        // Gson returns null for null or empty input, and in that case the dialog again stays
        // hidden.
        DailyLoginData dailyLoginData = JsonUtil.getGsonInstance().fromJson(unRead.data, DailyLoginData.class);
        if (dailyLoginData == null) {
            return;
        }
        int activeDays = NumberUtil.parseInt(dailyLoginData.activeDays);
        dayCountView.setText(String.valueOf(activeDays));
        dayCountView.setTextColor(ThemeColors.INSTANCE.getThemeGreen(getContext()));
        // The plural form follows the locale's rules for activeDays; for example, English uses the
        // "one" form for 1 and the "other" form for 5.
        dayUnitView.setText(activity.getResources().getQuantityText(R.plurals.daily_login_day, activeDays));

        String growthPoints = dailyLoginData.growthPoints;
        // When growth points are null or empty, the layout's own text is left in place; a value of
        // "20" is shown as "+20".
        if (!TextUtils.isEmpty(growthPoints)) {
            upCountView.setText("+" + growthPoints);
        }

        // GONE also removes the link's space from the layout.
        achievementView.setVisibility(dailyLoginData.isShowLoginAchievement() ? View.VISIBLE : View.GONE);
        // The dialog is shown only after every view has been filled.
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_dialog_read_daily_login;
    }

    @Override
    protected void initViews(View view) {
        dayCountView = view.findViewById(R.id.tv_day_count);
        dayUnitView = view.findViewById(R.id.tv_day_unit);
        upCountView = view.findViewById(R.id.tv_up_count);

        achievementView = view.findViewById(R.id.tv_view_achievement);
        achievementView.setText(LanguageResources.getString(R.string.view_achievement));
        LanguageUtil.Language currentLanguage = LanguageUtil.getLanguage();
        // English and Japanese get 14dp, and all other languages get 16dp. The size is converted
        // to pixels here and passed with COMPLEX_UNIT_PX, so it is not scaled a second time.
        if (currentLanguage == LanguageUtil.Language.English || currentLanguage == LanguageUtil.Language.JP) {
            achievementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 14.0F));
        } else {
            achievementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 16.0F));
        }

        // Consume touches on the cover so they do not reach the views beneath it
        view.findViewById(R.id.rl_cover).setOnTouchListener((v, event) -> true);
        // The dialog itself is the click listener, and onClick routes each click by view id.
        view.findViewById(R.id.iv_cancel).setOnClickListener(this);

        TextView iknow = view.findViewById(R.id.tv_ok);
        iknow.setText(LanguageResources.getString(R.string.iknow_daily_dialog));
        iknow.setOnClickListener(this);
        achievementView.setOnClickListener(this);
        ImageView dialogTop = (ImageView) view.findViewById(R.id.l_dialog_top);
        // VersionTypeHelper.isCom picks the overseas banner; otherwise the cn banner is used.
        dialogTop.setImageResource(VersionTypeHelper.isCom() ? R.drawable.bg_dialog_daily_login_banner_overseas : R.drawable.bg_dialog_daily_login_banner_cn);

        TextView login_continuously = (TextView) view.findViewById(R.id.tv_login_continuously);
        login_continuously.setText(LanguageResources.getString(R.string.daily_login_continuously));
        // Bold is faked through the paint rather than by changing the typeface.
        login_continuously.getPaint().setFakeBoldText(true);
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(LanguageResources.getString(R.string.daily_login_desc));
        TextView getToday = (TextView) view.findViewById(R.id.daily_login_get_today);
        getToday.setText(LanguageResources.getString(R.string.daily_login_get_today));
    }

    /**
     * Nothing is loaded here; all data arrives through bindUnReadData.
     */
    @Override
    protected void initData() {

    }

    @Override
    public String getId() {
        return DialogHelper.getId(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both close and OK simply dismiss the dialog.
        if (id == R.id.iv_cancel || id == R.id.tv_ok) {
            DailyLoginDialog.this.cancel();
        } else if (id == R.id.tv_view_achievement) {
            // "daily_login" is passed as the source of the achievement page before the dialog is
            // dismissed.
            CourseNavigator.openAchievementWeb(activity, "daily_login");
            DailyLoginDialog.this.cancel();
        }
    }

}
