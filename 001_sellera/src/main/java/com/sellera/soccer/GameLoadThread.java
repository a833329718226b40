/*
 * Builds and initialises the pitch on its own thread and then leaves the menu. On success it
 * stores the pitch in BrandonSoccer.pitchArea, clears menuRunning, exits the menu and counts one
 * more game played. On any failure it shows an error dialogue through the menu and sets pitchArea
 * back to null. Memory use is logged before and after the pitch is built and again after a
 * requested garbage collection.
 */
package com.sellera.soccer;

final class GameLoadThread extends Thread {

	private MenuSystem menu;

	GameLoadThread(MenuSystem menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {

		try {

			MenuSystem.logger.info("Memory Usage (before PitchDrawingArea)");
			BrandonSoccer.logMemoryUsage();

			long startTime;
			long endTime;

			startTime = System.nanoTime();
			startTime /= 1000000L;

			BrandonSoccer.pitchArea = new PitchDrawingArea();
			BrandonSoccer.pitchArea.initialise();

			endTime = System.nanoTime();
			endTime /= 1000000L;
			// This gives the elapsed milliseconds; the log divides by 1000 with integer division,
			// so 2900 ms is reported as 2s.
			endTime -= startTime;

			MenuSystem.logger.info("LOADING SREEN TIME: " + endTime / 1000L + "s");

			MenuSystem.logger.info("Memory Usage (after PitchDrawingArea)");
			BrandonSoccer.logMemoryUsage();

			System.gc();

			MenuSystem.logger.info("Memory Usage (after GC)");
			BrandonSoccer.logMemoryUsage();

			BrandonSoccer.menuRunning = false;

			MenuSystem.exitMenu(null);
			BrandonSoccer.profile.options.numberOfGamesPlayed++;

		} catch (PitchInitialisationException exception) {
			// PitchInitialisationException carries its cause separately; the cause's message
			// becomes the dialogue's second line.
			Exception cause = exception.getCauseException();

			MenuSystem.logger.info("Cause: " + cause);
			String causeMessage = cause.getMessage();
			String[] lines = {
					BrandonSoccer.localise("dialog_failed_to_create_pitch"),
					causeMessage
			};

			this.menu.showDialogLines(
					BrandonSoccer.localise("dialog_game_start_error"),
					lines,
					3,
					new String[] { "RESET DIALOG MODE AND RETURN TO MAIN MENU" });
			// Nulling pitchArea keeps a partly initialised pitch from being used later.
			BrandonSoccer.pitchArea = null;

		} catch (Throwable exception) {

			MenuSystem.logger.info("Exception: " + exception.getMessage());
			String causeMessage = exception.getMessage();
			String[] lines = {
					BrandonSoccer.localise("dialog_failed_to_create_pitch"),
					causeMessage
			};

			this.menu.showDialogLines(
					BrandonSoccer.localise("dialog_game_start_error"),
					lines,
					3,
					new String[] { "RESET DIALOG MODE AND RETURN TO MAIN MENU" });
			BrandonSoccer.pitchArea = null;
		}

	}
}
