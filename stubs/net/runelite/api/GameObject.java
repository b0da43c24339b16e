/* Stand-in for the client: the objects that a world puts on its tiles. */
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class GameObject implements TileObject {
    private final int id;
    private final String name;
    private final WorldPoint location;
    private final String[] actions;

    public GameObject(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.actions = actions;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return location;
    }

    public boolean hasAction(String action) {
        return Arrays.asList(actions).contains(action);
    }

    // Kept in the client's log of what the player did
    public void interact(String action) {
        Static.getClient().getActions().add(name + ": " + action);
    }
}
