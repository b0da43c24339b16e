/* Stand-in for the client: the collision flags of one plane of the scene, 0 = open. */
package net.runelite.api;

public class CollisionData {
    private final int[][] flags = new int[Client.SCENE_SIZE][Client.SCENE_SIZE];

    public int[][] getFlags() {
        return flags;
    }
}
