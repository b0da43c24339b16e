/* Stand-in for the client: sends the player somewhere and finds paths over the scene's open tiles. */
package net.unethicalite.api.movement;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public class Movement {

    // The next tick puts the player there
    public static void setDestination(WorldPoint point) {
        Players.getLocal().setDestination(point);
    }

    public static void walkTo(WorldPoint point) {
        setDestination(point);
    }

    public static List<WorldPoint> getPath(WorldPoint target) {
        return getPath(List.of(Players.getLocal().getWorldLocation()), target);
    }

    // The shortest path, breadth-first over open tiles in eight directions (no cutting of blocked corners),
    // from the first step to the target; empty when there is none
    public static List<WorldPoint> getPath(List<WorldPoint> starts, WorldPoint target) {
        Map<WorldPoint, WorldPoint> cameFrom = new HashMap<>();
        ArrayDeque<WorldPoint> queue = new ArrayDeque<>();
        for (WorldPoint start : starts) {
            cameFrom.put(start, start);
            queue.add(start);
        }
        while (!queue.isEmpty() && !cameFrom.containsKey(target)) {
            WorldPoint tile = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    WorldPoint next = tile.dx(dx).dy(dy);
                    if (!cameFrom.containsKey(next) && Reachable.isWalkable(next)
                            && Reachable.isWalkable(tile.dx(dx)) && Reachable.isWalkable(tile.dy(dy))) {
                        cameFrom.put(next, tile);
                        queue.add(next);
                    }
                }
            }
        }
        List<WorldPoint> path = new ArrayList<>();
        for (WorldPoint tile = target; cameFrom.containsKey(tile) && cameFrom.get(tile) != tile; tile = cameFrom.get(tile)) {
            path.add(tile);
        }
        Collections.reverse(path);
        return path;
    }
}
