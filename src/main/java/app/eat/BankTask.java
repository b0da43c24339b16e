package app.eat;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Bank Task",
        priority = 10
)
public class BankTask extends Task {

    WorldArea area = new WorldArea(2374, 5124, 160, 75, 0);
    WorldPoint bankPoint = new WorldPoint(2445, 5178, 0);
    private final CombatState combatState;
    private final SquireFightCavesConfig config;
    private final FightCavesBot fightCavesBot;

    @Inject
    public BankTask(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot) {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    public boolean run() {

        if (!area.contains(Players.getLocal().getWorldLocation()) || (!getBankLoadout().needsToBank() && !Bank.isOpen()) || (SquireFightCavesPlugin.capeObtained && config.stopAfterCape())) {
            return false;
        }
        if (SquireFightCavesPlugin.trackTime && EnterCaveTask.counter < 1) {
            EnterCaveTask.startTime = System.currentTimeMillis();
            EnterCaveTask.counter += 1;
        }

        WorldPoint local = Players.getLocal().getWorldLocation();
        if (local.distanceTo(bankPoint) > 15) {
            SquireFightCavesPlugin.status = decryptBlowfish("m8pEwi7HKtu7bUawqEIRoP1J3q7LycwX", "ykiEO");
            Movement.walkTo(bankPoint);
            return false;
        } else if (local.distanceTo(bankPoint) <= 15) {
            if (!Bank.isOpen()) {
                NPC banker = NPCs.getNearest(7677);
                if (banker != null){
                    SquireFightCavesPlugin.status = decryptXor("Cj0kKSUrKmElLSsm", "EMAGL");
                    banker.interact(decryptXor("NjQDIg==", "tUmIm"));
                    return false;
                }
            }
            if (getBankLoadout() == null) {
                Log.error(decryptXor("OwpWBxUbDlYJGxQBGRAAVRYTCREWERMB", "uevet"));
                return false;
            }
            if (!getBankLoadout().needsToBank()) {
                SquireFightCavesPlugin.status = decryptDes("nG9pq1Ax9r+Rly5j/ZY6Ow==", "BmNXn");
                Bank.close();
                sleep(3);
                return false;
            }
            boolean withdrawn = BankLoadouts.withdrawWithRetries(getBankLoadout(), 5);
            if (!withdrawn) {
                Log.info(decryptBlowfish("XKiac0pOGnX9HC5m/fyrY/Xcbj2y4lkZfpxquxa/aW2HuMeDgWoIMxVHJ5mUmcrx", "jdEed"));
                return false;
            }
            return false;
        }

        return false;
    }

    private static String decryptDes(String ciphertext, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptBlowfish(String ciphertext, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String decryptXor(String text, String key) {
        byte[] encodedBytes = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
        text = new String(encodedBytes, StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = 0;
        for (final char c : text.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return sb.toString();
    }
    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }
}
