package app.eat;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.squire.minigames.SquireFightCavesPlugin;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

import org.junit.jupiter.api.Test;

class SupplyTasksTest {
    private static final WorldPoint BANK = new WorldPoint(2445, 5178, 0);

    private int sharksHeld(World world) {
        return world.client.getInventory().stream().filter(item -> item.getId() == 385).mapToInt(Item::getQuantity).sum();
    }

    @Test
    void bankingWalksToTheBankOpensItWithdrawsTheLoadoutAndClosesIt() {
        World world = new World(2445, 5150);
        world.client.getBank().add(new Item(385, "Shark", 10, "Eat"));
        BankTask task = world.create(BankTask.class);

        task.run();
        assertEquals(BANK, Players.getLocal().getDestination());
        world.client.tick();

        world.client.addNpc(7677, "Banker", BANK.dx(2), 1).setBanker(true);
        task.run();
        assertEquals("Banker", Players.getLocal().getInteracting().getName());
        assertTrue(world.client.isBankOpen());

        task.run();
        assertEquals(2, sharksHeld(world));
        assertTrue(world.client.isBankOpen());

        task.run();
        assertFalse(world.client.isBankOpen());
    }

    @Test
    void aBankThatLacksAnItemFailsTheWithdrawalAndLogsIt() {
        World world = new World(2445, 5178);
        world.client.getBank().add(new Item(385, "Shark", 1, "Eat"));
        world.client.setBankOpen(true);
        String printed = World.output(world.create(BankTask.class)::run);
        assertTrue(printed.startsWith("[info] "), printed);
        assertEquals(1, sharksHeld(world));
    }

    @Test
    void enteringGivesUpTwoMinutesAfterTheFirstBankVisit() {
        World world = new World(2439, 5165);
        world.client.getInventory().add(new Item(385, "Shark", 2, "Eat"));
        world.client.addObject(11833, "Cave entrance", new WorldPoint(2439, 5170, 0), "Enter");
        EnterCaveTask task = world.create(EnterCaveTask.class);
        SquireFightCavesPlugin.awaitingEntry = true;

        EnterCaveTask.startTime = System.currentTimeMillis() - 121_000;
        assertDoesNotThrow(task::run);
        assertEquals(List.of(), world.client.getActions());

        // Before that it looks for the entrance, whose name is a blank hidden string: the lookup fails there
        EnterCaveTask.startTime = System.currentTimeMillis() - 110_000;
        assertThrows(NullPointerException.class, task::run);
    }

    @Test
    void eatingUsesAnItemWith32HitpointsMissing() {
        World world = new World(3000, 3000);
        world.client.getInventory().add(new Item(385, "Shark", 1, "Eat"));
        world.client.setSkillLevel(Skill.HITPOINTS, 99, 67);
        world.create(EatTask.class).run();
        assertEquals(1, world.client.getActions().size());
        assertTrue(world.client.getActions().get(0).startsWith("Shark: "));
    }
}
