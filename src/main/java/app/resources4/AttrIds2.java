package app.resources4;

/** Resource id constant. */
public final class AttrIds2 {
  /**
   * Non-final static, so it can be reassigned and is never a compile-time constant.
   */
  public static int a = 2132082695;
}
