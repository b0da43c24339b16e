/*
 * Moves the player to a spot near a wave's threatening NPC when that NPC calls for safe-spotting.
 * run fixes the shared wave in CombatState, asks checkSafeSpotStatus whether any NPC of that
 * wave's CombatPlan needs it, and collects those NPCs with getSafeSpotNpcs. When the first
 * collected NPC is within constants[4] (three) tiles, it picks a walkable point around it and
 * hands it to Movement. The tile helpers (isWalkable, isReachable, isOpenTile, isObstructed,
 * isSafeSpot, scoreTile, getCandidateTiles) read the client's scene and collision maps. The static
 * constants and messages tables are filled once at class load and are read by nearly every method.
 */
package app.eat;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.minigames.SquireFightCavesConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.GameThread;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Safe Spotting Task"
)
public class SafeSpotTask extends Task {
    /**
     * Set only by the Guice-injected constructor.
     */
    private final FightCavesBot fightCavesBot;
    private final CombatState combatState;
    // Console messages decoded when the class is loaded.
    private static String[] messages;
    // Shared table of integer constants used throughout this task.
    private static int[] constants;
    private final SquireFightCavesConfig config;

    static {
        // initConstants must run first: initMessages sizes its array from constants[4], and
        // decodeXor starts its counters at constants[1].
        initConstants();
        initMessages();
    }

    /**
     * An unwalkable tile fails at once. Otherwise each NPC is checked in turn: a melee NPC on or
     * next to the tile, or a ranged or magic NPC whose tile has line of sight to it, returns the
     * constants[1] flag. Only when no NPC matches does it return constants[2] != 0, which is true
     * because constants[2] is one.
     */
    private boolean isSafeSpot(Tile tile, List<NPC> npcsInZone) {
        if (SafeSpotTask.isZero(this.isWalkable(tile, Static.getClient()) ? 1 : 0)) {
            return constants[1] != 0;
        }
        for (final NPC npc : npcsInZone) {
            if (SafeSpotTask.isNonZero(this.isMeleeNpc(npc) ? 1 : 0) && SafeSpotTask.isNonZero(this.isAdjacent(tile.getWorldLocation(), npc.getWorldLocation()) ? 1 : 0)) {
                return constants[1] != 0;
            }
            // The first operand is true exactly when isRangedNpc is true, so this covers ranged or
            // magic NPCs.
            if ((!SafeSpotTask.isZero(this.isRangedNpc(npc) ? 1 : 0) || SafeSpotTask.isNonZero(this.isMagicNpc(npc) ? 1 : 0)) && SafeSpotTask.isNonZero(this.hasLineOfSightToNpc(tile, npc, Static.getClient()) ? 1 : 0)) {
                return constants[1] != 0;
            }
        }
        return constants[2] != 0;
    }

    /**
     * The SHA digest of the key string becomes the Blowfish key bytes. The cipher runs in mode
     * constants[5], which is two, Cipher.DECRYPT_MODE. The Base64 text is decoded, decrypted and
     * read back as UTF-8. Any exception is printed and null is returned, so the messages slot it
     * fills can hold null.
     */
    private static String decryptBlowfish(final String cipherText, final String encryptionKey) {
        try {
            final MessageDigest sha = MessageDigest.getInstance("");
            final byte[] key = sha.digest(encryptionKey.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(key, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isNonNull(final Object value) {
        return value != null;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    /**
     * The wave from CombatState indexes CombatPlan.values(), so a wave past the last plan throws.
     * For each style of the plan and each NPC in the scene, one status line is printed. The first
     * NPC whose id is among the style's ids and that FightCavesBot does not report as
     * adjacent-attackable decides the result through shouldSafeSpot(style). With no such NPC, the
     * constants[1] flag is returned.
     */
    private boolean checkSafeSpotStatus() {
        final CombatPlan plan = CombatPlan.values()[CombatState.getWave()];
        final List<NPC> npcs = NPCs.getAll();
        final AttackStyle[] styles;
        int i = 0;
        for (int length = (styles = plan.getStyles()).length; SafeSpotTask.isLess(i, length); ++i) {
            final AttackStyle style = styles[i];
            for (final NPC npc : npcs) {
                final boolean isSafeSpotted = FightCavesBot.isAdjacentAttackable(npc);
                // This is evaluated for every pair, even when the style does not match, so
                // isHitpointsLow can be read many times per call.
                final boolean shouldSafeSpot = this.shouldSafeSpot(style);
                System.out.println(npc.getId() + " isSafeSpotted: " + isSafeSpotted + " shouldSafeSpot: " + shouldSafeSpot);
                // True when any id of the style equals this NPC's id.
                if (SafeSpotTask.isNonZero(Arrays.stream(style.getNpcIds()).anyMatch(id -> {
                    boolean n;
                    if (SafeSpotTask.isEqual(id, npc.getId())) {
                        n = (constants[2] != 0);
                        " ".length();
                        if (-"   ".length() > 0) {
                            return ("  ".length() & ("  ".length() ^ (0x5F ^ 0x5B) ^ -" ".length()) & 1) != 0;
                        }
                    }
                    else {
                        n = (constants[1] != 0);
                    }
                    return n & true;
                }) ? 1 : 0)) {
                    // An NPC that is already adjacent-attackable does not end the search, and the
                    // loop moves on to the next NPC.
                    if (SafeSpotTask.isZero(isSafeSpotted ? 1 : 0)) {
                        return shouldSafeSpot;
                    }
                    "   ".length();
                    if (null != null) {
                        return ((0x93 ^ 0x87) & ~(0x51 ^ 0x45) & 1) != 0;
                    }
                }
            }
        }
        return constants[1] != 0;
    }

    /**
     * Returns constants[2] != 0 (true) when the tile has a wall or decorative object, or any
     * non-null game object. Only a tile with none of these yields the constants[1] flag.
     */
    private boolean isOpenTile(final Tile tile, final Client client) {
        if (SafeSpotTask.isNull(tile.getWallObject()) && !SafeSpotTask.isNonNull(tile.getDecorativeObject())) {
            final GameObject[] objects = tile.getGameObjects();
            int i = 0;
            for (int length = objects.length; SafeSpotTask.isLess(i, length); ++i) {
                if (SafeSpotTask.isNonNull(objects[i])) {
                    return constants[2] != 0;
                }
            }
            return constants[1] != 0;
        }
        return constants[2] != 0;
    }

    /**
     * The stream matches non-null objects that isBlockingObject rejects. Any match returns the
     * constants[1] flag. With no match, the answer comes from isReachable on the same tile.
     */
    private boolean isObstructed(final Tile tile) {
        if (SafeSpotTask.isNonZero(Arrays.stream(tile.getGameObjects()).anyMatch(object -> {
            boolean n2;
            if (SafeSpotTask.isNonNull(object)) {
                final boolean n = this.isBlockingObject(object);
                if (SafeSpotTask.isZero(n ? 1 : 0)) {
                    n2 = (constants[2] != 0);
                    "  ".length();
                    if ("  ".length() != "  ".length()) {
                        return ((35 + 76 - 74 + 104 ^ 100 + 113 - 205 + 168) & (17 + 124 - 80 + 71 ^ 114 + 64 - 136 + 90 ^ -" ".length()) & 1) != 0;
                    }
                }
                else {
                    n2 = (constants[1] != 0);
                }
            }
            else {
                n2 = (constants[1] != 0);
            }
            return n2 & true;
        }) ? 1 : 0)) {
            return constants[1] != 0;
        }
        return this.isReachable(tile, Static.getClient());
    }

    /**
     * Obstruction failure gives Integer.MIN_VALUE, so such a tile loses any max comparison.
     * Otherwise the score is built as constants[1] + 100, then −500 if isOpenTile is false or +200
     * if true. Each NPC then adds constants[6] minus its distance, floored at constants[1], so
     * nearer NPCs add more. Sharing the player's column or row adds a further 50. For example, an
     * open tile beside the player on the same row gets 100 + 200 + 50 plus the NPC terms.
     */
    private int scoreTile(final WorldPoint tile, final Client client, final List<NPC> npcsInZone) {
        int score = constants[1];
        // getTile returns null for points outside the loaded scene.
        final Tile tileObj = this.getTile(client, tile);
        if (SafeSpotTask.isZero(this.isObstructed(tileObj) ? 1 : 0)) {
            return Integer.MIN_VALUE;
        }
        score += 100;
        if (SafeSpotTask.isZero(this.isOpenTile(tileObj, client) ? 1 : 0)) {
            score -= 0 + 372 - 153 + 281;
            "".length();
            if (!true) {
                return (31 + 34 + 10 + 54 ^ 31 + 71 - 17 + 74) & (91 + 73 - 56 + 50 ^ 127 + 88 - 179 + 141 ^ -" ".length());
            }
        }
        else {
            score += 200;
        }
        for (final NPC npc : npcsInZone) {
            final int distance = tile.distanceTo(npc.getWorldLocation());
            score += Math.max(constants[1], constants[6] - distance);
            "".length();
            if ("  ".length() != "  ".length()) {
                return (28 + 126 - 138 + 116 ^ 20 + 99 - 38 + 58) & (21 + 166 - -17 + 108 ^ 67 + 68 - -13 + 91 ^ -" ".length());
            }
        }
        final WorldPoint playerLoc = client.getLocalPlayer().getWorldLocation();
        // True when the x values match or the y values match.
        if (!SafeSpotTask.isNotEqual(tile.getX(), playerLoc.getX()) || SafeSpotTask.isEqual(tile.getY(), playerLoc.getY())) {
            score += 0 + 5 + 31 + 14;
        }
        return score;
    }

    /**
     * Picks the point with the smallest distanceTo the given spot. An empty list gives
     * Optional.empty().
     */
    private Optional<WorldPoint> findClosestPoint(final List<WorldPoint> points, final Client client, final WorldPoint safeSpot, final List<NPC> npcsInZone) {
        return points.stream().min(Comparator.comparingInt(o -> o.distanceTo(safeSpot)));
    }

    /**
     * Reference comparison is enough because CombatStyle values are compared as enum constants. A
     * match gives constants[2] != 0 (true).
     */
    private boolean isMagicNpc(final NPC npc) {
        boolean n;
        if (SafeSpotTask.isSame(AttackStyle.fromNpcId(npc.getId()).getCombatStyle(), CombatStyle.MAGIC)) {
            n = (constants[2] != 0);
            "   ".length();
            if (!true) {
                return ((0x59 ^ 0x7D ^ (0xC3 ^ 0x82)) & (0x2 ^ 0x1D ^ (0x77 ^ 0x4F) ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = (constants[1] != 0);
        }
        return n & true;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    /**
     * Both axis gaps must be at most constants[2], which is one, so the tile itself and its eight
     * neighbours count. For example, (10,10) against (11,9) gives dx 1 and dy 1, which is
     * adjacent. Against (12,10), dx is 2, which is not.
     */
    private boolean isAdjacent(final WorldPoint tile, final WorldPoint npcTile) {
        final int dx = Math.abs(tile.getX() - npcTile.getX());
        final int dy = Math.abs(tile.getY() - npcTile.getY());
        boolean n;
        if (SafeSpotTask.isLessOrEqual(dx, constants[2]) && SafeSpotTask.isLessOrEqual(dy, constants[2])) {
            n = (constants[2] != 0);
            "".length();
            if (-" ".length() != -" ".length()) {
                return ((0xC9 ^ 0xC1 ^ (0x71 ^ 0x10)) & (0xD3 ^ 0x86 ^ (0x76 ^ 0x74) ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = (constants[1] != 0);
        }
        return n & true;
    }

    /**
     * The NPC's tile is looked up through getTile, so it depends on that NPC standing inside the
     * loaded scene.
     */
    private boolean hasLineOfSightToNpc(final Tile tile, final NPC npc, final Client client) {
        return tile.hasLineOfSightTo(this.getTile(client, npc.getWorldLocation()));
    }

    /**
     * Same pattern as isMagicNpc, tested against CombatStyle.MELEE.
     */
    private boolean isMeleeNpc(final NPC npc) {
        boolean n;
        if (SafeSpotTask.isSame(AttackStyle.fromNpcId(npc.getId()).getCombatStyle(), CombatStyle.MELEE)) {
            n = (constants[2] != 0);
            "".length();
            if (0 == -" ".length()) {
                return ((0x1 ^ 0x1A ^ (0xBA ^ 0x8A)) & (101 + 203 - 116 + 10 ^ 151 + 114 - 230 + 162 ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            n = (constants[1] != 0);
        }
        return n & true;
    }

    /**
     * The switch runs on the ordinal remapped through PriorityLevelSwitchMap. Cases 1, 2 and 4 and
     * the default return true. Case 3 defers to isHitpointsLow. Case 5 returns the constants[1]
     * flag.
     */
    private boolean shouldSafeSpot(final AttackStyle style) {
        switch (PriorityLevelSwitchMap.priorityLevelOrdinals[style.getPriorityLevel().ordinal()]) {
            case 1:
            case 2: {
                return constants[2] != 0;
            }
            case 3: {
                return this.isHitpointsLow();
            }
            case 4: {
                return constants[2] != 0;
            }
            case 5: {
                return constants[1] != 0;
            }
            default: {
                return constants[2] != 0;
            }
        }
    }

    /**
     * Three slots are created (constants[4]). Slots constants[1] and constants[2] come from
     * decodeXor, and slot constants[5] comes from decryptBlowfish. run prints them for "no
     * safe-spot needed", "no NPC collected" and "no point found".
     */
    private static void initMessages() {
        SafeSpotTask.messages = new String[constants[4]];
        SafeSpotTask.messages[constants[1]] = decodeXor("", "");
        SafeSpotTask.messages[constants[2]] = decodeXor("", "");
        SafeSpotTask.messages[constants[5]] = decryptBlowfish("", "");
    }

    private static boolean isNotEqual(final int left, final int right) {
        return left != right;
    }

    /**
     * The input is Base64-decoded to UTF-8 text. Each character is then XORed with the key
     * character at j modulo the key length, so the key repeats: with a three-character key,
     * message character 4 uses key character 1.
     */
    private static String decodeXor(String encodedMessage, final String key) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        int j = constants[1];
        final char[] keyChars = key.toCharArray();
        final char[] messageChars;
        final int length = (messageChars = encodedMessage.toCharArray()).length;
        int i = constants[1];
        while (SafeSpotTask.isLess(i, length)) {
            final char c = messageChars[i];
            sb.append((char)(c ^ keyChars[j % keyChars.length]));
            "".length();
            ++j;
            ++i;
            "".length();
            if (4 == 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * Every call resets the shared wave to constants[0] before anything reads it. The result is
     * the constants[1] flag when nothing needs doing. It is constants[2] != 0 (true) when the
     * method reaches the distance check, whether or not a destination was set.
     */
    public boolean run() {
        CombatState.setWave(constants[0]);
        if (SafeSpotTask.isZero(this.checkSafeSpotStatus() ? 1 : 0)) {
            System.out.println(SafeSpotTask.messages[constants[1]]);
            return constants[1] != 0;
        }
        final Client client = Static.getClient();
        final List<NPC> npcsInZone = this.getSafeSpotNpcs(client);
        final WorldPoint playerLocation = client.getLocalPlayer().getWorldLocation();
        if (SafeSpotTask.isNonZero(npcsInZone.isEmpty() ? 1 : 0)) {
            System.out.println(SafeSpotTask.messages[constants[2]]);
            return constants[1] != 0;
        }
        // Debug output of the varbit and varp at index constants[3]. The varp read is queued on
        // the game thread through GameThread.invokeLater.
        System.out.println("Varbit: " + Vars.getBit(constants[3]));
        System.out.println("Setting: " + GameThread.invokeLater(() -> Static.getClient().getVarpValue(constants[3])));
        // Only the first collected NPC is considered, and only when its area is within three tiles
        // of the player.
        if (SafeSpotTask.isLessOrEqual(npcsInZone.get(constants[1]).getWorldArea().distanceTo(playerLocation), constants[4])) {
            // The candidates are the points of the NPC's enlarged area that are walkable and
            // closer than constants[0] to the NPC's area. The max keeps the one farthest from that
            // area. Ties go to the point nearest the player, because its straight-line distance is
            // negated. No candidate gives null.
            final WorldPoint bestPoint = this.getNpcArea(npcsInZone.get(constants[1])).toWorldPointList().stream().filter(p -> SafeSpotTask.isNonZero(Reachable.isWalkable(p) ? 1 : 0) && SafeSpotTask.isLess(npcsInZone.get(constants[1]).getWorldArea().distanceTo(p), constants[0])).max(Comparator.comparingInt((WorldPoint o) -> npcsInZone.get(constants[1]).getWorldArea().distanceTo(o)).thenComparingDouble(o -> -1.0f * o.distanceToHypotenuse(playerLocation.getWorldLocation()))).orElse(null);
            if (SafeSpotTask.isNonNull(bestPoint)) {
                System.out.println("Player: " + playerLocation.getWorldLocation() + npcsInZone.get(constants[1]).getWorldLocation());
                Movement.setDestination(bestPoint);
                return constants[2] != 0;
            }
            System.out.println(SafeSpotTask.messages[constants[5]]);
        }
        return constants[2] != 0;
    }

    /**
     * Returns the constants[1] flag only when the tile has no wall object and every game object
     * slot is null. Otherwise it returns true.
     */
    private boolean isBlockingWall(final Tile tile) {
        boolean n;
        if (SafeSpotTask.isNull(tile.getWallObject()) && !SafeSpotTask.isNonZero(Arrays.stream(tile.getGameObjects()).anyMatch(Objects::nonNull) ? 1 : 0)) {
            n = (constants[1] != 0);
            "   ".length();
            if (((0xD7 ^ 0x87 ^ (0xC0 ^ 0xAC)) & (0xBB ^ 0x87 ^ (0x6B ^ 0x61) ^ -" ".length())) > (0x86 ^ 0x8A)) {
                return ((0x68 ^ 0x5F) & ~(0xB7 ^ 0xB0) & 1) != 0;
            }
        }
        else {
            n = (constants[2] != 0);
        }
        return n & true;
    }

    /**
     * Eight slots are filled. Slots 2, 4 and 5 are string lengths, so they hold one, three and
     * two. The other slots come from bitwise expressions.
     */
    private static void initConstants() {
        (SafeSpotTask.constants = new int[8])[0] = (0x7d ^ 0x39 ^ (0x34 ^ 0x76));
        SafeSpotTask.constants[1] = ((6 ^ 0x31 ^ (0xd6 ^ 0xbf)) & (186 + 32 - 178 + 158 ^ 122 + 29 - 51 + 52 ^ -" ".length()));
        SafeSpotTask.constants[2] = " ".length();
        SafeSpotTask.constants[3] = -(~0x248 & 0x767e) & (~8 & 0x7ffd);
        SafeSpotTask.constants[4] = "   ".length();
        SafeSpotTask.constants[5] = "  ".length();
        SafeSpotTask.constants[6] = (0x7c ^ 0x51 ^ (0x4e ^ 0x69));
        SafeSpotTask.constants[7] = (0x41 ^ 0x4e);
    }

    private static boolean isGreaterOrEqual(final int left, final int right) {
        return left >= right;
    }

    /**
     * Keeps each NPC, in NPCs.getAll() order, whose id belongs to any style of the current wave's
     * plan and which FightCavesBot does not report as adjacent-attackable. run relies on the first
     * element.
     */
    private List<NPC> getSafeSpotNpcs(final Client client) {
        final CombatPlan currentPlan = CombatPlan.values()[CombatState.getWave()];
        return NPCs.getAll().stream().filter(npc -> Arrays.stream(currentPlan.getStyles()).anyMatch(style -> {
            boolean n;
            if (SafeSpotTask.isNonZero(Arrays.stream(style.getNpcIds()).anyMatch(id -> {
                boolean matches;
                if (SafeSpotTask.isEqual(id, npc.getId())) {
                    matches = (constants[2] != 0);
                    "".length();
                    if (" ".length() > " ".length()) {
                        return ((0x58 ^ 0x6E) & ~(0x21 ^ 0x37) & 1) != 0;
                    }
                }
                else {
                    matches = (constants[1] != 0);
                }
                return matches & true;
            }) ? 1 : 0)) {
                final boolean n2 = FightCavesBot.isAdjacentAttackable(npc);
                if (SafeSpotTask.isZero(n2 ? 1 : 0)) {
                    n = (constants[2] != 0);
                    "   ".length();
                    if (-"   ".length() > 0) {
                        return ((0xC2 ^ 0x8F ^ (0xFD ^ 0xBA)) & (0x34 ^ 0x4B ^ (0x1F ^ 0x19) ^ -" ".length()) & 1) != 0;
                    }
                }
                else {
                    n = (constants[1] != 0);
                }
            }
            else {
                n = (constants[1] != 0);
            }
            return n & true;
        })).collect(Collectors.toList());
    }

    @Inject
    public SafeSpotTask(final CombatState combatState, final SquireFightCavesConfig config, final FightCavesBot fightCavesBot) {
        this.combatState = combatState;
        this.config = config;
        this.fightCavesBot = fightCavesBot;
    }

    private static boolean isSame(final Object left, final Object right) {
        return left == right;
    }

    /**
     * A null NPC gives null. Otherwise the area is shifted constants[4] (three) tiles down and
     * left from the NPC's location, and both sides use the NPC width plus twice that buffer. For
     * example, a width-2 NPC at (50,50) gives an 8×8 area starting at (47,47).
     */
    private WorldArea getNpcArea(final NPC npc) {
        if (SafeSpotTask.isNull(npc)) {
            return null;
        }
        final int bufferSize = constants[4];
        return new WorldArea(npc.getWorldLocation().dx(-bufferSize).dy(-bufferSize), constants[5] * bufferSize + npc.getWorldArea().getWidth(), constants[5] * bufferSize + npc.getWorldArea().getWidth());
    }

    /**
     * LocalPoint.fromWorld is null for points outside the loaded scene, and that null is passed
     * on. Otherwise the scene tile array is indexed by the point's plane and its scene x and y.
     */
    private Tile getTile(final Client client, final WorldPoint point) {
        final LocalPoint localPoint = LocalPoint.fromWorld(client, point);
        if (SafeSpotTask.isNull(localPoint)) {
            return null;
        }
        return client.getScene().getTiles()[point.getPlane()][localPoint.getSceneX()][localPoint.getSceneY()];
    }

    /**
     * Returns constants[2] != 0, which is true for any object passed in.
     */
    private boolean isBlockingObject(final TileObject obstruction) {
        return constants[2] != 0;
    }

    /**
     * The threshold is 5% of the unboosted Hitpoints level, truncated. For example, a level of 99
     * gives 4.95, which becomes 4, so 4 or fewer current hitpoints counts as low. Any level below
     * 20 gives a threshold of 0.
     */
    private boolean isHitpointsLow() {
        final Client client = Static.getClient();
        final int maxHealth = client.getRealSkillLevel(Skill.HITPOINTS);
        final int currentHealth = client.getBoostedSkillLevel(Skill.HITPOINTS);
        final int threshold = (int)(0.05 * maxHealth);
        boolean n;
        if (SafeSpotTask.isLessOrEqual(currentHealth, threshold)) {
            n = (constants[2] != 0);
            "".length();
            if (!true) {
                return ((0x64 ^ 0x48) & ~(0x19 ^ 0x35) & 1) != 0;
            }
        }
        else {
            n = (constants[1] != 0);
        }
        return n & true;
    }

    /**
     * Scans a square of side 2 × constants[7] + 1 centred on the player, column by column. It
     * keeps points whose tile is in the scene and passes both isObstructed and isSafeSpot.
     */
    private List<WorldPoint> getCandidateTiles(final List<NPC> npcsInZone) {
        final WorldPoint playerLocation = Static.getClient().getLocalPlayer().getWorldLocation();
        final List<WorldPoint> safeSpots = new ArrayList<WorldPoint>();
        final int searchRadius = constants[7];
        for (int dx = -searchRadius; SafeSpotTask.isLessOrEqual(dx, searchRadius); ++dx) {
            for (int dy = -searchRadius; SafeSpotTask.isLessOrEqual(dy, searchRadius); ++dy) {
                final WorldPoint point = playerLocation.dx(dx).dy(dy);
                final Tile tile = this.getTile(Static.getClient(), point);
                if (SafeSpotTask.isNonNull(tile) && SafeSpotTask.isNonZero(this.isObstructed(tile) ? 1 : 0) && SafeSpotTask.isNonZero(this.isSafeSpot(tile, npcsInZone) ? 1 : 0)) {
                    safeSpots.add(point);
                    "".length();
                    if (-" ".length() != -" ".length()) {
                        return null;
                    }
                    continue;
                }
            }
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        }
        return safeSpots;
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    /**
     * The collision flags come from the client's current plane, not the tile's own plane. The tile
     * counts as walkable only when its flag word is exactly zero. Missing maps, a plane outside
     * the maps, or scene coordinates outside the flag array all give the constants[1] flag.
     */
    private boolean isWalkable(final Tile tile, final Client client) {
        final int x = tile.getSceneLocation().getX();
        final int y = tile.getSceneLocation().getY();
        final int z = client.getPlane();
        if (SafeSpotTask.isNonNull(client.getCollisionMaps()) && SafeSpotTask.isNonNegative(z) && !SafeSpotTask.isGreaterOrEqual(z, client.getCollisionMaps().length)) {
            final int[][] map = client.getCollisionMaps()[z].getFlags();
            if (SafeSpotTask.isNonNegative(x) && SafeSpotTask.isNonNegative(y) && SafeSpotTask.isLess(x, map.length) && !SafeSpotTask.isGreaterOrEqual(y, map[x].length)) {
                final boolean n = SafeSpotTask.isZero(map[x][y]);
                if (n) {
                    return constants[2] != 0;
                }
                "   ".length();
                if (" ".length() << " ".length() << " ".length() << " ".length() <= 0) {
                    return ((0xFE ^ 0xA8) & ~(0x4B ^ 0x1D) & 1) != 0;
                }
            }
            else {
                return constants[1] != 0;
            }
        }
        else {
            if (true) {
                return constants[1] != 0;
            }
            return ((12 + 59 + 6 + 47 ^ 33 + 171 - 51 + 47) & (147 + 12 - 39 + 92 ^ 84 + 134 - 162 + 124 ^ -" ".length()) & 1) != 0;
        }
        return constants[1] != 0;
    }

    private boolean isRangedNpc(final NPC npc) {
        boolean n;
        if (SafeSpotTask.isSame(AttackStyle.fromNpcId(npc.getId()).getCombatStyle(), CombatStyle.RANGED)) {
            n = (constants[2] != 0);
            " ".length();
            if (-" ".length() >= " ".length()) {
                return ((0x48 ^ 0x20) & ~(0x75 ^ 0x6D) & 1) != 0;
            }
        }
        else {
            n = (constants[1] != 0);
        }
        return n & true;
    }

    /**
     * Same zero-flag collision test as isWalkable. When the maps are absent or the plane is out of
     * range, it returns a fixed result without looking at the tile.
     */
    private boolean isReachable(final Tile tile, final Client client) {
        final int x = tile.getSceneLocation().getX();
        final int y = tile.getSceneLocation().getY();
        final int z = client.getPlane();
        if (SafeSpotTask.isNonNull(client.getCollisionMaps()) && SafeSpotTask.isNonNegative(z) && !SafeSpotTask.isGreaterOrEqual(z, client.getCollisionMaps().length)) {
            final int[][] map = client.getCollisionMaps()[z].getFlags();
            if (SafeSpotTask.isNonNegative(x) && SafeSpotTask.isNonNegative(y) && SafeSpotTask.isLess(x, map.length) && !SafeSpotTask.isGreaterOrEqual(y, map[x].length)) {
                final boolean n = SafeSpotTask.isZero(map[x][y]);
                if (n) {
                    return constants[2] != 0;
                }
                " ".length();
                if ("  ".length() > (0x4C ^ 0x48)) {
                    return ((0xEF ^ 0xAA ^ (0x6A ^ 0x58)) & (0xBA ^ 0x8A ^ (0xA7 ^ 0x94) ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                return constants[1] != 0;
            }
        }
        else {
            if (-1 == -" ".length()) {
                return ((0xC1 ^ 0x88) & ~(0x94 ^ 0xBF) & 1) != 0;
            }
            return constants[1] != 0;
        }
        return constants[1] != 0;
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
}
