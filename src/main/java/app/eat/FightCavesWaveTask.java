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
import net.unethicalite.client.Static;

@TaskDesc(name = "wave 15 to 30 Task", priority = 10)
public class FightCavesWaveTask extends Task {

    private final CombatState combatState;
    private final SquireFightCavesConfig config;
    private final FightCavesBot fightCavesBot;

    @Inject
    public FightCavesWaveTask(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot) {

        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;

    }

    @Override
    public boolean run() {
        int wave = CombatState.getWave();
        // Only runs from wave 15 to 30
        if (wave >= 31 || wave <= 14)
            return false;


        SquireFightCavesPlugin.fighting = true;
        if (Combat.getAttackStyle() != Combat.AttackStyle.SECOND)
            Combat.setAttackStyle(Combat.AttackStyle.SECOND);

        NPC tzKih = NPCs.getNearest(npc -> (npc.getId() == 3116 || npc.getId() == 3117)
				&& npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 4 && !npc.isDead());
        NPC tzKek = NPCs.getNearest(npc -> (npc.getId() == 3118 || npc.getId() == 3119)
                && !npc.isDead());
        NPC smallTzKek = NPCs.getNearest(npc -> npc.getId() == 3120 && !npc.isDead());
        NPC tokXil = NPCs.getNearest(npc -> (npc.getId() == 3121 || npc.getId() == 3122)
                && !npc.isDead());
        NPC ytMejKot = NPCs.getNearest(npc -> (npc.getId() == 3123 || npc.getId() == 3124)
                && !npc.isDead());


        // The outcome of this check is not used
        if (tokXil != null && ytMejKot != null && CombatState.getLastSpecialTick() == CombatState.getAnimationTick()
                && CombatState.getLastSpecialTick() > 0 && CombatState.getAnimationTick() > 0
                && NPCs.getNearest(npc -> (npc.getId() == 3121 || npc.getId() == 3122 || npc.getId() == 3123 || npc.getId() == 3124)
                    && !npc.isDead()) != null) {
        }

        FightCavesBot.manageSpecialAttack();

        if (CombatState.wave == 30 && ytMejKot != null
                && !ytMejKot.isDead()
                && Players.getLocal().getInteracting() == null) {
            SquireFightCavesPlugin.status = stringConstants[0];
            ytMejKot.interact(stringConstants[1]);
            return false;
        }

        if (tzKih != null && tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 4
                && (tzKih.isMoving() || tzKih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()))
                && (Players.getLocal().getInteracting() == null || Players.getLocal().getInteracting() != null && !Objects.equals(Players.getLocal().getInteracting().getName(), tzKih.getName()))
                && !tzKih.isDead()) {
            SquireFightCavesPlugin.status = stringConstants[2];
            tzKih.interact(stringConstants[3]);
            return false;
        }

        if (ytMejKot != null && tokXil != null
                && Players.getLocal().getInteracting() == null
                && !FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
                && ytMejKot.getWorldLocation().distanceTo(FightCavesBot.currentTarget) > 7
                && ytMejKot.getWorldLocation().distanceTo(FightCavesBot.safeTile) > 7
                && !ytMejKot.isMoving()
                && Players.getLocal().getWorldLocation()
                .distanceTo(ytMejKot.getWorldLocation()) > 5) {
            SquireFightCavesPlugin.status = stringConstants[4];
            tokXil.interact(stringConstants[5]);
            return false;
        }

        if (ytMejKot != null && tzKih == null
                && CombatState.wave != 30
                && ytMejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 20
                && (Players.getLocal().getInteracting() == null
                || FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList()) && !FightCavesBot.isAtSafeTile()
                || Players.getLocal().getInteracting() != null && !Objects.equals(Players.getLocal().getInteracting().getName(), ytMejKot.getName()))
                && !ytMejKot.isDead()) {
            if (FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList()) || ytMejKot.isMoving()) {
                FightCavesBot.moveAroundNpc(ytMejKot);
            }
            if (!FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
                    && !Players.getLocal().isMoving()
                    && !ytMejKot.isMoving()) {
                SquireFightCavesPlugin.status = stringConstants[6];
                ytMejKot.interact(stringConstants[7]);
                return false;
            }
        }

        if (tokXil != null && ytMejKot == null && Players.getLocal().getInteracting() == null && !tokXil.isDead()) {
            SquireFightCavesPlugin.status = stringConstants[8];
            tokXil.interact(stringConstants[9]);
            return false;
        }

        if (smallTzKek != null && ytMejKot == null && (Players.getLocal().getInteracting() == null || Players.getLocal().getInteracting() != null && !Objects.equals(Players.getLocal().getInteracting().getName(), smallTzKek.getName())) && !smallTzKek.isDead()) {
            SquireFightCavesPlugin.status = stringConstants[10];
            smallTzKek.interact(stringConstants[11]);
            return false;
        }

        if (tzKek != null && ytMejKot == null && Players.getLocal().getInteracting() == null && !tzKek.isDead()) {
            SquireFightCavesPlugin.status = stringConstants[12];
            tzKek.interact(stringConstants[13]);
            return false;
        }


        return false;
    }
    private static String[] stringConstants;

    static {
        initStringConstants();
    }
    private static void initStringConstants() {
        stringConstants = new String[14];
        stringConstants[0] = xorDecode("", "");
        stringConstants[1] = xorDecode("", "");
        stringConstants[2] = decrypt("", "");
        stringConstants[3] = xorDecode("", "");
        stringConstants[4] = xorDecode("", "");
        stringConstants[5] = decryptDes("", "");
        stringConstants[6] = decryptDes("", "");
        stringConstants[7] = xorDecode("", "");
        stringConstants[8] = decrypt("", "");
        stringConstants[9] = decrypt("", "");
        stringConstants[10] = decryptDes("", "");
        stringConstants[11] = decryptDes("", "");
        stringConstants[12] = xorDecode("", "");
        stringConstants[13] = decryptDes("", "");
    }
    private static String decrypt(String in, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String in, String key) {
        in = new String(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int idx = 0;
        for (char c : in.toCharArray()) {
            out.append((char) (c ^ keyChars[idx % keyChars.length]));
            idx++;
        }
        return String.valueOf(out);
    }

    private static String decryptDes(String in, String key) {
        try {
            SecretKeySpec secret = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secret);
            return new String(cipher.doFinal(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
