package app.eat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CombatPlanTest {

    @Test
    void eachWaveHoldsTheStylesOfItsMonsters() {
        assertEquals(64, CombatPlan.values().length);
        assertArrayEquals(new AttackStyle[0], CombatPlan.values()[2].getStyles(), "two Tz-Kih have no style");
        assertArrayEquals(new AttackStyle[]{AttackStyle.BLOB, AttackStyle.BLOB}, CombatPlan.values()[6].getStyles());
        assertArrayEquals(new AttackStyle[]{AttackStyle.MELEER, AttackStyle.MELEER}, CombatPlan.values()[30].getStyles());
        assertArrayEquals(new AttackStyle[]{AttackStyle.MAGER, AttackStyle.RANGER, AttackStyle.BLOB}, CombatPlan.values()[43].getStyles());
        assertArrayEquals(new AttackStyle[]{AttackStyle.JAD}, CombatPlan.values()[63].getStyles());
    }
}
