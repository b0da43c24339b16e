/*
 * Stand-in for the game client: it holds a small world that a test or the example puts together
 * (the scene from a base tile, its collision, the player, NPCs, objects, items, levels and vars)
 * and moves it one tick on. What the player did with items and objects is kept in order in getActions().
 */
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class Client {
    public static final int SCENE_SIZE = 104;
    private static final int PLANES = 4;

    private final int baseX;
    private final int baseY;
    private final int plane;
    private int tickCount;
    private boolean instanced;
    private final CollisionData[] collisionMaps = new CollisionData[PLANES];
    private final Scene scene;
    private final WorldView topLevelWorldView = new WorldView();
    private final Player localPlayer;
    private final List<NPC> npcs = new ArrayList<>();
    private final List<GameObject> objects = new ArrayList<>();
    private final Map<Skill, int[]> levels = new EnumMap<>(Skill.class);
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Map<Integer, Integer> varps = new HashMap<>();
    private final List<Item> inventory = new ArrayList<>();
    private final List<Item> equipment = new ArrayList<>();
    private final List<Item> bank = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private boolean bankOpen;
    private int attackStyle;
    private boolean specEnabled;
    private int specEnergy;

    // A scene of 104 × 104 tiles a plane from the base tile, the player standing at the given place
    public Client(int baseX, int baseY, WorldPoint playerLocation) {
        this.baseX = baseX;
        this.baseY = baseY;
        this.plane = playerLocation.getPlane();
        for (int i = 0; i < PLANES; i++) {
            collisionMaps[i] = new CollisionData();
        }
        scene = new Scene(this, PLANES);
        localPlayer = new Player("Player", playerLocation);
        for (Skill skill : Skill.values()) {
            levels.put(skill, new int[]{1, 1});
        }
    }

    // One tick forward: the player arrives where it was sent
    public void tick() {
        tickCount++;
        if (localPlayer.getDestination() != null) {
            localPlayer.setWorldLocation(localPlayer.getDestination());
            localPlayer.setDestination(null);
        }
    }

    public void block(WorldPoint point) {
        LocalPoint local = LocalPoint.fromWorld(this, point);
        collisionMaps[point.getPlane()].getFlags()[local.getSceneX()][local.getSceneY()] = 1;
    }

    public NPC addNpc(int id, String name, WorldPoint location, int size) {
        NPC npc = new NPC(id, name, location, size);
        npcs.add(npc);
        return npc;
    }

    public GameObject addObject(int id, String name, WorldPoint location, String... actions) {
        GameObject object = new GameObject(id, name, location, actions);
        objects.add(object);
        return object;
    }

    public int getBaseX() {
        return baseX;
    }

    public int getBaseY() {
        return baseY;
    }

    public int getPlane() {
        return plane;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isInInstancedRegion() {
        return instanced;
    }

    public void setInstanced(boolean instanced) {
        this.instanced = instanced;
    }

    public CollisionData[] getCollisionMaps() {
        return collisionMaps;
    }

    public Scene getScene() {
        return scene;
    }

    public WorldView getTopLevelWorldView() {
        return topLevelWorldView;
    }

    public Player getLocalPlayer() {
        return localPlayer;
    }

    public List<NPC> getNpcs() {
        return npcs;
    }

    public NPC[] getCachedNPCs() {
        return npcs.toArray(new NPC[0]);
    }

    public List<GameObject> getObjects() {
        return objects;
    }

    public int getRealSkillLevel(Skill skill) {
        return levels.get(skill)[0];
    }

    public int getBoostedSkillLevel(Skill skill) {
        return levels.get(skill)[1];
    }

    public void setSkillLevel(Skill skill, int real, int boosted) {
        levels.put(skill, new int[]{real, boosted});
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void setVarbit(int varbit, int value) {
        varbits.put(varbit, value);
    }

    public int getVarpValue(int varp) {
        return varps.getOrDefault(varp, 0);
    }

    public void setVarp(int varp, int value) {
        varps.put(varp, value);
    }

    public List<Item> getInventory() {
        return inventory;
    }

    public List<Item> getEquipment() {
        return equipment;
    }

    public List<Item> getBank() {
        return bank;
    }

    public boolean isBankOpen() {
        return bankOpen;
    }

    public void setBankOpen(boolean bankOpen) {
        this.bankOpen = bankOpen;
    }

    public int getAttackStyle() {
        return attackStyle;
    }

    public void setAttackStyle(int attackStyle) {
        this.attackStyle = attackStyle;
    }

    public boolean isSpecEnabled() {
        return specEnabled;
    }

    public void setSpecEnabled(boolean specEnabled) {
        this.specEnabled = specEnabled;
    }

    public int getSpecEnergy() {
        return specEnergy;
    }

    public void setSpecEnergy(int specEnergy) {
        this.specEnergy = specEnergy;
    }

    public List<String> getActions() {
        return actions;
    }
}
