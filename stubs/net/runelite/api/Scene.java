/* Stand-in for the client: the loaded tiles, by plane, scene x and scene y. */
package net.runelite.api;

public class Scene {
    private final Tile[][][] tiles;

    public Scene(Client client, int planes) {
        tiles = new Tile[planes][Client.SCENE_SIZE][Client.SCENE_SIZE];
        for (int plane = 0; plane < planes; plane++) {
            for (int x = 0; x < Client.SCENE_SIZE; x++) {
                for (int y = 0; y < Client.SCENE_SIZE; y++) {
                    tiles[plane][x][y] = new Tile(client, plane, x, y);
                }
            }
        }
    }

    public Tile[][][] getTiles() {
        return tiles;
    }
}
