/*
 * Holds tables of integer identifiers plus named int positions into each table, so an entry can be
 * read as table[index] rather than by a bare offset. Every field is public static and not final,
 * so any code can replace an array, write into it or reassign an index, and every reader then sees
 * the change.
 */
package resources.ids;

public final class AttrIds {

    /**
     * Shared zero-length array; it has no index constants.
     */
    public static int[] empty = new int[0];

    /**
     * Fourteen entries in ascending order; the attrsOne to attrsFourteen fields below give
     * positions 0 through 13.
     */
    public static int[] attrs = {2130969076, 2130969132, 2130969155, 2130969156, 2130969157, 2130969529, 2130969530,
            2130969724, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969857};

    /**
     * Same fourteen values as attrs but a separate array object, so a write into one leaves the
     * other unchanged.
     */
    public static int[] secondary = {2130969076, 2130969132, 2130969155, 2130969156, 2130969157, 2130969529, 2130969530,
            2130969724, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969857};

    /**
     * Again the same fourteen values, in their own array.
     */
    public static int[] tertiary = {2130969076, 2130969132, 2130969155, 2130969156, 2130969157, 2130969529, 2130969530,
            2130969724, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969857};

    /**
     * Nineteen ascending entries: all fourteen of attrs plus five more interleaved, so a shared
     * value sits elsewhere here, e.g. 2130969132 is index 1 in attrs but index 5 in extended.
     */
    public static int[] extended = {2130968882, 2130969076, 2130969122, 2130969123, 2130969124, 2130969132, 2130969139,
            2130969155, 2130969156, 2130969157, 2130969529, 2130969530, 2130969724, 2130969835, 2130969836, 2130969837,
            2130969838, 2130969839, 2130969857};

    /**
     * Two entries, read through sizesPairOne (0) and sizesPairTwo (1).
     */
    public static int[] sizesPair = {2130968976, 2130969613};

    // Indices into attrs
    public static int attrsOne;

    /**
     * attrsOne has no initializer and so holds Java's default 0; each later index is one higher,
     * matching array order, so inserting an entry into attrs shifts every later index.
     */
    public static int attrsTwo = 1;

    public static int attrsThree = 2;

    public static int attrsFour = 3;

    public static int attrsFive = 4;

    public static int attrsSix = 5;

    public static int attrsSeven = 6;

    public static int attrsEight = 7;

    public static int attrsNine = 8;

    public static int attrsTen = 9;

    public static int attrsEleven = 10;

    public static int attrsTwelve = 11;

    public static int attrsThirteen = 12;

    public static int attrsFourteen = 13;

    // Indices into secondary
    public static int secondaryOne;

    /**
     * secondaryOne is likewise 0 by default.
     */
    public static int secondaryTwo = 1;

    public static int secondaryThree = 2;

    public static int secondaryFour = 3;

    public static int secondaryFive = 4;

    public static int secondarySix = 5;

    public static int secondarySeven = 6;

    public static int secondaryEight = 7;

    public static int secondaryNine = 8;

    public static int secondaryTen = 9;

    public static int secondaryEleven = 10;

    public static int secondaryTwelve = 11;

    public static int secondaryThirteen = 12;

    public static int secondaryFourteen = 13;

    // Indices into tertiary
    public static int tertiaryOne;

    /**
     * tertiaryOne is 0 by default; these positions mirror attrs since the values are the same.
     */
    public static int tertiaryTwo = 1;

    public static int tertiaryThree = 2;

    public static int tertiaryFour = 3;

    public static int tertiaryFive = 4;

    public static int tertiarySix = 5;

    public static int tertiarySeven = 6;

    public static int tertiaryEight = 7;

    public static int tertiaryNine = 8;

    public static int tertiaryTen = 9;

    public static int tertiaryEleven = 10;

    public static int tertiaryTwelve = 11;

    public static int tertiaryThirteen = 12;

    public static int tertiaryFourteen = 13;

    // Indices into extended
    public static int extendedOne;

    /**
     * extendedOne is 0 by default; extendedNineteen is 18, the last of the nineteen positions.
     */
    public static int extendedTwo = 1;

    public static int extendedThree = 2;

    public static int extendedFour = 3;

    public static int extendedFive = 4;

    public static int extendedSix = 5;

    public static int extendedSeven = 6;

    public static int extendedEight = 7;

    public static int extendedNine = 8;

    public static int extendedTen = 9;

    public static int extendedEleven = 10;

    public static int extendedTwelve = 11;

    public static int extendedThirteen = 12;

    public static int extendedFourteen = 13;

    public static int extendedFifteen = 14;

    public static int extendedSixteen = 15;

    public static int extendedSeventeen = 16;

    public static int extendedEighteen = 17;

    public static int extendedNineteen = 18;

    // Indices into sizesPair
    public static int sizesPairOne;

    /**
     * sizesPairOne is 0 by default.
     */
    public static int sizesPairTwo = 1;

}
