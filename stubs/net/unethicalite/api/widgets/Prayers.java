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

    // Flips the prayer on or off
    public static void toggle(Prayer prayer, boolean invoke) {
        Static.getClient().setVarbit(prayer.getVarbit(), 1 - Vars.getBit(prayer.getVarbit()));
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
