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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Enter cave Task", priority = 10)
public class EnterCaveTask extends Task {
    private final SquireFightCavesConfig config;
    private static String[] strings;
    private final CombatState combatState;
    WorldPoint caveEntrance;
    public static long startTime;
    private final FightCavesBot fightCavesBot;
    WorldArea area = new WorldArea(2374, 5124, 160, 75, 0);
    public static int counter;

    static {
        initStrings();
        startTime = System.currentTimeMillis();
    }

    @Inject
    public EnterCaveTask(
            CombatState combatState,
            SquireFightCavesConfig config,
            FightCavesBot fightCavesBot
    ) {
        this.caveEntrance = new WorldPoint(2439, 5169, 0);
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    @Override
    public boolean run() {
        if (this.area.contains(Players.getLocal().getWorldLocation())
                && !getBankLoadout().needsToBank()
                && (!SquireFightCavesPlugin.capeObtained || !this.config.stopAfterCape())) {
            // Give up once two minutes have passed without entering
            if (System.currentTimeMillis() > startTime + 120000L && SquireFightCavesPlugin.awaitingEntry) {
                SquireFightCavesPlugin.status = strings[0];
                return false;
            }

            TileObject entrance = TileObjects.getNearest(object ->
                    object.getName().contains(strings[3])
                            && object.hasAction(strings[4])
                            && object.getWorldLocation().distanceTo(this.caveEntrance) <= 10);

            if (entrance != null) {
                SquireFightCavesPlugin.status = strings[1];
                entrance.interact(strings[2]);
                FightCavesBot.spawnCenter = null;
                SquireFightCavesPlugin.awaitingEntry = false;
                counter = 0;
                return false;
            }

            return false;
        }

        return false;
    }

    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    private static String decryptDes(String s, String p) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(p.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] dec = Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8));

            byte[] decrypted = cipher.doFinal(dec);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String s, String p) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(p.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String s, String p) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decrypted = new StringBuilder();
        char[] charKey = p.toCharArray();
        int keyIndex = 0;

        for (char c : s.toCharArray()) {
            decrypted.append((char) (c ^ charKey[keyIndex % charKey.length]));
            keyIndex++;
        }

        return String.valueOf(decrypted);
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = decodeXor("", "");
        strings[1] = decryptCipher("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decodeXor("", "");
    }
}
