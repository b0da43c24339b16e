/* Stand-in for the client: a place in the loaded scene, 128 units a tile. */
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Perspective;

public class LocalPoint {
    private final int x;
    private final int y;

    public LocalPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // The centre of the tile, or null outside the scene
    public static LocalPoint fromWorld(Client client, WorldPoint point) {
        int sceneX = point.getX() - client.getBaseX();
        int sceneY = point.getY() - client.getBaseY();
        if (sceneX < 0 || sceneY < 0 || sceneX >= Client.SCENE_SIZE || sceneY >= Client.SCENE_SIZE) {
            return null;
        }
        int half = Perspective.LOCAL_TILE_SIZE / 2;
        return new LocalPoint(sceneX * Perspective.LOCAL_TILE_SIZE + half, sceneY * Perspective.LOCAL_TILE_SIZE + half);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getSceneX() {
        return x / Perspective.LOCAL_TILE_SIZE;
    }

    public int getSceneY() {
        return y / Perspective.LOCAL_TILE_SIZE;
    }

    public int distanceTo(LocalPoint other) {
        return (int) Math.hypot(other.x - x, other.y - y);
    }
}
