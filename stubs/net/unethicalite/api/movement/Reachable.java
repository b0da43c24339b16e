/* Stand-in for the client: whether a tile can be walked on. */
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Reachable {

    // Inside the scene and free of collision flags
    public static boolean isWalkable(WorldPoint point) {
        Client client = Static.getClient();
        LocalPoint local = LocalPoint.fromWorld(client, point);
        return local != null && client.getCollisionMaps()[point.getPlane()].getFlags()[local.getSceneX()][local.getSceneY()] == 0;
    }
}
