/* Stand-in for the client: the user's loadouts, the chosen one, and their withdrawal from the bank. */
package net.runelite.client.plugins.squire;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts {
    private final List<BankLoadout> loadouts;
    private final int chosen;

    public BankLoadouts(List<BankLoadout> loadouts, int chosen) {
        this.loadouts = loadouts;
        this.chosen = chosen;
    }

    public <T> T selected(Class<T> type) {
        return type.cast(loadouts.get(chosen));
    }

    // Moves what is missing from the open bank into the inventory, up to that many tries; whether the loadout is then met
    public static boolean withdrawWithRetries(BankLoadout loadout, int tries) {
        Client client = Static.getClient();
        for (int i = 0; i < tries && client.isBankOpen() && loadout.needsToBank(); i++) {
            for (int id : loadout.getItems().keySet()) {
                client.getBank().stream().filter(item -> item.getId() == id).findFirst().ifPresent(stack -> withdraw(client, stack, loadout.missing(id)));
            }
        }
        return !loadout.needsToBank();
    }

    private static void withdraw(Client client, Item stack, int wanted) {
        int quantity = Math.min(wanted, stack.getQuantity());
        if (quantity > 0) {
            stack.setQuantity(stack.getQuantity() - quantity);
            client.getInventory().add(stack.copy(quantity));
        }
    }
}
