package app.resources4;

// Drawable resource ids.
public final class DrawableIds {
  /**
   * Fields are not final, so they are not compile-time constants. Callers read the current value
   * at run time instead of copying it in when they compile, and cannot use these as switch case
   * labels. All ids share the upper half 0x7f08, so a value with any other upper half does not
   * belong here. Each letter has a base field and numbered variants. Across the class the ids rise
   * block by block in the order L, U, L0, U0, L1, U1 and so on up to L5, U5, L6. The U base block
   * starts at 0x7f0800ea, one past LZ at 0x7f0800e9.
   */
  public static int drawableUA = 0x7f0800ea;
  /**
   * The U0 block follows the L0 block with no gap: LZ0 is 0x7f08013d and UA0 is 0x7f08013e. Within
   * a letter the variants rise with the suffix, e.g. UA 0x7f0800ea, UA0 0x7f08013e, UA1
   * 0x7f080190. Sorting a letter's fields by suffix therefore also sorts them by id.
   */
  public static int drawableUA0 = 0x7f08013e;
  public static int drawableUA1 = 0x7f080190;
  public static int drawableUA2 = 0x7f0801cf;
  public static int drawableUA3 = 0x7f080211;
  /**
   * The U4 block does not start right after L4. LZ4 is 0x7f080247 and UA4 is 0x7f080249, and no
   * field in this class uses 0x7f080248. Every other U block begins exactly one past the L block
   * before it, so do not assume blocks always abut.
   */
  public static int drawableUA4 = 0x7f080249;
  public static int drawableUA5 = 0x7f0802d1;
  public static int drawableUB = 0x7f0800eb;
  public static int drawableUB0 = 0x7f08013f;
  public static int drawableUB1 = 0x7f080197;
  public static int drawableUB2 = 0x7f0801d0;
  public static int drawableUB3 = 0x7f080212;
  public static int drawableUB4 = 0x7f08024a;
  public static int drawableUB5 = 0x7f0802d2;
  public static int drawableUC = 0x7f0800ec;
  public static int drawableUC0 = 0x7f080140;
  public static int drawableUC1 = 0x7f080199;
  public static int drawableUC2 = 0x7f0801d1;
  public static int drawableUC3 = 0x7f080213;
  public static int drawableUC4 = 0x7f08024b;
  public static int drawableUC5 = 0x7f0802d3;
  public static int drawableUD = 0x7f0800ed;
  public static int drawableUD0 = 0x7f080141;
  public static int drawableUD1 = 0x7f08019a;
  public static int drawableUD2 = 0x7f0801d2;
  public static int drawableUD3 = 0x7f080214;
  public static int drawableUD4 = 0x7f08024c;
  public static int drawableUD5 = 0x7f0802e0;
  public static int drawableUE = 0x7f0800ee;
  public static int drawableUE0 = 0x7f080142;
  public static int drawableUE1 = 0x7f08019c;
  public static int drawableUE2 = 0x7f0801d3;
  public static int drawableUE3 = 0x7f080215;
  public static int drawableUE4 = 0x7f08024d;
  public static int drawableUE5 = 0x7f0802e1;
  public static int drawableUF = 0x7f0800ef;
  public static int drawableUF0 = 0x7f080143;
  public static int drawableUF1 = 0x7f08019d;
  public static int drawableUF2 = 0x7f0801d4;
  public static int drawableUF3 = 0x7f080216;
  public static int drawableUF4 = 0x7f08024e;
  public static int drawableUF5 = 0x7f0802e2;
  public static int drawableUG = 0x7f0800f0;
  public static int drawableUG0 = 0x7f080144;
  public static int drawableUG1 = 0x7f08019f;
  public static int drawableUG2 = 0x7f0801d5;
  public static int drawableUG3 = 0x7f080217;
  public static int drawableUG4 = 0x7f080253;
  public static int drawableUG5 = 0x7f0802e3;
  public static int drawableUH = 0x7f0800f1;
  public static int drawableUH0 = 0x7f080145;
  public static int drawableUH1 = 0x7f0801a0;
  public static int drawableUH2 = 0x7f0801d6;
  public static int drawableUH3 = 0x7f080218;
  public static int drawableUH4 = 0x7f080255;
  public static int drawableUH5 = 0x7f0802e8;
  public static int drawableUI = 0x7f0800f2;
  public static int drawableUI0 = 0x7f080146;
  public static int drawableUI1 = 0x7f0801a1;
  public static int drawableUI2 = 0x7f0801d7;
  public static int drawableUI3 = 0x7f080219;
  public static int drawableUI4 = 0x7f080256;
  public static int drawableUI5 = 0x7f0802e9;
  public static int drawableUJ = 0x7f0800f3;
  public static int drawableUJ0 = 0x7f080147;
  public static int drawableUJ1 = 0x7f0801a2;
  public static int drawableUJ2 = 0x7f0801d8;
  public static int drawableUJ3 = 0x7f08021a;
  public static int drawableUJ4 = 0x7f080257;
  public static int drawableUJ5 = 0x7f0802eb;
  public static int drawableUK = 0x7f0800f4;
  public static int drawableUK0 = 0x7f080148;
  public static int drawableUK1 = 0x7f0801a3;
  public static int drawableUK2 = 0x7f0801d9;
  public static int drawableUK3 = 0x7f08021b;
  public static int drawableUK4 = 0x7f080258;
  public static int drawableUK5 = 0x7f0802ec;
  public static int drawableUL = 0x7f0800f5;
  public static int drawableUL0 = 0x7f080149;
  public static int drawableUL1 = 0x7f0801a4;
  public static int drawableUL2 = 0x7f0801da;
  public static int drawableUL3 = 0x7f08021c;
  public static int drawableUL4 = 0x7f080259;
  public static int drawableUL5 = 0x7f0802ef;
  /**
   * Ids within a block are not consecutive. UL is 0x7f0800f5 and UM is 0x7f080101, twelve apart.
   * No field can be computed from its neighbour by adding one, so each value must be read from its
   * own field.
   */
  public static int drawableUM = 0x7f080101;
  public static int drawableUM0 = 0x7f08014a;
  public static int drawableUM1 = 0x7f0801a5;
  public static int drawableUM2 = 0x7f0801db;
  public static int drawableUM3 = 0x7f08021d;
  public static int drawableUM4 = 0x7f08025a;
  public static int drawableUM5 = 0x7f0802f0;
  public static int drawableUN = 0x7f080102;
  public static int drawableUN0 = 0x7f08014b;
  public static int drawableUN1 = 0x7f0801a6;
  public static int drawableUN2 = 0x7f0801dc;
  public static int drawableUN3 = 0x7f08021e;
  /**
   * The U4 block jumps from UM4 at 0x7f08025a to UN4 at 0x7f08029a, sixty-four apart. No field in
   * this class uses any id between them.
   */
  public static int drawableUN4 = 0x7f08029a;
  public static int drawableUN5 = 0x7f0802f1;
  public static int drawableUO = 0x7f080103;
  public static int drawableUO0 = 0x7f08014c;
  public static int drawableUO1 = 0x7f0801a7;
  public static int drawableUO2 = 0x7f0801dd;
  public static int drawableUO3 = 0x7f08021f;
  public static int drawableUO4 = 0x7f08029b;
  public static int drawableUO5 = 0x7f0802f2;
  public static int drawableUP = 0x7f080104;
  public static int drawableUP0 = 0x7f08014d;
  public static int drawableUP1 = 0x7f0801a8;
  public static int drawableUP2 = 0x7f0801de;
  public static int drawableUP3 = 0x7f080220;
  public static int drawableUP4 = 0x7f08029e;
  public static int drawableUP5 = 0x7f0802f3;
  public static int drawableUQ = 0x7f080105;
  public static int drawableUQ0 = 0x7f08014e;
  public static int drawableUQ1 = 0x7f0801a9;
  public static int drawableUQ2 = 0x7f0801df;
  public static int drawableUQ3 = 0x7f080221;
  public static int drawableUQ4 = 0x7f08029f;
  public static int drawableUQ5 = 0x7f0802f4;
  public static int drawableUR = 0x7f080106;
  public static int drawableUR0 = 0x7f08014f;
  public static int drawableUR1 = 0x7f0801ab;
  public static int drawableUR2 = 0x7f0801e0;
  public static int drawableUR3 = 0x7f080222;
  public static int drawableUR4 = 0x7f0802a0;
  public static int drawableUR5 = 0x7f0802f5;
  public static int drawableUS = 0x7f080108;
  public static int drawableUS0 = 0x7f080153;
  public static int drawableUS1 = 0x7f0801ac;
  public static int drawableUS2 = 0x7f0801e1;
  public static int drawableUS3 = 0x7f080223;
  public static int drawableUS4 = 0x7f0802a1;
  public static int drawableUS5 = 0x7f0802f6;
  public static int drawableUT = 0x7f080109;
  public static int drawableUT0 = 0x7f080154;
  public static int drawableUT1 = 0x7f0801ad;
  public static int drawableUT2 = 0x7f0801e2;
  public static int drawableUT3 = 0x7f080224;
  public static int drawableUT4 = 0x7f0802a2;
  public static int drawableUT5 = 0x7f0802f7;
  public static int drawableUU = 0x7f08010a;
  public static int drawableUU0 = 0x7f080155;
  public static int drawableUU1 = 0x7f0801ae;
  public static int drawableUU2 = 0x7f0801e3;
  public static int drawableUU3 = 0x7f080225;
  public static int drawableUU4 = 0x7f0802a3;
  public static int drawableUU5 = 0x7f0802f8;
  public static int drawableUV = 0x7f08010b;
  public static int drawableUV0 = 0x7f080157;
  public static int drawableUV1 = 0x7f0801af;
  public static int drawableUV2 = 0x7f0801e6;
  public static int drawableUV3 = 0x7f080226;
  public static int drawableUV4 = 0x7f0802a8;
  public static int drawableUV5 = 0x7f0802f9;
  public static int drawableUW = 0x7f08010c;
  public static int drawableUW0 = 0x7f080158;
  public static int drawableUW1 = 0x7f0801b0;
  public static int drawableUW2 = 0x7f0801e7;
  public static int drawableUW3 = 0x7f080227;
  public static int drawableUW4 = 0x7f0802a9;
  public static int drawableUW5 = 0x7f0802fa;
  public static int drawableUX = 0x7f08010d;
  public static int drawableUX0 = 0x7f08015c;
  public static int drawableUX1 = 0x7f0801b1;
  public static int drawableUX2 = 0x7f0801e8;
  public static int drawableUX3 = 0x7f080228;
  public static int drawableUX4 = 0x7f0802aa;
  public static int drawableUX5 = 0x7f0802fb;
  public static int drawableUY = 0x7f08010e;
  public static int drawableUY0 = 0x7f08015d;
  public static int drawableUY1 = 0x7f0801b2;
  public static int drawableUY2 = 0x7f0801e9;
  public static int drawableUY3 = 0x7f080229;
  public static int drawableUY4 = 0x7f0802ab;
  /**
   * UY5 at 0x7f080307 is twelve past UX5 at 0x7f0802fb, and UZ5 at 0x7f080312 is eleven further
   * on. UZ5 ends the U5 block, and the L6 block starts at the next id.
   */
  public static int drawableUY5 = 0x7f080307;
  public static int drawableUZ = 0x7f080110;
  public static int drawableUZ0 = 0x7f08015e;
  public static int drawableUZ1 = 0x7f0801b3;
  public static int drawableUZ2 = 0x7f0801ea;
  public static int drawableUZ3 = 0x7f08022a;
  public static int drawableUZ4 = 0x7f0802ac;
  public static int drawableUZ5 = 0x7f080312;
  /**
   * The L base block holds the lowest ids in the class, from LA at 0x7f080075 to LZ at 0x7f0800e9.
   * Unlike the U letters, LA, LB and LC carry variants up to 6.
   */
  public static int drawableLA = 0x7f080075;
  /**
   * LA0 at 0x7f080111 sits one past UZ at 0x7f080110, so the L0 block begins exactly where the U
   * base block ends. The L1, L2, L4 and L5 blocks likewise start one past the U block with the
   * previous suffix.
   */
  public static int drawableLA0 = 0x7f080111;
  public static int drawableLA1 = 0x7f08015f;
  public static int drawableLA2 = 0x7f0801b4;
  /**
   * LA3 at 0x7f0801ec is two past UZ2 at 0x7f0801ea, unlike the other L blocks. Each of those
   * starts exactly one past the U block before it. No field in this class uses 0x7f0801eb.
   */
  public static int drawableLA3 = 0x7f0801ec;
  public static int drawableLA4 = 0x7f08022b;
  public static int drawableLA5 = 0x7f0802ad;
  /**
   * Only LA, LB and LC have a sixth variant. The L6 block starts at 0x7f080313, one past UZ5 at
   * 0x7f080312. It is the highest range in the class, topping out at LC6, 0x7f080318, with a gap
   * before it after LB6 at 0x7f080314.
   */
  public static int drawableLA6 = 0x7f080313;
  public static int drawableLB = 0x7f08007a;
  public static int drawableLB0 = 0x7f080112;
  public static int drawableLB1 = 0x7f080160;
  public static int drawableLB2 = 0x7f0801b5;
  public static int drawableLB3 = 0x7f0801ed;
  public static int drawableLB4 = 0x7f08022c;
  public static int drawableLB5 = 0x7f0802ae;
  public static int drawableLB6 = 0x7f080314;
  public static int drawableLC = 0x7f08007e;
  public static int drawableLC0 = 0x7f080113;
  public static int drawableLC1 = 0x7f080161;
  public static int drawableLC2 = 0x7f0801b6;
  public static int drawableLC3 = 0x7f0801ee;
  public static int drawableLC4 = 0x7f08022d;
  public static int drawableLC5 = 0x7f0802af;
  public static int drawableLC6 = 0x7f080318;
  /**
   * From LD onward each L letter stops at variant 5, the same as the U letters. A loop over
   * suffixes 0 to 6 must not expect a 6 field here.
   */
  public static int drawableLD = 0x7f08007f;
  public static int drawableLD0 = 0x7f080117;
  public static int drawableLD1 = 0x7f080162;
  public static int drawableLD2 = 0x7f0801b7;
  public static int drawableLD3 = 0x7f0801ef;
  public static int drawableLD4 = 0x7f08022e;
  public static int drawableLD5 = 0x7f0802b0;
  public static int drawableLE = 0x7f080080;
  public static int drawableLE0 = 0x7f080118;
  public static int drawableLE1 = 0x7f080163;
  public static int drawableLE2 = 0x7f0801b8;
  public static int drawableLE3 = 0x7f0801f5;
  public static int drawableLE4 = 0x7f08022f;
  public static int drawableLE5 = 0x7f0802b1;
  public static int drawableLF = 0x7f080086;
  public static int drawableLF0 = 0x7f080119;
  public static int drawableLF1 = 0x7f080164;
  public static int drawableLF2 = 0x7f0801b9;
  public static int drawableLF3 = 0x7f0801f8;
  public static int drawableLF4 = 0x7f080230;
  public static int drawableLF5 = 0x7f0802b2;
  public static int drawableLG = 0x7f080087;
  public static int drawableLG0 = 0x7f08011a;
  public static int drawableLG1 = 0x7f080165;
  public static int drawableLG2 = 0x7f0801ba;
  public static int drawableLG3 = 0x7f0801f9;
  public static int drawableLG4 = 0x7f080231;
  public static int drawableLG5 = 0x7f0802b3;
  public static int drawableLH = 0x7f080088;
  public static int drawableLH0 = 0x7f08011b;
  public static int drawableLH1 = 0x7f080166;
  public static int drawableLH2 = 0x7f0801bb;
  public static int drawableLH3 = 0x7f0801fa;
  public static int drawableLH4 = 0x7f080232;
  public static int drawableLH5 = 0x7f0802b4;
  public static int drawableLI = 0x7f080089;
  public static int drawableLI0 = 0x7f08011c;
  public static int drawableLI1 = 0x7f08016b;
  public static int drawableLI2 = 0x7f0801bd;
  public static int drawableLI3 = 0x7f0801fb;
  public static int drawableLI4 = 0x7f080233;
  public static int drawableLI5 = 0x7f0802b5;
  public static int drawableLJ = 0x7f08008a;
  public static int drawableLJ0 = 0x7f08011d;
  public static int drawableLJ1 = 0x7f080170;
  public static int drawableLJ2 = 0x7f0801be;
  public static int drawableLJ3 = 0x7f0801fc;
  public static int drawableLJ4 = 0x7f080234;
  public static int drawableLJ5 = 0x7f0802b6;
  public static int drawableLK = 0x7f08008e;
  public static int drawableLK0 = 0x7f080120;
  public static int drawableLK1 = 0x7f080172;
  public static int drawableLK2 = 0x7f0801bf;
  public static int drawableLK3 = 0x7f0801fd;
  public static int drawableLK4 = 0x7f080235;
  public static int drawableLK5 = 0x7f0802b7;
  public static int drawableLL = 0x7f080094;
  public static int drawableLL0 = 0x7f080128;
  public static int drawableLL1 = 0x7f080174;
  public static int drawableLL2 = 0x7f0801c0;
  public static int drawableLL3 = 0x7f0801fe;
  public static int drawableLL4 = 0x7f080236;
  public static int drawableLL5 = 0x7f0802b8;
  public static int drawableLM = 0x7f080097;
  public static int drawableLM0 = 0x7f080129;
  public static int drawableLM1 = 0x7f080175;
  public static int drawableLM2 = 0x7f0801c1;
  public static int drawableLM3 = 0x7f0801ff;
  public static int drawableLM4 = 0x7f080237;
  public static int drawableLM5 = 0x7f0802b9;
  public static int drawableLN = 0x7f08009d;
  public static int drawableLN0 = 0x7f08012a;
  public static int drawableLN1 = 0x7f080176;
  public static int drawableLN2 = 0x7f0801c2;
  public static int drawableLN3 = 0x7f080200;
  public static int drawableLN4 = 0x7f08023b;
  public static int drawableLN5 = 0x7f0802ba;
  public static int drawableLO = 0x7f0800b6;
  public static int drawableLO0 = 0x7f08012b;
  public static int drawableLO1 = 0x7f080179;
  public static int drawableLO2 = 0x7f0801c3;
  public static int drawableLO3 = 0x7f080201;
  public static int drawableLO4 = 0x7f08023c;
  public static int drawableLO5 = 0x7f0802bb;
  public static int drawableLP = 0x7f0800b7;
  public static int drawableLP0 = 0x7f08012d;
  public static int drawableLP1 = 0x7f08017b;
  public static int drawableLP2 = 0x7f0801c4;
  public static int drawableLP3 = 0x7f080203;
  public static int drawableLP4 = 0x7f08023d;
  public static int drawableLP5 = 0x7f0802bc;
  public static int drawableLQ = 0x7f0800e0;
  public static int drawableLQ0 = 0x7f080130;
  public static int drawableLQ1 = 0x7f080180;
  public static int drawableLQ2 = 0x7f0801c5;
  public static int drawableLQ3 = 0x7f080204;
  public static int drawableLQ4 = 0x7f08023e;
  public static int drawableLQ5 = 0x7f0802bd;
  public static int drawableLR = 0x7f0800e1;
  public static int drawableLR0 = 0x7f080132;
  public static int drawableLR1 = 0x7f080183;
  public static int drawableLR2 = 0x7f0801c6;
  public static int drawableLR3 = 0x7f080205;
  public static int drawableLR4 = 0x7f08023f;
  public static int drawableLR5 = 0x7f0802be;
  public static int drawableLS = 0x7f0800e2;
  public static int drawableLS0 = 0x7f080134;
  public static int drawableLS1 = 0x7f080184;
  public static int drawableLS2 = 0x7f0801c7;
  public static int drawableLS3 = 0x7f080206;
  public static int drawableLS4 = 0x7f080240;
  public static int drawableLS5 = 0x7f0802bf;
  public static int drawableLT = 0x7f0800e3;
  public static int drawableLT0 = 0x7f080136;
  public static int drawableLT1 = 0x7f080186;
  public static int drawableLT2 = 0x7f0801c8;
  public static int drawableLT3 = 0x7f080207;
  public static int drawableLT4 = 0x7f080241;
  public static int drawableLT5 = 0x7f0802c0;
  public static int drawableLU = 0x7f0800e4;
  public static int drawableLU0 = 0x7f080138;
  public static int drawableLU1 = 0x7f080188;
  public static int drawableLU2 = 0x7f0801c9;
  public static int drawableLU3 = 0x7f080208;
  public static int drawableLU4 = 0x7f080242;
  public static int drawableLU5 = 0x7f0802c1;
  public static int drawableLV = 0x7f0800e5;
  public static int drawableLV0 = 0x7f080139;
  public static int drawableLV1 = 0x7f08018b;
  public static int drawableLV2 = 0x7f0801ca;
  public static int drawableLV3 = 0x7f080209;
  public static int drawableLV4 = 0x7f080243;
  public static int drawableLV5 = 0x7f0802c2;
  public static int drawableLW = 0x7f0800e6;
  public static int drawableLW0 = 0x7f08013a;
  public static int drawableLW1 = 0x7f08018c;
  public static int drawableLW2 = 0x7f0801cb;
  public static int drawableLW3 = 0x7f08020d;
  public static int drawableLW4 = 0x7f080244;
  public static int drawableLW5 = 0x7f0802c3;
  public static int drawableLX = 0x7f0800e7;
  public static int drawableLX0 = 0x7f08013b;
  public static int drawableLX1 = 0x7f08018d;
  public static int drawableLX2 = 0x7f0801cc;
  public static int drawableLX3 = 0x7f08020e;
  public static int drawableLX4 = 0x7f080245;
  /**
   * LX5 at 0x7f0802c6 is three past LW5 at 0x7f0802c3. LZ5 at 0x7f0802d0 is nine past LY5 at
   * 0x7f0802c7 and sits one below UA5 at 0x7f0802d1, closing the L5 block.
   */
  public static int drawableLX5 = 0x7f0802c6;
  public static int drawableLY = 0x7f0800e8;
  public static int drawableLY0 = 0x7f08013c;
  public static int drawableLY1 = 0x7f08018e;
  public static int drawableLY2 = 0x7f0801cd;
  public static int drawableLY3 = 0x7f08020f;
  public static int drawableLY4 = 0x7f080246;
  public static int drawableLY5 = 0x7f0802c7;
  public static int drawableLZ = 0x7f0800e9;
  public static int drawableLZ0 = 0x7f08013d;
  public static int drawableLZ1 = 0x7f08018f;
  public static int drawableLZ2 = 0x7f0801ce;
  public static int drawableLZ3 = 0x7f080210;
  public static int drawableLZ4 = 0x7f080247;
  public static int drawableLZ5 = 0x7f0802d0;
}
