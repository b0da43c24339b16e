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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

/**
 * Waves 1 through 6 of Fight Caves
 */
@TaskDesc(name = "wave 1 to 6 Task", priority = 10)
public class WaveOneToSixTask extends Task
{
    private static int[] constants;
    private static String[] strings;
    private final CombatState combatState;
    private final FightCavesBot fightCavesBot;
    private final SquireFightCavesConfig config;

    @Inject
    public WaveOneToSixTask(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot)
    {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }
    static
    {
        initConstants();
        initStrings();
    }

    @Override
    public boolean run() {
        if (isLessOrEqual(CombatState.getWave(), constants[0]) && !isZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            SquireFightCavesPlugin.earlyWaveTaskActive = constants[2] != 0;
            NPC primaryTarget = NPCs.getNearest(npc -> (((isNotEqual(npc.getId(), constants[10]) && !isEqual(npc.getId(), constants[11])) || !isZero(npc.isDead() ? 1 : 0) ? constants[1] : constants[2]) & 1) != 0);
            NPC tertiaryTarget = NPCs.getNearest(npc -> (((isNotEqual(npc.getId(), constants[8]) && !isEqual(npc.getId(), constants[9])) || !isZero(npc.isDead() ? 1 : 0) ? constants[1] : constants[2]) & 1) != 0);
            NPC secondaryTarget = NPCs.getNearest(npc -> ((isEqual(npc.getId(), constants[7]) && isZero(npc.isDead() ? 1 : 0) ? constants[2] : constants[1]) & 1) != 0);
            if (isNotNull(primaryTarget) && ((isNull(Players.getLocal().getInteracting())) || isNotNull(Players.getLocal().getInteracting()) && isNotSame(Players.getLocal().getInteracting().getName(), primaryTarget.getName())) && isZero(primaryTarget.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.status = strings[constants[1]];
                primaryTarget.interact(strings[constants[2]]);
                return constants[1] != 0;
            }
            if (isNotNull(secondaryTarget) && isNull(Players.getLocal().getInteracting()) && isZero(secondaryTarget.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.status = strings[constants[3]];
                secondaryTarget.interact(strings[constants[4]]);
                return constants[1] != 0;
            }
            if (isNotNull(tertiaryTarget) && isNull(Players.getLocal().getInteracting()) && isZero(tertiaryTarget.isDead() ? 1 : 0)) {
                SquireFightCavesPlugin.status = strings[constants[5]];
                tertiaryTarget.interact(strings[constants[6]]);
                return constants[1] != 0;
            }
            return constants[1] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean isLessOrEqual(int param1, int param2) {
        return param1 <= param2;
    }

    private static boolean isZero(int val) {
        return val == 0;
    }

    private static boolean isEqual(int param1, int param2) {
        return param1 == param2;
    }

    private static boolean isNotEqual(int param1, int param2) {
        return param1 != param2;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNotSame(Object param1, Object param2) {
        return param1 != param2;
    }

    private static void initConstants() {
        constants = new int[13];
        constants[0] = 0xc4 ^ 0xc2;
        constants[1] = (0x82 ^ 0xa6) & ~(0x5f ^ 0x7b);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xc ^ 8;
        constants[6] = 0x10 ^ 0x20 ^ (0x3e ^ 0xb);
        constants[7] = -(~0x134 & 0x337f) & (~0x80 & 0x3efa);
        constants[8] = ~0x3140 & 0x3d6e;
        constants[9] = ~0x52c0 & 0x5eef;
        constants[10] = ~0x4301 & 0x4f2d;
        constants[11] = ~0x2112 & 0x2d3f;
        constants[12] = 0xb7 ^ 0xbf;
    }

    private static String decodeXor(String xor, String key) {
        String decoded = new String(Base64.getDecoder().decode(xor.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        for (char c : decoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static String decryptWithDigestKey(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[constants[0]];
        strings[constants[1]] = decryptWithDigestKey("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[4]] = decryptWithDigestKey("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decodeXor("", "");
    }
}
