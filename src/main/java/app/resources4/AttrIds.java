/*
 * Gives names to attribute ids and animation ids: literal values first, then four animation ids
 * copied from the generated R class, whose camel-case field names stand for snake-case entries.
 */
package app.resources4;

// Attribute resource ids.
public final class AttrIds {
  /**
   * Twelve literal ids in ascending order, with gaps between some of them; they are fixed in
   * source rather than read from R.
   */
  public static int attrA = 0x7f01001e;
  public static int attrB = 0x7f01001f;
  public static int attrC = 0x7f010021;
  public static int attrD = 0x7f010022;
  public static int attrE = 0x7f01002d;
  public static int attrF = 0x7f01002e;
  public static int attrG = 0x7f01002f;
  public static int attrH = 0x7f010030;
  public static int attrI = 0x7f010031;
  public static int attrJ = 0x7f010033;
  public static int attrK = 0x7f010034;
  public static int attrL = 0x7f010035;

  // Resources the code reads by name.
  public static int enterAnim = com.lanvolio.app.R.anim.enter_anim;
  public static int enterAnimation = com.lanvolio.app.R.anim.enter_animation;
  public static int exitAnim = com.lanvolio.app.R.anim.exit_anim;
  public static int exitAnimation = com.lanvolio.app.R.anim.exit_animation;
}
