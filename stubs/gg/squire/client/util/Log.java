/* Stand-in for the client's log: one line a message. */
package gg.squire.client.util;

public class Log {

    public static void info(String message) {
        System.out.println("[info] " + message);
    }

    public static void error(String message) {
        System.out.println("[error] " + message);
    }
}
