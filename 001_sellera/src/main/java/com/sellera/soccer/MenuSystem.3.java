/*
 * A mouse-driven Swing panel that keeps the menu's option choices and can save a tournament. Menu
 * options live in two parallel arrays indexed by option slot: one holds each option's display
 * strings and the other the chosen position in that list, seeded from the player's profile by
 * initOptionValues. saveTournament serializes the whole Tournament to a .sav file, then writes a
 * small properties summary of it (teams, name, type, human teams, next game, file path) to a .sid
 * file with the same base name.
 */
package com.sellera.soccer;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

import javax.swing.JPanel;

import com.sellera.utilities.FileUtilities;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
	
	public static Logger logger = Logger.getLogger( MenuSystem.class.getName() );
	/**
	 * Fifteen option slots; initOptionValues fills only slots 0, 1, 5, 6, 7, 9, 11, 13 and 14, so
	 * the other rows stay null.
	 */
	public String[][] optionValues = new String[15][];
	/**
	 * Selected position within the matching optionValues row; unset slots default to 0.
	 */
	public int[] optionSelectedIndex = new int[15];
	

	/*
		@statics - static methods
	*/	
	
	private static void saveTournament(Tournament p_tournament, String p_saveName) {
		try {
			String saveExtension = ".sav";
			String idExtension = ".sid";
			String saveDirectory = "User/Save/";
			try {
				
				FileUtilities.checkDirectoryExists(saveDirectory, true);
				// For a save name "cup1" this resolves to User/Save/cup1.sav, relative to the
				// working directory.
				File file = new File(saveDirectory+p_saveName+saveExtension);
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream out = new ObjectOutputStream(fos);
				// Tournament and everything it references must be serializable, or writeObject
				// throws and the catch below logs and rethrows.
				out.writeObject(p_tournament);
				out.close();
				out.flush();
				fos.close();
				logger.debug("Saved Tournament Ok");
				int numberOfTeams = p_tournament.getTeamCount();
				int humanTeams = 0;
				for (int i = 0; i < numberOfTeams; i++) {
					Team aTeam = p_tournament.getTeam(i);
					if (aTeam.isHumanTeam() == true) {
						humanTeams++;
					}
				}
				int numberOfStages = p_tournament.getTournamentStageCount();
				String name = p_tournament.getTournamentName();
				int currentStageNumber = p_tournament.getCurrentTournamentStageNumber();
				String nextGame = "";
				int type = 0;
				// Type code: 2 for a two-stage tournament, otherwise 0 when the single stage is a
				// group stage and 1 when it is a knock-out stage.
				if (numberOfStages == 2) {
					type = 2;
					if (currentStageNumber == 1) {
						nextGame = "Group Stage";
					} else {
						nextGame = "Knock Out Stage";
					}
				} else {
					if (p_tournament.getTournamentStage(0) instanceof TournamentGroupStage) {
						type = 0;
						TournamentGroupStage groupStage = (TournamentGroupStage) p_tournament.getTournamentStage(0);
						// The label is "Match " plus the size of group 0, so a first group of 4
						// gives "Match 4".
						int nextMatch = groupStage.getFirstGroupSize(0);
						nextGame = "Match "+nextMatch;
					} else {
						type = 1;
						TournamentKnockOutStage knockOutStage = (TournamentKnockOutStage) p_tournament.getTournamentStage(0);
						int fixtureCount = knockOutStage.getCurrentRoundFixtures().length;
						// One fixture means two teams remain, so 8 fixtures map to the round of
						// 16; any count other than 1, 2, 4, 8, 16, 32 or 64 leaves nextGame empty.
						switch(fixtureCount) {
							case 1:
								nextGame = BrandonSoccer.getLocalizedString("tournament_final");
								break;
							case 2:
								nextGame = BrandonSoccer.getLocalizedString("tournament_semi_finals");
								break;
							case 4:
								nextGame = BrandonSoccer.getLocalizedString("tournament_quarter_finals");
								break;
							case 8:
								nextGame = BrandonSoccer.getLocalizedString("tournament_round_of_16");
								break;
							case 16:
								nextGame = BrandonSoccer.getLocalizedString("tournament_round_of_32");
								break;
							case 32:
								nextGame = BrandonSoccer.getLocalizedString("tournament_round_of_64");
								break;							
							case 64:
								nextGame = BrandonSoccer.getLocalizedString("tournament_round_of_128");
								break;
						}
					}
				}
				// All values are stored as strings; a null tournament name makes setProperty
				// throw, after the .sav file has already been written.
				Properties propertyPairs = new Properties();
				propertyPairs.setProperty("teams", ""+numberOfTeams);
				propertyPairs.setProperty("name", name);
				propertyPairs.setProperty("type", ""+type);
				propertyPairs.setProperty("human_teams", ""+humanTeams);
				propertyPairs.setProperty("next_game", nextGame);
				propertyPairs.setProperty("file_name", file.getAbsolutePath());
				FileUtilities.storeProperties(saveDirectory+p_saveName+idExtension, propertyPairs);
			} catch (Exception e) {
				// The exception is rethrown after logging, so callers still see the failure even
				// though a .sav may exist without its .sid.
				logger.debug("*** COULD NOT SAVE TOURNAMENT ***");
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable undeclared) {
			// rethrow without declaring the checked exception
			throw rethrowUnchecked(undeclared);
		}
	}		
	
	private void initOptionValues() {
		// the setting is in percent so divide by 10 for the menu selected option
		logger.debug("Sound FX %:"+BrandonSoccer.profile.options.soundFxVolumePercent);
		BrandonSoccer.setSoundFxVolume(BrandonSoccer.profile.options.soundFxVolumePercent);
		optionValues[0] = new String[] { "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%" }; // volume (fx) (x10 to percent)
		// Percent becomes a list index, so 70 gives 70/10-1 = 6, which is "70%"; 75 truncates to
		// the same index, and 0 gives -1.
		optionSelectedIndex[0] = BrandonSoccer.profile.options.soundFxVolumePercent/10-1;
		optionValues[1] = new String[] { "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%" }; // volume (music) (x10 to percent)
		optionSelectedIndex[1] = BrandonSoccer.profile.options.musicVolumePercent/10-1;
		optionValues[5] = new String[] { "2", "4", "8" }; // side
		optionSelectedIndex[5] = 0;
		optionValues[6] = new String[] { "2", "4", "6", "8" }; // size
		optionSelectedIndex[6] = 0;
		optionValues[7] = new String[] { "1", "2", "4" }; // squads
		optionSelectedIndex[7] = 0;
		optionValues[11] = new String[] { "on", "off" }; // off side rule	
		// "on" is index 0, so true selects 0 and false selects 1.
		optionSelectedIndex[11] = BrandonSoccer.profile.options.useOffSideRule?0:1;
		optionValues[9] = new String[] { "slowest", "slow", "normal", "fast", "fastest" }; // speed (5 levels)
		// The stored speed is used directly as the index, so it must lie in 0 to 4.
		optionSelectedIndex[9] = BrandonSoccer.profile.options.gameSpeed;
		
		// potential values and default selections
		optionValues[13] = new String[] { "random", "pitch_type_circles", "pitch_type_horizontal", "pitch_type_vertical", "pitch_type_horizontal_and_vertical", 
		"pitch_type_left_diagonal", "pitch_type_right_diagonal", "pitch_type_both_diagonal" }; // pitch type for grass mowing
		// Stored mowing settings are list indices, with 0 meaning "random" in both this list and
		// the size list below.
		optionSelectedIndex[13] = BrandonSoccer.profile.options.pitchMowingType;
		optionValues[14] = new String[] { "random", "small", "medium", "large" }; // pitch mowing size
		optionSelectedIndex[14] = BrandonSoccer.profile.options.pitchMowingSize;
	}
	
}
