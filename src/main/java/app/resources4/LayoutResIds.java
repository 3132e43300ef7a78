/*
 * Holds layout resource ids as public static int fields: ninety-one literal numbers under one- or
 * two-character names, and twenty-six copied from R.layout by name. None is final and nothing is
 * computed. Each value comes straight from its literal or from R.layout when the class
 * initializes, and any code can reassign a field afterwards.
 */
package app.resources4;

/** Layout resource constants. */
public final class LayoutResIds {
  /**
   * The literals rise in declaration order but not by one each time: d is 2131558431 and e is
   * 2131558433, so an id cannot be found by adding an offset to a.
   */
  public static int a = 2131558428;
  public static int b = 2131558429;
  public static int c = 2131558430;
  public static int d = 2131558431;
  public static int e = 2131558433;
  public static int f = 2131558434;
  public static int g = 2131558435;
  public static int h = 2131558436;
  public static int i = 2131558437;
  public static int j = 2131558438;
  public static int k = 2131558439;
  public static int l = 2131558440;
  public static int m = 2131558441;
  public static int n = 2131558442;
  public static int o = 2131558443;
  public static int p = 2131558444;
  public static int q = 2131558445;
  public static int r = 2131558446;
  public static int s = 2131558447;
  public static int t = 2131558448;
  public static int u = 2131558449;
  public static int v = 2131558450;
  public static int w = 2131558451;
  public static int x = 2131558452;
  public static int y = 2131558453;
  public static int z = 2131558454;
  public static int A = 2131558455;
  public static int B = 2131558456;
  public static int C = 2131558457;
  /**
   * A wider gap: C is 2131558457 and D is 2131558464, then E jumps to 2131558480.
   */
  public static int D = 2131558464;
  public static int E = 2131558480;
  public static int F = 2131558481;
  public static int G = 2131558482;
  public static int H = 2131558483;
  public static int I = 2131558485;
  public static int J = 2131558487;
  public static int K = 2131558488;
  public static int L = 2131558497;
  public static int M = 2131558498;
  public static int N = 2131558499;
  public static int O = 2131558500;
  public static int P = 2131558502;
  public static int Q = 2131558503;
  public static int R = 2131558505;
  public static int S = 2131558506;
  public static int T = 2131558507;
  public static int U = 2131558508;
  public static int V = 2131558509;
  public static int W = 2131558510;
  public static int X = 2131558511;
  public static int Y = 2131558512;
  public static int Z = 2131558513;
  /**
   * After Z the names continue as a0, b0 and so on, and the values keep rising from 2131558517.
   */
  public static int a0 = 2131558517;
  public static int b0 = 2131558518;
  public static int c0 = 2131558519;
  public static int d0 = 2131558520;
  public static int e0 = 2131558521;
  public static int f0 = 2131558522;
  public static int g0 = 2131558524;
  public static int h0 = 2131558525;
  public static int i0 = 2131558526;
  public static int j0 = 2131558530;
  public static int k0 = 2131558531;
  public static int l0 = 2131558532;
  public static int m0 = 2131558533;
  public static int n0 = 2131558534;
  public static int o0 = 2131558535;
  public static int p0 = 2131558550;
  /**
   * q0 jumps from p0's 2131558550 to 2131558586, the largest gap in the list.
   */
  public static int q0 = 2131558586;
  public static int r0 = 2131558587;
  public static int s0 = 2131558588;
  public static int t0 = 2131558589;
  public static int u0 = 2131558593;
  public static int v0 = 2131558595;
  public static int w0 = 2131558596;
  public static int x0 = 2131558597;
  public static int y0 = 2131558598;
  public static int z0 = 2131558599;
  public static int A0 = 2131558601;
  public static int B0 = 2131558602;
  public static int C0 = 2131558603;
  public static int D0 = 2131558605;
  public static int E0 = 2131558609;
  public static int F0 = 2131558626;
  public static int G0 = 2131558627;
  public static int H0 = 2131558628;
  public static int I0 = 2131558629;
  public static int J0 = 2131558632;
  public static int K0 = 2131558633;
  public static int L0 = 2131558634;
  /**
   * M0 is the last literal and the largest, at 2131558635.
   */
  public static int M0 = 2131558635;

  // Resources the code reads by name.
  public static int calendar_screen = com.lanvolio.app.R.layout.calendar_screen;
  /**
   * Reads R.layout.card_item, the same entry that LayoutIds.cardItem and LayoutIds.card_item read,
   * so the three fields hold one id.
   */
  public static int cardItem = com.lanvolio.app.R.layout.card_item;
  /**
   * Reads R.layout.check_box_row, the same entry as LayoutIds.checkBoxRow, so the two classes
   * spell the same id differently.
   */
  public static int check_box_row = com.lanvolio.app.R.layout.check_box_row;
  /**
   * Field names here do not always match the layout name: constraintTextLayout reads
   * constraint_text_layout, while constraint_panel keeps its layout name.
   */
  public static int constraintTextLayout = com.lanvolio.app.R.layout.constraint_text_layout;
  public static int constraint_panel = com.lanvolio.app.R.layout.constraint_panel;
  public static int editRowLayout = com.lanvolio.app.R.layout.edit_row_layout;
  public static int filterSettingsLayout = com.lanvolio.app.R.layout.filter_settings_layout;
  public static int flipper_toolbar = com.lanvolio.app.R.layout.flipper_toolbar;
  public static int headerIconItem = com.lanvolio.app.R.layout.header_icon_item;
  public static int image_overlay = com.lanvolio.app.R.layout.image_overlay;
  public static int pager_frame = com.lanvolio.app.R.layout.pager_frame;
  public static int progressPanelLayout = com.lanvolio.app.R.layout.progress_panel_layout;
  /**
   * progress_button, progress_spinner and progressPanelLayout read three different R.layout names.
   */
  public static int progress_button = com.lanvolio.app.R.layout.progress_button;
  public static int progress_spinner = com.lanvolio.app.R.layout.progress_spinner;
  public static int ratingCardLayout = com.lanvolio.app.R.layout.rating_card_layout;
  public static int scaledLabelLayout = com.lanvolio.app.R.layout.scaled_label_layout;
  public static int simple_toolbar = com.lanvolio.app.R.layout.simple_toolbar;
  public static int spinnerItem = com.lanvolio.app.R.layout.spinner_item;
  public static int summary_card = com.lanvolio.app.R.layout.summary_card;
  public static int tabbed_pager = com.lanvolio.app.R.layout.tabbed_pager;
  public static int time_picker = com.lanvolio.app.R.layout.time_picker;
  public static int title_toolbar = com.lanvolio.app.R.layout.title_toolbar;
  public static int toolbar_header = com.lanvolio.app.R.layout.toolbar_header;
  public static int toolbar_only = com.lanvolio.app.R.layout.toolbar_only;
  public static int toolbar_search = com.lanvolio.app.R.layout.toolbar_search;
  /**
   * The last field; a new named layout id can go anywhere in this group, since no initializer here
   * reads another field of this class.
   */
  public static int trends_screen = com.lanvolio.app.R.layout.trends_screen;
}
