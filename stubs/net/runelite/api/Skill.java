/* Stand-in for the client: the skills that the plugin reads. */
package net.runelite.api;

public enum Skill {
    ATTACK,
    HITPOINTS,
    RANGED,
    PRAYER
}
