/* Stand-in for the client: the scene's units. */
package net.runelite.api;

public class Perspective {
    public static final int LOCAL_TILE_SIZE = 128;
}
