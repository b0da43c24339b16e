package app.eat;

public enum CombatStyle {
    MELEE,
    RANGED,
    MAGIC
}
