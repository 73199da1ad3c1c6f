/*
 * Swaps layout text for language-specific strings at inflation time. When an activity is
 * initialized, a Factory2 is installed on its LayoutInflater that builds each view through the
 * AppCompat delegate, falls back to direct inflater creation, and then, for text views and menu
 * item views whose text attribute holds a resource reference, sets the text from
 * LanguageResources. A LayoutInflater accepts only one factory, so installation has to come before
 * anything else sets one on that inflater. All other lifecycle callbacks do nothing.
 */
package app.resource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuView;
import androidx.core.view.LayoutInflaterCompat;

import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

import app.lifecycle2.ActivityCallbacks;

/**
 * 【语言布局代理：按资源 id 替换布局中的文本】
 */
public class LanguageLifecycleProxy implements ActivityCallbacks {

    @Override
    public void onActivityInitialized(@NonNull final Activity hostActivity, @Nullable Bundle savedInstanceState) {
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(hostActivity),
                new LayoutInflater.Factory2() {
                    @Nullable
                    @Override
                    public View onCreateView(@Nullable View parent, @NonNull String name,
                                             @NonNull Context context, @NonNull AttributeSet attrs) {
                        // Returning null makes the inflater create the view itself with no text
                        // replacement; that happens for non-AppCompat hosts, when no view could be
                        // built, and after any exception.
                        try {
                            if (!(hostActivity instanceof AppCompatActivity)) {
                                return null;
                            }

                            // Going through the delegate keeps AppCompat's widget substitution,
                            // since this factory occupies the inflater's single factory slot.
                            View view = ((AppCompatActivity) hostActivity).getDelegate()
                                    .createView(parent, name, context, attrs);

                            if (view == null) {
                                view = createViewFallback(context, name, attrs);
                            }

                            if (view == null) {
                                UMULog.d("LanguageLifeRecycleProxy", "createView null name: " + name);
                                return null;
                            } else {
                                UMULog.d("LanguageLifeRecycleProxy", "createView  name success: " + name);
                            }

                            // A nonzero id means the text attribute referenced a resource, and the
                            // text set during construction is overwritten with the localized
                            // string; without a reference the view keeps its own text.
                            if (view instanceof TextView) {
                                int resId = getTextResId(attrs);
                                if (resId != 0) {
                                    UMULog.d("LanguageLifeRecycleProxy", "TextView res id: " + resId);
                                    UMULog.d("LanguageLifeRecycleProxy", "TextView res String: " + LanguageResources.getString(resId));
                                    ((TextView) view).setText(LanguageResources.getString(resId));
                                    return view;
                                }
                            } else if (view instanceof MenuView.ItemView) {
                                int resId = getTextResId(attrs);
                                if (resId != 0) {
                                    UMULog.d("LanguageLifeRecycleProxy", "MenuView.ItemView res id: " + resId);
                                    UMULog.d("LanguageLifeRecycleProxy", "MenuView.ItemView res String: " + LanguageResources.getString(resId));
                                    ((MenuView.ItemView) view).setTitle(LanguageResources.getString(resId));
                                }
                            }
                            return view;
                        } catch (Exception e) {
                            UMULog.d("LanguageLifeRecycleProxy", "name: " + name + " attr: " + attrs.getAttributeName(0));
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Nullable
                    @Override
                    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                        return null;
                    }
                });
    }

    /**
     * Resolves short tag names the way the inflater does: "View" is tried under android.view.,
     * other undotted names under android.widget. and then android.webkit., and dotted names are
     * taken as full class names. Any failure outside the inner catch, including one on the
     * android.view. attempt, returns null.
     */
    private View createViewFallback(Context context, String name, AttributeSet attrs) {
        try {
            if (-1 == name.indexOf('.')) {
                View view = null;
                if ("View".equals(name)) {
                    view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
                }
                if (null == view) {
                    try {
                        view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
                    } catch (ClassNotFoundException e) {
                        // Not a widget class; the webkit package is tried next.
                        view = null;
                    }
                }
                if (null == view) {
                    view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
                }
                return view;
            } else {
                return LayoutInflater.from(context).createView(name, null, attrs);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static int getTextResId(@NonNull AttributeSet attrs) {
        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if ("text".equals(attrs.getAttributeName(i))) {
                String attributeValue = attrs.getAttributeValue(i);
                if (attributeValue.contains("@")) {
                    UMULog.d("LanguageLifeRecycleProxy", "attributeValue: " + attributeValue);
                    int indexName = attributeValue.indexOf("@");
                    String key = attributeValue.substring(indexName + 1);
                    if (TextUtils.isEmpty(key)) {
                        return 0;
                    }
                    return NumberUtil.parseInt(key);
                }
                break;
            }
        }
        return 0;
    }

    /**
     * The remaining callbacks do nothing; the factory installed above does all the work.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityAttached(Activity activity) {

    }

    @Override
    public void onActivityConfigChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityFinished(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
}
