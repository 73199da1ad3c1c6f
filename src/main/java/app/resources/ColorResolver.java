/*
 * Resolves a color resource in the application package by its name to a color int, returning -1
 * when the lookup fails.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.library.base.XApplication;

public class ColorResolver {

  /**
   * get color by resource name, -1 if not found
   */
  public static int getColorByName(String name) {

    Context context = XApplication.getInstance();
    // getIdentifier returns 0 for an unknown name, and getColor then throws NotFoundException,
    // which produces the -1.
    int resId = context.getResources().getIdentifier(name, "color", XApplication.getInstance().getPackageName());
    try {
      return ContextCompat.getColor(context, resId);
    } catch (Resources.NotFoundException e) {
      return -1;
    }
  }
}
