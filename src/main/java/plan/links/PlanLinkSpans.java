/*
 * Builds text spans that open plan, pricing and education pages in UmuWebActivity, plus a plain
 * color span. The clickable spans paint their text in a color without underline, SubColor unless a
 * color is given. On click, they build and start the web page from the captured Activity.
 * getPlanUrl chooses the path that openPlanPage appends to HostUtil.HOST_M.
 */
package plan.links;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.StableUrl;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

public class PlanLinkSpans {

    public static CharacterStyle foregroundSpan(@ColorInt int color) {
        return new ForegroundColorSpan(color);
    }

    /**
     * 订阅跳转
     */
    public static ClickableSpan subscriptionLinkSpan(@NonNull Activity activity) {
        // Resolves SubColor once through the application context and reuses the colored link span.
        @ColorInt int color = ContextCompat.getColor(activity.getApplicationContext(), com.melsanor.support.ui.R.color.SubColor);
        return createColoredLinkSpan(activity, color);
    }

    public static ClickableSpan createColoredLinkSpan(@NonNull Activity activity, @ColorInt int color) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                openPlanPage(activity);
            }
        };
    }

    public static ClickableSpan createPricingSpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPricingPage(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color is looked up from the application instance on every redraw, unlike
                // subscriptionLinkSpan, which resolves it once.
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        };
    }

    public static ClickableSpan createEduSpan(Activity activity) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openEduPage(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * 根据地区判断plan url
     */
    public static String getPlanUrl() {
        // Returns a relative path with fixed plan and purchase query values: the payment path when
        // VersionTypeHelper.isCn() is true, the subscription path otherwise.
        String realUrl;
        if (VersionTypeHelper.isCn()) {
            realUrl = "plan/payment?plan=3&purchase=2&platform=mobile";
        } else {
            realUrl = "plan/subscription?plan=3&purchase=2&platform=mobile";
        }
        return realUrl;
    }

    /**
     * 教育&组织跳转
     */
    public static void openEduPage(Activity activity) {
        // The education page allows going back but not sharing, and sets no title.
        new UmuWebActivity.Builder(activity, StableUrl.getEduUrl())
                .setCanShare(false)
                .setCanGoBack(true)
                .start();
    }

    /**
     * 打开 Plan 页面
     */
    public static void openPlanPage(@NonNull Activity activity) {
        // Plan and pricing pages use a fixed localized title and disable sharing.
        new UmuWebActivity.Builder(activity, HostUtil.HOST_M + getPlanUrl())
                .setTitle(LanguageResources.getString(R.string.plan_title_name))
                .setFixTitle(true)
                .setCanShare(false)
                .setCanGoBack(true)
                .start();
    }

    /**
     * Same as openPlanPage, but loads the pricing URL from StableUrl instead of the host plus
     * getPlanUrl().
     */
    public static void openPricingPage(Activity activity) {
        new UmuWebActivity.Builder(activity, StableUrl.getPlanPricingUrl())
                .setTitle(LanguageResources.getString(R.string.plan_title_name))
                .setFixTitle(true)
                .setCanShare(false)
                .setCanGoBack(true)
                .start();
    }


}
