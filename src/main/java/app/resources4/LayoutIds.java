/*
 * Holds layout resource ids as public static int fields, one a literal number and the rest copied
 * from R.layout.
 */
package app.resources4;

/** Layout resource constants. */
public final class LayoutIds {
  /**
   * Not final, so any code can reassign it and later readers see the new value.
   */
  public static int a = 2131427338;

  // Resources the code reads by name.
  public static int activity_signup = com.lanvolio.app.R.layout.activity_signup;
  public static int button_row = com.lanvolio.app.R.layout.button_row;
  public static int cardItem = com.lanvolio.app.R.layout.card_item;
  /**
   * Holds the same id as cardItem above, since both read R.layout.card_item.
   */
  public static int card_item = com.lanvolio.app.R.layout.card_item;
  public static int checkBoxRow = com.lanvolio.app.R.layout.check_box_row;
  public static int composeList = com.lanvolio.app.R.layout.compose_list;
  public static int composeScreen = com.lanvolio.app.R.layout.compose_screen;
  public static int listScreen = com.lanvolio.app.R.layout.list_screen;
  public static int pref_toolbar_list = com.lanvolio.app.R.layout.pref_toolbar_list;
  public static int switchRow = com.lanvolio.app.R.layout.switch_row;
  public static int tagRow = com.lanvolio.app.R.layout.tag_row;
}
