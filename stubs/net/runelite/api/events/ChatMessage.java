/* Stand-in for the client: the event of a chat message. */
package net.runelite.api.events;

public class ChatMessage {
    private final ChatMessageType type;
    private final String message;

    public ChatMessage(ChatMessageType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ChatMessageType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
