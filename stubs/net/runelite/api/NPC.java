/* Stand-in for the client: a monster or other NPC; interacting with it makes it the player's target. */
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor {
    private final int id;
    private boolean banker;

    public NPC(int id, String name, WorldPoint worldLocation, int size) {
        super(name, worldLocation, size);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // A banker opens the bank when it is interacted with
    public void setBanker(boolean banker) {
        this.banker = banker;
    }

    public void interact(String action) {
        Client client = Static.getClient();
        client.getLocalPlayer().setInteracting(this);
        client.getActions().add(getName() + ": " + action);
        if (banker) {
            client.setBankOpen(true);
        }
    }
}
