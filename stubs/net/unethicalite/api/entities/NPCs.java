/* Stand-in for the client: finds the world's NPCs, the nearest to the player first. */
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {

    public static List<NPC> getAll() {
        return new ArrayList<>(Static.getClient().getNpcs());
    }

    public static NPC getNearest(Predicate<NPC> filter) {
        return Static.getClient().getNpcs().stream()
                .filter(filter)
                .min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public static NPC getNearest(int... ids) {
        return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
    }

    public static NPC getNearest(String... names) {
        return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
    }
}
