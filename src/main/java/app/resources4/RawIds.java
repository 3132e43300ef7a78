package app.resources4;

/** Raw resource constants. */
public final class RawIds {
  /**
   * Not final, so it is read at run time and can be reassigned.
   */
  public static int a = 2131689472;

  // Resources the code reads by name.
  public static int logo = com.lanvolio.app.R.mipmap.logo;
}
