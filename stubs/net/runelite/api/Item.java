/* Stand-in for the client: a stack of items in the inventory, the equipment or the bank. */
package net.runelite.api;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private int quantity;
    private final String[] actions;

    public Item(int id, String name, int quantity, String... actions) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.actions = actions;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean hasAction(String action) {
        return Arrays.asList(actions).contains(action);
    }

    // Kept in the client's log of what the player did
    public void interact(String action) {
        Static.getClient().getActions().add(name + ": " + action);
    }

    public Item copy(int quantity) {
        return new Item(id, name, quantity, actions);
    }
}
