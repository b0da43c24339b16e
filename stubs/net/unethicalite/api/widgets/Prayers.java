/* Stand-in for the client: the prayer book, each prayer on or off in its varbit. */
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

public class Prayers {
    private static final int RIGOUR_LEVEL = 74;
    private static final int EAGLE_EYE_LEVEL = 44;

    private static final List<Prayer> PROTECTIONS = List.of(Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MISSILES, Prayer.PROTECT_FROM_MAGIC);

    // Flips the prayer on or off
    public static void toggle(Prayer prayer, boolean invoke) {
        int on = 1 - Vars.getBit(prayer.getVarbit());
        // As in the game, turning one protection prayer on turns the other two off
        if (on == 1 && PROTECTIONS.contains(prayer)) {
            PROTECTIONS.forEach(protection -> Static.getClient().setVarbit(protection.getVarbit(), 0));
        }
        Static.getClient().setVarbit(prayer.getVarbit(), on);
    }

    public static void disableAll() {
        for (Prayer prayer : Prayer.values()) {
            Static.getClient().setVarbit(prayer.getVarbit(), 0);
        }
    }

    public static int getPoints() {
        return Skills.getBoostedLevel(Skill.PRAYER);
    }

    // The best ranged prayer that the Prayer level allows
    public static List<Prayer> getRangePrayers() {
        int level = Skills.getLevel(Skill.PRAYER);
        if (level >= RIGOUR_LEVEL) {
            return List.of(Prayer.RIGOUR);
        }
        return level >= EAGLE_EYE_LEVEL ? List.of(Prayer.EAGLE_EYE) : List.of();
    }
}
