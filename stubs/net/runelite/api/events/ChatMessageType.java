/* Stand-in for the client: where a chat message comes from. */
package net.runelite.api.events;

public enum ChatMessageType {
    GAMEMESSAGE,
    PUBLICCHAT
}
