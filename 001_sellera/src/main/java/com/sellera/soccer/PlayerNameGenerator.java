package com.sellera.soccer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Static pool of names per country, loaded once from class path files and handed out without
 * repeats until a country's pool is spent.
 */
public class PlayerNameGenerator {

	private static Logger logger = Logger.getLogger(PlayerNameGenerator.class.getName());
	
	// List the codes for the different nationalities of names:
	
	private static String[] countryCodes = { "eng", "sco", "usa", "fra", "ita", "esp", "deu", "rus", "hol" };
	
	// Store the contents of all of the name files in here:
	
	private static String[] nameFileContents = new String[countryCodes.length];

	// And this array holds the names from all of the loaded files, split up by country.
	
	private static String[][] names = new String[countryCodes.length][];
	
	// Keep track of which names have been used, so a name is only reused once all names of its country were used
	
	private static boolean[][] namesUsed = new boolean[countryCodes.length][];
	private static int totalNames = 0;
	
	// possible changes required to transliteration system:
	// find groups of vowels and replace with something else, and also clusters of consonents
	
	private final static String[] vowelDigraphs = new String[] { "oo", "ith", "ole", "ea" };
	
	private final static String[] vowelDigraphReplacements = new String[] { "u", "yth", "oal", "ee" };

	//---------------------------------------------------------------------------------------------

	static	{
		try	{
			// File order must match countryCodes, because index i links the codes, contents, names
			// and used flags.
			nameFileContents = 				   new String[] {loadFile("Names_eng.txt"),
															 loadFile("Names_sco.txt"),
															 loadFile("Names_usa.txt"),
															 loadFile("Names_fra.txt"),
															 loadFile("Names_ita.txt"),
															 loadFile("Names_esp.txt"),
															 loadFile("Names_deu.txt"),
															 loadFile("Names_rus.txt"),
															 loadFile("Names_hol.txt")
														};
			for (int i=0; i<countryCodes.length; i++) {
				// Read in the names from the file
				StringTokenizer tokenizer = new StringTokenizer(nameFileContents[i], "\r\n");
				int numberOfNames = tokenizer.countTokens();
				names[i] = new String[numberOfNames];
				namesUsed[i] = new boolean[numberOfNames];
				int counter = 0;
				while (tokenizer.hasMoreElements())	{
					names[i][counter] = (String)tokenizer.nextElement();
					counter++;
				}
				// shuffle the names within the appropriate language
				shuffleNames(i);
				totalNames = totalNames + numberOfNames;
			}
			logger.debug("TOTAL NAMES IN DATABASE: " + totalNames);
		}
		catch (Exception ex)	{
			ex.printStackTrace();
		}
	}
	
	//---------------------------------------------------------------------------------------------

	private static String transliterate(String name) {

		// If the name contains one of the digraphs, all of its occurrences are replaced
		// and the result is returned.
		// Otherwise the first vowel gets changed, or the second vowel if the name starts
		// with a vowel. A name without any vowel gives an empty string.

		String retVal = "";

		for (int i=0; i<vowelDigraphs.length; i++) {
			// The first digraph found wins and every copy of it is replaced, e.g. "Boumsong" has
			// no digraph, but "Nedved" has none either and falls through to the vowel rule.
			if (name.indexOf(vowelDigraphs[i]) >= 0) {
				return replaceAll(name, vowelDigraphs[i], vowelDigraphReplacements[i], true);
			}
		}

		int indexOfFirstVowel = findVowelIndex(name, 0);
		
		if (indexOfFirstVowel != -1) {
			// A leading vowel is kept and the next vowel changes instead, e.g. "Ab" has no second
			// vowel, so nothing is replaced.
			if (indexOfFirstVowel == 0) {
				retVal = replaceVowel(name, 1);
			} else {
				retVal = replaceVowel(name, 0);
			}
		}
		return retVal;
	}
	
	//---------------------------------------------------------------------------------------------

	private static int findVowelIndex(String text, int offset) {

		int retVal = -1;
		int found = 0;
		String character = "";

		// Only A, E, I, O and U count as vowels, in either case; "y" never does.
		for (int i=0; i<text.length(); i++) {
			character = "" + text.charAt(i);
			if (character.equalsIgnoreCase("A") || character.equalsIgnoreCase("E") || character.equalsIgnoreCase("I") ||
					character.equalsIgnoreCase("O") || character.equalsIgnoreCase("U")) {
				// offset picks the nth vowel counting from 0; -1 comes back when there are too
				// few.
				if (found == offset) {
					return i;
				}
				found++;
			}
		}
		return retVal;
	}
	
	//---------------------------------------------------------------------------------------------

	private static String replaceVowel(String name, int offset) {

		String retVal = "";
		int vowelIndex = findVowelIndex(name, offset);
		String character;
		
		for (int i=0; i<name.length(); i++) {
			// A vowel index of -1 never matches, so the name comes back unchanged. Replacements
			// are always lower case, e.g. "Paro" becomes "Piro".
			if (i == vowelIndex) {
				character = "" + name.charAt(vowelIndex);
				if (character.equalsIgnoreCase("A")) {
					retVal = retVal + "i";
				} else if (character.equalsIgnoreCase("E")) {
					retVal = retVal + "u";
				} else if (character.equalsIgnoreCase("I")) {
					retVal = retVal + "u";
				} else if (character.equalsIgnoreCase("O")) {
					retVal = retVal + "i";
				} else if (character.equalsIgnoreCase("U")) {
					retVal = retVal + "a";
				}
			} else {
				retVal = retVal + name.charAt(i);
			}
		}

		return retVal;
	}
	
	//---------------------------------------------------------------------------------------------

	private static String replaceAll(String findIn, String findWhat, String replaceWith, boolean repeat) {
		
		// Returns new String object with all of the occurences
		// in the parameter "findIn" of the substring "findWhat" 
		// replaced with the string "replaceWith". The search is
		// always repeated on the new String; the parameter
		// "repeat" is not used.
		
		boolean foundAnother = true;
		try	{
			// The search restarts from the start each pass, so a replacement containing the search
			// text would loop forever; the current pairs avoid that.
			while (foundAnother) {
				foundAnother = false;
				int foundAt = findIn.indexOf(findWhat);
				int startFrom = foundAt + findWhat.length();
				if (foundAt != -1) {
					StringBuffer sb = new StringBuffer(findIn);
					sb.replace(foundAt, startFrom, replaceWith);
					findIn = sb.toString();
					foundAnother = true;
				}
			}
		} 
		catch (NullPointerException npe) {
			npe.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return findIn;
	}
	
	//---------------------------------------------------------------------------------------------

	// Given a file name, reads the data from the file into a single string, returns it
	// to the caller. Throws an exception if the load fails.

	private static String loadFile(String fileName) throws Exception
	{
		//--------------------------------------------------
		// Open the name file and read the data into a StringBuffer
		//--------------------------------------------------

		StringBuffer data = new StringBuffer();
		String workingLine;
		try	{
			// load file from the class path
			InputStreamReader converter = new InputStreamReader(ClassLoader.getSystemResourceAsStream("Languages/" + fileName));
			BufferedReader in = new BufferedReader(converter);

			//---------------------------------------
			// Read lines from the file
			//---------------------------------------

			while (((workingLine = in.readLine()) != null)) {
				data.append(workingLine);
				// Each line ends with the platform separator, which the tokenizer strips because
				// it splits on both CR and LF.
				data.append(System.getProperty("line.separator"));
			}
			in.close();
		}
		catch (Exception ex) {
			throw new Exception("Error - Could not load file " + fileName + "\nException: " + ex.getMessage());
		}
		// Return the file contents to the caller
		return data.toString();
	}
	
	//---------------------------------------------------------------------------------------------

	// Shuffles the names for a particular country

	private static void shuffleNames(int countryLookup) {
		int totalNames = names[countryLookup].length;
		for (int i=0; i<totalNames; i++) {
			// Each slot swaps with a random slot anywhere in the array; the order is mixed, but
			// not all orders are equally likely.
			int swapNumber = (int)(Math.random() * totalNames);
			String temp = names[countryLookup][i];
			names[countryLookup][i] = names[countryLookup][swapNumber];
			names[countryLookup][swapNumber] = temp;
		}
	}
	
	//---------------------------------------------------------------------------------------------

	private static String nextName(int countryLookup) {

		// Get the next random name, from a random country (countryLookup should hold a value of -1 in this case
		// otherwise a name amongst the correct country (-1 indicates random)
		
		// Then once the name is retrieved, tag it as "used" so that it won't be used again.
		
		if (countryLookup==-1) {
			// get a random country
			int randomNumber = (int)(Math.random() * totalNames);
			int startFrom = 0;
			for (int i=0; i<countryCodes.length; i++) {
				if (randomNumber < startFrom + names[i].length) {
					// the number falls in the range for the current country, so select this
					countryLookup = i;
					break;
				} else {
					startFrom = startFrom + names[i].length;
				}
			}
		}

		// Only reshuffles and clears the flags once every name of that country was used; an empty
		// country list loops forever.
		while (true) {
			int totalNames = namesUsed[countryLookup].length;
			for (int i=0; i<totalNames; i++) {
				if (namesUsed[countryLookup][i] == false) {
					namesUsed[countryLookup][i] = true;
					return names[countryLookup][i];
				}
			}
			// all names on the current list have now been used
			shuffleNames(countryLookup);
			Arrays.fill(namesUsed[countryLookup], false);
		}
	}
	
	//---------------------------------------------------------------------------------------------

	public static void main(String[] args)	{

		// Sample seed names for transliteration test

		String[] seedNames = new String[] {"Buffon", "Balzaretti", "Chiellini", "Kovac", "Boumsong",
				"Giannichedda", "Paro", "Marchionni", "Nedved", "Trezeguet", "Palladino" };

		for (int i=0; i<seedNames.length; i++) {
			logger.debug(seedNames[i] + " - " + transliterate(seedNames[i]));
		}
		

		// Tests for loading the name files and randomly generating the names

		try	{
			for (int i=-1; i<countryCodes.length; i++) {
				logger.debug("Language " + ((i!=-1)?countryCodes[i].toUpperCase():"Undefined") + ":");
				// Generate 16 names for this language
				for (int j=0; j<16; j++) {
					logger.debug("" + (j+1) + " Name: " + nextName(i));
				}
				logger.debug("");
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
