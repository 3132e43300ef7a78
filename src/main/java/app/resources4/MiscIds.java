package app.resources4;

// Other resource ids.
public final class MiscIds {
  /**
   * Both ids share the upper half 0x7f09 and are consecutive.
   */
  public static int miscA = 0x7f090003;
  public static int miscB = 0x7f090004;
}
