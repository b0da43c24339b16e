/*
 * Holds the combat bookkeeping the bot shares as static fields: game-tick stamps for the last
 * attack, special, move and animation, plus the wave number, the current CombatPlan and several
 * flags, each with a plain getter and setter. canAttack compares those stamps with
 * client.getTickCount() to decide whether the NPC for an AttackStyle can be acted on now, so
 * callers must keep the stamps current through the setters. Its thresholds come from the consts
 * table, which the static initializer fills through loadConstants before it sets baseValue and the
 * flag defaults. isInSpecialRegion checks the local player's region against consts[0].
 */
package app.eat;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombatState {

    public static boolean enabled;
    /**
     * Copy of consts[0], the value isInSpecialRegion compares region IDs against.
     */
    static final int baseValue;
    /**
     * Tick stamp that canAttack subtracts from the client tick for the BLOB style.
     */
    public static int lastAttackTick;
    /**
     * Tick stamp that canAttack subtracts from the client tick for the MELEER style.
     */
    public static int lastSpecialTick;
    public static int hitDelay;
    public static boolean attacking;
    public static int queuedTick;
    public static int attackCount;
    public static int wave;
    // Ticks since the current wave began
    public static int spawnTicks;
    public static CombatPlan currentState;
    public static boolean active;
    private static final Logger log;
    /**
     * Tick stamp that canAttack subtracts from the client tick for the RANGER style.
     */
    public static int animationTick;
    /**
     * Tick stamp that canAttack subtracts from the client tick for the MAGER style.
     */
    public static int lastMoveTick;
    public static boolean wasMoving;
    // Filled by loadConstants() in the static initializer
    private static int[] consts;

    public static int getHitDelay() {
        return hitDelay;
    }

    public static void setActive(boolean active) {
        CombatState.active = active;
    }

    public static int getWave() {
        return wave;
    }

    public static int getLastMoveTick() {
        return lastMoveTick;
    }

    public static void setCurrentState(CombatPlan plan) {
        currentState = plan;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static int getLastAttackTick() {
        return lastAttackTick;
    }

    /**
     * Turns the int flags held in consts into booleans; any nonzero value counts as true.
     */
    private static boolean isTrue(final int n) {
        return n != 0;
    }

    // Checks whether the NPC of the given style is present and enough ticks have passed to act on it
    public static boolean canAttack(final Client client, final AttackStyle attackStyle, final Player player) {
        // In every branch, a missing NPC or player returns the truth of consts[2]. Otherwise
        // readiness means the elapsed ticks are at least consts[4], which is three. For example,
        // at tick 105 with a stamp of 102, 105 - 102 = 3 and the check passes, while a stamp of
        // 103 gives 2 and fails.
        switch (attackStyle) {
            case RANGER: {
                final NPC npc = FightCavesBot.findNpcByType(attackStyle);
                if (isNull(npc)) {
                    return CombatState.consts[2] != 0;
                }
                if (isNull(player)) {
                    return CombatState.consts[2] != 0;
                }
                final int npcId = npc.getId();
                // The matching-ID path and the fallthrough path run the same animationTick test,
                // so the ID comparison does not change the result.
                if (isEqual(npcId, CombatState.consts[5])) {
                    int ready = CombatState.consts[2];
                    if (isAtLeast(client.getTickCount() - getAnimationTick(), CombatState.consts[4])) {
                        ready = CombatState.consts[1];
                    }
                    return isTrue(ready);
                }
                int readyOther = CombatState.consts[2];
                if (isAtLeast(client.getTickCount() - getAnimationTick(), CombatState.consts[4])) {
                    readyOther = CombatState.consts[1];
                }
                return isTrue(readyOther);
            }
            case MELEER:
            case BLOB: {
                int inRange = CombatState.consts[2];
                int cooledDown = CombatState.consts[2];
                final NPC npc = FightCavesBot.findNpcByType(attackStyle);
                if (isNull(npc)) {
                    return CombatState.consts[2] != 0;
                }
                if (isNull(player)) {
                    return CombatState.consts[2] != 0;
                }
                // nearPlayer is 1 when isNearPlayer accepts the tiles of the NPC's world area;
                // masking with one keeps it at 0 or 1 for the isTrue test below.
                final int nearPlayer = (FightCavesBot.isNearPlayer(npc.getWorldArea().toWorldPointList()) ? 1 : 0) & " ".length();
                // Distance is measured between local locations, and the NPC counts as in range
                // when it is at most consts[3].
                if (isAtMost(npc.getLocalLocation().distanceTo(player.getLocalLocation()), CombatState.consts[3])) {
                    inRange = CombatState.consts[1];
                }
                final int elapsed;
                // BLOB measures cooldown from lastAttackTick and MELEER from lastSpecialTick; both
                // then use the same consts[4] threshold.
                if (isTrue(attackStyle.equals(AttackStyle.BLOB) ? 1 : 0)) {
                    elapsed = client.getTickCount() - getLastAttackTick();
                    "".length();
                    if ("  ".length() >= (0x3C ^ 0x38)) {
                        return ((0x94 ^ 0xB6) & ~(0x73 ^ 0x51) & " ".length()) != "".length();
                    }
                }
                else {
                    elapsed = client.getTickCount() - getLastSpecialTick();
                }
                if (isAtLeast(elapsed, CombatState.consts[4])) {
                    cooledDown = CombatState.consts[1];
                }
                int result;
                // All three conditions must hold: in range, cooled down and next to the player.
                if (isTrue(inRange) && isTrue(cooledDown) && isTrue(nearPlayer)) {
                    result = CombatState.consts[1];
                    "".length();
                    if (-"  ".length() >= 0) {
                        return ((136 + 65 - 9 + 60 ^ 63 + 159 - 49 + 30) & (67 + 26 - -53 + 25 ^ 0 + 18 - -110 + 55 ^ -" ".length()) & " ".length()) != "".length();
                    }
                }
                else {
                    result = CombatState.consts[2];
                }
                return isTrue(result);
            }
            // MAGER ignores position and uses only the ticks since lastMoveTick.
            case MAGER: {
                if (isNull(FightCavesBot.findNpcByType(attackStyle))) {
                    return CombatState.consts[2] != 0;
                }
                if (isNull(player)) {
                    return CombatState.consts[2] != 0;
                }
                int ready = CombatState.consts[2];
                if (isAtLeast(client.getTickCount() - getLastMoveTick(), CombatState.consts[4])) {
                    ready = CombatState.consts[1];
                }
                return isTrue(ready);
            }
            // Styles without a case return the truth of consts[2].
            default: {
                return CombatState.consts[2] != 0;
            }
        }
    }

    public static void setEnabled(final boolean enabled) {
        CombatState.enabled = enabled;
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    public static void setLastAttackTick(final int lastAttackTick) {
        CombatState.lastAttackTick = lastAttackTick;
    }

    public static int getAttackCount() {
        return attackCount;
    }

    public static void setQueuedTick(final int queuedTick) {
        CombatState.queuedTick = queuedTick;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    public static void setLastMoveTick(final int lastMoveTick) {
        CombatState.lastMoveTick = lastMoveTick;
    }

    public static CombatPlan getCurrentState() {
        return CombatState.currentState;
    }

    public static int getQueuedTick() {
        return queuedTick;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    public static void setAttacking(final boolean attacking) {
        CombatState.attacking = attacking;
    }

    public static void setAttackCount(final int attackCount) {
        CombatState.attackCount = attackCount;
    }

    public static void setHitDelay(final int hitDelay) {
        CombatState.hitDelay = hitDelay;
    }

    /**
     * This is an instance method, although it reads only static state; calling it with no local
     * player would throw a NullPointerException.
     */
    public boolean isInSpecialRegion() {
        if (isEqual(Players.getLocal().getWorldLocation().getRegionID(), CombatState.consts[0])) {
            return CombatState.consts[1] != 0;
        }
        return CombatState.consts[2] != 0;
    }

    /**
     * Must run before anything reads consts, which is why the static block calls it first.
     * consts[1] is one and consts[4] is three, taken from string lengths.
     */
    private static void loadConstants() {
        (CombatState.consts = new int[6])[0] = ~0x772 & 0x6f7f;
        CombatState.consts[1] = " ".length();
        CombatState.consts[2] = (0xcd ^ 0xa8 ^ (0x78 ^ 4)) & (0x38 ^ 0x4c ^ (0xe7 ^ 0x8a) ^ -" ".length());
        CombatState.consts[3] = ~0x2e00 & 0x2ffe;
        CombatState.consts[4] = "   ".length();
        CombatState.consts[5] = ~0x2286 & 0x2eb7;
    }

    public static boolean getWasMoving() {
        return wasMoving;
    }

    public static void setLastSpecialTick(final int lastSpecialTick) {
        CombatState.lastSpecialTick = lastSpecialTick;
    }

    static {
        // Runs first because baseValue and the three flag defaults below all read consts.
        loadConstants();
        baseValue = CombatState.consts[0];
        log = LoggerFactory.getLogger(CombatState.class);
        CombatState.enabled = (CombatState.consts[2] != 0);
        CombatState.wasMoving = (CombatState.consts[2] != 0);
        CombatState.attacking = (CombatState.consts[2] != 0);
    }

    public static void setWave(final int wave) {
        CombatState.wave = wave;
    }

    public static boolean getActive() {
        return active;
    }

    public static int getAnimationTick() {
        return animationTick;
    }

    public static boolean getAttacking() {
        return attacking;
    }

    public static void setWasMoving(final boolean wasMoving) {
        CombatState.wasMoving = wasMoving;
    }

    public static void setAnimationTick(final int animationTick) {
        CombatState.animationTick = animationTick;
    }

    public static int getLastSpecialTick() {
        return lastSpecialTick;
    }
}
