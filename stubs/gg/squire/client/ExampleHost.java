/*
 * Stand-in for the host client, and the example: it puts a small cave world together (the player in the
 * instance, the cave's exit object, the monsters of wave 11), loads the plugin through an injector,
 * and hands it ten ticks, the wave's chat message and the monsters' attacks, printing what the player did.
 */
package gg.squire.client;

import app.eat.PrayerSwitchTask;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ChatMessageType;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

public class ExampleHost {
    private static final int TICKS = 10;
    private static final int TICKS_TO_KILL = 3;
    private static final int ATTACK_ANIMATION = 1;

    public static void main(String[] args) throws ReflectiveOperationException {
        Client client = new Client(2368, 5056, new WorldPoint(2400, 5075, 0));
        Static.setClient(client);
        client.setInstanced(true);
        client.setSkillLevel(Skill.HITPOINTS, 70, 70);
        client.setSkillLevel(Skill.PRAYER, 77, 77);
        // The exit object is found by a name and an action that the plugin keeps among its hidden strings
        Field hidden = PrayerSwitchTask.class.getDeclaredField("strings");
        hidden.setAccessible(true);
        String[] strings = (String[]) hidden.get(null);
        client.addObject(1, strings[2], new WorldPoint(2400, 5100, 0), strings[3]);
        Player player = client.getLocalPlayer();
        NPC tzKih = client.addNpc(3116, "Tz-Kih", new WorldPoint(2403, 5078, 0), 1);
        NPC tokXil = client.addNpc(3121, "Tok-Xil", new WorldPoint(2390, 5090, 0), 3);
        NPC tzKek = client.addNpc(3118, "Tz-Kek", new WorldPoint(2402, 5073, 0), 2);
        client.getNpcs().forEach(npc -> npc.setInteracting(player));

        SquireFightCavesConfig config = new SquireFightCavesConfig() {
            public BankLoadouts bankLoadout() {
                return new BankLoadouts(List.of(new BankLoadout(Map.of(385, 20))), 0);
            }

            public boolean stopAfterCape() {
                return true;
            }

            public boolean avoidDefXp() {
                return false;
            }
        };
        Injector injector = Guice.createInjector(binder -> binder.bind(SquireFightCavesConfig.class).toInstance(config));
        SquireFightCavesPlugin plugin = injector.getInstance(SquireFightCavesPlugin.class);
        plugin.startUp();
        plugin.onChatMessage(new ChatMessage(ChatMessageType.GAMEMESSAGE, "<col=ef1020>Wave: 11</col>"));

        Actor target = null;
        int hits = 0;
        for (int tick = 1; tick <= TICKS; tick++) {
            client.tick();
            // The player's target falls after a few ticks of attacks; the monsters attack in turn
            hits = player.getInteracting() != null && player.getInteracting() == target ? hits + 1 : 0;
            target = player.getInteracting();
            if (hits == TICKS_TO_KILL) {
                client.getNpcs().remove(target);
                player.setInteracting(null);
            }
            for (NPC npc : Stream.of(tokXil, tzKek, tzKih).filter(client.getNpcs()::contains).collect(Collectors.toList())) {
                npc.setAnimation(tick % 4 == npc.getId() % 4 ? ATTACK_ANIMATION : -1);
                plugin.onAnimationChanged(new AnimationChanged(npc));
            }
            plugin.onGameTick(new GameTick());
            System.out.println("tick " + tick + " | status: " + SquireFightCavesPlugin.status
                    + " | attacking: " + (player.getInteracting() == null ? "-" : player.getInteracting().getName())
                    + " | going to: " + (player.getDestination() == null ? "-" : player.getDestination())
                    + " | prayers: " + Stream.of(Prayer.values()).filter(p -> Vars.getBit(p.getVarbit()) == 1).collect(Collectors.toList()));
        }
    }
}
