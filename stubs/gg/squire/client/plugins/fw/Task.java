/* Stand-in for the client's task framework: a task that the plugin runs on each game tick. */
package gg.squire.client.plugins.fw;

public abstract class Task {
    private static final long TICK_MILLIS = 600;

    public abstract boolean run();

    // Waits that many game ticks
    protected void sleep(int ticks) {
        try {
            Thread.sleep(ticks * TICK_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
