package app.eat;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

import org.junit.jupiter.api.Test;

class FightCavesBotTest {

    // The cave's exit point C lies 10 west and 27 north of the player, so the player stands at C + (10, -27)
    private static World cave() {
        World world = new World(2400, 5080);
        WorldPoint c = world.at(-10, 27);
        FightCavesBot.spawnCenter = c;
        FightCavesBot.safeTile = c.dy(-25);
        FightCavesBot.currentTarget = c.dy(-29);
        FightCavesBot.altTarget = c.dx(3).dy(-18);
        FightCavesBot.fallbackTarget = c;
        FightCavesBot.spawnPoint = c.dx(3).dy(-35);
        return world;
    }

    // A Ket-Zek whose nearest tiles are 6 from both the safe tile and the current target
    private static World caveWithKetZek(boolean dead) {
        World world = cave();
        world.client.addNpc(3125, "Ket-Zek", FightCavesBot.spawnCenter.dx(-10).dy(-27), 5).setDead(dead);
        return world;
    }

    // Where the player is sent for a Yt-MejKot whose south-west tile is C + (dx, dy)
    private static WorldPoint dodge(World world, int dx, int dy, boolean moving) {
        NPC mejKot = world.client.addNpc(3123, "Yt-MejKot", FightCavesBot.spawnCenter.dx(dx).dy(dy), 4);
        mejKot.setMoving(moving);
        FightCavesBot.moveAroundNpc(mejKot);
        return world.client.getLocalPlayer().getDestination();
    }

    @Test
    void moveAroundNpcSendsThePlayerWhereTheYtMejKotLeavesRoom() {
        assertNull(dodge(cave(), 4, -30, false), "3 tiles away and still");
        assertEquals(FightCavesBot.currentTarget, dodge(cave(), 5, -30, false), "2 tiles away, 30 south of C");
        assertEquals(FightCavesBot.safeTile, dodge(cave(), 2, -29, true), "moving, 2 from the current target");
        assertEquals(FightCavesBot.safeTile, dodge(cave(), 5, -31, true), "moving, 31 south of C");
        assertEquals(FightCavesBot.currentTarget, dodge(caveWithKetZek(true), 5, -30, false), "dead Ket-Zek");
        assertEquals(FightCavesBot.altTarget, dodge(caveWithKetZek(false), 5, -30, false), "Ket-Zek");
        assertEquals(FightCavesBot.fallbackTarget, dodge(caveWithKetZek(false), 5, -18, true),
                "Ket-Zek, Yt-MejKot 2 from the alternative");
    }

    // A wall of blocked tiles running east-west through the rock, a Tz-Kek just south of the rock
    private static World rockWall(boolean rock, boolean interacting) {
        World world = new World(2400, 5080);
        WorldPoint rockTile = world.at(0, 6);
        for (int dx = -5; dx <= 5; dx++) {
            world.client.block(rockTile.dx(dx));
        }
        if (rock) {
            world.client.addObject(664, "Rocks", rockTile);
        }
        NPC tzKek = world.client.addNpc(3118, "Tz-Kek", rockTile.dy(-1), 1);
        if (interacting) {
            tzKek.setInteracting(world.client.getLocalPlayer());
        }
        FightCavesBot.walkToNpcAttacker();
        return world;
    }

    @Test
    void walkToNpcAttackerHidesBehindTheRockFromATzKekOnItsTrail() {
        World world = rockWall(true, true);
        NPC tzKek = world.client.getNpcs().get(0);
        WorldPoint tzKekTile = tzKek.getWorldLocation();
        WorldPoint destination = world.client.getLocalPlayer().getDestination();
        assertNotNull(destination);
        assertTrue(Reachable.isWalkable(destination));
        assertTrue(Movement.getPath(List.of(tzKekTile), destination).size() > destination.distanceTo(tzKekTile));
        assertFalse(tzKek.getWorldArea().canMelee(world.client.getTopLevelWorldView(), destination.toWorldArea()));

        assertNull(rockWall(false, true).client.getLocalPlayer().getDestination(), "no rock");
        assertNull(rockWall(true, false).client.getLocalPlayer().getDestination(), "Tz-Kek after someone else");
    }

    @Test
    void pathToNpcTargetsRunsWithNoCreatureOfItsNamesNear() {
        World world = cave();
        world.client.addNpc(3118, "Tz-Kek", world.at(3, 0), 2).setInteracting(world.client.getLocalPlayer());
        assertDoesNotThrow(FightCavesBot::pathToNpcTargets);
    }
}
