/* Stand-in for the client: a loadout, the quantity of each item id that the inventory should hold. */
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;

import net.unethicalite.client.Static;

public class BankLoadout {
    private final Map<Integer, Integer> items;

    public BankLoadout(Map<Integer, Integer> items) {
        this.items = items;
    }

    public Map<Integer, Integer> getItems() {
        return items;
    }

    // How many of the item the inventory lacks
    public int missing(int itemId) {
        int held = Static.getClient().getInventory().stream().filter(item -> item.getId() == itemId).mapToInt(item -> item.getQuantity()).sum();
        return Math.max(0, items.get(itemId) - held);
    }

    public boolean needsToBank() {
        return items.keySet().stream().anyMatch(id -> missing(id) > 0);
    }
}
