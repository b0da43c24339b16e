/*
 * Chooses at most one inventory action per run() call from health, prayer points, skill levels and
 * region state, and returns false on every path. The checks run in a fixed order: the slot-0 item,
 * a slot-14 name match, a slot-11/12 name match, a slot-9/10 name match, a stop when health is at
 * least 58 percent, and an item with the slot-8 action. Names and action labels are read from
 * stringConstants. The static block must call initIntConstants before initStringConstants, because
 * the string table's size and slot numbers are read from intConstants.
 */
package app.eat;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Eat Task", priority = 100)
public class EatTask extends Task {

    /**
     * Index and threshold table used in place of literals; for example intConstants[1] is 0, so
     * each "intConstants[1] != 0" evaluates to false.
     */
    private static int[] intConstants;
    /**
     * Fifteen slots of item names and action labels, one slot per entry of intConstants[1] and
     * intConstants[0] through intConstants[16], each written once by initStringConstants.
     */
    private static String[] stringConstants;

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key, cycling through
     * the key; with a key of length 3, the character at index 4 uses keyChars[1].
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int count = chars.length;
        int index = intConstants[1];

        while (isLess(index, count)) {
            char c = chars[index];
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }

        return String.valueOf(decoded);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Builds the key from a digest of the UTF-8 key bytes and decrypts the Base64 text; mode 2 is
     * Cipher.DECRYPT_MODE. Any exception is printed and yields null, so a slot filled this way can
     * end up null.
     */
    private static String decryptAes(String text, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean run() {
        Item item;
        // The contains check uses slot 0, while getFirst and the interaction use slots 1 and 2.
        if (isNonZero(Inventory.contains(new String[]{stringConstants[intConstants[1]]}) ? 1 : 0)) {
            item = Inventory.getFirst(new String[]{stringConstants[intConstants[0]]});
            item.interact(stringConstants[intConstants[2]]);
            return intConstants[1] != 0;
        } else {
            item = Inventory.getFirst(inventoryItem -> {
                return inventoryItem.getName().contains(stringConstants[intConstants[16]]);
            });
            // && binds tighter than ||, so this fires when missing health is at least 32, or when
            // both Attack and Hitpoints are boosted below their base levels.
            if (isNonNull(item) && (!isLess(Combat.getMissingHealth(), intConstants[3]) || isLess(Skills.getBoostedLevel(Skill.ATTACK), Skills.getLevel(Skill.ATTACK)) && isLess(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
                // If an item with the slot-13 action is present, its slot-3 action runs and the
                // task sleeps 1 before the main item's slot-4 action.
                Item prayer = Inventory.getFirst(inventoryItem -> {
                    return inventoryItem.hasAction(stringConstants[intConstants[15]]);
                });
                if (isNonNull(prayer)) {
                    prayer.interact(stringConstants[intConstants[4]]);
                    sleep(intConstants[0]);
                }

                item.interact(stringConstants[intConstants[5]]);
                return intConstants[1] != 0;
            }

            item = Inventory.getFirst(inventoryItem -> {
                int result;
                // Accepts names containing slot 11 or slot 12: only when both checks fail does
                // result stay 0, which gives false.
                if (isZero(inventoryItem.getName().contains(stringConstants[intConstants[13]]) ? 1 : 0)) {
                    if (!isNonZero(inventoryItem.getName().contains(stringConstants[intConstants[14]]) ? 1 : 0)) {
                        result = intConstants[1];
                        return (result & 1) != 0;
                    }
                }

                result = intConstants[0];
                return (result & 1) != 0;
            });

            // Fires when prayer points are at most 6 or Ranged is boosted below its base level.
            if (isNonNull(item) && (!isGreater(Prayers.getPoints(), intConstants[6]) || isLess(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED)))) {
                item.interact(stringConstants[intConstants[7]]);
                return intConstants[1] != 0;
            }

            item = Inventory.getFirst(inventoryItem -> {
                int result;
                // Same test as above, but for names containing slot 9 or slot 10.
                if (isZero(inventoryItem.getName().contains(stringConstants[intConstants[11]]) ? 1 : 0)) {
                    if (!isNonZero(inventoryItem.getName().contains(stringConstants[intConstants[12]]) ? 1 : 0)) {
                        result = intConstants[1];
                        return (result & 1) != 0;
                    }
                }

                result = intConstants[0];
                return (result & 1) != 0;
            });

            // Needs an instanced region, a wave value of at least 20, and boosted Ranged no more
            // than 4 above base; for example, base 90 allows up to 94.
            if (isNonNull(item) && isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0) && isGreaterOrEqual(CombatState.getWave(), intConstants[8]) && isLessOrEqual(Skills.getBoostedLevel(Skill.RANGED), Skills.getLevel(Skill.RANGED) + intConstants[5])) {
                item.interact(stringConstants[intConstants[6]]);
                return intConstants[1] != 0;
            } else {
                // Health at or above 58 percent ends the call with no action; NaN makes
                // compareDouble return -1, so it falls through to the slot-8 lookup.
                if (isNonNegative(compareDouble(Combat.getHealthPercent(), 58.0))) {
                    return intConstants[1] != 0;
                } else {
                    item = Inventory.getFirst(inventoryItem -> {
                        return inventoryItem.hasAction(stringConstants[intConstants[10]]);
                    });
                    if (isNonNull(item)) {
                        item.interact(stringConstants[intConstants[9]]);
                        return intConstants[1] != 0;
                    } else {
                        return intConstants[1] != 0;
                    }
                }
            }
        }
    }

    /**
     * Returns 1, 0 or -1; any comparison with NaN fails both tests, so the result is -1.
     */
    private static int compareDouble(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static void initStringConstants() {
        // intConstants[17] is 15, which matches the fifteen assignments below.
        stringConstants = new String[intConstants[17]];
        stringConstants[intConstants[1]] = decodeXor("", "");
        stringConstants[intConstants[0]] = decryptAes("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
        stringConstants[intConstants[4]] = decodeXor("", "");
        stringConstants[intConstants[5]] = decryptDes("", "");
        stringConstants[intConstants[7]] = decryptAes("", "");
        stringConstants[intConstants[6]] = decryptDes("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decodeXor("", "");
        stringConstants[intConstants[11]] = decodeXor("", "");
        stringConstants[intConstants[12]] = decodeXor("", "");
        stringConstants[intConstants[13]] = decryptAes("", "");
        stringConstants[intConstants[14]] = decodeXor("", "");
        stringConstants[intConstants[15]] = decryptDes("", "");
        stringConstants[intConstants[16]] = decodeXor("", "");
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The digest is cut to intConstants[10], 8 bytes, which is the DES key length;
            // otherwise this works like decryptAes, including returning null on failure.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static void initIntConstants() {
        // Holds 18 entries. Indexes 10 through 17 hold the values 8 through 15.
        intConstants = new int[18];
        intConstants[0] = 1;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = 32;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 6;
        intConstants[7] = 5;
        intConstants[8] = 20;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 9;
        intConstants[12] = 10;
        intConstants[13] = 11;
        intConstants[14] = 12;
        intConstants[15] = 13;
        intConstants[16] = 14;
        intConstants[17] = 15;
    }

    private static boolean isNonNull(Object value) {
        return value != null;
    }

    static {
        // This order is required, because initStringConstants and the decode helpers read
        // intConstants.
        initIntConstants();
        initStringConstants();
    }
}
