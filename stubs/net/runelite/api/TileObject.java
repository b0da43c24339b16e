/* Stand-in for the client: an object that stands on a tile. */
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface TileObject {

    int getId();

    String getName();

    WorldPoint getWorldLocation();

    boolean hasAction(String action);

    void interact(String action);
}
