/* Stand-in for the client: the scene's tiles around a point. */
package net.unethicalite.api.scene;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Tiles {

    public static List<Tile> getSurrounding(WorldPoint center, int radius) {
        List<Tile> tiles = new ArrayList<>();
        for (WorldPoint point : center.createWorldArea(radius).toWorldPointList()) {
            LocalPoint local = LocalPoint.fromWorld(Static.getClient(), point);
            if (local != null) {
                tiles.add(Static.getClient().getScene().getTiles()[point.getPlane()][local.getSceneX()][local.getSceneY()]);
            }
        }
        return tiles;
    }
}
