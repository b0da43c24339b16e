/*
 * Runs one step of the Jad fight each time the task framework calls run. It looks up the nearest
 * NPC matching IntTables.rangerValues, then chooses one action in priority order: attack a healer
 * already on the player, attack Jad when idle, step off tiles next to Jad, or attack a free healer
 * standing still or nearby. Numeric constants live in intPool and status and action strings in
 * stringPool, both filled once by the static initializer. The run method returns false on every
 * path.
 */
package app.eat;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "jad fight", priority = 10)
public class JadFightTask extends Task {

    private final CombatState combatState;
    private final SquireFightCavesConfig config;
    private final FightCavesBot fightCavesBot;

    /**
     * Index 0 holds 0 and index 1 holds 1, so the expression intPool[0] != 0 reads as false and
     * intPool[1] != 0 reads as true.
     */
    private static int[] intPool;

    /**
     * Holds six strings, used in pairs of status text and the menu action passed to interact for
     * each branch of run.
     */
    private static String[] stringPool;

    @Inject
    public JadFightTask(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot) {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    private static boolean isZero(int anInt) {
        if (anInt == 0) {
            return true;
        }
        return false;
    }

    private static void initIntPool() {
        intPool = new int[13];
        intPool[0] = 0;
        // The string lengths give 1, 2 and 3, so indexes 1 to 3 hold their own index.
        intPool[1] = " ".length();
        intPool[2] = "  ".length();
        intPool[3] = "   ".length();
        // Index 4 holds 6. It sizes stringPool, sets the area passed to createWorldArea, and is
        // the distance limit for a healer near the player.
        intPool[4] = 6;
        intPool[5] = 4;
        intPool[6] = 5;
        // healer NPC ids
        intPool[7] = 3128;
        intPool[8] = 7701;
        intPool[9] = 7705;
        intPool[10] = 10624;
        // Index 11 holds 15, the largest tile distance from Jad at which a free healer counts.
        // Index 12 holds 8, the DES key length in bytes.
        intPool[11] = 15;
        intPool[12] = 8;
    }

    private static boolean isNonZero(int anInt) {
        if (anInt != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean run() {

        // When no such NPC exists, run returns false early and leaves the fightingJad flag
        // unchanged.
        final NPC jad = NPCs.getNearest(IntTables.rangerValues);
        if (isNull(jad)) {
            return intPool[0] != 0;
        }

        // Kill the healers first
        NPC aggroHealer, notAggroHealer;

        // Set before either healer search, so the plugin treats the fight as started even when
        // this call takes no action.
        SquireFightCavesPlugin.fightingJad = intPool[1] != 0;
        notAggroHealer = NPCs.getNearest(npc -> {
            // The negated conjunction is true only when the id matches one of the four healer ids
            // at indexes 7 to 10.
            boolean validHealer = !(isNotEqualInt(npc.getId(), intPool[7])
                    && isNotEqualInt(npc.getId(), intPool[8])
                    && isNotEqualInt(npc.getId(), intPool[9])
                    && isNotEqualInt(npc.getId(), intPool[10])
                    && !isEqualInt(npc.getId(), intPool[7]));

            // A healer 16 tiles from Jad fails the test against 15 and is ignored. A healer at 15
            // tiles passes.
            if (!validHealer || !isLessOrEqual(npc.getWorldLocation().distanceTo(jad.getWorldLocation()), intPool[11])) {
                return false;
            }

            // A free healer is alive and not targeting the local player. Its current target can be
            // anything else, including Jad or nothing.
            return isZero(npc.isDead() ? 1 : 0) && isNotSameRef(npc.getInteracting(), Players.getLocal());
        });
        // This search has no distance limit, so a healer anywhere that targets the player is
        // picked.
        aggroHealer = NPCs.getNearest(npc -> {
            boolean validHealer = !(isNotEqualInt(npc.getId(), intPool[7])
                    && isNotEqualInt(npc.getId(), intPool[8])
                    && isNotEqualInt(npc.getId(), intPool[9])
                    && isNotEqualInt(npc.getId(), intPool[10])
                    && !isEqualInt(npc.getId(), intPool[7]));
            if (!validHealer) {
                return false;
            }

            return isZero(npc.isDead() ? 1 : 0) && isSameRef(npc.getInteracting(), Players.getLocal());
        });

        // A healer already on the player is only attacked once no free healer remains near Jad.
        if (isNull(notAggroHealer) && isNotNull(aggroHealer)) {
            SquireFightCavesPlugin.status = stringPool[intPool[0]];
            if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.SECOND))
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            aggroHealer.interact(stringPool[intPool[1]]);
            return intPool[0] != 0;
        }

        // Then focus jad
        if (isNull(notAggroHealer) && isNull(Players.getLocal().getInteracting())) {
            SquireFightCavesPlugin.status = stringPool[intPool[2]];
            if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.SECOND))
                Combat.setAttackStyle(Combat.AttackStyle.SECOND);
            jad.interact(stringPool[intPool[3]]);
            return intPool[0] != 0;
        }

        // Lists every tile Jad occupies, so the tile filter below can reject them.
        List<WorldPoint> jadTiles = jad.getWorldArea().toWorldPointList();
        if (isNonZero(FightCavesBot.isNearPlayer(jadTiles) ? 1 : 0)) {
            // A tile qualifies when it is walkable, not under Jad, and not adjacent to the player,
            // and the closest qualifying tile wins. When none qualify, the step is skipped and
            // control falls through to the free-healer check.
            WorldPoint moveToTile = Players.getLocal().getWorldLocation().createWorldArea(intPool[4]).toWorldPointList().stream()
                    .filter(tile -> isNonZero(Reachable.isWalkable(tile) ? 1 : 0) && isZero(jadTiles.contains(tile) ? 1 : 0) && isZero(FightCavesBot.isAdjacentToPlayer(tile) ? 1 : 0))
                    .min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);
            if (isNotNull(moveToTile)) {
                Movement.setDestination(moveToTile);
                return intPool[0] != 0;
            }
        }

        // Attack a healer not yet on the player once it stands still or comes close
        if (isNotNull(notAggroHealer) &&
                (!isNonZero(notAggroHealer.isMoving() ? 1 : 0) || isLessOrEqual(notAggroHealer.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intPool[4]))) {
            SquireFightCavesPlugin.status = stringPool[intPool[5]];
            // Switches to the fourth style only when avoidDefXp is off. Otherwise the current
            // style is kept.
            if (isNotSameRef(Combat.getAttackStyle(), Combat.AttackStyle.FOURTH) && isZero(config.avoidDefXp() ? 1 : 0))
                Combat.setAttackStyle(Combat.AttackStyle.FOURTH);
            notAggroHealer.interact(stringPool[intPool[6]]);
            return intPool[0] != 0;
        }

        return intPool[0] != 0;
    }

    private static boolean isSameRef(Object anObject, Object anotherObject) {
        return anObject == anotherObject;
    }

    private static boolean isNotNull(Object anObject) {
        return anObject != null;
    }

    private static void initStringPool() {
        // Six slots, indexed 0 to 5 through intPool, so indexes 5 and 6 of intPool map to slots 4
        // and 5.
        stringPool = new String[intPool[4]];

        stringPool[intPool[0]] = desDecrypt("", "");
        stringPool[intPool[1]] = desDecrypt("", "");
        stringPool[intPool[2]] = xorDecodeString("", "");
        stringPool[intPool[3]] = cipherDecrypt("", "");
        stringPool[intPool[5]] = xorDecodeString("", "");
        stringPool[intPool[6]] = cipherDecrypt("", "");
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo key length. For example, with a three-character key, the sixth character
     * uses key index 2.
     */
    private static String xorDecodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] arForKey = key.toCharArray();
        int decoderIndex = intPool[0];
        for (final char encodedChar : encoded.toCharArray()) {
            stringBuilder.append((char) (encodedChar ^ arForKey[decoderIndex % arForKey.length]));
            ++decoderIndex;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNull(Object anObject) {
        if (anObject == null) {
            return true;
        }
        return false;
    }

    private static boolean isNotEqualInt(int anInt, int anotherInt) {
        return anInt != anotherInt;
    }

    private static boolean isNotSameRef(Object anObject, Object anotherObject) {
        return anObject != anotherObject;
    }

    private static boolean isLessThan(int anInt, int anotherInt) {
        return anInt < anotherInt;
    }

    private static String desDecrypt(String encoded, String key) {
        try {

            // The digest of the key is cut to its first intPool[12] bytes, the 8 bytes a DES key
            // needs.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intPool[12]), "DES");
            final Cipher cipher;
            cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Any exception in digesting, key setup or decryption is printed, and null is returned
            // instead of a string.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return null;
    }

    private static String cipherDecrypt(String encoded, String key) {
        try {
            // Unlike desDecrypt, the full digest becomes the key without truncation.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher;
            cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // As in desDecrypt, a failure prints the trace and returns null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return null;
    }

    private static boolean isLessOrEqual(int anInt, int anotherInt) {
        return anInt <= anotherInt;
    }

    private static boolean isEqualInt(int anInt, int anotherInt) {
        return anInt == anotherInt;
    }

    static {
        // initIntPool must run first because initStringPool and the decoders read intPool for
        // sizes, indexes and key length.
        initIntPool();
        initStringPool();
    }
}
