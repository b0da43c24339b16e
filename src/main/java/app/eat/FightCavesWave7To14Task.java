/*
 * Picks and attacks Fight Caves monsters while the wave number lies in a range fixed by the
 * constants table. Each call to run first checks the wave and then sets the plugin-wide taskActive
 * flag. It puts the attack style on SECOND and lets FightCavesBot handle the special attack. It
 * then looks up four candidate NPCs by id and clicks the first one whose conditions hold. Status
 * text and action names come from lookupStrings. The static initializer fills that array only
 * after the constants table, because initStrings sizes and indexes it from those constants.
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
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Combat.AttackStyle;

@TaskDesc(
        name = "wave 7 to 14 Task",
        priority = 10
)
public class FightCavesWave7To14Task extends Task {
    private final CombatState combatState;
    private final SquireFightCavesConfig config;
    private final FightCavesBot fightCavesBot;
    /**
     * Status texts and interaction actions read by run, filled once in the static initializer at
     * slots named by constants entries; a slot holds null if its decryption threw.
     */
    private static String[] lookupStrings;
    /**
     * Seventeen ints used as thresholds, NPC ids, array indices, cipher mode and booleans
     * (compared with != 0); must be filled before lookupStrings.
     */
    private static int[] constants;

    /**
     * Runs once per framework tick; each path returns the boolean stored in constants[2], so the
     * return value does not depend on which branch ran.
     */
    public boolean run() {
        int wave = CombatState.getWave();
        // Leaves without touching taskActive when the wave is below constants[0] or above
        // constants[1]; both bounds are inclusive.
        if (!isGreaterOrEqual(wave, constants[0]) || isGreaterThan(wave, constants[1])) {
            return constants[2] != 0;
        }
        // Raised before any targeting so the rest of the plugin sees this task as busy for the
        // wave range.
        SquireFightCavesPlugin.taskActive = constants[3] != 0;
        // Compared first so the style is only set when it differs from the current one.
        if (isNotSame(Combat.getAttackStyle(), AttackStyle.SECOND)) {
            Combat.setAttackStyle(AttackStyle.SECOND);
        }

        FightCavesBot.manageSpecialAttack();
        // Matches ids constants[14] or constants[15] (the !isNotEqual form is plain equality),
        // within constants[4] tiles of the player and not dead.
        NPC closeTarget = NPCs.getNearest((npc) -> {
            boolean matches;
            if ((!isNotEqual(npc.getId(), constants[14]) || isEqual(npc.getId(), constants[15]))
                    && isLessOrEqual(npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[4])
                    && isZero(npc.isDead() ? 1 : 0)) {
                matches = constants[3] != 0;
            } else {
                matches = constants[2] != 0;
            }

            return matches;
        });
        // Same id test on constants[12] or constants[13], but with no distance limit.
        NPC lastTarget = NPCs.getNearest((npc) -> {
            boolean matches;
            if ((!isNotEqual(npc.getId(), constants[12]) || isEqual(npc.getId(), constants[13]))
                    && isZero(npc.isDead() ? 1 : 0)) {
                matches = constants[3] != 0;
            } else {
                matches = constants[2] != 0;
            }

            return matches;
        });
        // Only one id, constants[11], with no distance limit.
        NPC thirdTarget = NPCs.getNearest((npc) -> {
            boolean matches;
            if (isEqual(npc.getId(), constants[11]) && isZero(npc.isDead() ? 1 : 0)) {
                matches = constants[3] != 0;
            } else {
                matches = constants[2] != 0;
            }

            return matches;
        });
        // Ids constants[9] or constants[10], any distance; tried second even though it is declared
        // last.
        NPC secondTarget = NPCs.getNearest((npc) -> {
            boolean matches;
            if ((!isNotEqual(npc.getId(), constants[9])
                    || isEqual(npc.getId(), constants[10])) && isZero(npc.isDead() ? 1 : 0)) {
                matches = constants[3] != 0;
            } else {
                matches = constants[2] != 0;
            }

            return matches;
        });
        // Targets are tried in priority order; only the close one may replace a current interaction
        if (isNotNull(closeTarget) && isLessOrEqual(closeTarget.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), constants[4]) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), closeTarget.getName())) && isZero(closeTarget.isDead() ? 1 : 0)) {
            // Status and action strings come from fixed lookupStrings slots, one pair per branch,
            // so changing a branch means keeping its index pair.
            SquireFightCavesPlugin.status = lookupStrings[constants[2]];
            closeTarget.interact(lookupStrings[constants[3]]);
            return constants[2] != 0;
        } else if (isNotNull(secondTarget) && isNull(closeTarget) && isNull(Players.getLocal().getInteracting()) && isZero(secondTarget.isDead() ? 1 : 0)) {
            SquireFightCavesPlugin.status = lookupStrings[constants[5]];
            secondTarget.interact(lookupStrings[constants[6]]);
            return constants[2] != 0;
        } else if (isNotNull(thirdTarget) && isNull(closeTarget) && (!isNotNull(Players.getLocal().getInteracting()) || isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), thirdTarget.getName())) && isZero(thirdTarget.isDead() ? 1 : 0)) {
            SquireFightCavesPlugin.status = lookupStrings[constants[7]];
            thirdTarget.interact(lookupStrings[constants[8]]);
            return constants[2] != 0;
        } else if (isNotNull(lastTarget) && isNull(closeTarget) && isNull(Players.getLocal().getInteracting()) && isZero(lastTarget.isDead() ? 1 : 0)) {
            SquireFightCavesPlugin.status = lookupStrings[constants[4]];
            lastTarget.interact(lookupStrings[constants[0]]);
            return constants[2] != 0;
        } else {
            // No candidate qualified this tick; nothing is clicked.
            return constants[2] != 0;
        }
    }

    /**
     * Guice supplies all three collaborators; run reads wave data through CombatState's static
     * method rather than this field.
     */
    @Inject
    public FightCavesWave7To14Task(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot) {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    static {
        // initStrings reads constants[16] for the array size and other entries as indices and
        // cipher mode, so the constants must be set up first.
        initConstants();
        initStrings();
    }

    /**
     * Each of these small helpers wraps a single primitive comparison and returns its boolean
     * result.
     */
    private static boolean isLessOrEqual(int left, int right) {
        boolean result;
        if (left <= right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        boolean result;
        if (left >= right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Objects.equals counts two nulls as equal, so a null interacting name compared with a null
     * target name counts as the same.
     */
    private static boolean isNotSame(Object left, Object right) {
        boolean result;
        if (!Objects.equals(left, right)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isGreaterThan(int left, int right) {
        boolean result;
        if (left > right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNull(Object value) {
        boolean result;
        if (value == null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNotNull(Object value) {
        boolean result;
        if (value != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isZero(int value) {
        boolean result;
        if (value == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isLessThan(int left, int right) {
        boolean result;
        if (left < right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isEqual(int left, int right) {
        boolean result;
        if (left == right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNotEqual(int left, int right) {
        boolean result;
        if (left != right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * In expressions like the first one, + and - bind tighter than ^, so each side is summed
     * before the XOR.
     */
    private static void initConstants() {
        constants = new int[17];
        constants[0] = 107 + 77 - 73 + 31 ^ 82 + 131 - 88 + 12;
        constants[1] = 0xc5 ^ 0xab ^ (0xdf ^ 0xbf);
        constants[2] = (0x5d ^ 0x11) & ~(0xf4 ^ 0xb8);
        constants[3] = 0 + 1 - 0 + 0;
        constants[4] = 7 ^ 1;
        constants[5] = 0 + 2 - 0 + 0;
        constants[6] = 1 + 2 - 0 + 0;
        constants[7] = 0xb1 ^ 0xb5;
        constants[8] = 107 ^ 61 ^ 88 ^ 11;
        constants[9] = ~0x41cc & 0x4dfd;
        constants[10] = ~0x30cc & 0x3cfe;
        constants[11] = -(~0x3c16 & 0x7f9f) & (~0x1005 & 0x5fbd);
        constants[12] = ~0x42c0 & 0x4eee;
        constants[13] = -(~0x1ca8 & 0x5de9) & (~0x3080 & 0x7def);
        constants[14] = ~0x1341 & 0x1f6d;
        constants[15] = ~0x33d2 & 0x3fff;
        constants[16] = 8 + 151 - 136 + 184 ^ 141 + 9 - 132 + 181;
    }

    private static void initStrings() {
        // Only eight of the constants[16] slots are assigned here; any index run reads must be one
        // of them.
        lookupStrings = new String[constants[16]];
        lookupStrings[constants[2]] = decryptWithDigestKey("", "");
        lookupStrings[constants[3]] = decodeXorString("", "");
        lookupStrings[constants[5]] = decryptWithDigestKey("", "");
        lookupStrings[constants[6]] = decryptDes("", "");
        lookupStrings[constants[7]] = decryptWithDigestKey("", "");
        lookupStrings[constants[8]] = decodeXorString("", "");
        lookupStrings[constants[4]] = decryptWithDigestKey("", "");
        lookupStrings[constants[0]] = decodeXorString("", "");
    }

    /**
     * Base64-decodes the input, then XORs character i with key character i modulo key length. With
     * a two-character key, characters 0, 1 and 2 use key positions 0, 1 and 0. An empty input
     * returns an empty string without reading the key. A non-empty input with an empty key throws
     * ArithmeticException from the modulo.
     */
    private static String decodeXorString(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = constants[2];
        char[] strChars = str.toCharArray();
        int strLen = strChars.length;

        for (int strIdx = constants[2]; isLessThan(strIdx, strLen); ++strIdx) {
            char ch = strChars[strIdx];
            sb.append((char) (ch ^ keyChars[keyIdx % keyChars.length]));
            ++keyIdx;
        }

        return String.valueOf(sb);
    }

    /**
     * Hashes the key bytes with MessageDigest to form the key and runs the cipher in mode
     * constants[5] over the Base64-decoded input. Any exception is printed and turned into a null
     * result.
     */
    private static String decryptWithDigestKey(String str, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptWithDigestKey, but Arrays.copyOf cuts or zero-pads the digest to
     * constants[16] bytes before it becomes a DES key.
     */
    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[16]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
