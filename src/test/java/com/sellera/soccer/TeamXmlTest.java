/*
 * Checks TeamXml two ways: every shipped International team file loads with the team name, kit and
 * player counts and flag the game expects, and a team loaded, changed in memory and written with
 * toXml reads back with the changes while keeping the fields it did not touch.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamXmlTest {

	@Test
	void everyShippedTeamLoadsAsTheGameLoadsIt() {
		File[] files = new File("Data/Teams/International").listFiles((d, n) -> n.endsWith(".xml"));
		// The test fixes the number of shipped International teams at 17, so adding or removing
		// one means changing this count.
		assertEquals(17, files.length);
		for (File f : files) {
			Team team = TeamXml.loadTeam("Data/Teams/International/" + f.getName());
			String name = f.getName().replace(".xml", "");
			assertEquals(name, team.getTeamName());
			assertTrue(team.isInternationalTeam(), name);
			assertEquals(2, team.getKits().length, name);
			assertEquals(16, team.getPlayers().length, name);
			// Spaces in the team name become hyphens in the flag file name, so a team named "New
			// Land" would expect "New-Land.png".
			assertEquals(name.replace(' ', '-') + ".png", team.getTeamFlagFileName());
			assertNotNull(team.getFlagImage(), name);
		}
	}

	@Test
	void writtenTeamReadsBackWithItsFields(@TempDir Path dir) throws Exception {
		Team team = TeamXml.loadTeam("Data/Teams/International/Italy.xml", false);
		team.setTeamName("Testers");
		team.setTeamRanking(42);
		team.getKit(1).setShortsColour(new Color(0x123456));
		team.getPlayer(3).setPlayerName("Somebody");
		team.getPlayer(3).setShootingSkill(5);
		Path file = dir.resolve("Testers.xml");
		// Written as ISO-8859-1 bytes before being read back from the file.
		Files.write(file, TeamXml.toXml(team).getBytes(StandardCharsets.ISO_8859_1));

		Team back = TeamXml.loadTeam(file.toString(), false);
		assertEquals("Testers", back.getTeamName());
		assertEquals(42, back.getTeamRanking());
		// A kit colour the test never changed must survive the round trip unaltered.
		assertEquals(new Color(0x0066CC), back.getKit(0).getShirtColour(0));
		assertEquals(new Color(0x123456), back.getKit(1).getShortsColour());
		assertEquals(16, back.getPlayers().length);
		assertEquals("Somebody", back.getPlayer(3).getPlayerName());
		assertEquals(5, back.getPlayer(3).getShootingSkill());
		// A squad number left alone is compared with the team in memory rather than with a fixed
		// value.
		assertEquals(team.getPlayer(7).getPlayerSquadNumber(), back.getPlayer(7).getPlayerSquadNumber());
	}
}
