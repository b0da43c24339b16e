package app.eat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.squire.client.plugins.fw.Task;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.Reachable;

import org.junit.jupiter.api.Test;

class WaveTasksTest {
    private World world;

    private World world(int wave) {
        world = new World(2400, 5100);
        CombatState.setWave(wave);
        FightCavesBot.currentTarget = world.at(-40, 40);
        FightCavesBot.safeTile = world.at(-40, 38);
        return world;
    }

    private NPC npc(int id, String name, int dx, int dy, int size) {
        return world.client.addNpc(id, name, world.at(dx, dy), size);
    }

    private Player player() {
        return world.client.getLocalPlayer();
    }

    private Actor attacks(Class<? extends Task> type) {
        world.create(type).run();
        return player().getInteracting();
    }

    // The nearest tile two steps off: walkable, clear of the monster, not next to the player
    private void assertSteppedOff(NPC npc) {
        WorldPoint to = player().getDestination();
        assertNotNull(to);
        assertTrue(Reachable.isWalkable(to), to.toString());
        assertFalse(npc.getWorldArea().contains(to), to.toString());
        assertEquals(2, to.distanceTo(player().getWorldLocation()), to.toString());
    }

    @Test
    void waveOneToSixAttacksTzKihBeforeTzKek() {
        world(4).client.setInstanced(true);
        NPC kek = npc(3118, "Tz-Kek", 1, 0, 2);
        NPC kih = npc(3116, "Tz-Kih", -5, 3, 1);
        assertSame(kih, attacks(WaveOneToSixTask.class));
        kih.setDead(true);
        player().setInteracting(null);
        assertSame(kek, attacks(WaveOneToSixTask.class));
    }

    @Test
    void waveSevenToFourteenAttacksTzKihWithinSixBeforeTokXil() {
        world(10);
        NPC xil = npc(3121, "Tok-Xil", 2, 1, 3);
        NPC kih = npc(3117, "Tz-Kih", -6, 0, 1);
        assertSame(kih, attacks(FightCavesWave7To14Task.class));
        kih.setWorldLocation(world.at(-7, 0));
        player().setInteracting(null);
        assertSame(xil, attacks(FightCavesWave7To14Task.class));
    }

    @Test
    void waveFifteenToThirtyAttacksYtMejKotAtWaveThirty() {
        world(30);
        npc(3122, "Tok-Xil", 3, 0, 3);
        NPC mejKot = npc(3123, "Yt-MejKot", -12, 5, 4);
        assertSame(mejKot, attacks(FightCavesWaveTask.class));
    }

    @Test
    void waveThirtyOneToSixtyTwoAttacksTokXilWithinEighteenBeforeSmallTzKek() {
        world(40);
        NPC small = npc(3120, "Tz-Kek", 0, 3, 1);
        NPC xil = npc(3121, "Tok-Xil", 18, -1, 3);
        assertSame(xil, attacks(FightCavesWaveTask2.class));
        xil.setWorldLocation(world.at(19, -1));
        player().setInteracting(null);
        assertSame(small, attacks(FightCavesWaveTask2.class));
    }

    @Test
    void waveSixtyOneAttacksYtMejKotWithNoKetZek() {
        world(61);
        NPC mejKot = npc(3123, "Yt-MejKot", 8, 8, 4);
        assertSame(mejKot, attacks(FightCavesWaveTask2.class));
    }

    @Test
    void waveThirtyOneToSixtyTwoStepsAwayFromKetZekNextToPlayer() {
        world(50);
        NPC ketZek = npc(3125, "Ket-Zek", -5, -2, 5);
        world.client.block(world.at(0, -2));
        world.create(FightCavesWaveTask2.class).run();
        assertSteppedOff(ketZek);
    }

    @Test
    void jadTaskAttacksHealersBeforeJad() {
        world(63);
        NPC jad = npc(3127, "TzTok-Jad", 8, 0, 5);
        NPC onPlayer = npc(3128, "Yt-HurKot", 3, 3, 1);
        onPlayer.setInteracting(player());
        assertSame(onPlayer, attacks(JadFightTask.class));
        onPlayer.setDead(true);
        player().setInteracting(null);
        assertSame(jad, attacks(JadFightTask.class));
        NPC onJad = npc(7701, "Yt-HurKot", 7, -1, 1);
        onJad.setInteracting(jad);
        player().setInteracting(null);
        assertSame(onJad, attacks(JadFightTask.class));
    }

    @Test
    void jadTaskStepsAwayFromJadNextToPlayer() {
        world(63);
        NPC jad = npc(3127, "TzTok-Jad", -5, -2, 5);
        player().setInteracting(jad);
        world.client.block(world.at(0, -2));
        world.create(JadFightTask.class).run();
        assertSteppedOff(jad);
    }

    private void assertIdle(Class<? extends Task> type, int wave, boolean instanced) {
        world(wave).client.setInstanced(instanced);
        npc(3116, "Tz-Kih", 1, 0, 1);
        npc(3118, "Tz-Kek", -4, 0, 2);
        npc(3120, "Tz-Kek", 0, 4, 1);
        npc(3121, "Tok-Xil", 5, -5, 3);
        npc(3123, "Yt-MejKot", 10, 10, 4);
        npc(3125, "Ket-Zek", -8, 5, 5);
        npc(3128, "Yt-HurKot", 3, 3, 1).setInteracting(player());
        world.create(type).run();
        String what = type.getSimpleName() + " at wave " + wave;
        assertNull(player().getInteracting(), what);
        assertNull(player().getDestination(), what);
    }

    @Test
    void waveTasksDoNothingOutsideTheirWaves() {
        assertIdle(WaveOneToSixTask.class, 7, true);
        assertIdle(WaveOneToSixTask.class, 3, false);
        assertIdle(FightCavesWave7To14Task.class, 6, true);
        assertIdle(FightCavesWave7To14Task.class, 15, true);
        assertIdle(FightCavesWaveTask.class, 14, true);
        assertIdle(FightCavesWaveTask.class, 31, true);
        assertIdle(FightCavesWaveTask2.class, 30, true);
        assertIdle(FightCavesWaveTask2.class, 63, true);
        assertIdle(JadFightTask.class, 63, true);
    }

    @Test
    void safeSpotTaskStepsToFarthestWalkableTileAroundCloseTzKek() {
        world(0);
        NPC kek = npc(3118, "Tz-Kek", 4, 0, 2);
        world.create(SafeSpotTask.class).run();
        assertNull(player().getDestination());

        kek.setWorldLocation(world.at(2, 0));
        world.client.block(world.at(-1, 0));
        world.client.block(world.at(-1, 1));
        world.create(SafeSpotTask.class).run();
        // The ring 3 tiles out from the Tz-Kek is the farthest it looks; (-1, -1) is its nearest open tile to the player
        assertEquals(world.at(-1, -1), player().getDestination());
    }
}
