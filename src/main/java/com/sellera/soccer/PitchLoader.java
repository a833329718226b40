package com.sellera.soccer;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;

/**
 * Runs the pitch build off the caller's thread. Every outcome ends either by notifying MenuSystem
 * or by showing an error dialog.
 */
final class PitchLoader extends Thread {

    private MenuSystem menuSystem;

    PitchLoader(final MenuSystem menuSystem_) {
        super();
        menuSystem= menuSystem_;
    }


    /**
     * Builds the pitch in a separate thread and reports any failure to the menu system.
     */
    @Override
    public final void run() {

        try {

            MenuSystem.logger.info("Memory Usage (before PitchDrawingArea)");
            AwesomeSoccerWorld.logMemoryUsage();

            // t1 is in milliseconds and t2 in nanoseconds; t2 is converted before subtracting. The
            // log shows whole seconds, truncated, so anything under 1s shows as 0s.
            final long t1 = System.nanoTime() / 1000000;

            // Build the Pitch
            (AwesomeSoccerWorld.pitchArea = new PitchDrawingArea()).loadAssets();

            // Calculate Loading Screen Timings and record them...
            final long t2 = System.nanoTime();
            final long timeTaken = t2 / 1000000 - t1;

            MenuSystem.logger.info("LOADING SREEN TIME: " + timeTaken / 1000 + "s");

            MenuSystem.logger.info("Memory Usage (after PitchDrawingArea)");
            AwesomeSoccerWorld.logMemoryUsage();

            System.gc();

            MenuSystem.logger.info("Memory Usage (after GC)");
            AwesomeSoccerWorld.logMemoryUsage();

            // The flag is cleared before onPitchLoaded so listeners see loading as finished.
            AwesomeSoccerWorld.awayBox = false;

            // tell MenuSystem that the Pitch is loaded and ready to go
            MenuSystem.onPitchLoaded(null);

            // record that a game is about to kick-off
            AwesomeSoccerWorld.profile.options.numberOfGamesPlayed++;

            // unregister any fonts loaded
            FontRegistry.unregister(GameState.match.teams[0].getTeamName(), FontLibrary.largeDisplayFont, true);
            FontRegistry.unregister(GameState.match.teams[1].getTeamName(), FontLibrary.largeDisplayFont, true);

        } catch (PitchInitialisationException e) {

            final Exception cause = e.getInitialisationCause();

            // Display an error message, reset Application Mode to Main Menu
            MenuSystem.logger.info("Cause: " + cause);


            final String errorMessage = cause.getMessage();

            final String[] dialogText = {AwesomeSoccerWorld.getString("dialog_failed_to_create_pitch"), errorMessage};

            menuSystem.showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_game_start_error"), dialogText, 3, new String[] {"RESET DIALOG MODE AND RETURN TO MAIN MENU"});
            // The reference is cleared so a half-built pitch is not used after a failure.
            AwesomeSoccerWorld.pitchArea = null;

        } catch (Throwable t) {

            MenuSystem.logger.info("Exception: " + t.getMessage());

            // Display an error message, reset Application Mode to Main Menu
            final String errorMessage = t.getMessage();


            final String[] dialogText = {AwesomeSoccerWorld.getString("dialog_failed_to_create_pitch"), errorMessage};

            menuSystem.showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_game_start_error"), dialogText, 3, new String[] {"RESET DIALOG MODE AND RETURN TO MAIN MENU"});
            AwesomeSoccerWorld.pitchArea = null;

        }

    }

}
