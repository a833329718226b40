package com.sellera.soccer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class contains facilities to allow the generation of random names from an
 * expandable language based database.  The names can either be determined random or
 * randomly from a specific language.  All names are randomly allocated once and once
 * all are used the pool will be reset again to random.
 */
public class PlayerNameGenerator {

    private static Logger logger = Logger.getLogger(PlayerNameGenerator.class.getName());

	/** Codes (e.g. 'sco').	 */
	private static String[] countryCodes =	{	"eng",	"sco",	"usa",	"fra",	"ita",	"esp",	"deu",	"rus",	"hol"};
	/** Nationalities (e.g. 'Scottish'). */
	private static String[] countryNames =	{	"English",	"Scottish",	"American",	"French",	"Italian",	"Spanish",	"German",	"Russian",	"Dutch"};
	/** Raw contents of the Names files. */
	private static String[] nameFileContents = new String[9]; // same order as countries above

    /**
     * The names within the database, separated into countries.
     */
    private static String[][] names = new String[9][]; // same order as countries above

    /**
     * Whether each name within the database has been allocated, separated into countries.
     */
    private static boolean[][] usedNames = new boolean[9][]; // same order as countries above

	/**
	 * The total number of names in the database.
	 */
	private static int totalNames = 0;

    /**
	 * The pairs of patterns and replacements for names.
	 */
	private static final String patterns[] =      { "oo",  "ith",  "ole",  "ea"};
	/**
	 * Each pattern maps to the replacement at the same index. No replacement may contain its own
	 * pattern, or replaceAllOccurrences never ends.
	 */
	private static final String replacements[] =  { "u",  "yth",  "oal",  "ee"};



    // Load the Name files into internal structures ready for use.
	static {

		// If any file fails to load, the exception is only printed. names then stays full of null
		// rows and later lookups fail.
		try {
            //load english first then scottish....
			nameFileContents = new String[] {readLanguageFile("Names_eng.txt"),
											 readLanguageFile("Names_sco.txt"),
                                             readLanguageFile("Names_usa.txt"),
                                             readLanguageFile("Names_fra.txt"),
                                             readLanguageFile("Names_ita.txt"),
                                             readLanguageFile("Names_esp.txt"),
                                             readLanguageFile("Names_deu.txt"),
                                             readLanguageFile("Names_rus.txt"),
                                             readLanguageFile("Names_hol.txt")
											};
            //read each structured text file in and then split them into arrays
			for (int f=0; f<9; f++) {

				//now put each name into the array
				final StringTokenizer st = new StringTokenizer(nameFileContents[f], "\r\n");
				final int tokens = st.countTokens();
				names[f] = new String[tokens];
				usedNames[f] = new boolean[tokens];
				int cnt = 0;
				while (st.hasMoreElements()) {
					final String aName = (String)st.nextElement();
					names[f][cnt] = aName;
					cnt++;
				}

				shuffleNames(f);

				totalNames += tokens;

			}
            logger.debug("TOTAL NAMES IN DATABASE: " + totalNames);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static String[] getCountryOptions() {
        // Entry 0 is "Random", so menu index i corresponds to nation index i-1.
        final String[] menuOptions = new String[10];
        menuOptions[0] = "Random";
        for (int f=0; f<countryNames.length; f++) {
            menuOptions[f+1] = countryNames[f];
        }
        return menuOptions;
    }


	/**
	 * Only the first pattern found is applied, to every occurrence. Otherwise a vowel is changed;
	 * names with no vowel return "". Example: "Buffon" has no pattern, its first vowel u becomes
	 * a, giving "Baffon".
	 */
	private static String convertName(final String p_s) {
		String retVal = "";
		// check first if we have a specific match
		for (int f=0; f<patterns.length; f++) {
			if (p_s.indexOf(patterns[f]) >= 0) {
				retVal = replaceAllOccurrences(p_s, patterns[f], replacements[f], true);
				return retVal;
			}
		}
		// if not then replace first occurrence of a vowel with another vowel
		int vowelIndex = findVowelIndex(p_s, 0);
		if (vowelIndex != -1) {
			if (vowelIndex == 0)	retVal = replaceVowel(p_s, 1);	// if we start with a vowel, then replace 2nd vowel!
			else					retVal = replaceVowel(p_s, 0);	// replace 1st vowel
		}
		return retVal;
	}


	/**
	 * vowelIndex is zero-based over vowels only, and y is not treated as a vowel. Returns -1 when
	 * there are fewer vowels.
	 */
	private static int findVowelIndex(final String p_s, final int vowelIndex) {
		int occurrence = -1;
		int vowelOccurrencesSoFar = 0;
		for (int letter=0; letter < p_s.length(); letter++) {
			final String s = ""+p_s.charAt(letter);
			if (s.equalsIgnoreCase("A") || s.equalsIgnoreCase("E") || s.equalsIgnoreCase("I") || s.equalsIgnoreCase("O") || s.equalsIgnoreCase("U")) {
				if (vowelOccurrencesSoFar == vowelIndex) {
					occurrence = letter;
					break;
				} else {
					vowelOccurrencesSoFar++;
				}
			}
		}
		return occurrence;
	}


	private static String replaceVowel(final String p_s, final int vowelIndex) {
		String retVal = "";
		final int vowelIndexToReplace = findVowelIndex(p_s, vowelIndex);
		for (int letter=0; letter < p_s.length(); letter++) {
			if ( letter == vowelIndexToReplace) {
				final String s = ""+p_s.charAt(vowelIndexToReplace);
				if (s.equalsIgnoreCase("A")) {
					retVal = retVal + "i";
				} else if (s.equalsIgnoreCase("E")) {
					retVal = retVal + "u";
				} else if (s.equalsIgnoreCase("I")) {
					retVal = retVal + "u";
				} else if (s.equalsIgnoreCase("O")) {
					retVal = retVal + "i";
				} else if (s.equalsIgnoreCase("U")) {
					retVal = retVal + "a";
				}
			} else {
				retVal = retVal + p_s.charAt(letter);
			}
		}
		return retVal;
	}


	private static String replaceAllOccurrences(final String p_source, final String p_target, final String p_replacement, final boolean p_caseSensitive) {
		String retVal = p_source;

		boolean occurrenceReplaced = true;
		try {
			while (occurrenceReplaced) {

				occurrenceReplaced = false;

				final int posMid  = retVal.indexOf(p_target),
						  posFirst = posMid,
						  posLast  = (posMid == -1) ? posMid : (posMid + p_target.length());

				if ( posMid != -1 ) {

					final StringBuffer replacement = new StringBuffer(retVal);
					replacement.replace(posFirst, posLast, p_replacement);
					retVal = replacement.toString();

					occurrenceReplaced = true;
				}
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return retVal;
	}

	private static String readLanguageFile(final String fileToLoad) throws Exception {

		//loading the file into a stringbuffer
		final StringBuffer neuralNetData = new StringBuffer();
		String neuralNetLine;

		try {
			// Loaded through the system class loader from Languages/. Lines are rejoined with the
			// platform separator, which the tokenizer splits on.
			final InputStreamReader is = new InputStreamReader(ClassLoader.getSystemResourceAsStream("Languages/"+ fileToLoad));
			final BufferedReader br = new BufferedReader(is);

			while ((neuralNetLine = br.readLine()) != null) {
				neuralNetData.append(neuralNetLine);
				neuralNetData.append(System.getProperty("line.separator"));
			}


			br.close();

		} catch (Exception e) {
			throw new Exception("Error - Could not load file " + fileToLoad + "\nException: " + e.getMessage());
		}
		return neuralNetData.toString();

	}


	private static void shuffleNames(final int forNation) {

		final int length = names[forNation].length;

		for (int j=0;j<length;j++) {
			// Each element is swapped with a random position anywhere in the array. The names are
			// mixed, but not uniformly.
			final int rand = (int)(Math.random() * length);

			final String s = names[forNation][j];
			names[forNation][j] = names[forNation][rand];
			names[forNation][rand] = s;
		}

	}


	public static String getRandomName (int forNation) {

		if (forNation == -1) { // pull from any nation rather than a specific one
			// check totalNames values to fetch correct name
			final int whichName = (int)(Math.random() * totalNames);
			int count = 0;

            // the following loop walks through each nation to see where the number generated
            // falls, i.e. what nation this should be considered from
			for (int f=0; f<9; f++) {

				final int length = names[f].length;

				if (whichName < count + length) {
					// the selected offset value falls within this country's names
					forNation = f;
					break;
				}
				count += length;
			}
		}

		// After this, forNation must be 0..8. Any other value throws
		// ArrayIndexOutOfBoundsException.
		final int length = usedNames[forNation].length;

		for (int j=0;j<length;j++) {
			if (usedNames[forNation][j] == false) {
				// grab this name to use then
				usedNames[forNation][j] = true;
				return names[forNation][j];
			}
		}

		// if we reach here then we're out of names so start again from
		// scratch for this nationality only. each time we refresh names
		// we reset the shuffle anyway to ensure a proper random effect.
		shuffleNames(forNation);
		for (int f=0;f<length;f++) {
			usedNames[forNation][f] = false;
		}

		// now restart the logic again to get a random value...
		return getRandomName(forNation);
	}


	public static void main(final String[] args) {
		// test of convertName
		final String[] teamNames = {  "Buffon",
				                "Balzaretti",
				                "Chiellini",
				                "Kovac",
				                "Boumsong",
				                "Giannichedda",
				                "Paro",
				                "Marchionni",
				                "Nedved",
				                "Trezeguet",
				                "Palladino"
	   	                 };

		for (int f=0; f<teamNames.length; f++) {
            logger.debug(teamNames[f] + " - " + convertName(teamNames[f]));
		}


		try {
			for (int j=-1; j<9; j++) {

				logger.debug("Language " + ((j!=-1) ? countryCodes[j].toUpperCase() : "Undefined") + ":");

				for (int f=0; f<16; f++) {

					logger.debug((f+1) + " Name: " + getRandomName(j));
				}
				logger.debug("");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
