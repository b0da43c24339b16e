/* Stand-in for the client: the player, who moves to where it is sent on the next tick. */
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    private WorldPoint destination;

    public Player(String name, WorldPoint worldLocation) {
        super(name, worldLocation, 1);
    }

    public WorldPoint getDestination() {
        return destination;
    }

    public void setDestination(WorldPoint destination) {
        this.destination = destination;
    }

    @Override
    public boolean isMoving() {
        return destination != null;
    }
}
