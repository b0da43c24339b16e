package app.eat;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Prayer Switch Task", priority = 100)
public class PrayerSwitchTask extends Task {

    static final int switchDelayTicks = 26637;

    private static String[] strings;

    private final SquireFightCavesConfig config;
    private final FightCavesBot fightCavesBot;

    private final CombatState combatState;

    static {
        initStrings();
    }

    @Inject
    public PrayerSwitchTask(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot) {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    public boolean run() {
        if (!Static.getClient().isInInstancedRegion()) {
            Prayers.disableAll();
            return false;
        }

        // First run inside the instance: locate the reference object and derive the tiles from it
        if (FightCavesBot.spawnCenter == null) {
            sleep(5);

            System.out.println(strings[0]);
            TileObject reference = TileObjects.getNearest(obj -> obj.getName().equalsIgnoreCase(strings[2]) && obj.hasAction(strings[3]));
            if (reference == null) {
                return false;
            }
            FightCavesBot.spawnCenter = reference.getWorldLocation();
            System.out.println("Start: " + FightCavesBot.spawnCenter);
            FightCavesBot.safeTile = new WorldPoint(FightCavesBot.spawnCenter.getX(), FightCavesBot.spawnCenter.getY() - 25, FightCavesBot.spawnCenter.getPlane());
            FightCavesBot.currentTarget = new WorldPoint(FightCavesBot.spawnCenter.getX(), FightCavesBot.spawnCenter.getY() - 29, FightCavesBot.spawnCenter.getPlane());
            FightCavesBot.spawnPoint = new WorldPoint(FightCavesBot.spawnCenter.getX() + 3, FightCavesBot.spawnCenter.getY() - 35, FightCavesBot.spawnCenter.getPlane());
            FightCavesBot.fallbackTarget = new WorldPoint(FightCavesBot.spawnCenter.getX(), FightCavesBot.spawnCenter.getY(), FightCavesBot.spawnCenter.getPlane());
            FightCavesBot.altTarget = new WorldPoint(FightCavesBot.spawnCenter.getX() + 3, FightCavesBot.spawnCenter.getY() - 18, FightCavesBot.spawnCenter.getPlane());
            SquireFightCavesPlugin.runCount++;
        }

        // Define desired prayers
        List<Prayer> desiredPrayers = new ArrayList<>(Prayers.getRangePrayers());

        // Nearby NPC lookups; the first three results are not used
        NPCs.getNearest(IntTables.primaryValues);
        NPCs.getNearest(IntTables.secondaryValues);
        NPCs.getNearest(IntTables.tertiaryValues);
        NPC rangerMonster = NPCs.getNearest(IntTables.quaternaryValues);
        NPC meleeMonster = NPCs.getNearest(IntTables.rangeValues);
        NPC magicMonster = NPCs.getNearest(IntTables.meleeValues);
        NPC jadMonster = NPCs.getNearest(IntTables.rangerValues);

        // Check the best switches
        if (CombatState.getWave() < 63) {
            // Protect from melee while the spawn counter is low
            if (CombatState.spawnTicks <= 6) {
                desiredPrayers.add(Prayer.PROTECT_FROM_MELEE);
            }

            if (CombatState.getWave() > 6 && CombatState.getWave() != 14 && CombatState.getWave() != 30 && CombatState.getWave() != 62) {

                // Melee attackers
                if (CombatState.canAttack(Static.getClient(), AttackStyle.BLOB, Players.getLocal())
                        || CombatState.canAttack(Static.getClient(), AttackStyle.SMALL_BLOB, Players.getLocal())
                        || CombatState.canAttack(Static.getClient(), AttackStyle.MELEER, Players.getLocal())
                        || (CombatState.getLastSpecialTick() < 1 && meleeMonster != null && FightCavesBot.isNearPlayer(meleeMonster.getWorldArea().toWorldPointList()))) {
                    desiredPrayers.add(Prayer.PROTECT_FROM_MELEE);
                }

                // Ranged attackers
                if (CombatState.canAttack(Static.getClient(), AttackStyle.RANGER, Players.getLocal())
                        || (CombatState.getAttackCount() < 1 && rangerMonster != null && magicMonster == null)) {
                    desiredPrayers.add(Prayer.PROTECT_FROM_MISSILES);
                }

                // Magic attackers
                if (CombatState.canAttack(Static.getClient(), AttackStyle.MAGER, Players.getLocal())
                        || (CombatState.getLastMoveTick() < 1 && magicMonster != null)) {
                    desiredPrayers.add(Prayer.PROTECT_FROM_MAGIC);
                }
            }

            // Fixed protection for specific waves
            if (CombatState.getWave() == 14) {
                desiredPrayers.add(Prayer.PROTECT_FROM_MISSILES);
            }

            if (CombatState.getWave() == 30) {
                desiredPrayers.add(Prayer.PROTECT_FROM_MELEE);
            }

            if (CombatState.getWave() == 62) {
                desiredPrayers.add(Prayer.PROTECT_FROM_MAGIC);
            }

        }

        // Pick protection from the jad's current animation
        if (jadMonster != null) {
            System.out.println(strings[1]);
            if (jadMonster.getAnimation() == 2656) {
                desiredPrayers.add(Prayer.PROTECT_FROM_MAGIC);
            } else {
                desiredPrayers.add(Prayer.PROTECT_FROM_MISSILES);
            }
        }

        // toggle prayers
        switchPrayers(desiredPrayers);
        return false;
    }

    public static boolean switchPrayers(List<Prayer> desiredPrayers) {
        // Occasionally skip the prayer switch
        if (Rand.nextInt(0, 100) == 1) {
            return false;
        }

        // Each desired prayer is toggled once, however many rules ask for it
        desiredPrayers = desiredPrayers.stream().distinct().toList();
        Set<Prayer> lockedPrayers = new HashSet<>();
        Map<Prayer, List<Prayer>> conflictingPrayers = getConflictingPrayers();

        // Toggle any enabled prayers that are not desired
        for (Prayer prayer : Prayer.values()) {
            if (!desiredPrayers.contains(prayer) && isPrayerEnabled(prayer)) {
                Prayers.toggle(prayer, true);
                lockedPrayers.addAll(conflictingPrayers.getOrDefault(prayer, Collections.emptyList()));
            }
        }

        // First pass turns on the desired prayers that are off, skipping those locked by a conflict
        boolean prayersToggled = togglePrayers(desiredPrayers, false, lockedPrayers);

        // Second pass turns on the locked ones that are off
        togglePrayers(desiredPrayers, true, lockedPrayers);

        return prayersToggled;
    }

    private static boolean togglePrayers(List<Prayer> desiredPrayers, boolean lockedOnly, Set<Prayer> lockedPrayers) {
        boolean prayersToggled = false;

        for (Prayer p : desiredPrayers) {
            if (p == Prayer.PROTECT_ITEM) continue;

            if (lockedOnly != lockedPrayers.contains(p)) continue;

            if (!isPrayerEnabled(p)) {
                Prayers.toggle(p, true);
                prayersToggled = true;
            }
        }

        return prayersToggled;
    }

    private static Map<Prayer, List<Prayer>> getConflictingPrayers() {
        Map<Prayer, List<Prayer>> conflictingPrayers = new HashMap<>();
        conflictingPrayers.put(Prayer.AUGURY, List.of(Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY, Prayer.EAGLE_EYE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.MYSTIC_MIGHT, List.of(Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY, Prayer.EAGLE_EYE, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.RIGOUR, List.of(Prayer.AUGURY, Prayer.PIETY, Prayer.CHIVALRY, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.EAGLE_EYE, List.of(Prayer.AUGURY, Prayer.PIETY, Prayer.CHIVALRY, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.PIETY, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.CHIVALRY, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES, Prayer.STEEL_SKIN));
        conflictingPrayers.put(Prayer.ULTIMATE_STRENGTH, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.PIETY, Prayer.CHIVALRY));
        conflictingPrayers.put(Prayer.STEEL_SKIN, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.PIETY, Prayer.CHIVALRY));
        conflictingPrayers.put(Prayer.INCREDIBLE_REFLEXES, List.of(Prayer.AUGURY, Prayer.RIGOUR, Prayer.EAGLE_EYE, Prayer.MYSTIC_MIGHT, Prayer.PIETY, Prayer.CHIVALRY));
        conflictingPrayers.put(Prayer.PROTECT_FROM_MELEE, List.of(Prayer.PROTECT_FROM_MAGIC, Prayer.PROTECT_FROM_MISSILES));
        conflictingPrayers.put(Prayer.PROTECT_FROM_MAGIC, List.of(Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MISSILES));
        conflictingPrayers.put(Prayer.PROTECT_FROM_MISSILES, List.of(Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MAGIC));
        return conflictingPrayers;
    }

    public static boolean isPrayerEnabled(Prayer prayer) {
        return Vars.getBit(prayer.getVarbit()) == 1;
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptBlowfish("j3cjV6qTtpg+YKkRTN70JGyuBYY0XP9H", "aVaVQ");
        strings[1] = decryptDes("OCgrXmb2EiJJrS8Hzs3uhA==", "EDxLA");
        strings[2] = decryptBlowfish("srrG6h2kG5rJsfCA3SwCNg==", "waqkx");
        strings[3] = decryptBlowfish("tk2rYfOONdA=", "HCUIv");
    }

    // DES key is the first 8 bytes of the MD5 digest of the key string
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Blowfish key is the MD5 digest of the key string
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
