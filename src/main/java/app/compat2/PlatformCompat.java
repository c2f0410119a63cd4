/*
 * Static helpers around two platform calls: adding a content-URI trigger to a job builder, and
 * comparing locale lists.
 */
package app.compat2;

import android.app.job.JobInfo;
import android.os.LocaleList;

public final class PlatformCompat {
  public static void addContentUriTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
    builder.addTriggerContentUri(uri);
  }

  /**
   * Calls equals on the second argument, so a null thatLocaleList throws NullPointerException,
   * while a null thisLocales yields false.
   */
  public static boolean localeListEquals(Object thisLocales, LocaleList thatLocaleList) {
    return thatLocaleList.equals(thisLocales);
  }
}
