/*
 * Shows a dialog that describes the user's level, built from a JSON payload. initViews caches the
 * layout's views, and bindUnReadData relies on them. bindUnReadData parses the payload into
 * UserLevelData, picks background and text colors by level band, and fills either the privilege or
 * a random tip before it shows the dialog. For the highest band it also stores a color in
 * levelBgColor, which the show listener applies to the window content. That is why the color must
 * be set before show.
 */
package app.readdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.util.dialog.launch.base.BaseDialog;
import com.melsanor.util.dialog.launch.base.DialogUnRead;

import java.util.Random;

import app.resource.LanguageResources;

public class ReadUserLevelDialog extends BaseDialog {
    private TextView privilegeText;
    private TextView contentText;

    private TextView levelText;
    private View levelBgView;
    private View rootView;

    private TextView levelPromptText;

    private View promptLayout;

    /**
     * -1 means no window background override; only the 999-and-above band assigns a real color
     * here.
     */
    private int levelBgColor = -1;

    public ReadUserLevelDialog(Activity context) {
        super(context);
    }

    /**
     * Returns one entry of the Level string array, chosen pseudo-randomly, or an empty string when
     * the array is missing or empty.
     */
    private String getLevelTip() {
        String[] strings = LanguageResources.getStringArray(R.array.Level);
        if (strings != null && strings.length > 0) {
            return strings[randomIndex(strings.length)];
        }

        return "";
    }

    //取随机数
    private int randomIndex(int max) {
        // The generator is seeded from the clock, then a value from 0 to 99 is reduced modulo max.
        // For example, max 3 and a draw of 57 give index 0. max must be positive, which
        // getLevelTip ensures.
        Random random = new Random(System.currentTimeMillis());
        int randomNum = random.nextInt(100);
        return randomNum % max;
    }

    @Override
    public void bindUnReadData(DialogUnRead unRead) {
        // Without a payload the dialog is neither filled nor shown.
        if (unRead == null || unRead.data == null) {
            return;
        }

        UserLevelData userLevelData = JsonUtil.getGsonInstance().fromJson(unRead.data, UserLevelData.class);

        if (!TextUtils.isEmpty(userLevelData.userLevel)) {
            levelText.setText(LanguageResources.getFormattedString(R.string.read_daily_level, userLevelData.userLevel));
        }
        // The level text above uses the raw string; the color bands below use this parsed number.
        int level = NumberUtil.parseInt(userLevelData.userLevel);

        // The bands are: up to 10, 11 to 20, and 21 to 998. Each band gets its own background
        // drawable and level color with dark text. 999 and above switches to a solid background
        // with white text.
        if (level <= 10) {
            levelBgView.setBackgroundResource(R.drawable.bg_read_1);
            levelText.setTextColor(activity.getResources().getColor(R.color.tv_level10));

            levelPromptText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            privilegeText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            contentText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2));

        } else if (level <= 20) {
            levelBgView.setBackgroundResource(R.drawable.bg_read_3);
            levelText.setTextColor(activity.getResources().getColor(R.color.tv_level20));

            levelPromptText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            privilegeText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            contentText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2));
        } else if (level < 999){
            levelBgView.setBackgroundResource(R.drawable.bg_read_2);
            levelText.setTextColor(activity.getResources().getColor(R.color.tv_level20Top));

            levelPromptText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            privilegeText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text1));
            contentText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2));
        } else {
            // This replaces the level text set earlier with the fixed max-level string.
            levelText.setText(LanguageResources.getString(com.melsanor.business.common.R.string.read_daily_level_max));

            // The color is kept in the field so the show listener can also color the window
            // content, beyond the root view.
            levelBgColor = activity.getResources().getColor(R.color.bg_level999);
            rootView.setBackgroundColor(levelBgColor);
            levelBgView.setBackgroundColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.Transparent));

            levelText.setTextColor(activity.getResources().getColor(R.color.tv_level999));
            levelPromptText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.White));
            privilegeText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.White));
            contentText.setTextColor(activity.getResources().getColor(com.melsanor.support.ui.R.color.White));
        }

        // With a privilege, the prompt row shows it, and the tips, if present, become the content
        // text. Without one, the row is hidden and a random level tip fills the content instead.
        if (!TextUtils.isEmpty(userLevelData.privilege)) {
            promptLayout.setVisibility(View.VISIBLE);
            privilegeText.setText(userLevelData.privilege);
            if (!TextUtils.isEmpty(userLevelData.privilegeTips)) {
                contentText.setText(userLevelData.privilegeTips);
            }
        } else {
            promptLayout.setVisibility(View.GONE);
            contentText.setText(getLevelTip());
        }

        // Showing comes last, so levelBgColor is already final when the show listener runs.
        this.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_dialog_read_user_level;
    }

    @Override
    protected DialogInterface.OnShowListener createShowListener() {
        return new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Only the max-level band changes levelBgColor, so every other level keeps the
                // window's own background.
                if (levelBgColor != -1) {
                    ((MaterialDialog) dialog).getWindow().findViewById(android.R.id.content).setBackgroundColor(levelBgColor);
                }
            }
        };
    }

    @Override
    protected void initViews(View view) {
        rootView = view.findViewById(R.id.rl_root);
        levelBgView = view.findViewById(R.id.iv_level_bg);
        levelText = (TextView) view.findViewById(R.id.tv_level);
        privilegeText = (TextView) view.findViewById(R.id.tv_permission_prompt);
        levelPromptText = (TextView) view.findViewById(R.id.tv_level_prompt);
        // The prompt text is fixed, so it is set once here rather than on each bind.
        levelPromptText.setText(LanguageResources.getString(R.string.read_daily_level_prompt));
        contentText = (TextView) view.findViewById(R.id.tv_content);
        promptLayout = view.findViewById(R.id.ll_prompt);
    }
}
