/* Stand-in for the client: a tile of the game world. */
package net.runelite.api.coords;

import java.util.Objects;

public final class WorldPoint {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    public WorldPoint dx(int dx) {
        return new WorldPoint(x + dx, y, plane);
    }

    public WorldPoint dy(int dy) {
        return new WorldPoint(x, y + dy, plane);
    }

    // Tiles apart, the larger of the two axes; Integer.MAX_VALUE across planes
    public int distanceTo(WorldPoint other) {
        if (other.plane != plane) {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    public double distanceToHypotenuse(WorldPoint other) {
        return Math.hypot(other.x - x, other.y - y);
    }

    public int getRegionID() {
        return ((x >> 6) << 8) | (y >> 6);
    }

    public WorldArea toWorldArea() {
        return new WorldArea(this, 1, 1);
    }

    public WorldArea createWorldArea(int radius) {
        return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
    }

    public WorldPoint getWorldLocation() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, plane);
    }

    @Override
    public String toString() {
        return "WorldPoint(" + x + ", " + y + ", " + plane + ")";
    }
}
