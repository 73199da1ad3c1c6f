package app.version;

import com.library.util.NumberUtil;

/** Utils to compare two versions. */
public class VersionGate {

  /**
   * Compare current version with a start version to decide whether current version is allowed.
   *
   * @param versionType current version string, compared when the start version is dotted
   * @param branchId current build number, compared when the start version is a number
   * @param startVersion start version, which may be a build number or a formal version number like
   *     "3.0.0"
   * @return true if current version is allowed; false otherwise
   */
  public static boolean isVersionAllowed(String versionType, long branchId, Object startVersion) {
    // No start version means no restriction.
    if (null == startVersion) {
      return true;
    }

    try {
      if (startVersion instanceof Number) {
        // Strictly greater: a build number equal to the start is not allowed.
        return branchId > NumberUtil.parseLong(startVersion);
      } else if (startVersion instanceof String && ((String) startVersion).contains(".")) {
        // the start version is a dotted version string, compare the current version against it
        Version current = new Version(versionType);
        Version start = new Version((String) startVersion);
        return current.compareTo(start) > 0;
      } else {
        // Strings without a dot, like "120", are compared as build numbers.
        return branchId > NumberUtil.parseLong(startVersion);
      }
    } catch (Throwable e) {
      // Any parse or format failure lets the version through rather than blocking it.
      return true;
    }
  }

  /**
   * An entity which holds a dot-separated version value like "1.1.2"; version comparison makes
   * sense even when the sub-versions vary in length.
   */
  public static class Version implements Comparable<Version> {
    private String value;

    public Version(String value) {
      if (null == value) {
        throw new IllegalArgumentException("Version can not be null");
      }
      // Only digits separated by single dots pass, so "1.2" is valid and "1.2a" or ".1" throw.
      if (!value.matches("[0-9]+(\\.[0-9]+)*")) {
        throw new IllegalArgumentException("Invalid version format");
      }
      this.value = value;
    }

    @Override
    public int compareTo(Version that) {
      if (that == null) {
        return 1;
      }

      String[] thisParts = this.getValue().split("\\.");
      String[] thatParts = that.getValue().split("\\.");

      // Missing parts count as 0, so "1.2" equals "1.2.0" and "1.10" is above "1.9".
      int length = Math.max(thisParts.length, thatParts.length);
      int thisPart;
      int thatPart;
      for (int i = 0; i < length; i++) {
        thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
        thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;

        if (thisPart < thatPart) {
          return -1;
        }

        if (thisPart > thatPart) {
          return 1;
        }
      }

      return 0;
    }

    @Override
    public boolean equals(Object that) {
      if (this == that) {
        return true;
      }
      if (that == null) {
        return false;
      }
      // Equality follows compareTo, so "1.0" equals "1"; hashCode is not overridden to match this.
      if (this.getClass() != that.getClass()) {
        return false;
      }
      return this.compareTo((Version) that) == 0;
    }

    public final String getValue() {
      return value;
    }
  }
}
