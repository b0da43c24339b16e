package app.eat;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.minigames.SquireFightCavesConfig;
import gg.squire.minigames.SquireFightCavesPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

import static java.util.Objects.nonNull;

@TaskDesc(name = "wave Wave31_62 Task", priority = 10)
public class FightCavesWaveTask2 extends Task
{
	private final SquireFightCavesConfig config;
	private final CombatState combatState;
	private final FightCavesBot fightCavesBot;

	// Status texts and interaction options, stored encrypted and decoded when the class loads
	private static String[] strings;

	static
	{
		loadStrings();
	}

	@Inject
	public FightCavesWaveTask2(CombatState combatState, SquireFightCavesConfig config, FightCavesBot fightCavesBot)
	{
		this.combatState = combatState;
		this.config = config;
		this.fightCavesBot = fightCavesBot;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptWithDigestKey(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	@Override
	public boolean run()
	{
		int currentWave = CombatState.getWave();

		if (currentWave < 31 || currentWave > 62)
		{
			return false;
		}

		SquireFightCavesPlugin.lateWaveMode = true;

		if (Combat.getAttackStyle() != Combat.AttackStyle.SECOND)
		{
			Combat.setAttackStyle(Combat.AttackStyle.SECOND);
		}

		NPC tzKih = NPCs.getNearest(npc -> (npc.getId() == 3116 ||
				npc.getId() == 3117) && !npc.isDead());
		NPC tzKek = NPCs.getNearest(npc -> (npc.getId() == 3118 ||
				npc.getId() == 3119) && !npc.isDead());
		NPC smallTzKek = NPCs.getNearest(npc -> npc.getId() == 3120 && !npc.isDead());
		NPC tokXil = NPCs.getNearest(npc -> (npc.getId() == 3121 ||
				npc.getId() == 3122) && !npc.isDead());
		NPC ytMejKot = NPCs.getNearest(npc -> (npc.getId() == 3123 ||
				npc.getId() == 3124) && !npc.isDead());
		NPC ketZek = NPCs.getNearest(npc -> (npc.getId() == 3125 ||
				npc.getId() == 3126) && !npc.isDead());

		if (nonNull(ketZek) && nonNull(ytMejKot) && CombatState.getLastSpecialTick() == CombatState.getLastMoveTick()
			&& CombatState.getLastSpecialTick() > 0 && CombatState.getLastMoveTick() > 0) {
			NPC mejKotOrKetZek = NPCs.getNearest(npc -> (npc.getId() == 3125 ||
				npc.getId() == 3126 ||
				npc.getId() == 3123 ||
				npc.getId() == 3124) && !npc.isDead());

			if (nonNull(mejKotOrKetZek)) {
				Movement.setDestination(mejKotOrKetZek.getWorldLocation());

				return false;
			}
		}

		FightCavesBot.manageSpecialAttack();

		if (CombatState.getWave() == 61 && nonNull(ytMejKot))
		{
			List<WorldPoint> coveredTiles = nonNull(ketZek) ? ketZek.getWorldArea().toWorldPointList() : List.of();
			if (FightCavesBot.isNearPlayer(coveredTiles))
			{
				SquireFightCavesPlugin.status = strings[0];
				// closest walkable tile nearby that is outside the NPC and not next to the player
				WorldPoint safeSpot = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
					.filter(tile -> Reachable.isWalkable(tile) && !coveredTiles.contains(tile) && !FightCavesBot.isAdjacentToPlayer(tile))
					.min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
					.orElse(null);

				if (nonNull(safeSpot))
				{
					Movement.setDestination(safeSpot);
					return false;
				}
			}

			SquireFightCavesPlugin.status = strings[1];
			ytMejKot.interact(strings[2]);

			return false;
		}

		if (nonNull(tzKih) && tzKih.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 4
			&& (tzKih.isMoving() || tzKih.getWorldArea().canMelee(Static.getClient().getTopLevelWorldView(), Players.getLocal().getWorldArea()))
			&& (
				Players.getLocal().getInteracting() == null
				|| (Players.getLocal().getInteracting() != null && !Objects.equals(Players.getLocal().getInteracting().getName(), tzKih.getName()))
				)
				&& !tzKih.isDead())
		{
			SquireFightCavesPlugin.status = strings[3];
			tzKih.interact(strings[4]);
			return false;
		}

		if (nonNull(ytMejKot) && nonNull(ketZek) && nonNull(tokXil)
				&& (tokXil.getWorldLocation().distanceTo(ytMejKot.getWorldLocation()) <= 5
				&& Players.getLocal().getInteracting() == null
				&& !FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
				&& !ytMejKot.isMoving()
				&& ytMejKot.getWorldLocation().distanceTo(FightCavesBot.currentTarget) > 7
				&& ytMejKot.getWorldLocation().distanceTo(FightCavesBot.safeTile) > 7
				&& Players.getLocal().getWorldLocation().distanceTo(ytMejKot.getWorldLocation()) > 6))
		{
			SquireFightCavesPlugin.status = strings[5];
			tokXil.interact(strings[6]);
			return false;
		}

		if (nonNull(ytMejKot) && nonNull(ketZek)
			&& !FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
			&& !ytMejKot.isMoving()
			&& ytMejKot.getWorldLocation().distanceTo(FightCavesBot.currentTarget) > 7
			&& ytMejKot.getWorldLocation().distanceTo(FightCavesBot.safeTile) > 7
			&& Players.getLocal().getWorldLocation().distanceTo(ytMejKot.getWorldLocation()) > 6) {

			if (Players.getLocal().getInteracting() == null)
			{
				SquireFightCavesPlugin.status = strings[7];
				ketZek.interact(strings[8]);
			}
			return false;
		}

		if (nonNull(ytMejKot) && ytMejKot.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 20
		&& (Players.getLocal().getInteracting() == null
		|| FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
		&& !FightCavesBot.isAtSafeTile()
		|| Players.getLocal().getInteracting() != null && !Objects.equals(Players.getLocal().getInteracting().getName(), ytMejKot.getName()))
		&& !ytMejKot.isDead()) {
			if (FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList()) || ytMejKot.isMoving()) {
				FightCavesBot.moveAroundNpc(ytMejKot);
				return false;
			}

			if (!FightCavesBot.isNearPlayer(ytMejKot.getWorldArea().toWorldPointList())
					&& !Players.getLocal().isMoving() && !ytMejKot.isMoving()) {
				SquireFightCavesPlugin.status = strings[9];
				ytMejKot.interact(strings[10]);
				return false;
			}
		}

		if (nonNull(ketZek) && !ketZek.isDead()) {
			List<WorldPoint> coveredTiles = ketZek.getWorldArea().toWorldPointList();
			if (FightCavesBot.isNearPlayer(coveredTiles)) {
				SquireFightCavesPlugin.status = strings[11];
				WorldPoint safeSpot = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
						.filter(tile -> Reachable.isWalkable(tile) && !coveredTiles.contains(tile) && !FightCavesBot.isAdjacentToPlayer(tile))
						.min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
						.orElse(null);

				if (nonNull(safeSpot)) {
					Movement.setDestination(safeSpot);

					return false;
				}
			}
		}

		if (nonNull(tokXil) && tokXil.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 18
				&& ytMejKot == null
				&& (Players.getLocal().getInteracting() == null
				|| (nonNull(Players.getLocal().getInteracting())
				&& !Objects.equals(Players.getLocal().getInteracting().getName(), tokXil.getName())))
				&& Players.getLocal().getInteracting() == null
				&& !tokXil.isDead()) {
			List<WorldPoint> coveredTiles = tokXil.getWorldArea().toWorldPointList();
			if (FightCavesBot.isNearPlayer(coveredTiles)) {
				WorldPoint safeSpot = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
						.filter(tile -> Reachable.isWalkable(tile) && !coveredTiles.contains(tile) && !FightCavesBot.isAdjacentToPlayer(tile))
						.min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
						.orElse(null);

				if (nonNull(safeSpot)) {
					Movement.setDestination(safeSpot);

					return false;
				}
			}
			SquireFightCavesPlugin.status = strings[12];
			tokXil.interact(strings[13]);
			return false;
		}

		if (nonNull(smallTzKek) && (Players.getLocal().getInteracting() == null
				|| (nonNull(Players.getLocal().getInteracting())
				&& !Objects.equals(Players.getLocal().getInteracting().getName(), smallTzKek.getName())))
				&& !smallTzKek.isDead()) {
			SquireFightCavesPlugin.status = strings[14];
			smallTzKek.interact(strings[15]);
			return false;
		}

		if (nonNull(tzKek) && ytMejKot == null
				&& Players.getLocal().getInteracting() == null
				&& !tzKek.isDead()) {
			SquireFightCavesPlugin.status = strings[16];
			tzKek.interact(strings[17]);
			return false;
		}

		if (nonNull(ketZek) && ytMejKot == null
				&& Players.getLocal().getInteracting() == null
				&& !ketZek.isDead()) {
			SquireFightCavesPlugin.status = strings[18];
			List<WorldPoint> coveredTiles = ketZek.getWorldArea().toWorldPointList();
			if (FightCavesBot.isNearPlayer(coveredTiles)) {
				WorldPoint safeSpot = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
						.filter(tile -> Reachable.isWalkable(tile) && !coveredTiles.contains(tile) && !FightCavesBot.isAdjacentToPlayer(tile))
						.min(Comparator.comparingInt(tile -> tile.distanceTo(Players.getLocal().getWorldLocation())))
						.orElse(null);

				if (nonNull(safeSpot)) {
					Movement.setDestination(safeSpot);

					return false;
				}
			}
			ketZek.interact(strings[19]);
			return false;
		}

		return false;
	}

	private static void loadStrings()
	{
		strings = new String[20];
		strings[0] = decryptWithDigestKey("", "");
		strings[1] = decryptWithDigestKey("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decryptWithDigestKey("", "");
		strings[4] = decryptWithDigestKey("", "");
		strings[5] = decryptDes("", "");
		strings[6] = decryptDes("", "");
		strings[7] = decryptWithDigestKey("", "");
		strings[8] = decryptWithDigestKey("", "");
		strings[9] = decryptWithDigestKey("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptWithDigestKey("", "");
		strings[12] = decryptDes("", "");
		strings[13] = decryptWithDigestKey("", "");
		strings[14] = decryptXor("", "");
		strings[15] = decryptDes("", "");
		strings[16] = decryptXor("", "");
		strings[17] = decryptDes("", "");
		strings[18] = decryptDes("", "");
		strings[19] = decryptDes("", "");
	}
}
