/* Stand-in for the client: one tile of the loaded scene. */
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Tile {
    private final Client client;
    private final int plane;
    private final int sceneX;
    private final int sceneY;

    public Tile(Client client, int plane, int sceneX, int sceneY) {
        this.client = client;
        this.plane = plane;
        this.sceneX = sceneX;
        this.sceneY = sceneY;
    }

    public WorldPoint getWorldLocation() {
        return new WorldPoint(client.getBaseX() + sceneX, client.getBaseY() + sceneY, plane);
    }

    public Point getSceneLocation() {
        return new Point(sceneX, sceneY);
    }

    public int distanceTo(WorldPoint point) {
        return getWorldLocation().distanceTo(point);
    }

    // The straight line between the two tiles crosses no blocked tile
    public boolean hasLineOfSightTo(Tile other) {
        if (other.plane != plane) {
            return false;
        }
        int[][] flags = client.getCollisionMaps()[plane].getFlags();
        int dx = other.sceneX - sceneX;
        int dy = other.sceneY - sceneY;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        for (int i = 1; i < steps; i++) {
            if (flags[sceneX + Math.round((float) dx * i / steps)][sceneY + Math.round((float) dy * i / steps)] != 0) {
                return false;
            }
        }
        return true;
    }

    // The stand-in places game objects only
    public TileObject getWallObject() {
        return null;
    }

    public TileObject getDecorativeObject() {
        return null;
    }

    public GameObject[] getGameObjects() {
        WorldPoint location = getWorldLocation();
        return client.getObjects().stream()
                .filter(object -> object.getWorldLocation().equals(location))
                .toArray(GameObject[]::new);
    }
}
