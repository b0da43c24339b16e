package app.eat;

import com.google.inject.Guice;

import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

/**
 * A fresh stand-in world for a test, the plugin's shared state set back, and its tasks created as the plugin creates them
 */
final class World implements SquireFightCavesConfig {
    // A seed whose first draws never skip a prayer switch
    private static final long PRAYER_SEED = 6;

    final Client client;
    BankLoadout loadout = new BankLoadout(Map.of(385, 2));
    boolean stopAfterCape;

    World(int x, int y) {
        client = new Client(x - 52, y - 52, new WorldPoint(x, y, 0));
        Static.setClient(client);
        Rand.setSeed(PRAYER_SEED);
        CombatState.setWave(0);
        CombatState.spawnTicks = 0;
        CombatState.setAnimationTick(0);
        CombatState.setLastAttackTick(0);
        CombatState.setLastSpecialTick(0);
        CombatState.setLastMoveTick(0);
        CombatState.setAttackCount(0);
        FightCavesBot.spawnCenter = null;
        SquireFightCavesPlugin.status = null;
        SquireFightCavesPlugin.capeObtained = false;
        SquireFightCavesPlugin.runCount = 0;
        EnterCaveTask.counter = 0;
    }

    <T> T create(Class<T> type) {
        return Guice.createInjector(binder -> binder.bind(SquireFightCavesConfig.class).toInstance(this)).getInstance(type);
    }

    WorldPoint at(int dx, int dy) {
        return client.getLocalPlayer().getWorldLocation().dx(dx).dy(dy);
    }

    // What the call prints
    static String output(Runnable call) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    boolean prayerOn(Prayer prayer) {
        return Vars.getBit(prayer.getVarbit()) == 1;
    }

    public BankLoadouts bankLoadout() {
        return new BankLoadouts(List.of(loadout), 0);
    }

    public boolean stopAfterCape() {
        return stopAfterCape;
    }

    public boolean avoidDefXp() {
        return false;
    }
}
