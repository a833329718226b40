/*
 * Checks the random name draw for one language: as many draws as the shipped French list has
 * distinct names must produce exactly that set, which holds only if no name repeats before every
 * name has come out.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PlayerNameGeneratorTest {

	@Test
	void eachNameOfTheChosenLanguagesListComesOnceBeforeAnyRepeats() throws Exception {
		InputStream in = ClassLoader.getSystemResourceAsStream("Languages/Names_fra.txt");
		// Splitting on runs of CR and LF handles either line ending and skips blank lines, though
		// a leading separator would still leave one empty entry, which the next line removes.
		Set<String> shipped = new HashSet<>(Arrays.asList(new String(in.readAllBytes(), Charset.defaultCharset()).split("[\r\n]+")));
		shipped.remove("");
		// the editor's language box lists "Random" first and passes its index less one
		int french = Arrays.asList(PlayerNameGenerator.getLanguageChoices()).indexOf("French") - 1;

		Set<String> drawn = new HashSet<>();
		// With draws equal to the number of distinct names, any repeat would leave a name undrawn
		// and fail the equality.
		for (int i = 0; i < shipped.size(); i++)
			drawn.add(PlayerNameGenerator.getRandomName(french));
		assertEquals(shipped, drawn);
	}
}
