package app.eat;

import com.google.inject.Inject;

import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.scene.Tiles;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FightCavesBot {

    private static String[] strings;

    static {
        loadStrings();
    }

    private final SquireFightCavesConfig config;
    public static WorldPoint currentTarget = null;
    public static WorldPoint altTarget = null;
    public static WorldPoint fallbackTarget = null;
    public static WorldPoint safeTile = null;
    private final static Logger log = LoggerFactory.getLogger(FightCavesBot.class);
    public static WorldPoint spawnPoint = null;
    public static WorldPoint spawnCenter = null;
    public static CompletableFuture<WorldPoint> targetFuture = null;
    public static final ThreadLocalRandom random = ThreadLocalRandom.current();

    @Inject
    public FightCavesBot(SquireFightCavesConfig config) {
        this.config = config;
    }

    public static void walkToNpcAttacker() {
        TileObject rockObject = TileObjects.getNearest(664, 665, 11852);

        long startTime = System.currentTimeMillis();

        if (rockObject == null) {
            long endTime = System.currentTimeMillis();
            long loopTime = endTime - startTime;
            System.out.println(loopTime + "");
            System.out.println(strings[2]);
            return;
        }

        System.out.println(strings[0]);

        NPC tzKek = NPCs.getNearest(npc ->
                npc.getId() == 3118 && npc.getInteracting() == Players.getLocal()
        );

        if (tzKek == null || Players.getLocal().isMoving()) {
            long endTime = System.currentTimeMillis();
            long loopTime = endTime - startTime;
            System.out.println(loopTime + "");
            System.out.println(strings[2]);
            return;
        }

        WorldPoint worldLocation = tzKek.getWorldLocation();
        WorldArea worldArea = tzKek.getWorldArea();

        System.out.println(worldLocation.distanceTo(Players.getLocal().getWorldLocation()));

        List<WorldPoint> surroundingPoints = surroundingPoints(rockObject.getWorldLocation(), 3);

        System.out.println(strings[1]);
        surroundingPoints.forEach(tile -> System.out.println(tile.getWorldLocation()));

        System.out.println(rockObject.getWorldLocation() + "");

        for (int i = 0; i < surroundingPoints.size(); i++) {
            WorldPoint point = surroundingPoints.get(i).getWorldLocation();

            // Skip if the point is NOT walkable or if it matches the NPC's position
            if (!Reachable.isWalkable(point) || worldLocation.equals(point)) {
                continue;
            }

            // Only continue if the point is NOT inside the attacker's world area
            if (worldArea.contains(point)) {
                continue;
            }

            List<WorldPoint> path = Movement.getPath(Arrays.asList(worldLocation), point);

            if (path.size() > point.distanceTo(worldLocation)
                    && !worldArea.canMelee(Static.getClient().getTopLevelWorldView(), point.toWorldArea())) {
                System.out.println(point + "");
                Movement.setDestination(point);
                break;
            }
        }

        long endTime = System.currentTimeMillis();
        long loopTime = endTime - startTime;
        System.out.println(loopTime + "");
        System.out.println(strings[2]);
    }


    public static int randomBetween(int min, int max) {
        int delta = max - min;

        if (delta == 0) return min;

        if (Math.abs(delta) == 1) {
            return ThreadLocalRandom.current().nextBoolean() ? min : max;
        }

        if (delta < 0) {
            int temp = min;
            min = max;
            max = temp;
        }

        return min + ThreadLocalRandom.current().nextInt((max - min) + 1);
    }

    public static List<WorldPoint> surroundingPoints(WorldPoint centerPoint, int range) {
        List<WorldPoint> nearbyTiles = new ArrayList<>();

        for (int dx = -range; dx <= range; dx++) {
            for (int dy = -range; dy <= range; dy++) {
                nearbyTiles.add(new WorldPoint(
                        centerPoint.dx(dx).getX(),
                        centerPoint.dy(dy).getY(),
                        centerPoint.getPlane()
                ));
            }
        }

        return nearbyTiles;
    }
    public static boolean isAdjacentToPlayer(WorldPoint targetTile) {
        WorldPoint playerLocation = Players.getLocal().getWorldLocation();

        return targetTile.getWorldLocation().distanceTo(playerLocation) <= 1;
    }

    public static boolean canMeleeNpc(NPC npc) {
        if (npc == null) return false;

        WorldArea npcArea = npc.getWorldArea();
        WorldArea playerArea = Players.getLocal().getWorldArea();
        Client client = Static.getClient();
        return npcArea.canMelee(client.getTopLevelWorldView(), playerArea);

    }

    public static boolean isNearPlayer(List<WorldPoint> targetArea) {
        for (int i = 0; i < targetArea.size(); i++) {
            WorldPoint next = targetArea.get(i);
            if (next.distanceTo(Players.getLocal().getWorldLocation()) <= 2) return true;
        }
        return false;
    }

    public static void moveAroundNpc(NPC npc) {
        try {
            List<WorldPoint> npcArea = npc.getWorldArea().toWorldPointList();

            if (isNearPlayer(npcArea) || npc.isMoving()) {
                SquireFightCavesPlugin.status = strings[8];
                WorldPoint targetSpot = currentTarget;

                boolean movedTileWalkable = false;

                NPC ketZek = NPCs.getNearest(candidate -> {
                    return (candidate.getId() == 3125 || candidate.getId() == 3126) && !candidate.isDead();
                });

                if (ketZek != null) {
                    List<WorldPoint> ketZekTiles = ketZek.getWorldArea().toWorldPointList();

                    for (int i = 0; i < ketZekTiles.size(); i++) {
                        if (ketZekTiles.get(i).distanceTo(currentTarget) > 6 && ketZekTiles.get(i).distanceTo(safeTile) > 6) {

                            continue;
                        }

                        System.out.println(strings[9]);

                        List<WorldPoint> npcAreaNow = npc.getWorldArea().toWorldPointList();
                        for (int j = 0; j < npcAreaNow.size(); j++) {

                            if (npcAreaNow.get(j).distanceTo(altTarget) <= 2) {
                                SquireFightCavesPlugin.status = strings[10];
                                targetSpot = fallbackTarget;
                                if (!Players.getLocal().getWorldLocation().equals(targetSpot)) {
                                    Movement.setDestination(targetSpot);
                                    movedTileWalkable = true;
                                    break;
                                }
                            }
                        }

                        if (movedTileWalkable) {
                            break;
                        }

                        if (!Players.getLocal().getWorldLocation().equals(targetSpot)) {
                            targetSpot = altTarget;
                            SquireFightCavesPlugin.status = strings[11];
                            Movement.setDestination(targetSpot);
                            break;
                        }

                    }


                }

                if (movedTileWalkable) {
                    return;
                }

                npcArea = npc.getWorldArea().toWorldPointList();
                for (int i = 0; i < npcArea.size(); i++) {

                    if (npc.getWorldLocation().getY() <= spawnCenter.getY() - 31) {
                        Movement.setDestination(safeTile);
                        return;
                    }

                    if (npcArea.get(i).distanceTo(currentTarget) <= 2) {

                        SquireFightCavesPlugin.status = strings[12];
                        targetSpot = safeTile;

                        if (!Players.getLocal().getWorldLocation().equals(targetSpot)) {
                            Movement.setDestination(targetSpot);
                            return;
                        }
                    }
                }


                if (!Players.getLocal().getWorldLocation().equals(targetSpot)) {
                    SquireFightCavesPlugin.status = strings[13];
                    Movement.setDestination(targetSpot);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            System.out.println(e.getStackTrace());
            return;
        }
    }


        public static boolean hasClearLineOfSight(NPC npc, int los) {
            int blocks = 0;
            boolean canMove = false;

            Player player = Static.getClient().getLocalPlayer();

            List<NPC> npcs = Static.getClient().getNpcs();

            if (npc == null || player == null || npcs == null) {
                return false;
            }

            int bossPlane = Static.getClient().getPlane();
            int tileSize = Perspective.LOCAL_TILE_SIZE;

            int bossCurrentX = npc.getLocalLocation().getX() / tileSize;
            int bossCurrentY = npc.getLocalLocation().getY() / tileSize;

            int userCurrentX = player.getLocalLocation().getX() / tileSize;
            int userCurrentY = player.getLocalLocation().getY() / tileSize;

            WorldPoint boss = npc.getWorldLocation();
            WorldPoint user = player.getWorldLocation();

            for (NPC nearbyNPC : npcs) {
                if (nearbyNPC == null) continue;
                WorldPoint nearbyNPCLocation = nearbyNPC.getWorldLocation();
                if (Math.abs(distance(boss, nearbyNPCLocation) + distance(user, nearbyNPCLocation) - distance(boss, user)) < 1e-9) {
                    if (nearbyNPC != npc) blocks++;
                }
            }

            if (!Static.getClient()
                    .getScene()
                    .getTiles()[bossPlane][bossCurrentX][bossCurrentY].hasLineOfSightTo(Static.getClient()
                            .getScene()
                            .getTiles()[bossPlane][userCurrentX][userCurrentY])) {
                canMove = true;
            }

            if ((npc != findNpcByType(AttackStyle.RANGER))
                    && (npc != findNpcByType(AttackStyle.MAGER))
                    && npc != findNpcByType(AttackStyle.JAD)) {
                return blocks != 0 || canMove;
            }

            return canMove;
        }

        public static NPC findNpcByType(AttackStyle attackStyle) {
            NPC[] cachedNPCs = Static.getClient().getCachedNPCs();

            for (NPC cachedNPC : cachedNPCs) {
                if (cachedNPC != null
                        && cachedNPC.getName() != null
                        && attackStyle.getName().toLowerCase().equals(cachedNPC.getName().toLowerCase())) {
                    return cachedNPC;
                }
            }

            return null;
        }

        public static void manageSpecialAttack() {
            if (Equipment.contains(861) && !Combat.isSpecEnabled() && Combat.getSpecEnergy() >= 55) {
                Combat.toggleSpec();
            }

            if (Equipment.contains(item -> item.getName().contains(strings[15])) && !Combat.isSpecEnabled() && Combat.getMissingHealth() >= 10 && Combat.getSpecEnergy() >= 50) {
                Combat.toggleSpec();
            }
        }

        public static boolean isNearbyMoving(NPC npc) {
            if (npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) >= 5 && !npc.isMoving()) {
                return true;
            }
            return false;
        }

        static double distance(WorldPoint p1, WorldPoint p2) {
            return Math.sqrt((p2.getY() - p1.getY()) * (p2.getY() - p1.getY()) + (p2.getX() - p1.getX()) * (p2.getX() - p1.getX()));
        }

        public static void pathToNpcTargets() {
            long startTime = System.currentTimeMillis();
            List<Tile> surroundingTiles = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), 20);

            if (!surroundingTiles.isEmpty()) {
                List<Tile> nearbyTiles = surroundingTiles.stream()
                        .sorted(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                        .collect(Collectors.toList());

                System.out.println(nearbyTiles.size());

                NPC npc = NPCs.getNearest(candidate -> {
                    return candidate.getName().equalsIgnoreCase(strings[17]) && candidate.getInteracting() == Players.getLocal();
                });
                WorldPoint npcLocation = npc != null ? npc.getWorldLocation() : null;

                if (npcLocation != null) {
                    System.out.println(Movement.getPath(Arrays.asList(npcLocation), Players.getLocal().getWorldLocation()).size() + "");
                }

                NPC healer = NPCs.getNearest(candidate -> {
                    return candidate.getName().equalsIgnoreCase(strings[16]) && candidate.getInteracting() == Players.getLocal();
                });

                if (healer != null && npcLocation != null && !Players.getLocal().isMoving()) {
                    WorldPoint healerLocation = healer.getWorldLocation();
                    WorldArea healerArea = healer.getWorldArea();

                    for (Tile tile : nearbyTiles) {
                        WorldPoint next = tile.getWorldLocation();

                        // Skip if not walkable, on the NPC's tile or inside NPC's world area
                        if (!Reachable.isWalkable(next) || next.equals(healerLocation) || healerArea.contains(next)) {
                            continue;
                        }

                        List<WorldPoint> path = Movement.getPath(Arrays.asList(npcLocation), next);

                        // Conditions: path is long enough and not in melee range
                        if (path.size() > tile.distanceTo(npcLocation) + 2 &&
                                !healerArea.canMelee(Static.getClient().getTopLevelWorldView(), next.toWorldArea())) {
                            System.out.println(next + "");
                            Movement.setDestination(next);
                            break;
                        }
                    }
                }

                NPC meleeNpc = NPCs.getNearest(strings[3]);
                if (meleeNpc != null && !meleeNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldLocation().toWorldArea())) {
                    System.out.println(strings[4]);
                }

                System.out.println(strings[5]);
            }

            long endTime = System.currentTimeMillis();
            long loopTime = endTime - startTime;
            System.out.println(loopTime + "");
            WorldPoint yowAreHealerLoc = new WorldPoint(3169, 3426, 0);
            NPC pathNpc = NPCs.getNearest(strings[6]);
            WorldPoint npcLocation = pathNpc != null ? pathNpc.getWorldLocation() : null;

            if (npcLocation != null && Movement.getPath(Arrays.asList(npcLocation), Players.getLocal().getWorldLocation()).size() > 1) {
            }

            NPC meleeCheckNpc = NPCs.getNearest(strings[7]);
            if (meleeCheckNpc != null && meleeCheckNpc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea())) {
            }

            if (Players.getLocal().getWorldLocation().distanceTo(yowAreHealerLoc) <= 1 && Movement.getPath(yowAreHealerLoc).size() > 1) {
            }
        }

        public static boolean isAtSafeTile() {
            return Players.getLocal().getWorldLocation().equals(safeTile) || Players.getLocal().getWorldLocation().equals(currentTarget);
        }

        public static boolean isAdjacentAttackable(NPC npc) {
            List<WorldPoint> npcArea = npc.getWorldArea().toWorldPointList();

            for (int i = 0; i < npcArea.size(); i++) {
                WorldPoint next = npcArea.get(i);
                if (next.distanceTo(Players.getLocal().getWorldLocation()) <= 1) {
                    return false;
                }
            }

            boolean canMelee = npc.getWorldArea().canMelee(npc.getWorldView(), Players.getLocal().getWorldArea());

            if (canMelee) {
                System.out.println(strings[14]);
            }

            return canMelee;
        }

        public CompletableFuture<WorldPoint> findReachableTargetAsync() {
            return CompletableFuture.supplyAsync(() -> {
                List<Tile> surroundingTiles = Tiles.getSurrounding(Players.getLocal().getWorldLocation(), 20);

                if (!surroundingTiles.isEmpty()) {
                    List<Tile> nearbyTiles = surroundingTiles.stream()
                            .sorted(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
                            .collect(Collectors.toList());

                    NPC npc = NPCs.getNearest(candidate -> {
                        return candidate.getName().equalsIgnoreCase(strings[18]) && candidate.getInteracting() == Players.getLocal();
                    });

                    if (npc != null) {
                        WorldPoint npcLocation = npc.getWorldLocation();

                        return nearbyTiles.stream()
                                .map(Tile::getWorldLocation)
                                .filter(tile -> {
                                    // Quick skip if tile is not walkable or is inside NPC area
                                    if (!Reachable.isWalkable(tile) || tile.equals(npc.getWorldLocation()) ||
                                            npc.getWorldArea().contains(tile)) {
                                        return false;
                                    }

                                    // Get path and check conditions
                                    List<WorldPoint> path = Movement.getPath(Arrays.asList(npcLocation), tile);

                                    return path.size() > tile.distanceTo(npcLocation) + 2
                                            && !npc.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), tile.toWorldArea());
                                })
                                .findFirst()
                                .orElse(null);
                    }
                }

                return null;
            });
        }

        private static void loadStrings() {
            strings = new String[19];
            strings[0] = decryptCipher("", "");
            strings[1] = decryptXor("", "");
            strings[2] = decryptDes("", "");
            strings[3] = decryptDes("", "");
            strings[4] = decryptDes("", "");
            strings[5] = decryptXor("", "");
            strings[6] = decryptXor("", "");
            strings[7] = decryptDes("", "");
            strings[8] = decryptCipher("", "");
            strings[9] = decryptXor("", "");
            strings[10] = decryptCipher("", "");
            strings[11] = decryptDes("", "");
            strings[12] = decryptDes("", "");
            strings[13] = decryptCipher("", "");
            strings[14] = decryptDes("", "");
            strings[15] = decryptCipher("", "");
            strings[16] = decryptDes("", "");
            strings[17] = decryptCipher("", "");
            strings[18] = decryptDes("", "");
        }

        // Decrypts a Base64 string with a cipher keyed by the digest of the key
        private static String decryptCipher(String data, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                        .digest(key.getBytes(StandardCharsets.UTF_8)), "");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                return new String(cipher.doFinal(Base64.getDecoder()
                        .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Decodes a Base64 string and XORs it with the repeating key
        private static String decryptXor(String data, String key) {
            data = new String(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder result = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = 0;
            for (char c : data.toCharArray()) {
                result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                keyIndex++;
            }
            return String.valueOf(result);
        }

        // Decrypts a Base64 string with DES keyed by the first 8 digest bytes of the key
        private static String decryptDes(String data, String key) {
            try {
                SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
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

}
