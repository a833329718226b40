/*
 * Holds the game's on-screen labels and control hints as constant arrays, one translation per
 * entry. The arrays share one language order, so a single language index picks matching text from
 * each of them.
 */
package com.sellera.soccer;

public final class UiStrings {

    /**
     * Every array has five entries, in the order English, French, German, Spanish, Italian. A
     * caller must use one index for all arrays and keep it from 0 to 4, or Java throws
     * ArrayIndexOutOfBoundsException. Adding a language means appending an entry to every array in
     * that same position.
     */
    public static final String [] selectLabels = {"Select...", "S\u00E9lectionnez...", "W\u00E4hlen Sie...", "Seleccione...", "Seleziona..."};
    public static final String [] withBallLabels = {"With Ball", "Avec Football", "Mit Fu\u00DFball", "Con Football", "Con il calcio"};
    public static final String [] withoutBallLabels = {"Without Ball", "Sans Football", "Ohne Fu\u00DFball", "Sin f\u00FAtbol", "Senza calcio"};

    public static final String [] tapToPassHints = {"Tap to Pass * Hold to Shoot", "Appuyez passer * Tenir \u00E0 Shoot", "Tippen Pass * Hold to Shoot", "Pulse pasar * Espera disparar", "Toccare passare * Hold sparare"};
    public static final String [] tackleHints = {"Slide Tackle * (ball low) * Diving Header * (ball high) * Overhead Kick * (ball high & near)",
                                "Tacles auf gliss\u00E9s * (balle basse) * Plong\u00E9e Header * (balle haute) * Overhead Kick * (ballon haut et pr\u00E8s de)",
                                "Gr\u00E4tschen * (Ball niedrig) * Flugkopfball * (Kugel hoch) * Fallr\u00FCckzieher * (high & Ball in der N\u00E4he)",
                                "Deslice Abordar * (bola baja) * Buceo Encabezado * (bola alta) * Overhead Kick * (bola alta y cerca)",
                                "Slide Tackle * (palla bassa) * Diving Header * (palla alta) * Overhead Kick * (palla alta e vicino)"};
    public static final String [] tapPassShootHints = {"Tap to Pass * Hold to Shoot", "Appuyez passer * Tenir \u00E0 Shoot", "Tippen Pass * Hold to Shoot", "Pulse para pasar * Espera para disparar", "Toccare per passare * Hold a sparare"};
    public static final String [] tapDribbleHints = {"Tap to Dribble * Hold to Cross", "Appuyez Dribble * Tenir \u00E0 Croix", "Tippen tr\u00F6pfeln * Halten Sie zum Kreuz", "Pulse para * Bote la Cruz", "Toccare per Dribble * Hold a Croce"};
    public static final String [] slideDivingHints = {"Slide Tackle / * Diving Header", "Tacles gliss\u00E9s / * T\u00EAte plongeante", "Gr\u00E4tschen / * Flugkopfball", "Deslizar / * Encabezado Buceo", "Slide Tackle / * Header Diving"};
    /**
     * Some languages' slots reuse the English words, which keeps this array five entries long like
     * the others.
     */
    public static final String [] overheadKickHints = {"Overhead Kick", "Overhead Kick", "Fallr\u00FCckzieher", "Overhead Kick", "Overhead Kick"};
    public static final String [] reverseCrossHints = {"Reverse * To Cross", "Pour la Croix * Invers\u00E9e", "Um Reverse * Cross", "Invierta * Para Cruz", "Per Reverse * Cross"};
    public static final String [] switchPlayerHints = {"/ * To * Switch Player", "/ * Pour * Player Switch", "/ * To * Switch Player", "/ * Para * Reproductor de Switch", "/ * A * Player Switch"};
    /**
     * Each hint keeps its " * " separators in every language, so any code that splits on them sees
     * the same number of pieces.
     */
    public static final String [] pressSwitchHints = {"Press * To * Switch Player", "Appuyez * pour * Switch Player", "Dr\u00FCcken * Sie * Switch Player", "Pulse * Para * Cambiar Jugador", "Premere * per * Passare Player"};

}
