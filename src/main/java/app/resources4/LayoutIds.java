package app.resources4;

/** Layout resource constants. */
public final class LayoutIds {
  /**
   * Not final, so it is read at run time and can be reassigned.
   */
  public static int a = 2131427338;
}
