/*
 * Maps names to dimension resource ids. The fields hold ids, not sizes: a caller gets a pixel
 * value by resolving an id through the app's Resources. Two runs of literal ids come first, then
 * ids copied from the generated R class when this class initializes. Nothing here is final, so
 * each value is read at run time and no field can be used as a switch case label.
 */
package app.resources4;

// Dimension resource ids.
public final class DimenIds {
  /**
   * Five literal ids in ascending order; their values are fixed in source and do not follow any
   * change in the R class.
   */
  public static int dimenUA = 0x7f07024b;
  public static int dimenUB = 0x7f070250;
  public static int dimenUC = 0x7f070251;
  public static int dimenUD = 0x7f070253;
  public static int dimenUE = 0x7f070255;
  /**
   * Twenty-six literal ids, also ascending. This run starts below the first run and ends at
   * dimenLZ, one below dimenUA. No value appears twice across the two runs.
   */
  public static int dimenLA = 0x7f07005e;
  public static int dimenLB = 0x7f0700aa;
  public static int dimenLC = 0x7f0700ab;
  public static int dimenLD = 0x7f0700c4;
  public static int dimenLE = 0x7f0700c5;
  public static int dimenLF = 0x7f0700c7;
  public static int dimenLG = 0x7f0701b5;
  public static int dimenLH = 0x7f0701b8;
  public static int dimenLI = 0x7f0701f5;
  public static int dimenLJ = 0x7f0701f6;
  public static int dimenLK = 0x7f070202;
  public static int dimenLL = 0x7f07020e;
  public static int dimenLM = 0x7f070213;
  public static int dimenLN = 0x7f070214;
  public static int dimenLO = 0x7f070231;
  public static int dimenLP = 0x7f070232;
  public static int dimenLQ = 0x7f070233;
  public static int dimenLR = 0x7f070234;
  public static int dimenLS = 0x7f070237;
  public static int dimenLT = 0x7f070238;
  public static int dimenLU = 0x7f070243;
  public static int dimenLV = 0x7f070244;
  public static int dimenLW = 0x7f070245;
  public static int dimenLX = 0x7f070246;
  public static int dimenLY = 0x7f070248;
  public static int dimenLZ = 0x7f07024a;

  // Resources the code reads by name.
  public static int barInnerWidth = com.lanvolio.app.R.dimen.barInnerWidth;
  public static int barLabelPadding = com.lanvolio.app.R.dimen.barLabelPadding;
  public static int barLeftPadding = com.lanvolio.app.R.dimen.barLeftPadding;
  public static int barSpacing = com.lanvolio.app.R.dimen.barSpacing;
  public static int barWidth = com.lanvolio.app.R.dimen.barWidth;
  public static int borderWidth = com.lanvolio.app.R.dimen.borderWidth;
  public static int bottomLabelHeight = com.lanvolio.app.R.dimen.bottomLabelHeight;
  public static int bottomLineStrokeWidth = com.lanvolio.app.R.dimen.bottomLineStrokeWidth;
  public static int bottomLineWidth = com.lanvolio.app.R.dimen.bottomLineWidth;
  public static int bottomPadding = com.lanvolio.app.R.dimen.bottomPadding;
  public static int calendarDayHeight = com.lanvolio.app.R.dimen.calendarDayHeight;
  public static int chartIndicatorWidth = com.lanvolio.app.R.dimen.chartIndicatorWidth;
  public static int chartLabelTextSize = com.lanvolio.app.R.dimen.chartLabelTextSize;
  public static int chartLabelTextSizeSmall = com.lanvolio.app.R.dimen.chartLabelTextSizeSmall;
  public static int galvoNiaPadding = com.lanvolio.app.R.dimen.galvoNiaPadding;
  public static int gradientHeightOffset = com.lanvolio.app.R.dimen.gradientHeightOffset;
  public static int gridLineWidth = com.lanvolio.app.R.dimen.gridLineWidth;
  public static int gridSideMargin = com.lanvolio.app.R.dimen.gridSideMargin;
  public static int gridSidePadding = com.lanvolio.app.R.dimen.gridSidePadding;
  public static int gridTopPadding = com.lanvolio.app.R.dimen.gridTopPadding;
  public static int headerTextSize = com.lanvolio.app.R.dimen.headerTextSize;
  public static int influenceIconSize = com.lanvolio.app.R.dimen.influenceIconSize;
  public static int influenceIconSpacing = com.lanvolio.app.R.dimen.influenceIconSpacing;
  public static int inlineImageHeight = com.lanvolio.app.R.dimen.inlineImageHeight;
  public static int inlineImageWidth = com.lanvolio.app.R.dimen.inlineImageWidth;
  public static int labelSpacing = com.lanvolio.app.R.dimen.labelSpacing;
  public static int labelTextSize = com.lanvolio.app.R.dimen.labelTextSize;
  public static int lineStrokeWidth = com.lanvolio.app.R.dimen.lineStrokeWidth;
  public static int maxTextSize = com.lanvolio.app.R.dimen.maxTextSize;
  public static int scoreMaxTextSize = com.lanvolio.app.R.dimen.scoreMaxTextSize;
  public static int sidePadding = com.lanvolio.app.R.dimen.sidePadding;
  /**
   * Snake case mirrors the resource entry's own name, unlike its camel-case neighbours, and it
   * still sorts between sidePadding and smallLabelTextSize.
   */
  public static int sleep_chart_text_size = com.lanvolio.app.R.dimen.sleep_chart_text_size;
  public static int smallLabelTextSize = com.lanvolio.app.R.dimen.smallLabelTextSize;
  public static int subtitleTextSize = com.lanvolio.app.R.dimen.subtitleTextSize;
  public static int subtitleTextSizeSmall = com.lanvolio.app.R.dimen.subtitleTextSizeSmall;
  public static int tagMargin = com.lanvolio.app.R.dimen.tagMargin;
  public static int tagSize = com.lanvolio.app.R.dimen.tagSize;
  /**
   * Last name in the alphabetical run; a new dimension id goes at its sorted place, not simply at
   * the end.
   */
  public static int yLabelWidth = com.lanvolio.app.R.dimen.yLabelWidth;
}
