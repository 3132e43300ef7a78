/*
 * Holds two literal ids and five font ids copied from the generated R class; the font fields use
 * camel-case names for snake-case resource entries.
 */
package app.resources4;

// Other resource ids.
public final class MiscIds {
  public static int miscA = 0x7f090003;
  public static int miscB = 0x7f090004;

  // Resources the code reads by name.
  public static int captionFont = com.lanvolio.app.R.font.caption_font;
  public static int chartFont = com.lanvolio.app.R.font.chart_font;
  public static int chartLabelFont = com.lanvolio.app.R.font.chart_label_font;
  public static int fontFamily = com.lanvolio.app.R.font.font_family;
  public static int textFont = com.lanvolio.app.R.font.text_font;
}
