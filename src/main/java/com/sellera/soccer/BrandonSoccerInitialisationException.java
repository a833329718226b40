package com.sellera.soccer;

/**
 * Checked exception for a start-up step that the game cannot do without (language file, screen
 * mode, sound effects, menu system); AwesomeSoccerWorld's main shows its message and exits.
 */
public class BrandonSoccerInitialisationException extends Exception {

    /**
     * Fixed serial version for this serializable Exception subclass.
     */
    private static final long serialVersionUID = 1L;

    public BrandonSoccerInitialisationException(String msg) {
        super(msg);
    }
}
