package gg.squire.minigames;

import net.runelite.client.plugins.squire.BankLoadouts;

/**
 * The plugin's settings, bound by the host to what the user chose
 */
public interface SquireFightCavesConfig {

    BankLoadouts bankLoadout();

    boolean stopAfterCape();

    boolean avoidDefXp();
}
