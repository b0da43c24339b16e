/* Stand-in for the client: the player's attack style, special attack and hitpoints. */
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat {

    public enum AttackStyle {
        FIRST,
        SECOND,
        THIRD,
        FOURTH
    }

    public static AttackStyle getAttackStyle() {
        return AttackStyle.values()[Static.getClient().getAttackStyle()];
    }

    public static void setAttackStyle(AttackStyle style) {
        Static.getClient().setAttackStyle(style.ordinal());
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().isSpecEnabled();
    }

    public static int getSpecEnergy() {
        return Static.getClient().getSpecEnergy();
    }

    public static void toggleSpec() {
        Static.getClient().setSpecEnabled(!isSpecEnabled());
    }

    public static int getMissingHealth() {
        return Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
    }

    public static double getHealthPercent() {
        return 100.0 * Skills.getBoostedLevel(Skill.HITPOINTS) / Skills.getLevel(Skill.HITPOINTS);
    }
}
