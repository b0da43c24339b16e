/* Stand-in for the client: the bank window. */
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank {

    public static boolean isOpen() {
        return Static.getClient().isBankOpen();
    }

    public static void close() {
        Static.getClient().setBankOpen(false);
    }
}
