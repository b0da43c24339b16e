/* Stand-in for the client: the player's inventory. */
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getFirst(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static boolean contains(String... names) {
        return getFirst(names) != null;
    }

    public static boolean contains(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId())) != null;
    }
}
