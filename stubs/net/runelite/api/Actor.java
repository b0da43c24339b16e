/* Stand-in for the client: a player or NPC standing in the world. */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Actor {
    private final String name;
    private final int size;
    private WorldPoint worldLocation;
    private Actor interacting;
    private int animation = -1;
    private boolean moving;
    private boolean dead;

    protected Actor(String name, WorldPoint worldLocation, int size) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public WorldPoint getWorldLocation() {
        return worldLocation;
    }

    public void setWorldLocation(WorldPoint worldLocation) {
        this.worldLocation = worldLocation;
    }

    // The size × size tiles it covers, its location the south-west one
    public WorldArea getWorldArea() {
        return new WorldArea(worldLocation, size, size);
    }

    public LocalPoint getLocalLocation() {
        return LocalPoint.fromWorld(Static.getClient(), worldLocation);
    }

    public WorldView getWorldView() {
        return Static.getClient().getTopLevelWorldView();
    }

    public Actor getInteracting() {
        return interacting;
    }

    public void setInteracting(Actor interacting) {
        this.interacting = interacting;
    }

    public int getAnimation() {
        return animation;
    }

    public void setAnimation(int animation) {
        this.animation = animation;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isDead() {
        return dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }
}
