/*
 * Declares UI routing calls: showing messages, tips, certificate lists and a selection dialog,
 * opening an object, navigating by an integer type, and sharing content. The selection dialog
 * takes nested maps keyed first by integer and then by string, plus the index that starts
 * selected.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.melsanor.business.formallearning.group.CertificateType;

import java.util.List;
import java.util.Map;

public interface AppRouter {
    void showMessage(Context context, String body, boolean isError);
    void showTip(Context context, int msgId);
    void showCertificates(Activity activity, String title, List<CertificateType> items);
    void showSelectionDialog(Activity activity, String title, int layoutId,
                             boolean isRound, Map<Integer, Map<String, Integer>> data, int selectedIndex);
    void openObject(Activity activity, Object url);
    void navigateTo(Context context, int navType, String primary, boolean flag, String extra);
    void shareContent(Context context, String title, String desc, String url);
}
