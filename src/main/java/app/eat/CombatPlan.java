package app.eat;

import java.util.ArrayList;
import java.util.List;

/**
 * The monsters of each wave, the wave number as ordinal (0: no wave yet)
 */
public enum CombatPlan {
    WAVE_0, WAVE_1, WAVE_2, WAVE_3, WAVE_4, WAVE_5, WAVE_6, WAVE_7,
    WAVE_8, WAVE_9, WAVE_10, WAVE_11, WAVE_12, WAVE_13, WAVE_14, WAVE_15,
    WAVE_16, WAVE_17, WAVE_18, WAVE_19, WAVE_20, WAVE_21, WAVE_22, WAVE_23,
    WAVE_24, WAVE_25, WAVE_26, WAVE_27, WAVE_28, WAVE_29, WAVE_30, WAVE_31,
    WAVE_32, WAVE_33, WAVE_34, WAVE_35, WAVE_36, WAVE_37, WAVE_38, WAVE_39,
    WAVE_40, WAVE_41, WAVE_42, WAVE_43, WAVE_44, WAVE_45, WAVE_46, WAVE_47,
    WAVE_48, WAVE_49, WAVE_50, WAVE_51, WAVE_52, WAVE_53, WAVE_54, WAVE_55,
    WAVE_56, WAVE_57, WAVE_58, WAVE_59, WAVE_60, WAVE_61, WAVE_62, WAVE_63;

    private static final int JAD_WAVE = 63;
    // The wave each tier begins at, highest first, and its monster (Tz-Kih has no style)
    private static final int[] TIER_STARTS = {31, 15, 7, 3, 1};
    private static final AttackStyle[] TIER_STYLES = {AttackStyle.MAGER, AttackStyle.MELEER, AttackStyle.RANGER, AttackStyle.BLOB, null};

    public AttackStyle[] getStyles() {
        List<AttackStyle> styles = new ArrayList<>();
        addStyles(ordinal(), styles);
        return styles.toArray(new AttackStyle[0]);
    }

    // A tier that begins at wave b: wave b is its monster alone, b + k adds the monsters of wave k, 2b is two of it
    private static void addStyles(int wave, List<AttackStyle> styles) {
        if (wave == JAD_WAVE) {
            styles.add(AttackStyle.JAD);
            return;
        }
        for (int i = 0; i < TIER_STARTS.length; i++) {
            int start = TIER_STARTS[i];
            if (wave < start) {
                continue;
            }
            for (int count = wave == 2 * start ? 2 : 1; count > 0 && TIER_STYLES[i] != null; count--) {
                styles.add(TIER_STYLES[i]);
            }
            if (wave > start && wave < 2 * start) {
                addStyles(wave - start, styles);
            }
            return;
        }
    }
}
