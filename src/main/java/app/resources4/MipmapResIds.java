package app.resources4;

/** Mipmap resource constants. */
public final class MipmapResIds {
  /**
   * Not final, so it is read at run time and can be reassigned.
   */
  public static int a = 2131689472;

  // Resources the code reads by name.
  public static int logo = com.lanvolio.app.R.mipmap.logo;
}
