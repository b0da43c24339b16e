/* Stand-in for the client: a rectangle of tiles on one plane. */
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.WorldView;

public class WorldArea {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int plane;

    public WorldArea(int x, int y, int width, int height, int plane) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.plane = plane;
    }

    public WorldArea(WorldPoint southWest, int width, int height) {
        this(southWest.getX(), southWest.getY(), width, height, southWest.getPlane());
    }

    public int getWidth() {
        return width;
    }

    public boolean contains(WorldPoint point) {
        return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
                && point.getY() >= y && point.getY() < y + height;
    }

    // Tiles from the nearest tile of the area, 0 inside; Integer.MAX_VALUE across planes
    public int distanceTo(WorldPoint point) {
        if (point.getPlane() != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(gap(point.getX(), x, width), gap(point.getY(), y, height));
    }

    public List<WorldPoint> toWorldPointList() {
        List<WorldPoint> points = new ArrayList<>();
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < height; dy++) {
                points.add(new WorldPoint(x + dx, y + dy, plane));
            }
        }
        return points;
    }

    // The two areas touch on a side: one apart on one axis while overlapping on the other
    public boolean canMelee(WorldView view, WorldArea other) {
        if (other.plane != plane) {
            return false;
        }
        int xGap = Math.max(other.x - (x + width - 1), x - (other.x + other.width - 1));
        int yGap = Math.max(other.y - (y + height - 1), y - (other.y + other.height - 1));
        return (xGap == 1 && yGap <= 0) || (yGap == 1 && xGap <= 0);
    }

    private static int gap(int value, int start, int length) {
        return Math.max(0, Math.max(start - value, value - (start + length - 1)));
    }
}
