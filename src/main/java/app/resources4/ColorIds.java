package app.resources4;

/** Color resource constants. */
public final class ColorIds {
  /**
   * The six values run consecutively from 2131623936 to 2131623941, with primary last.
   */
  public static int a = 2131623936;
  public static int b = 2131623937;
  public static int c = 2131623938;
  public static int d = 2131623939;
  public static int e = 2131623940;
  public static int primary = 2131623941;

  // Resources the code reads by name.
  public static int inlineImageTint = com.lanvolio.app.R.color.inlineImageTint;
}
