/*
 * Holds plural resource ids as public static int fields: four literal numbers and four copied from
 * R.plurals.
 */
package app.resources4;

/** Plural resource constants. */
public final class PluralResIds {
  public static int a = 2131755008;
  /**
   * The literal ids skip values, as a to b goes from 2131755008 to 2131755013.
   */
  public static int b = 2131755013;
  public static int c = 2131755015;
  public static int d = 2131755018;

  // Resources the code reads by name.
  public static int recordings_count = com.lanvolio.app.R.plurals.recordings_count;
  public static int sessionCount = com.lanvolio.app.R.plurals.sessionCount;
  public static int sessions = com.lanvolio.app.R.plurals.sessions;
  public static int sessions_count = com.lanvolio.app.R.plurals.sessions_count;
}
