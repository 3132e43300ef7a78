/*
 * Holds int fields whose values run from 0 to 64, plus int arrays of much larger values, and no
 * methods, so other classes read this data directly. No field is final: any code can reassign a
 * field or overwrite an element of an array, and every later reader sees the change, because each
 * static field exists once for the loaded class. Each array is built once, when the class is first
 * initialized. The class ties no field to any array. A reader picks an array and indexes it with a
 * field, so the field's value must be below that array's length.
 */
package app.resources;

// Attribute index constants and attribute resource id sets used when reading styled attributes.
public final class ResourceIds {
    /**
     * With no initializer, idA1 holds 0, the Java default for a static int. The same holds for
     * every field here written without a value, such as idA3, idB9 and idC2. Index 0 is valid on
     * any non-empty array, but on arrd, which has no entries, it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int idA1;
    /**
     * Many fields share a value: idA2, idB1, idB3 and idC9 all hold 1. These fields are not final,
     * so none is a compile-time constant. None can appear as a case label in a switch, and code
     * must compare against them with ordinary if tests.
     */
    public static int idA2 = 1;
    public static int idA3;
    /**
     * Reading an array at index 11 needs at least 12 entries. arra, with 29, has room. arre, with
     * 6, would throw ArrayIndexOutOfBoundsException, and arrT, with exactly 11 entries, ends at
     * index 10.
     */
    public static int idA4 = 11;
    /**
     * idA5 to idQ5 climb by one from 4 to 20 (idA5 = 4, idB5 = 5, idC5 = 6 and so on). No value is
     * computed from another, so changing one leaves the rest of the run as written.
     */
    public static int idA5 = 4;
    public static int idA6 = 6;
    public static int idA7 = 7;
    /**
     * idA8 through idZ8 climb by one from 16 to 41, and the lower-case fields ida9 to idm9 carry
     * the count on from 42 to 54. As an index, 16 falls inside arra (positions 0 to 28) but past
     * the end of arrT (positions 0 to 10).
     */
    public static int idA8 = 16;
    public static int idB0 = 3;
    public static int idB1 = 1;
    public static int idB3 = 1;
    public static int idB5 = 5;
    public static int idB6 = 9;
    public static int idB7 = 8;
    public static int idB8 = 17;
    public static int idB9;
    public static int idC1 = 2;
    public static int idC2;
    public static int idC3 = 2;
    public static int idC4;
    public static int idC5 = 6;
    public static int idC6 = 10;
    public static int idC7 = 9;
    public static int idC8 = 18;
    public static int idC9 = 1;
    /**
     * idD and idD0 are separate fields that both start at 0. Assigning a new value to one leaves
     * the other at 0.
     */
    public static int idD;
    public static int idD0;
    public static int idD2 = 1;
    public static int idD3 = 3;
    public static int idD4 = 1;
    public static int idD5 = 7;
    public static int idD7 = 10;
    public static int idD8 = 19;
    public static int idD9 = 2;
    /**
     * Fields with one letter after "id" count in short runs: idD to idJ go from 0 to 6, idL to idS
     * from 1 to 8, and idU to idZ from 0 to 5. idD and idU hold 0 because they have no
     * initializer.
     */
    public static int idE = 1;
    public static int idE0 = 1;
    public static int idE1;
    public static int idE2 = 2;
    public static int idE3 = 4;
    public static int idE5 = 8;
    public static int idE6;
    public static int idE7 = 11;
    public static int idE8 = 20;
    public static int idE9 = 3;
    public static int idF = 2;
    public static int idF0 = 3;
    public static int idF1 = 1;
    public static int idF2 = 3;
    public static int idF3 = 5;
    public static int idF4;
    public static int idF5 = 9;
    public static int idF6 = 2;
    public static int idF7 = 12;
    public static int idF8 = 21;
    public static int idF9 = 4;
    public static int idG = 3;
    public static int idG0 = 4;
    public static int idG2 = 4;
    public static int idG3 = 6;
    public static int idG4 = 1;
    public static int idG5 = 10;
    public static int idG6 = 3;
    public static int idG7 = 13;
    public static int idG8 = 22;
    public static int idG9 = 5;
    public static int idH = 4;
    public static int idH0 = 5;
    public static int idH1;
    public static int idH2 = 5;
    public static int idH3 = 7;
    public static int idH5 = 11;
    public static int idH6 = 4;
    public static int idH7 = 14;
    public static int idH8 = 23;
    public static int idH9 = 6;
    public static int idI = 5;
    public static int idI0 = 6;
    public static int idI1 = 1;
    public static int idI2 = 6;
    public static int idI3 = 8;
    public static int idI4;
    public static int idI5 = 12;
    public static int idI6 = 5;
    public static int idI7 = 15;
    /**
     * idI8 = 24 fits arra, whose last position is 28, and arrC0, whose last is 41. It is well past
     * the end of arrh0, whose last is 17. An index value means something only against an array
     * long enough to hold it.
     */
    public static int idI8 = 24;
    public static int idJ = 6;
    public static int idJ0 = 7;
    public static int idJ1 = 2;
    public static int idJ2 = 7;
    public static int idJ3 = 9;
    public static int idJ4 = 1;
    public static int idJ5 = 13;
    public static int idJ6 = 6;
    public static int idJ7 = 16;
    public static int idJ8 = 25;
    public static int idK0 = 8;
    public static int idK2 = 8;
    public static int idK3 = 10;
    public static int idK5 = 14;
    public static int idK6 = 7;
    public static int idK7 = 17;
    public static int idK8 = 26;
    public static int idL = 1;
    public static int idL0 = 9;
    public static int idL1;
    public static int idL2 = 9;
    public static int idL3 = 11;
    public static int idL4;
    public static int idL5 = 15;
    public static int idL6 = 8;
    public static int idL7 = 18;
    public static int idL8 = 27;
    public static int idM = 2;
    public static int idM0 = 10;
    public static int idM1 = 1;
    public static int idM2 = 10;
    public static int idM3 = 12;
    public static int idM4 = 1;
    public static int idM5 = 16;
    public static int idM6 = 9;
    public static int idM7 = 19;
    public static int idM8 = 28;
    public static int idN = 3;
    public static int idN0 = 11;
    public static int idN1 = 2;
    public static int idN2 = 11;
    public static int idN3 = 13;
    public static int idN4 = 2;
    public static int idN5 = 17;
    public static int idN6 = 10;
    public static int idN7 = 20;
    public static int idN8 = 29;
    public static int idO = 4;
    public static int idO0 = 12;
    public static int idO1 = 3;
    public static int idO2 = 12;
    public static int idO3 = 14;
    public static int idO5 = 18;
    public static int idO6 = 11;
    public static int idO7 = 21;
    /**
     * arra's last position is 28, so reading arra at idO8 = 30 would throw
     * ArrayIndexOutOfBoundsException. arrC0, with positions 0 to 41, has room for it.
     */
    public static int idO8 = 30;
    public static int idP = 5;
    public static int idP0 = 13;
    public static int idP1 = 4;
    public static int idP2 = 15;
    public static int idP3 = 15;
    public static int idP4;
    public static int idP5 = 19;
    public static int idP6 = 12;
    public static int idP7 = 22;
    public static int idP8 = 31;
    public static int idQ = 6;
    public static int idQ0 = 14;
    public static int idQ1 = 5;
    public static int idQ2 = 16;
    public static int idQ3 = 16;
    public static int idQ4 = 1;
    public static int idQ5 = 20;
    public static int idQ6 = 13;
    public static int idQ7 = 23;
    public static int idQ8 = 32;
    public static int idR = 7;
    public static int idR0 = 15;
    public static int idR1 = 6;
    public static int idR3 = 19;
    public static int idR4 = 2;
    public static int idR6 = 14;
    public static int idR7 = 24;
    public static int idR8 = 33;
    public static int idS = 8;
    public static int idS0 = 16;
    public static int idS1 = 7;
    public static int idS2;
    public static int idS3 = 20;
    public static int idS6 = 15;
    public static int idS7 = 25;
    public static int idS8 = 34;
    public static int idT0 = 17;
    public static int idT1 = 8;
    public static int idT6 = 16;
    public static int idT8 = 35;
    /**
     * idU has no initializer and holds 0, while idV right after it holds 1. Each declaration
     * stands alone, so the written order of fields does not set their values.
     */
    public static int idU;
    public static int idU0 = 18;
    public static int idU1 = 9;
    public static int idU2;
    public static int idU3;
    public static int idU4;
    public static int idU6 = 17;
    public static int idU7;
    public static int idU8 = 36;
    public static int idV = 1;
    public static int idV0 = 19;
    public static int idV1 = 10;
    public static int idV2 = 1;
    public static int idV3 = 1;
    public static int idV4 = 1;
    public static int idV6 = 18;
    public static int idV7 = 1;
    public static int idV8 = 37;
    public static int idW = 2;
    public static int idW0 = 20;
    public static int idW1 = 11;
    public static int idW3 = 2;
    public static int idW4 = 2;
    public static int idW6 = 19;
    public static int idW7 = 2;
    public static int idW8 = 38;
    public static int idX = 3;
    public static int idX0 = 21;
    public static int idX1 = 12;
    public static int idX5;
    public static int idX6 = 20;
    public static int idX7 = 3;
    public static int idX8 = 39;
    public static int idY = 4;
    public static int idY0 = 22;
    public static int idY1 = 13;
    public static int idY3 = 1;
    public static int idY6 = 21;
    public static int idY7 = 4;
    public static int idY8 = 40;
    public static int idZ = 5;
    public static int idZ0 = 23;
    public static int idZ1 = 14;
    public static int idZ2;
    public static int idZ3 = 2;
    public static int idZ5;
    public static int idZ7 = 5;
    public static int idZ8 = 41;
    /**
     * ida0 to ide0 go from 6 to 10, one step per letter.
     */
    public static int ida0 = 6;
    public static int ida1 = 24;
    public static int ida2 = 15;
    public static int ida3 = 1;
    public static int ida4 = 3;
    public static int ida6 = 1;
    public static int ida8 = 6;
    public static int ida9 = 42;
    public static int idb0 = 7;
    public static int idb1 = 25;
    public static int idb2 = 16;
    public static int idb3 = 2;
    public static int idb4 = 4;
    /**
     * idb7 (0, no initializer) through idi7 = 7 count up by one. A second run, idu7 = 1 to idz7 =
     * 6, follows the same pattern. idq7 and idt7 have no initializer and hold 0.
     */
    public static int idb7;
    public static int idb8 = 7;
    public static int idb9 = 43;
    public static int idc0 = 8;
    public static int idc1 = 26;
    public static int idc2 = 17;
    public static int idc4 = 6;
    public static int idc7 = 1;
    public static int idc8 = 8;
    public static int idc9 = 44;
    public static int idd0 = 9;
    public static int idd1 = 27;
    public static int idd2 = 18;
    public static int idd4 = 7;
    public static int idd7 = 2;
    public static int idd8 = 9;
    public static int idd9 = 45;
    public static int ide0 = 10;
    public static int ide1 = 28;
    public static int ide2 = 19;
    public static int ide4 = 8;
    public static int ide6;
    public static int ide7 = 3;
    public static int ide8 = 10;
    public static int ide9 = 46;
    public static int idf1 = 29;
    public static int idf4 = 9;
    public static int idf7 = 4;
    public static int idf8 = 12;
    public static int idf9 = 47;
    public static int idg0;
    public static int idg1 = 30;
    public static int idg2;
    public static int idg3;
    public static int idg6;
    public static int idg7 = 5;
    public static int idg8 = 14;
    public static int idg9 = 48;
    public static int idh1 = 31;
    public static int idh2 = 1;
    public static int idh3 = 1;
    public static int idh4;
    public static int idh5;
    public static int idh7 = 6;
    public static int idh9 = 49;
    /**
     * idi0 (0, no initializer) through idy0 = 16 climb by one, one field for each letter from i to
     * y.
     */
    public static int idi0;
    public static int idi1 = 32;
    public static int idi3 = 2;
    public static int idi4 = 1;
    public static int idi5 = 1;
    public static int idi7 = 7;
    public static int idi8;
    public static int idi9 = 50;
    public static int idj0 = 1;
    public static int idj1 = 33;
    public static int idj4 = 2;
    public static int idj5 = 2;
    public static int idj6;
    public static int idj9 = 51;
    public static int idk0 = 2;
    public static int idk1 = 34;
    public static int idk4 = 3;
    public static int idk5 = 3;
    public static int idk6 = 1;
    /**
     * idk8 (0, no initializer) through idz8 = 15 climb by one in the same way, one field for each
     * letter.
     */
    public static int idk8;
    public static int idk9 = 52;
    public static int idl;
    public static int idl0 = 3;
    public static int idl1 = 35;
    public static int idl4 = 4;
    public static int idl5 = 4;
    public static int idl6 = 2;
    public static int idl8 = 1;
    public static int idl9 = 53;
    public static int idm = 1;
    public static int idm0 = 4;
    public static int idm1 = 36;
    public static int idm4 = 5;
    public static int idm5 = 5;
    public static int idm6 = 3;
    public static int idm8 = 2;
    public static int idm9 = 54;
    public static int idn = 2;
    public static int idn0 = 5;
    public static int idn1 = 37;
    public static int idn4 = 6;
    public static int idn5 = 6;
    public static int idn6 = 4;
    public static int idn8 = 3;
    public static int idn9 = 57;
    public static int ido = 3;
    public static int ido0 = 6;
    public static int ido1 = 39;
    public static int ido4 = 7;
    public static int ido5 = 7;
    public static int ido6 = 5;
    public static int ido8 = 4;
    public static int ido9 = 58;
    public static int idp = 4;
    public static int idp0 = 7;
    public static int idp1 = 40;
    public static int idp4 = 8;
    public static int idp5 = 8;
    public static int idp6 = 6;
    public static int idp8 = 5;
    public static int idp9 = 59;
    public static int idq = 5;
    public static int idq0 = 8;
    public static int idq1 = 41;
    public static int idq4 = 9;
    public static int idq5 = 9;
    public static int idq6 = 7;
    public static int idq7;
    public static int idq8 = 6;
    public static int idq9 = 60;
    public static int idr = 6;
    public static int idr0 = 9;
    public static int idr5 = 10;
    public static int idr6 = 8;
    public static int idr8 = 7;
    public static int idr9 = 61;
    public static int ids = 7;
    public static int ids0 = 10;
    public static int ids1;
    public static int ids3;
    public static int ids4;
    public static int ids6 = 9;
    public static int ids8 = 8;
    public static int ids9 = 62;
    public static int idt0 = 11;
    public static int idt1 = 1;
    public static int idt2;
    public static int idt3 = 1;
    public static int idt4 = 1;
    public static int idt5;
    public static int idt7;
    public static int idt8 = 9;
    public static int idt9 = 63;
    public static int idu0 = 12;
    public static int idu1 = 2;
    public static int idu2 = 2;
    public static int idu4 = 2;
    public static int idu5 = 1;
    public static int idu6;
    public static int idu7 = 1;
    public static int idu8 = 10;
    /**
     * idu9 = 64 is the largest value among these fields. Reading an array at index 64 needs at
     * least 65 entries. arrj8 has exactly 65, so 64 is its last position, while arra, with 29
     * entries, would throw ArrayIndexOutOfBoundsException.
     */
    public static int idu9 = 64;
    public static int idv;
    public static int idv0 = 13;
    public static int idv1 = 3;
    public static int idv2 = 3;
    public static int idv4 = 3;
    public static int idv6 = 1;
    public static int idv7 = 2;
    public static int idv8 = 11;
    public static int idw = 1;
    public static int idw0 = 14;
    public static int idw1 = 4;
    public static int idw2 = 4;
    public static int idw4 = 4;
    public static int idw5;
    public static int idw6 = 2;
    public static int idw7 = 3;
    public static int idw8 = 12;
    /**
     * idw9 holds 0 even though idu9 just above holds 64. idw9, idx9 = 1 and idy9 = 2 start a fresh
     * count, so a field's place in the file says nothing about its value.
     */
    public static int idw9;
    public static int idx0 = 15;
    public static int idx1 = 5;
    public static int idx2 = 5;
    public static int idx4 = 5;
    public static int idx5 = 1;
    public static int idx6 = 3;
    public static int idx7 = 4;
    public static int idx8 = 13;
    public static int idx9 = 1;
    public static int idy0 = 16;
    public static int idy1 = 6;
    public static int idy3;
    public static int idy4 = 6;
    public static int idy5 = 2;
    public static int idy6 = 4;
    public static int idy7 = 5;
    public static int idy8 = 14;
    public static int idy9 = 2;
    public static int idz2;
    public static int idz4 = 10;
    public static int idz5 = 3;
    public static int idz6 = 5;
    public static int idz7 = 6;
    /**
     * idz8 = 15 is the last int field. The arrays below are separate data, and an index that fits
     * one of them may be out of range for another.
     */
    public static int idz8 = 15;

    /**
     * arra holds 29 values in ascending order, at positions 0 to 28. Some values also occur in
     * other arrays, such as 2130968649 at the front of arre. Each array is its own object, so
     * editing an element of arra changes no other array.
     */
    public static int[] arra = new int[]{2130968649, 2130968656, 2130968657, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968893, 2130968925, 2130968928, 2130968962, 2130969080, 2130969087, 2130969093, 2130969094, 2130969097, 2130969116, 2130969140, 2130969288, 2130969408, 2130969464, 2130969474, 2130969475, 2130969629, 2130969633, 2130969766, 2130969778};
    /**
     * arrb has one entry, so only index 0 is valid and arrb.length is 1. Its value is also the
     * first entry of arrp2 and arrq3, yet the three arrays are independent objects.
     */
    public static int[] arrb = new int[]{16842931};
    /**
     * arrc's only value also starts arrA0 and appears inside arrk2 and arrn2. Equal values in
     * different arrays are normal here.
     */
    public static int[] arrc = new int[]{16843071};
    /**
     * arrd has length 0 rather than being null. arrd.length returns 0, a for-each loop over it
     * runs no times, and any indexed read such as arrd[0] throws ArrayIndexOutOfBoundsException.
     */
    public static int[] arrd = new int[0];
    /**
     * arre's six entries ascend at positions 0 to 5. Its first two values equal arra's first two
     * and sit at the same positions. 2130969080, though, is at position 3 here and position 13 in
     * arra, so an index found for one array cannot be reused on the other.
     */
    public static int[] arre = new int[]{2130968649, 2130968656, 2130968802, 2130969080, 2130969633, 2130969778};
    public static int[] arrf = new int[]{2130968989, 2130969125};
    /**
     * arrg's first value, 16842994, also appears in arrr7 and arrO9, but at position 1 in both of
     * those. Positions must be looked up per array.
     */
    public static int[] arrg = new int[]{16842994, 2130968712, 2130968713, 2130969277, 2130969278, 2130969403, 2130969551, 2130969554};
    /**
     * arrh and arrl7 hold the same six values in the same order but are two arrays. arrh == arrl7
     * is false, while java.util.Arrays.equals(arrh, arrl7) is true. Writing an element of one does
     * not change the other.
     */
    public static int[] arrh = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] arri = new int[]{16842960, 16843161};
    /**
     * arrj's first value is also the last value of arri and the only value of arrm7. It sits at
     * position 0 here, 1 in arri and 0 in arrm7.
     */
    public static int[] arrj = new int[]{16843161, 16843849, 16843850, 16843851};
    public static int[] arrk = new int[]{16842964, 16843919, 16844096, 2130968962, 2130968990, 2130969267, 2130969268, 2130969622};
    public static int[] arrt = new int[]{2130969616, 2130969617, 2130969619, 2130969620};
    public static int[] arru = new int[]{2130969262, 2130969263};
    public static int[] arrx = new int[]{16843033, 2130969604, 2130969764, 2130969765};
    public static int[] arry = new int[]{16843074, 2130969760, 2130969761, 2130969762};
    public static int[] arrz = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] arrA = new int[]{16842804, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968941, 2130968942, 2130968943, 2130968944, 2130968946, 2130968947, 2130968948, 2130968949, 2130968968, 2130969019, 2130969045, 2130969055, 2130969166, 2130969270, 2130969692, 2130969728};
    /**
     * arrB's values ascend from first to last, which java.util.Arrays.binarySearch needs in order
     * to find them. An element placed out of order would make such a search give wrong answers.
     */
    public static int[] arrB = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968642, 2130968685, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968715, 2130968716, 2130968741, 2130968750, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968823, 2130968824, 2130968831, 2130968861, 2130968921, 2130968922, 2130968923, 2130968932, 2130968934, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130969093, 2130969110, 2130969273, 2130969274, 2130969275, 2130969276, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969435, 2130969436, 2130969437, 2130969463, 2130969465, 2130969483, 2130969487, 2130969488, 2130969489, 2130969518, 2130969521, 2130969525, 2130969526, 2130969585, 2130969586, 2130969642, 2130969703, 2130969705, 2130969706, 2130969707, 2130969709, 2130969710, 2130969711, 2130969712, 2130969720, 2130969721, 2130969780, 2130969781, 2130969782, 2130969783, 2130969821, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849};
    public static int[] arrC = new int[]{2130968650, 2130968660, 2130968662, 2130969095, 2130969345, 2130969415, 2130969820};
    public static int[] arrK = new int[]{16843065, 2130969085, 2130969117, 2130969363, 2130969541, 2130969543, 2130969793, 2130969796, 2130969798};
    /**
     * arrT has 11 entries at positions 0 to 10. Its last three values, 2130969428, 2130969430 and
     * 2130969431, sit here at positions 8 to 10, and they also appear in arrh0 and arrf3.
     */
    public static int[] arrT = new int[]{2130968658, 2130968962, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969088, 2130969428, 2130969430, 2130969431};
    public static int[] arrf0 = new int[]{2130969134};
    /**
     * arrh0 has 18 entries at positions 0 to 17. The four values of arrf3 sit here in the same
     * order at positions 12 to 15, so position 0 in arrf3 matches position 12 in arrh0.
     */
    public static int[] arrh0 = new int[]{16843039, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969061, 2130969428, 2130969430, 2130969431, 2130969434, 2130969535, 2130969538};
    public static int[] arrz0 = new int[]{2130968625};
    /**
     * arrA0 has 13 entries. It starts with arrc's only value, followed by 16843072, so arrc's
     * value is at position 0 in both arrays.
     */
    public static int[] arrA0 = new int[]{16843071, 16843072, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968852, 2130968853, 2130968855, 2130968856, 2130968858};
    /**
     * arrC0 has 42 entries at positions 0 to 41 and ascends. idZ8 = 41 would read its last entry,
     * and any index of 42 or more would throw.
     */
    public static int[] arrC0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968744, 2130968745, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968766, 2130968767, 2130968768, 2130968770, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968979, 2130969086, 2130969098, 2130969102, 2130969503, 2130969535, 2130969538, 2130969548, 2130969722, 2130969734};
    public static int[] arrr1 = new int[]{2130968743, 2130968762, 2130968763, 2130968764, 2130969532, 2130969555, 2130969556};
    public static int[] arrz1 = new int[]{2130969118, 2130969120, 2130969121};
    public static int[] arrD1 = new int[]{2130968791, 2130968794};
    public static int[] arrG1 = new int[]{2130968792, 2130969337, 2130969533};
    /**
     * arrK1 has 20 entries at positions 0 to 19. Any of the larger index values above, such as 24
     * or 64, would fall outside it.
     */
    public static int[] arrK1 = new int[]{2130968806, 2130968807, 2130968859, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130969001, 2130969057, 2130969349, 2130969513, 2130969515, 2130969623, 2130969766, 2130969768, 2130969769, 2130969779};
    public static int[] arrf2 = new int[]{2130969177, 2130969178};
    public static int[] arri2 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969162};
    public static int[] arrj2 = new int[]{16843015, 2130968710, 2130968717, 2130968718};
    /**
     * arrk2 and arrl2 share long stretches, such as the values climbing from 2130969182, but not
     * entry for entry. arrl2 holds 16842965 to 16842969, 16843699 and 16843700, which arrk2 lacks,
     * and it ends at 2130969266, while arrk2 continues past that value. A shared value therefore
     * sits at different positions in the two.
     */
    public static int[] arrk2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968737, 2130968841, 2130968842, 2130968940, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969075, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969245, 2130969266, 2130969397, 2130969398, 2130969443, 2130969450, 2130969456, 2130969477, 2130969478, 2130969479, 2130969801, 2130969803, 2130969805, 2130969826};
    public static int[] arrl2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669, 2130968737, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968838, 2130968841, 2130968842, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969075, 2130969169, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969245, 2130969257, 2130969266};
    public static int[] arrm2 = new int[]{2130968844, 2130969455};
    /**
     * arrn2 lacks 2130969200 and 2130969223, which arrk2 holds. It also carries extra values such
     * as 16843189, 16843190, 2130968837 and 2130968919. Its positions drift from arrk2's from the
     * first extra value on.
     */
    public static int[] arrn2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968737, 2130968837, 2130968841, 2130968842, 2130968919, 2130968940, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969075, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969245, 2130969266, 2130969397, 2130969398, 2130969443, 2130969450, 2130969456, 2130969479, 2130969614, 2130969803, 2130969805};
    public static int[] arro2 = new int[]{2130969161, 2130969621};
    public static int[] arrp2 = new int[]{16842931, 2130969173, 2130969174, 2130969176, 2130969228, 2130969243, 2130969244};
    public static int[] arrq2 = new int[]{2130968640, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968894, 2130968895, 2130968896, 2130969360};
    public static int[] arrr2 = new int[]{2130968638, 2130968639, 2130968665, 2130968809, 2130968945, 2130969060, 2130969584, 2130969742};
    public static int[] arrs2 = new int[]{2130968805, 2130968962, 2130968999, 2130969086, 2130969548, 2130969553};
    public static int[] arry2 = new int[]{2130968670, 2130968671};
    public static int[] arrB2 = new int[]{16842766, 2130968658, 2130968659, 2130968684, 2130968962, 2130968979, 2130969007, 2130969008, 2130969086, 2130969096, 2130969347, 2130969472, 2130969503, 2130969535, 2130969538, 2130969548, 2130969816};
    /**
     * arrR2's single value equals the first entry of arry2. As a one-entry array, it accepts only
     * index 0.
     */
    public static int[] arrR2 = new int[]{2130968670};
    public static int[] arrT2 = new int[]{2130969149, 2130969271};
    public static int[] arrW2 = new int[]{2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053};
    public static int[] arrX2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969043, 2130969054, 2130969055, 2130969056, 2130969810};
    public static int[] arrY2 = new int[]{16843017, 16843264, 2130969058};
    public static int[] arrc3 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] arrd3 = new int[]{16843173, 16844052};
    public static int[] arre3 = new int[]{2130968628, 2130968681, 2130968704, 2130968860, 2130968881, 2130969111, 2130969112, 2130969113, 2130969114, 2130969426, 2130969505, 2130969506, 2130969510, 2130969828};
    public static int[] arrf3 = new int[]{2130969428, 2130969430, 2130969431, 2130969434};
    /**
     * arrj3 has 19 entries. It includes 16843552, 16843553 and 2130969801, which arrk3 lacks, so
     * 16843554 sits at position 3 here but at position 1 in arrk3.
     */
    public static int[] arrj3 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968884, 2130969059, 2130969397, 2130969399, 2130969801, 2130969803, 2130969805};
    /**
     * arrk3 and arrm3 both have 21 entries and agree on positions 0 to 15. From position 16 they
     * differ: arrk3 holds 2130969830 to 2130969834 and arrm3 holds 2130969829 to 2130969833, so
     * 2130969830 is at position 16 in arrk3 and 17 in arrm3.
     */
    public static int[] arrk3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968884, 2130969059, 2130969397, 2130969399, 2130969803, 2130969805, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834};
    public static int[] arrl3 = new int[]{2130968884, 2130968940, 2130969059, 2130969159, 2130969399, 2130969443, 2130969445, 2130969446, 2130969447, 2130969448, 2130969557, 2130969803};
    public static int[] arrm3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968884, 2130969059, 2130969397, 2130969399, 2130969803, 2130969805, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833};
    public static int[] arrn3 = new int[]{2130969059, 2130969399, 2130969400, 2130969401, 2130969417, 2130969419, 2130969420, 2130969807, 2130969808, 2130969809, 2130969823, 2130969824, 2130969825};
    public static int[] arro3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968667, 2130968668, 2130968669, 2130968737, 2130968841, 2130968842, 2130969075, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969229, 2130969230, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969245, 2130969266, 2130969346, 2130969351, 2130969362, 2130969367};
    public static int[] arrp3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968928, 2130968933, 2130969353, 2130969547};
    public static int[] arrq3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static int[] arrr3 = new int[]{2130969115, 2130969119};
    /**
     * arru3 holds two consecutive values, so only indexes 0 and 1 are valid.
     */
    public static int[] arru3 = new int[]{16843436, 16843437};
    public static int[] arrv3 = new int[]{2130968651, 2130968652, 2130968653, 2130968654};
    public static int[] arrw3 = new int[]{2130969314, 2130969315, 2130969316, 2130969317, 2130969318};
    public static int[] arrx3 = new int[]{16843296};
    public static int[] arrz3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968868, 2130968962, 2130969097, 2130969099, 2130969100, 2130969101, 2130969103, 2130969104, 2130969503, 2130969535, 2130969538, 2130969625, 2130969626};
    public static int[] arrT3 = new int[]{2130968742, 2130969532, 2130969556};
    public static int[] arrX3 = new int[]{16843277, 2130968909, 2130968910, 2130968911, 2130968912, 2130969413, 2130969486, 2130969854, 2130969855, 2130969856};
    public static int[] arrg4 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969131, 2130969142, 2130969143, 2130969150, 2130969151, 2130969155};
    public static int[] arrr4 = new int[]{16843237, 2130968722, 2130968744, 2130968746, 2130968747, 2130968748, 2130969503, 2130969535, 2130969538, 2130969618, 2130969625, 2130969626};
    /**
     * arrB4 and arrE4 hold the same two values but are distinct arrays, so comparing them needs
     * java.util.Arrays.equals rather than ==. Their second value is also the only entry of arrp7.
     */
    public static int[] arrB4 = new int[]{2130968717, 2130969818};
    public static int[] arrE4 = new int[]{2130968717, 2130969818};
    public static int[] arrH4 = new int[]{2130969535, 2130969538};
    public static int[] arrK4 = new int[]{16843958, 16844159, 2130969270};
    public static int[] arrO4 = new int[]{16842804, 16844159, 2130969270};
    public static int[] arrS4 = new int[]{2130968793, 2130969160};
    public static int[] arrT4 = new int[]{2130969407, 2130969630, 2130969767};
    /**
     * arrX4 holds 16843232, which arrY4 skips. From that value on, positions in the two arrays no
     * longer line up even where the values match.
     */
    public static int[] arrX4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * arrY4 ascends through all 23 of its entries, at positions 0 to 22.
     */
    public static int[] arrY4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968627, 2130968845, 2130969103, 2130969104, 2130969416, 2130969542, 2130969785};
    public static int[] arrZ4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969471, 2130969627};
    public static int[] arra5 = new int[]{2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373};
    public static int[] arrb5 = new int[]{2130968630, 2130968631, 2130968940, 2130969396, 2130969398, 2130969443, 2130969477, 2130969478, 2130969479, 2130969803};
    public static int[] arrc5 = new int[]{2130969418, 2130969421};
    public static int[] arrd5 = new int[]{2130968635, 2130968883, 2130969169, 2130969374, 2130969397, 2130969549};
    public static int[] arre5 = new int[]{2130968913, 2130969170};
    public static int[] arrf5 = new int[]{2130969688, 2130969689, 2130969690};
    public static int[] arrg5 = new int[]{2130968658, 2130968962, 2130969130, 2130969136, 2130969137, 2130969141, 2130969153, 2130969154, 2130969155, 2130969165, 2130969354};
    public static int[] arrs5 = new int[]{2130969079, 2130969355};
    public static int[] arrv5 = new int[]{16842964, 16842973, 16843039, 2130968962, 2130969079, 2130969130, 2130969133, 2130969135, 2130969136, 2130969137, 2130969138, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969152, 2130969155, 2130969354, 2130969535, 2130969538};
    public static int[] arrR5 = new int[]{2130968790, 2130969686};
    public static int[] arrS5 = new int[]{2130968641, 2130968935, 2130968938, 2130968939, 2130969269, 2130969342, 2130969350, 2130969402, 2130969411, 2130969423, 2130969504, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969789, 2130969790, 2130969791};
    public static int[] arrT5 = new int[]{16843126, 16843465, 2130969425};
    public static int[] arrU5 = new int[]{2130969615};
    public static int[] arrV5 = new int[]{16842972, 16843551, 2130969216, 2130969397, 2130969826};
    public static int[] arrW5 = new int[]{2130969337};
    public static int[] arrY5 = new int[]{2130969364, 2130969819};
    public static int[] arrb6 = new int[]{2130969427, 2130969433};
    public static int[] arrc6 = new int[]{16842948, 16842987, 16842993, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969171, 2130969502, 2130969583, 2130969605};
    public static int[] arrd6 = new int[]{2130969126};
    public static int[] arrf6 = new int[]{2130968677};
    public static int[] arrh6 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968795, 2130968834, 2130968915, 2130969062, 2130969105, 2130969168, 2130969480, 2130969481, 2130969516, 2130969517, 2130969628, 2130969637, 2130969827};
    /**
     * arri6 has ten entries ascending from 2130968863 to 2130968873, with 2130968868 absent. From
     * the sixth entry on, a value's offset from the first value is one more than its position:
     * 2130968869 is 6 above the first value but sits at position 5.
     */
    public static int[] arri6 = new int[]{2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873};
    /**
     * arrt6 holds 2130968852 through 2130968858 with no gaps, whereas arrA0 skips 2130968854 and
     * 2130968857. So 2130968855 is at position 3 here and position 10 in arrA0.
     */
    public static int[] arrt6 = new int[]{2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130969535, 2130969538, 2130969625, 2130969626};
    /**
     * arrD6 ascends over its 22 entries, at positions 0 to 21.
     */
    public static int[] arrD6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969077, 2130969078, 2130969163, 2130969164, 2130969743, 2130969746, 2130969749, 2130969750, 2130969751, 2130969755, 2130969756, 2130969757, 2130969763, 2130969793, 2130969794, 2130969795, 2130969797};
    public static int[] arrZ6 = new int[]{2130969580, 2130969581, 2130969582};
    public static int[] arra7 = new int[]{16843039, 2130968613, 2130968633, 2130968655, 2130968658, 2130968659, 2130968962, 2130969343};
    public static int[] arrj7 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969464};
    public static int[] arrk7 = new int[]{16842960, 2130968843};
    public static int[] arrl7 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] arrm7 = new int[]{16843161};
    public static int[] arrn7 = new int[]{2130968916};
    public static int[] arro7 = new int[]{16843044, 16843045, 16843074, 2130969550, 2130969598, 2130969640, 2130969641, 2130969643, 2130969752, 2130969753, 2130969754, 2130969792, 2130969799, 2130969800};
    public static int[] arrp7 = new int[]{2130969818};
    public static int[] arrr7 = new int[]{16842754, 16842994, 16843087};
    /**
     * arrs7 has 26 entries. Its values step by one from 2130969645 to 2130969667, skip 2130969668,
     * then run to 2130969671, so 2130969669 sits at position 23 rather than 24.
     */
    public static int[] arrs7 = new int[]{2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969669, 2130969670, 2130969671};
    public static int[] arrT7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969045, 2130969055, 2130969692, 2130969728};
    public static int[] arrh8 = new int[]{2130969726};
    /**
     * arrj8 has 65 entries at positions 0 to 64 and ascends. Every int field above, up to the
     * largest, idu9 = 64, is therefore a valid index into it.
     */
    public static int[] arrj8 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968991, 2130969081, 2130969082, 2130969083, 2130969084, 2130969089, 2130969090, 2130969091, 2130969092, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969452, 2130969453, 2130969454, 2130969468, 2130969469, 2130969470, 2130969535, 2130969538, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969634, 2130969635, 2130969636};
    public static int[] arrv9 = new int[]{16842804, 2130968977, 2130968978};
    public static int[] arrz9 = new int[]{16842927, 16843072, 2130968711, 2130968803, 2130968804, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130969288, 2130969289, 2130969344, 2130969354, 2130969405, 2130969406, 2130969464, 2130969629, 2130969631, 2130969632, 2130969766, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777};
    public static int[] arrA9 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658};
    public static int[] arrI9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969801};
    public static int[] arrJ9 = new int[]{16842960, 2130968648, 2130968839, 2130968840, 2130968954, 2130969170, 2130969394, 2130969443, 2130969606, 2130969802, 2130969804};
    public static int[] arrK9 = new int[]{2130968843, 2130969496, 2130969497, 2130969498, 2130969499};
    public static int[] arrL9 = new int[]{16842752, 16842970, 2130969429, 2130969432, 2130969740};
    public static int[] arrM9 = new int[]{16842964, 2130968658, 2130968659};
    /**
     * arrN9's only value, 16842948, also begins arrk2, arrl2, arrn2, arro3 and arrc6. As a
     * one-entry array, it accepts only index 0.
     */
    public static int[] arrN9 = new int[]{16842948};
    /**
     * arrO9 holds three ascending values. Like the other arrays, it sits behind a public static
     * field that is not final. Assigning arrO9 a new array replaces it for every later reader,
     * while code that already holds the old reference keeps using the old array.
     */
    public static int[] arrO9 = new int[]{16842960, 16842994, 16842995};
}
