/*
 * Holds style resource ids as public static int fields: seven literal numbers and two copied from
 * R.style. None is final.
 */
package app.resources4;

/** Style resource constants. */
public final class StyleResIds {
  public static int a = 2131951616;
  public static int b = 2131951888;
  public static int c = 2131951941;
  public static int d = 2131951959;
  public static int e = 2131951961;
  public static int f = 2131951985;
  public static int g = 2131952015;

  // Resources the code reads by name.
  public static int dialogAnimation = com.lanvolio.app.R.style.dialogAnimation;
  public static int dialogTheme = com.lanvolio.app.R.style.dialogTheme;
}
