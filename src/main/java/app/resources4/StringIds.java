package app.resources4;

// Resource ids.
public final class StringIds {
  /**
   * Fields are not final, so callers read them at run time and cannot use them as switch case
   * labels. All ids share the upper half 0x7f06 and rise block by block in the order L, U, L0, U0.
   * For example, LZ at 0x7f0600ad sits just below UA at 0x7f0600ae, and LZ0 at 0x7f0601a7 sits
   * just below UA0 at 0x7f0601a8.
   */
  public static int stringUA = 0x7f0600ae;
  /**
   * Only UA through UE have a 0 variant. The U0 block ends at UE0, 0x7f0601b7, the highest id in
   * this class.
   */
  public static int stringUA0 = 0x7f0601a8;
  public static int stringUB = 0x7f0600af;
  public static int stringUB0 = 0x7f0601aa;
  public static int stringUC = 0x7f0600b4;
  public static int stringUC0 = 0x7f0601ad;
  public static int stringUD = 0x7f0600b6;
  public static int stringUD0 = 0x7f0601b4;
  public static int stringUE = 0x7f0600c6;
  public static int stringUE0 = 0x7f0601b7;
  public static int stringUF = 0x7f0600c9;
  public static int stringUG = 0x7f0600cb;
  public static int stringUH = 0x7f0600cc;
  public static int stringUI = 0x7f0600d1;
  public static int stringUJ = 0x7f0600f8;
  public static int stringUK = 0x7f060133;
  public static int stringUL = 0x7f060134;
  public static int stringUM = 0x7f060136;
  public static int stringUN = 0x7f06013d;
  public static int stringUO = 0x7f06013e;
  public static int stringUP = 0x7f06013f;
  public static int stringUQ = 0x7f060141;
  public static int stringUR = 0x7f060154;
  public static int stringUS = 0x7f060155;
  public static int stringUT = 0x7f060158;
  public static int stringUU = 0x7f060159;
  public static int stringUV = 0x7f06015a;
  public static int stringUW = 0x7f06015b;
  public static int stringUX = 0x7f06015d;
  public static int stringUY = 0x7f060160;
  public static int stringUZ = 0x7f060161;
  /**
   * The L block is the lowest range, from LA 0x7f060023 to LZ 0x7f0600ad. Every L letter has a 0
   * variant. Ids have gaps, so none can be derived from a neighbour by adding one.
   */
  public static int stringLA = 0x7f060023;
  public static int stringLA0 = 0x7f060162;
  public static int stringLB = 0x7f060026;
  public static int stringLB0 = 0x7f060163;
  public static int stringLC = 0x7f060034;
  public static int stringLC0 = 0x7f060164;
  public static int stringLD = 0x7f060036;
  public static int stringLD0 = 0x7f060174;
  public static int stringLE = 0x7f060037;
  public static int stringLE0 = 0x7f060177;
  public static int stringLF = 0x7f06003c;
  public static int stringLF0 = 0x7f060178;
  public static int stringLG = 0x7f06003d;
  public static int stringLG0 = 0x7f060179;
  public static int stringLH = 0x7f060052;
  public static int stringLH0 = 0x7f06017a;
  public static int stringLI = 0x7f060055;
  public static int stringLI0 = 0x7f06017b;
  public static int stringLJ = 0x7f060057;
  public static int stringLJ0 = 0x7f06017c;
  public static int stringLK = 0x7f060058;
  public static int stringLK0 = 0x7f06017d;
  public static int stringLL = 0x7f060059;
  public static int stringLL0 = 0x7f06017e;
  public static int stringLM = 0x7f06006c;
  public static int stringLM0 = 0x7f06017f;
  public static int stringLN = 0x7f060096;
  public static int stringLN0 = 0x7f060180;
  public static int stringLO = 0x7f060098;
  public static int stringLO0 = 0x7f060182;
  public static int stringLP = 0x7f060099;
  public static int stringLP0 = 0x7f060188;
  public static int stringLQ = 0x7f06009a;
  public static int stringLQ0 = 0x7f060189;
  public static int stringLR = 0x7f06009b;
  public static int stringLR0 = 0x7f060195;
  public static int stringLS = 0x7f0600a2;
  public static int stringLS0 = 0x7f060196;
  public static int stringLT = 0x7f0600a5;
  public static int stringLT0 = 0x7f06019c;
  public static int stringLU = 0x7f0600a6;
  public static int stringLU0 = 0x7f06019d;
  public static int stringLV = 0x7f0600a7;
  public static int stringLV0 = 0x7f06019e;
  public static int stringLW = 0x7f0600a8;
  public static int stringLW0 = 0x7f0601a4;
  public static int stringLX = 0x7f0600a9;
  public static int stringLX0 = 0x7f0601a5;
  public static int stringLY = 0x7f0600ac;
  public static int stringLY0 = 0x7f0601a6;
  public static int stringLZ = 0x7f0600ad;
  public static int stringLZ0 = 0x7f0601a7;
}
