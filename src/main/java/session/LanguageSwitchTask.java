package session;

import android.app.Activity;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.dao.Teacher;

import app.resource.LanguageResources;

/**
 * Guards the enterprise templates tab: while the signed-in enterprise plan has expired the tab
 * can't be opened, the user is told so and the caller goes back to the previous tab.
 */
public class LanguageSwitchTask {

    public boolean shouldIntercept(Activity activity) {
        Teacher teacher = Teacher.newInstance();
        if (activity == null || teacher == null || !teacher.isEnterpriseUser() || !teacher.isExpire) {
            return false;
        }
        ToastUtil.showText(LanguageResources.getFormattedString(R.string.homepage_some_expired,
                LanguageResources.getString(R.string.enterprise_official_version)));
        return true;
    }
}
