package app.eat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.squire.minigames.SquireFightCavesPlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class PrayerSwitchTaskTest {

    // Inside the cave, its tiles already known, past the first ticks of the wave
    private World cave(int wave) {
        World world = new World(3000, 3000);
        world.client.setInstanced(true);
        FightCavesBot.spawnCenter = world.at(0, 30);
        CombatState.setWave(wave);
        CombatState.spawnTicks = 7;
        return world;
    }

    private void run(World world) {
        world.create(PrayerSwitchTask.class).run();
    }

    @Test
    void outsideTheInstanceAllPrayersGoOff() {
        World world = new World(3000, 3000);
        world.client.setVarbit(Prayer.PROTECT_FROM_MELEE.getVarbit(), 1);
        world.client.setVarbit(Prayer.RIGOUR.getVarbit(), 1);
        run(world);
        for (Prayer prayer : Prayer.values()) {
            assertFalse(world.prayerOn(prayer), prayer.name());
        }
    }

    @Test
    void theFirstTickInsideSetsTheSafeTilesFromTheCaveExit() throws ReflectiveOperationException {
        World world = new World(3000, 3000);
        world.client.setInstanced(true);
        // The exit is found by a name and an action among the task's own hidden strings, read as the task decodes them
        Field hidden = PrayerSwitchTask.class.getDeclaredField("strings");
        hidden.setAccessible(true);
        String[] strings = (String[]) hidden.get(null);
        WorldPoint exit = world.at(2, 40);
        world.client.addObject(1, strings[2], exit, strings[3]);
        run(world);
        assertEquals(exit, FightCavesBot.spawnCenter);
        assertEquals(exit.dy(-25), FightCavesBot.safeTile);
        assertEquals(exit.dy(-29), FightCavesBot.currentTarget);
        assertEquals(exit.dx(3).dy(-35), FightCavesBot.spawnPoint);
        assertEquals(exit, FightCavesBot.fallbackTarget);
        assertEquals(exit.dx(3).dy(-18), FightCavesBot.altTarget);
        assertEquals(1, SquireFightCavesPlugin.runCount);
    }

    @Test
    void wavesFourteenThirtyAndSixtyTwoHaveAFixedProtection() {
        Map<Integer, Prayer> fixed = Map.of(14, Prayer.PROTECT_FROM_MISSILES, 30, Prayer.PROTECT_FROM_MELEE, 62, Prayer.PROTECT_FROM_MAGIC);
        fixed.forEach((wave, protection) -> {
            World world = cave(wave);
            run(world);
            for (Prayer prayer : List.of(Prayer.PROTECT_FROM_MISSILES, Prayer.PROTECT_FROM_MELEE, Prayer.PROTECT_FROM_MAGIC)) {
                assertEquals(prayer == protection, world.prayerOn(prayer), "wave " + wave + ", " + prayer);
            }
        });
        // In the wave's first 6 ticks wave 30 asks for melee twice: it still comes on
        World early = cave(30);
        CombatState.spawnTicks = 6;
        run(early);
        assertTrue(early.prayerOn(Prayer.PROTECT_FROM_MELEE));
    }

    @Test
    void aDesiredPrayerAlreadyOnStaysOnWhenAConflictingOneGoesOff() {
        World world = new World(3000, 3000);
        world.client.setVarbit(Prayer.MYSTIC_MIGHT.getVarbit(), 1);
        world.client.setVarbit(Prayer.STEEL_SKIN.getVarbit(), 1);
        PrayerSwitchTask.switchPrayers(List.of(Prayer.STEEL_SKIN));
        assertFalse(world.prayerOn(Prayer.MYSTIC_MIGHT));
        assertTrue(world.prayerOn(Prayer.STEEL_SKIN));
    }

    @Test
    void jadsMagicAnimationBringsProtectFromMagicAnyOtherMissiles() {
        World world = cave(63);
        NPC jad = world.client.addNpc(3127, "TzTok-Jad", world.at(5, 5), 5);
        jad.setAnimation(2656);
        run(world);
        assertTrue(world.prayerOn(Prayer.PROTECT_FROM_MAGIC));
        assertFalse(world.prayerOn(Prayer.PROTECT_FROM_MISSILES));

        jad.setAnimation(2652);
        run(world);
        assertFalse(world.prayerOn(Prayer.PROTECT_FROM_MAGIC));
        assertTrue(world.prayerOn(Prayer.PROTECT_FROM_MISSILES));
    }

    @Test
    void aTokXilBringsMissilesOnOnlyThreeTicksAfterItsAttack() {
        World world = cave(10);
        world.client.addNpc(3121, "Tok-Xil", world.at(6, 6), 3);
        CombatState.setAttackCount(1);
        for (int i = 0; i < 5; i++) {
            world.client.tick();
        }
        CombatState.setAnimationTick(3);
        run(world);
        assertFalse(world.prayerOn(Prayer.PROTECT_FROM_MISSILES));

        CombatState.setAnimationTick(2);
        run(world);
        assertTrue(world.prayerOn(Prayer.PROTECT_FROM_MISSILES));
    }
}
