/*
 * Builds eight fixed int lookup tables once, when the class loads, from a scratch array intConsts
 * that initConstants fills. Each table's length and slot indices are themselves entries of
 * intConsts, with intConsts[3], [5] and [7] being one, two and three, and the stored values come
 * from the other entries. The table references are final, but their contents stay writable by any
 * caller.
 */
package app.eat;

public class IntTables {

    // Filled by initConstants() before the arrays below are built from it
    private static int[] intConsts;
    public static final int[] primaryValues;
    public static final int[] secondaryValues;
    public static final int[] tertiaryValues;
    public static final int[] quaternaryValues;
    public static final int[] rangeValues;
    public static final int[] meleeValues;
    public static final int[] rangerValues;
    public static final int[] magerValues;

    static {
        // Has to come first: until initConstants runs, intConsts is null and the first array size
        // read would throw, failing class initialization.
        IntTables.initConstants();
        // primary and secondary share the length intConsts[0] and fill the same four slots
        // (intConsts[1], [3], [5], [7]); any slot not written keeps Java's default of zero.
        int[] primary = new int[intConsts[0]];
        primary[intConsts[1]] = intConsts[2];
        primary[intConsts[3]] = intConsts[4];
        primary[intConsts[5]] = intConsts[6];
        primary[intConsts[7]] = intConsts[8];
        primaryValues = primary;
        int[] secondary = new int[intConsts[0]];
        secondary[intConsts[1]] = intConsts[9];
        secondary[intConsts[3]] = intConsts[10];
        secondary[intConsts[5]] = intConsts[11];
        secondary[intConsts[7]] = intConsts[12];
        secondaryValues = secondary;
        // tertiary has length one, so slot intConsts[1] must be below one or class loading fails
        // with ArrayIndexOutOfBoundsException; ranger below relies on the same rule.
        int[] tertiary = new int[intConsts[3]];
        tertiary[intConsts[1]] = intConsts[13];
        tertiaryValues = tertiary;
        // quaternary writes slot intConsts[0], so its length intConsts[14] must exceed
        // intConsts[0].
        int[] quaternary = new int[intConsts[14]];
        quaternary[intConsts[1]] = intConsts[15];
        quaternary[intConsts[3]] = intConsts[16];
        quaternary[intConsts[5]] = intConsts[17];
        quaternary[intConsts[7]] = intConsts[18];
        quaternary[intConsts[0]] = intConsts[19];
        quaternaryValues = quaternary;
        // range and melee both have length two and fill slots intConsts[1] and intConsts[3].
        int[] range = new int[intConsts[5]];
        range[intConsts[1]] = intConsts[20];
        range[intConsts[3]] = intConsts[21];
        rangeValues = range;
        int[] melee = new int[intConsts[5]];
        melee[intConsts[1]] = intConsts[22];
        melee[intConsts[3]] = intConsts[23];
        meleeValues = melee;
        int[] ranger = new int[intConsts[3]];
        ranger[intConsts[1]] = intConsts[24];
        rangerValues = ranger;
        // mager has length three and fills slots intConsts[1], [3] and [5].
        int[] mager = new int[intConsts[7]];
        mager[intConsts[1]] = intConsts[25];
        mager[intConsts[3]] = intConsts[26];
        mager[intConsts[5]] = intConsts[27];
        magerValues = mager;
    }

    private static void initConstants() {
        // Sized 28 because the static block reads indices up to 27.
        IntTables.intConsts = new int[28];
        IntTables.intConsts[0] = 0x4f ^ 0x1f ^ (0x93 ^ 0xc7);
        IntTables.intConsts[1] = (0x87 ^ 0x81) & ~(0xac ^ 0xaa);
        IntTables.intConsts[2] = ~0x2432 & 0x2cbf;
        IntTables.intConsts[3] = " ".length();
        IntTables.intConsts[4] = ~0x7450 & 0x7cde;
        IntTables.intConsts[5] = "  ".length();
        IntTables.intConsts[6] = ~0x6082 & 0x6cae;
        IntTables.intConsts[7] = "   ".length();
        IntTables.intConsts[8] = ~0x2382 & 0x2faf;
        IntTables.intConsts[9] = ~0x3070 & 0x38ff;
        IntTables.intConsts[10] = -(~0x4610 & 0x575b) & (~0x25 & 0x19ff);
        IntTables.intConsts[11] = -(~0xe08 & 0x6f9a) & (~0x200 & 0x6fbf);
        IntTables.intConsts[12] = ~0x2c0 & 0xeef;
        IntTables.intConsts[13] = ~0x52c2 & 0x5ef2;
        IntTables.intConsts[14] = 133 + 111 - 225 + 177 ^ 41 + 107 - 67 + 112;
        IntTables.intConsts[15] = 124 + 16 - 98 + 99;
        IntTables.intConsts[16] = ~0x560c & 0x5e9d;
        IntTables.intConsts[17] = ~0x4004 & 0x4896;
        IntTables.intConsts[18] = ~0x70c2 & 0x7cf3;
        IntTables.intConsts[19] = -(~0x862 & 0x3b6f) & (~0x40 & 0x3f7e);
        IntTables.intConsts[20] = ~0x4284 & 0x4eb7;
        IntTables.intConsts[21] = ~0x81 & 0xcb5;
        IntTables.intConsts[22] = -(~0x81c & 0x2b1f) & (~0x40c0 & 0x6ff7);
        IntTables.intConsts[23] = ~0x4201 & 0x4e37;
        IntTables.intConsts[24] = -(~0x4032 & 0x71fb) & (~0 & 0x3dff);
        IntTables.intConsts[25] = -(~0x41a & 0x455f) & (~0x3002 & 0x7d7e);
        IntTables.intConsts[26] = ~0x40e0 & 0x5ef5;
        IntTables.intConsts[27] = -(0x85 ^ 0xc6) & (~0x2000 & 0x3e5b);
    }
}
