package app.version;

import android.text.TextUtils;

import com.library.util.VersionTypeHelper;

public class VersionPrefix {

  /**
   * Add version prefix to the given text.
   *
   * @param text text
   * @return versionType_text when text is not empty; text itself when it is empty
   */
  public static String addVersionPrefix(String text) {
    // Null or empty text is returned unchanged; otherwise e.g. type 2 and "abc" gives "2_abc".
    return TextUtils.isEmpty(text) ? text : getVersionType().concat(text);
  }

  private static String getVersionType() {
    return String.valueOf(VersionTypeHelper.getVersionType()).concat("_");
  }
}
