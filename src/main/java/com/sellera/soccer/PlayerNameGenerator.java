package com.sellera.soccer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Class used to generate a name for a player. The name selected at random, but with a bias against
 * the same name being selected twice.
 */
public class PlayerNameGenerator
{
    
    /**
     * One logger shared across the class; debug output from the static loader and main goes here.
     */
    private static Logger log = Logger.getLogger(PlayerNameGenerator.class.getName());
    
    // The code used to identify each language.
    private static String languageCodes[] = { "eng", "sco", "usa", "fra", "ita", "esp", "deu",
            "rus", "hol" };

    // The display name of each language.
    private static String languageNames[] = { "English", "Scottish", "American", "French", "Italian",
            "Spanish", "German", "Russian", "Dutch" };

    // List of name files in text format.
    private static String nameFileTexts[] = new String[languageCodes.length];

    // An array of names categorised by language
    private static String namesByLanguage[][] = new String[languageCodes.length][];
    
    // Flags describing which names in each language have been used
    private static boolean namesUsed[][] = new boolean[languageCodes.length][];
    
    // Total number of names on record
    private static int totalNames = 0;
    
    /**
     * Each pattern pairs by index with spellingReplacements, so both arrays must keep the same
     * length and order.
     */
    private final static String[] spellingPatterns = { "oo", "ith", "ole", "ea" };
    private final static String[] spellingReplacements = { "u", "yth", "oal", "ee" };
    
    /**
     * Reads in the list of names from file.
     */
    static
    {
        // Set up the string tokenizer
        StringTokenizer tokens;

        // Files load by index into nameFileTexts, so this order must match languageCodes. Any
        // failure is only printed, leaving later languages null and causing a NullPointerException
        // on first use.
        try
        {

            nameFileTexts[0] = readNameFile("Names_eng.txt");
            nameFileTexts[1] = readNameFile("Names_sco.txt");
            nameFileTexts[2] = readNameFile("Names_usa.txt");
            nameFileTexts[3] = readNameFile("Names_fra.txt");
            nameFileTexts[4] = readNameFile("Names_ita.txt");
            nameFileTexts[5] = readNameFile("Names_esp.txt");
            nameFileTexts[6] = readNameFile("Names_deu.txt");
            nameFileTexts[7] = readNameFile("Names_rus.txt");
            nameFileTexts[8] = readNameFile("Names_hol.txt");

            for (int language = 0; language < languageCodes.length; language++)
            {

                // Setup the tokenizer using the file contents as input
                tokens = new StringTokenizer(nameFileTexts[language], "\r\n");

                // Create the names array for this language (to cope with
                // the current number of names for it)
                namesByLanguage[language] = new String[tokens.countTokens()];
                // Used flags run parallel to the names; index i in both arrays refers to the same
                // name.
                namesUsed[language] = new boolean[tokens.countTokens()];

                // Read in the names one-by-one and store in the indicated index
                // of the names array
                String name;
                int index = 0;
                while (tokens.hasMoreElements())
                {
                    name = (String)tokens.nextElement();
                    namesByLanguage[language][index] = name;
                    index++;
                }
                
                // Ensure that the names appear in random order
                shuffleLanguage(language);

                // totalNames is the sum across languages and drives the weighted random choice in
                // getRandomName.
                totalNames += namesByLanguage[language].length;

            }

            log.debug("TOTAL NAMES IN DATABASE: " + totalNames);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    };
    
    /**
     * Returns the list of choices available to the user for a random name generator
     */
    public static String[] getLanguageChoices()
    {
        // Slot 0 is "Random", so choice n corresponds to language n-1, and choice 0 maps to the -1
        // used by getRandomName.
        String choices[] = new String[languageNames.length + 1];
        choices[0] = "Random";
        for (int i = 0; i < languageNames.length; i++)
        {
            choices[i + 1] = languageNames[i];
        }
        return choices;
    }

    /**
     * Only the first matching pattern is applied, through replaceAll. Otherwise one vowel is
     * changed: the second if the name starts with a vowel, else the first. For example, "Paro"
     * becomes "Piro". A name with no vowels returns "".
     */
    private static String fixSpelling(String name_)
    {
        String name = "";
        for (int i = 0; i < spellingPatterns.length; i++)
        {
            if (name_.indexOf(spellingPatterns[i]) >= 0)
            {
                name = replaceAll(name_, spellingPatterns[i], spellingReplacements[i], true);
                
                return name;
            }
        }
        
        int index;
        if ((index = findVowel(name_, 0)) != -1)
        {
            if (index == 0)
                name = replaceVowel(name_, 1);
            else
                name = replaceVowel(name_, 0);
        }
        
        return name;
    }

    /**
     * Returns the index of the vowel numbered which (counting from 0, case-insensitive), or -1 if
     * there are fewer vowels.
     */
    private static int findVowel(String name, int which)
    {
        int found = -1;
        int index = 0;
        
        // Number of vowels passed so far
        int offset = 0;
        while (index < name.length())
        {
            String vowel = new StringBuilder().append(name.charAt(index)).toString();
            if (vowel.equalsIgnoreCase("a") || vowel.equalsIgnoreCase("e") || vowel.equalsIgnoreCase("i") || vowel.equalsIgnoreCase("o") || vowel.equalsIgnoreCase("u"))
            {
                if (offset == which)
                {
                    found = index;
                    
                    return found;
                }
                offset++;
            }
            index++;
        }
        
        return found;
    }

    /**
     * Swaps only the chosen vowel (a to i, e to u, i to u, o to i, u to a). Case is lost, so an
     * uppercase vowel becomes lowercase.
     */
    private static String replaceVowel(String name_, int which)
    {
        String name = "";
        
        int which1 = findVowel(name_, which);

        for (int i = 0; i < name_.length(); i++)
        {
            if (i == which1)
            {
                String vowel = new StringBuilder().append(name_.charAt(which1)).toString();   
                if (vowel.equalsIgnoreCase("a"))
                    name += "i";
                else if (vowel.equalsIgnoreCase("e"))
                    name += "u";
                else if (vowel.equalsIgnoreCase("i"))
                    name += "u";
                else if (vowel.equalsIgnoreCase("o"))
                    name += "i";
                else if (vowel.equalsIgnoreCase("u"))
                    name += "a";
            }
            else
            {
                name += name_.charAt(i);
            }
        }
        
        return name;
    }
    
    /**
     * Replaces all occurrences of a substring in a string, for example "ee" with "ea"
     */
    private static String replaceAll(String str, String pattern, String replace, boolean only1)
    {
        try
        {
            boolean done = true;
            while (done)
            {
                done = false;
                int index = str.indexOf(pattern);
                int end = index + pattern.length();
                if (index != -1)
                {
                    StringBuffer buffer = new StringBuffer(str);
                    buffer.replace(index, end, replace);
                    str = buffer.toString();
                    done = true;
                }
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {    
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Loads in a name file.
     * 
     * @throws Exception
     *             if there is a problem
     */
    private static String readNameFile(String fileName) throws Exception
    {
        // StringBuffer to make appending the character data easy
        StringBuffer buffer = new StringBuffer();

        // A missing resource gives a null stream, and the exception it causes is rethrown here
        // with the file name.
        try
        {
            // Open the name file
            InputStreamReader input = new InputStreamReader(ClassLoader.getSystemResourceAsStream("Languages/" + fileName));

            BufferedReader reader = new BufferedReader(input);

            // Read every line in the file
            String lineIn;
            while ((lineIn = reader.readLine()) != null)
            {
                // readLine drops line breaks, so one is added back, giving the tokenizer its
                // "\r\n" delimiters.
                buffer.append(lineIn);

                // Add a line break
                buffer.append(System.getProperty("line.separator"));
            }

            // Close the name file
            reader.close();

            // Everything OK.
        }
        catch (Exception e)
        {
            // Trouble reading the name file
            throw new Exception("Error - Could not load file " + fileName + "\nException: " + e.getMessage());
        }

        return buffer.toString();
    }
    
    /**
     * Randomly rearranges the contents of an array of names, belonging to the specified language.
     * 
     */
    private static void shuffleLanguage(int language)
    {
        int arraySize = namesByLanguage[language].length;
        for (int i = 0; i < arraySize; i++)
        {
            // Swaps each slot with any random slot, which gives a slightly biased permutation.
            int randomIndex = (int)(Math.random() * arraySize);
            String name = namesByLanguage[language][i];
            namesByLanguage[language][i] = namesByLanguage[language][randomIndex];
            namesByLanguage[language][randomIndex] = name;
        }
    }
    
    /**
     * Returns a random name used in the specified language
     */
    public static String getRandomName(int language)
    {
        // Loops until it finds an unused name. If the chosen language has no names, it never
        // returns.
        String name = "";
    
        while(true)
        {
            // If a random language is requested, find a random language.
            if (language == -1)
            {
                // Picks a language weighted by how many names it holds. For example, with 100 and
                // 50 names, index 120 falls in the second language.
                int index = (int)(Math.random() * totalNames);
                int offset = 0;
            
                for (int i = 0; i < languageCodes.length; i++)
                {
                    int nextLanguageOffset = offset + namesByLanguage[i].length;
                    if (index < nextLanguageOffset)
                    {
                        language = i;
                        break;
                    }
                    offset = nextLanguageOffset;   
                }
            }
            
            // Now select an unused name from the language
            int availableNames = namesUsed[language].length;
            
            // Hands out names in shuffled order, so a name repeats only after every name in the
            // language has been used.
            for (int nameIndex = 0; nameIndex < availableNames; nameIndex++)
            {
                if (namesUsed[language][nameIndex] == false)
                {
                    namesUsed[language][nameIndex] = true;
                    name = namesByLanguage[language][nameIndex];
                    return name;
                }
            }
            // Once all names are used, the language is reshuffled and its flags cleared, then the
            // loop tries again.
            shuffleLanguage(language);
            for (int nameIndex = 0; nameIndex < availableNames; nameIndex++)
            {
                namesUsed[language][nameIndex] = false;
            }
        }
    }
    
    /**
     * Basic test.
     */
    public static void main(String[] args)
    {
        // Prints the spelling variants of sample names, then 16 names for each language, with -1
        // meaning random.
        String testNames[] = new String[] { "Buffon", "Balzaretti", "Chiellini",
                                            "Kovac", "Boumsong", "Giannichedda",
                                            "Paro", "Marchionni", "Nedved", "Trezeguet", "Palladino" };
        for (int i = 0; i < testNames.length; i++)
            log.debug(testNames[i] + " - " + fixSpelling(testNames[i]));
        try
        {
            for (int language = -1; language < languageCodes.length; language++)
            {
                log.debug("Language " + (language != -1 ? languageCodes[language].toUpperCase() : "Undefined") + ":");
                for (int i = 0; i < 16; i++)
                    log.debug((i+1) + " Name: "+ getRandomName(language));
                log.debug("");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
