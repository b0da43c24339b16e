package app.eat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.squire.minigames.SquireFightCavesPlugin;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ChatMessageType;
import net.runelite.api.events.GameTick;

import org.junit.jupiter.api.Test;

class SquireFightCavesPluginTest {

    // In the bank area, short of the loadout, the banker next to the player
    private World bankWorld() {
        World world = new World(2445, 5175);
        world.client.addNpc(7677, "Banker", world.at(1, 0), 1).setBanker(true);
        world.client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
        return world;
    }

    private SquireFightCavesPlugin started(World world) {
        SquireFightCavesPlugin plugin = world.create(SquireFightCavesPlugin.class);
        plugin.startUp();
        return plugin;
    }

    @Test
    void aTickRunsTheTasksByPriorityAndGoesOnPastOneThatThrows() {
        World world = bankWorld();
        world.client.setSkillLevel(Skill.HITPOINTS, 99, 60);
        SquireFightCavesPlugin plugin = started(world);
        List<String> actions = world.client.getActions();

        plugin.onGameTick(new GameTick());
        assertEquals(2, actions.size());
        assertTrue(actions.get(0).startsWith("Shark: "), "the eat task (priority 100) runs before the bank task (10)");
        assertTrue(actions.get(1).startsWith("Banker: "));

        // At full health the eat task meets a blank hidden string and throws
        world.client.setSkillLevel(Skill.HITPOINTS, 99, 99);
        world.client.setBankOpen(false);
        actions.clear();
        String printed = World.output(() -> plugin.onGameTick(new GameTick()));
        assertTrue(printed.startsWith("[error] Eat Task failed: java.lang.NullPointerException"), printed);
        assertEquals(List.of(actions.get(0)), actions);
        assertTrue(actions.get(0).startsWith("Banker: "));
    }

    @Test
    void aFireCapeStopsTheBankingWhenTheSettingsSaySo() {
        World world = bankWorld();
        world.stopAfterCape = true;
        world.client.getEquipment().add(new Item(6570, "Fire cape", 1));
        started(world).onGameTick(new GameTick());
        assertTrue(SquireFightCavesPlugin.capeObtained);
        assertEquals(List.of(), world.client.getActions());
    }

    @Test
    void waveMessagesAndAnimationsFeedTheCombatState() {
        World world = new World(3000, 3000);
        SquireFightCavesPlugin plugin = world.create(SquireFightCavesPlugin.class);
        CombatState.spawnTicks = 9;
        CombatState.setLastAttackTick(5);
        plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Wave: 12</col>"));
        plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "Wave: 40"));
        assertEquals(12, CombatState.getWave());
        assertEquals(0, CombatState.spawnTicks);
        assertEquals(0, CombatState.getLastAttackTick());

        world.client.tick();
        world.client.tick();
        for (int id : new int[]{3121, 3118, 3123, 3125, 3122}) {
            NPC npc = world.client.addNpc(id, "", world.at(3, 3), 1);
            npc.setAnimation(id == 3122 ? -1 : 2);
            plugin.onAnimationChanged(new AnimationChanged(npc));
        }
        assertEquals(2, CombatState.getAnimationTick());
        assertEquals(1, CombatState.getAttackCount(), "a Tok-Xil's animation ending (-1) is no attack");
        assertEquals(2, CombatState.getLastAttackTick());
        assertEquals(2, CombatState.getLastSpecialTick());
        assertEquals(2, CombatState.getLastMoveTick());
    }
}
