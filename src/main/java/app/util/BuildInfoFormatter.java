package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import kotlin.text.StringsKt;

import java.util.Calendar;

/**
 * Formats build metadata and copyright text.
 */
public final class BuildInfoFormatter {

  private static final String APP_VERSION = "v1.0.6-build-250424133409";
  private static final String EDITION_NAME = "6";

  /**
   * The context is only null-checked, never stored.
   */
  public BuildInfoFormatter(Context applicationContext) {
    Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
  }

  // Default-argument bridges: a set bit in the mask selects the default value for that argument.
  public static String appendBuildStamp$default(BuildInfoFormatter formatter, String info, int mask, Object marker) {
    // Mask bit 1 replaces info with an empty string, leaving just the version after trimming.
    return formatter.appendBuildStamp((mask & 1) != 0 ? "" : info);
  }

  public static String formatCopyright$default(BuildInfoFormatter formatter, int startYear, String companyInfo, int mask, Object marker) {
    // Bit 1 defaults the start year to 2021; bit 2 defaults the company text to empty.
    return formatter.formatCopyright((mask & 1) != 0 ? 2021 : startYear, (mask & 2) != 0 ? "" : companyInfo);
  }

  public static String appendEditionTag$default(BuildInfoFormatter formatter, String info, int mask, Object marker) {
    return formatter.appendEditionTag((mask & 1) != 0 ? "" : info);
  }

  /**
   * Appends the build stamp to the given info text.
   *
   * @param info The original info text
   * @return The info text with the build stamp appended
   */
  public String appendBuildStamp(String info) {
    Intrinsics.checkNotNullParameter(info, "buildInfo");
    // Trimming removes the joining space when info is empty or blank.
    return StringsKt.trim(info + " " + APP_VERSION).toString();
  }

  /**
   * Appends the edition tag to the given info text.
   *
   * @param info The original info text
   * @return The info text with the edition tag appended
   */
  public String appendEditionTag(String info) {
    Intrinsics.checkNotNullParameter(info, "info");
    return StringsKt.trim(info + " " + EDITION_NAME).toString();
  }

  /**
   * Formats the copyright text for the application.
   *
   * @param startYear The starting year for the copyright notice
   * @param companyInfo The company information to append
   * @return The formatted copyright text
   */
  public String formatCopyright(int startYear, String companyInfo) {
    Intrinsics.checkNotNullParameter(companyInfo, "companyInfo");

    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    if (currentYear > startYear) {
      // No separator is added before companyInfo, so callers supply their own leading space. E.g.
      // 2021 and " X" in 2024 give "2021 - 2024 X".
      return startYear + " - " + currentYear + companyInfo;
    } else {
      // A start year equal to or after the current year shows only the current year.
      return currentYear + companyInfo;
    }
  }
}
