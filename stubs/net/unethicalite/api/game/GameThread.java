/* Stand-in for the client: runs a call on the game's thread; the stand-in has only the caller's. */
package net.unethicalite.api.game;

import java.util.concurrent.Callable;

public class GameThread {

    public static <T> T invokeLater(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
