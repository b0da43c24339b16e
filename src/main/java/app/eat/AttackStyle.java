package app.eat;

import java.util.Arrays;

/**
 * The attacking monsters of the cave, by the name the game shows for them
 */
public enum AttackStyle {
    RANGER("Tok-Xil", IntTables.quaternaryValues, CombatStyle.RANGED, PriorityLevel.LOW),
    MELEER("Yt-MejKot", IntTables.rangeValues, CombatStyle.MELEE, PriorityLevel.MEDIUM),
    BLOB("Tz-Kek", IntTables.secondaryValues, CombatStyle.MELEE, PriorityLevel.LOW),
    SMALL_BLOB("Tz-Kek", IntTables.tertiaryValues, CombatStyle.MELEE, PriorityLevel.VERY_LOW),
    MAGER("Ket-Zek", IntTables.meleeValues, CombatStyle.MAGIC, PriorityLevel.HIGH),
    JAD("TzTok-Jad", IntTables.rangerValues, CombatStyle.MAGIC, PriorityLevel.VERY_HIGH);

    private final String name;
    private final int[] npcIds;
    private final CombatStyle combatStyle;
    private final PriorityLevel priorityLevel;

    AttackStyle(String name, int[] npcIds, CombatStyle combatStyle, PriorityLevel priorityLevel) {
        this.name = name;
        this.npcIds = npcIds;
        this.combatStyle = combatStyle;
        this.priorityLevel = priorityLevel;
    }

    public String getName() {
        return name;
    }

    public int[] getNpcIds() {
        return npcIds;
    }

    public CombatStyle getCombatStyle() {
        return combatStyle;
    }

    public PriorityLevel getPriorityLevel() {
        return priorityLevel;
    }

    // The style whose ids hold the given NPC id, or null for a monster without one
    public static AttackStyle fromNpcId(int npcId) {
        for (AttackStyle style : values()) {
            if (Arrays.stream(style.npcIds).anyMatch(id -> id == npcId)) {
                return style;
            }
        }
        return null;
    }
}
