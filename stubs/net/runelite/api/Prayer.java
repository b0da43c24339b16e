/* Stand-in for the client: the prayers that the plugin names, each kept on or off in a varbit of its own. */
package net.runelite.api;

public enum Prayer {
    PROTECT_ITEM,
    STEEL_SKIN,
    ULTIMATE_STRENGTH,
    INCREDIBLE_REFLEXES,
    PROTECT_FROM_MAGIC,
    PROTECT_FROM_MISSILES,
    PROTECT_FROM_MELEE,
    EAGLE_EYE,
    MYSTIC_MIGHT,
    CHIVALRY,
    PIETY,
    RIGOUR,
    AUGURY;

    private static final int FIRST_VARBIT = 4100;

    public int getVarbit() {
        return FIRST_VARBIT + ordinal();
    }
}
