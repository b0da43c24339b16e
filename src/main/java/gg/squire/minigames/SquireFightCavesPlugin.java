package gg.squire.minigames;

import app.eat.AttackStyle;
import app.eat.BankTask;
import app.eat.CombatState;
import app.eat.EatTask;
import app.eat.EnterCaveTask;
import app.eat.FightCavesWave7To14Task;
import app.eat.FightCavesWaveTask;
import app.eat.FightCavesWaveTask2;
import app.eat.JadFightTask;
import app.eat.PrayerSwitchTask;
import app.eat.WaveOneToSixTask;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;

import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.NPC;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ChatMessageType;
import net.runelite.api.events.GameTick;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

/**
 * The plugin that the host loads: creates the tasks, runs them each tick and feeds CombatState
 */
public class SquireFightCavesPlugin {

    public static String status;
    public static boolean capeObtained;
    public static boolean trackTime;
    public static boolean awaitingEntry;
    public static boolean earlyWaveTaskActive;
    public static boolean taskActive;
    public static boolean fighting;
    public static boolean lateWaveMode;
    public static boolean fightingJad;
    public static int runCount;

    private static final int FIRE_CAPE = 6570;
    private static final Pattern WAVE_MESSAGE = Pattern.compile("Wave: (\\d+)");

    @Inject
    private Injector injector;
    private List<Task> tasks = List.of();

    public void startUp() {
        tasks = Stream.of(BankTask.class, EnterCaveTask.class, EatTask.class, PrayerSwitchTask.class, WaveOneToSixTask.class,
                        FightCavesWave7To14Task.class, FightCavesWaveTask.class, FightCavesWaveTask2.class, JadFightTask.class)
                .sorted(Comparator.comparingInt(type -> -type.getAnnotation(TaskDesc.class).priority()))
                .map(type -> (Task) injector.getInstance(type))
                .collect(Collectors.toList());
        awaitingEntry = true;
        trackTime = true;
    }

    public void onGameTick(GameTick event) {
        CombatState.spawnTicks++;
        if (Inventory.contains(FIRE_CAPE) || Equipment.contains(FIRE_CAPE)) {
            capeObtained = true;
        }
        for (Task task : tasks) {
            try {
                if (task.run()) {
                    return;
                }
            } catch (Exception e) {
                Log.error(task.getClass().getAnnotation(TaskDesc.class).name() + " failed: " + e);
            }
        }
    }

    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }
        Matcher wave = WAVE_MESSAGE.matcher(event.getMessage().replaceAll("<[^>]*>", ""));
        if (!wave.matches()) {
            return;
        }
        CombatState.setWave(Integer.parseInt(wave.group(1)));
        CombatState.spawnTicks = 0;
        CombatState.setAnimationTick(0);
        CombatState.setLastAttackTick(0);
        CombatState.setLastSpecialTick(0);
        CombatState.setLastMoveTick(0);
        CombatState.setAttackCount(0);
    }

    public void onAnimationChanged(AnimationChanged event) {
        if (!(event.getActor() instanceof NPC) || event.getActor().getAnimation() == -1) {
            return;
        }
        AttackStyle style = AttackStyle.fromNpcId(((NPC) event.getActor()).getId());
        int tick = Static.getClient().getTickCount();
        if (style == AttackStyle.RANGER) {
            CombatState.setAnimationTick(tick);
            CombatState.setAttackCount(CombatState.getAttackCount() + 1);
        } else if (style == AttackStyle.BLOB) {
            CombatState.setLastAttackTick(tick);
        } else if (style == AttackStyle.MELEER) {
            CombatState.setLastSpecialTick(tick);
        } else if (style == AttackStyle.MAGER) {
            CombatState.setLastMoveTick(tick);
        }
    }
}
