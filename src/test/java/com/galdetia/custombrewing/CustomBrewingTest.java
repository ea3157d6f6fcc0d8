/*
 * Each test pipes a script of console lines into the server's main loop and compares everything it
 * prints with the expected text. play swaps System.out for a buffer during one run and passes the
 * temporary folder as the data root, so savePotion can read config.yml back. A line with a leading
 * slash is sent as the player, any other as the console.
 */
package com.galdetia.custombrewing;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CustomBrewingTest {
	/**
	 * The console's bare command gets the first line, and the player's slash command with an empty
	 * hand gets the second.
	 */
	private static final String REFUSED = "Must be a player!\nMust be a potion!\n";

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/** What the console prints for these steps, one a line. */
	private String play(String steps) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(steps.getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// main reads stdin until it ends, so it returns after the last scripted step.
			Server.main(new String[] {folder.getRoot().getPath()});
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void savePotion() throws Exception {
		String stored = "\u00a7a[CustomBrewing] Potion stored!\n";
		assertEquals(REFUSED + stored + stored,
				play("savepotion\n/savepotion\nhold POTION 8193\n/savepotion\n/savepotion"));
		String config = new String(Files.readAllBytes(folder.getRoot().toPath().resolve("CustomBrewing/config.yml")));
		assertTrue(config.contains("count: 2") && config.contains("'2': !!org.bukkit.inventory.ItemStack {amount: 1, durability: 8193"));
	}

	@Test
	public void potionId() throws Exception {
		assertEquals(REFUSED + "\u00a7a[CustomBrewing] Damage value: 8193\n",
				play("potionid\n/potionid\nhold POTION 8193\n/potionid"));
	}

	@Test
	public void customBrew() throws Exception {
		// click sends the held sugar through a click event on slot 3; after 400 ticks the unnamed
		// potion is expected at 8194 and Bob's at 8193.
		assertEquals("[1 POTION:8194 \u00a7bSwift Potion, 1 POTION:8193 Bob, null, null] brewing time 2\n",
				play("hold POTION 8193\nput 0\nhold POTION 8193 Bob\nput 1\nhold SUGAR 0\nclick\ntick 400\nshow"));
		// Ingredient out mid-brew, then back in: the brew stays stopped.
		assertEquals("[1 POTION:8193, null, null, 1 SUGAR:0] brewing time 350\n",
				play("hold POTION 8193\nput 0\nhold SUGAR 0\nclick\ntick 50\nput 3\ntick 1\nput 3\ntick 400\nshow"));
	}

	@Test
	public void vanillaBrew() throws Exception {
		assertEquals("brew allowed\nbrew cancelled\n", play("hold POTION 8193\nput 0\nbrew\nhold POTION 8193 Bob\nput 1\nbrew"));
	}
}
