/* Stand-in for the client: the event of a game tick. */
package net.runelite.api.events;

public class GameTick {
}
