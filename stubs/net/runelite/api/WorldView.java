/* Stand-in for the client: the view of the world that areas are measured in; the stand-in has one. */
package net.runelite.api;

public class WorldView {
}
