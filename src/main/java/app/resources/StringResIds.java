/*
 * Holds five string resource ids in static fields shared process-wide; each is 0 until setResIds
 * runs, and each call replaces all five.
 */
package app.resources;

import androidx.annotation.StringRes;

public class StringResIds {

  @StringRes public static int labelRes;
  @StringRes public static int hintRes;
  @StringRes public static int errorRes;
  @StringRes public static int titleRes;
  @StringRes public static int summaryRes;

  /**
   * set values
   */
  public static void setResIds(@StringRes int labelRes, @StringRes int hintRes, @StringRes int errorRes, @StringRes int titleRes, @StringRes int summaryRes) {
    StringResIds.labelRes = labelRes;
    StringResIds.hintRes = hintRes;
    StringResIds.errorRes = errorRes;
    StringResIds.titleRes = titleRes;
    StringResIds.summaryRes = summaryRes;
  }
}
