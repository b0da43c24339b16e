/* Stand-in for the client: finds the objects on the world's tiles, the nearest to the player first. */
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Static.getClient().getObjects().stream()
                .filter(filter)
                .min(Comparator.comparingInt(object -> object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
                .orElse(null);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> Arrays.stream(ids).anyMatch(id -> id == object.getId()));
    }
}
