package com.sellera.soccer;

import java.util.ArrayList;

/**
 * As the data of a match is shared between many objects, it is
 * stored here as a collection of data - making it easier to pass back and forth.
 */
public final class MatchState {
    // How the match uses these fields: matchType is the kind of match (2 a friendly, 3 a
    // tournament match), kitChoices the kit each side wears, controllerTypes 1 for a human side
    // and 2 for the computer, controllerIndices the controller each side plays with, goals the
    // score, aggregateGoals the aggregate (first leg included), firstLegGoals the first leg's
    // goals (a side's away goals in the second leg), playerFouls each player's fouls, and
    // penaltyScores and penaltyResults the shoot-out.
    // General
    public int matchType = 0;
    public int skillLevel = 0;
    // Team data
    public Team[] teams = new Team[2];
    public int[] kitChoices = new int[2];
    public Formation[] formations = new Formation[2];
    public int[] controllerTypes = {0, 0};
    public int[] controllerIndices = {0, 0};
    // Match data
    public EventTracker stats = new EventTracker();

    /**
     * Per-player counters are indexed by the value of Player.getSquadEntry(), not by pitch slot.
     */
    private ArrayList[] playerStats = { new ArrayList(), new ArrayList() };
    public int[] cooldowns = new int[2];
    public int[] goals = {0, 0};
    public int[] aggregateGoals = {0, 0};
    public int[] firstLegGoals = { 0, 0 };
    public ArrayList[] goalScorers = { new ArrayList(), new ArrayList()};
    public ArrayList eventRecords = new ArrayList();

    public String lastEvent = "";
    public int[][] playerFouls = new int[2][16];
    public ControlState[][] playerStates = new ControlState[2][16];
    public ControlState[][] playerStatesAlt = new ControlState[2][16];
    public int[] subsCount = { 0, 0 };
    public int[] penaltyScores = {0, 0};
    public String[] penaltyResults = { "","" };
    public double matchLength = 120;
    public boolean isExtraTimeAllowed = true;
    public boolean isShootOutAllowed = true;
    public boolean isTwoLegged = false;
    public boolean isSecondLeg = false;
    public boolean isKnockOut = false;
    
    public ArrayList awardedGoldenBalls = new ArrayList();
    
    // Squads
    private static int[] defaultSquad = new int[] { 8, 9, 10, 6, 7, 4, 5, 3, 2, 1, 0 };
    private ArrayList[] squads = { new ArrayList(), new ArrayList() };

    // Methods
    public MatchState() {
        // Squads are set in the constructor so squadSize and getSquadNumber work before any reset.
        initSquads();
    }

    /**
     * Reset the per-match statistics and player states.
     */
    public final void resetMatch() {
        goals = new int [] {0,0};
        aggregateGoals = new int [] {0,0};
        firstLegGoals = new int [] {0,0};

        stats = new EventTracker();

        goalScorers = new ArrayList[]{new ArrayList(), new ArrayList()};
        eventRecords = new ArrayList();
        playerStats = new ArrayList[] { new ArrayList(), new ArrayList() };
        // initPlayerStats needs both teams set, since it reads each team's players array.
        initPlayerStats();

        playerFouls = new int[2][16];
        subsCount = new int[] { 0, 0 };

        for(int team = 0; team < 2; team++) {
            for(int loop = 0; loop < 16; loop++) {
                // These writes go through GameState.match rather than this object, so they only
                // reach this instance when it is the current match.
                GameState.match.playerStates[team][loop] = new ControlState();
                GameState.match.playerStates[team][loop].setIndex(loop);
                GameState.match.playerStates[team][loop].setSubstituted(false);
            	GameState.match.playerStates[team][loop].setBooked(false);            
            	// Only the first 11 of the 16 slots start flagged as starters; the other 5 start with it
            	// cleared.
            	GameState.match.playerStates[team][loop].setInStartingEleven(loop < 11 ? true : false);
                GameState.match.playerStates[team][loop].setSentOff(false);
            }
        }
        initSquads();
        penaltyScores = new int[] { 0, 0 };
        penaltyResults = new String[] { "", ""};
        possessionTeam = -1;

        formations[0].mirrorTargetQuadrants();
        formations[1].mirrorTargetQuadrants();
    }

    public final int getSquadNumber(int team, int index) {
        return ((Integer)squads[team].get(index)).intValue();
    }

    public final int squadSize(int team) {
        return squads[team].size();
    }

    private void setSquad(int team, int[] squad) {
        squads[team] = new ArrayList();
        for(int loop = 0; loop < squad.length; loop++) {
            squads[team].add(new Integer(squad[loop]));
        }
    }

    private void initSquads() {
        setSquad(0, defaultSquad);
        setSquad(1, defaultSquad);
    }

    public final void removeFromSquad(int team, int index) {
        // Removes by value, so index is a squad number, not a list position; a number not in the
        // squad leaves it unchanged.
        squads[team].remove(new Integer(index));
    }

    public final void recordGoal(int team) {
   	    goals[team]++;
        aggregateGoals[team]++;
    }

    /**
     * Add the scoring minute to the player's entry (creating it if needed)
     * and record the score at the time of the event.
     */
    public final void recordScorer(int team, int playerId, String playerName, String minute) {
        boolean found = false;
        // An existing entry matches only when both name and playerId agree, so one scorer collects
        // all their minutes in one entry.
        for(int loop = 0; loop < goalScorers[team].size(); loop++) {
            GoalScorerEntry entry = (GoalScorerEntry)goalScorers[team].get(loop);
            if(entry.getName().equals(playerName) && entry.getPlayerId() == playerId) {
                entry.addItem(minute);
                found = true;
                break;
            }
        }
        if(!found) {
            GoalScorerEntry entry = new GoalScorerEntry();
            entry.setPlayerId(playerId);
            entry.setName(playerName);
            entry.addItem(minute);
            goalScorers[team].add(entry);
        }
        lastEvent = playerName + " (" + minute + "')";
        ScoreEvent event = new ScoreEvent();
        event.setTeam(team);
        // The score snapshot reads goals from GameState.match, so recordGoal should run first for
        // it to include this goal.
        event.setHomeScore(GameState.match.goals[0]);
        event.setAwayScore(GameState.match.goals[1]);
        event.setStoppage(GameState.isStoppage);
        eventRecords.add(event);
    }

    public final void initPlayerStats() {
        for(int team = 0; team < 2; team++) {
            for(int loop = 0; loop < teams[team].getPlayers().length; loop++)  {
                Counters counters = new Counters();
                playerStats[team].add(counters);
            }
        }
    }

    public final int incrementPasses(int team, int id) {
        // Each counter is used under a different name from its getter; for example passes are kept
        // in the goals field, tackles in saves, shots in fouls and fouls in shots. Other readers
        // must use the same mapping.
        Counters counters = (Counters)playerStats[team].get(GameState.players[team][id].getSquadEntry());
        int passes = counters.getGoals(); passes++;
        counters.setGoals(passes);
        return passes;
    }

    public final void incrementTackles(int team, int id) {
        Counters counters = (Counters)playerStats[team].get(GameState.players[team][id].getSquadEntry());
        int tackles = counters.getSaves(); tackles++;
        counters.setSaves(tackles);
    }

    public final void incrementShots(int team, int id) {
        Counters counters = (Counters)playerStats[team].get(GameState.players[team][id].getSquadEntry());
        int shots = counters.getFouls(); shots++;
        counters.setFouls(shots);
    }

    public final void incrementFouls(int team, int id) {
        Counters counters = (Counters)playerStats[team].get(GameState.players[team][id].getSquadEntry());
        int fouls = counters.getShots(); fouls++;
        counters.setShots(fouls);
    }

    public final Position chooseManOfTheMatch() {
        // This method determines the 'MAN OF THE MATCH'.
        int winner;
        int homeScore = GameState.match.goals[0];
        int awayScore = GameState.match.goals[1];
            
        // Winning team, or -1 on a draw
        if(homeScore > awayScore) winner = 0;
        else if(homeScore < awayScore) winner = 1;
        else winner = -1;

        // Find the best shooter on each team
        int[] bestShotsScore = {0, 0};
        int[] bestShotsPlayer = { 0, 0 };
        
        for(int team = 0; team < 2; team++) {
            // Check each player in turn
            int players = playerStats[team].size();
            for(int id = 0; id < players; id++) {
                Counters counters = (Counters)playerStats[team].get(id);
                int score = counters.getFouls();
                if(score > bestShotsScore[team]) {
                    bestShotsScore[team] = score;
                    bestShotsPlayer[team] = id;
                }
            }
        }

        // Determine MOM
        int [] bestMom = { 0, 0 };
        int[] bestPlayer = { 0, 0 };
        for(int team = 0; team < 2; team++) {
            // Check each player in turn
            int numPlayers = playerStats[team].size();
            for(int id = 0; id < numPlayers; id++) {
                boolean onPitch = false;

                // Only players still in the line up are considered
                for(int loop = 0; loop < 11; loop++) {
                    // A player counts only if some one of the first 11 slots maps to this id and
                    // isSentOff() is false there.
                    if((GameState.players[team][loop].getSquadEntry() == id) && (!GameState.players[team][loop].isSentOff())) {
                        onPitch = true;
                    }
                }
                
                if(onPitch) {              
                    Counters counters = (Counters)playerStats[team].get(id);
                    int goals = counters.getGoals();
                    int shotPoints = 0;
                    int fouls = counters.getFouls();

                    // Bonus for the top shooter
                    if(bestShotsPlayer[team] == id) shotPoints = 3;

                    // Score = 4 x goals field + 3 if top shooter + fouls field - 2 x saves field;
                    // 2, 3, 1 and 1 give 8 + 3 + 1 - 2 = 10. Only scores above 0 win, so if none
                    // do, player 0 is chosen.
                    int score = (goals<<2) + shotPoints + fouls - (counters.getSaves()<<1);
                    if(score > bestMom[team]) {
                        bestMom[team] = score;
                        bestPlayer[team] = id;
                    }
                }
            }
        }
                
        // On a draw, the team with the best rated player takes the award
        if(winner == -1) {
            // On level scores the away team wins the award whenever the best ratings tie.
            if(bestMom[0] > bestMom[1]) winner = 0; else winner = 1;
        }

        Position position = new Position();
        position.setX(winner);
        position.setY(bestPlayer[winner]);

        Team team = teams[winner];
        String name = team.getPlayer(bestPlayer[winner]).getPlayerName();
        System.out.println("MAN OF THE MATCH: " + name);

        return position;
    }

    /**
     * Goals the player in this pitch slot has scored for the team; an own goal, listed under the
     * scorer's name with " og", is not his. The slot's latest entry is its present player's.
     */
    public final int getGoalCount(int team, int player) {
        int count = 0;
        for(int loop = 0; loop < goalScorers[team].size(); loop++) {
            GoalScorerEntry entry = (GoalScorerEntry)goalScorers[team].get(loop);
            if(entry.getPlayerId() == player && !entry.getName().endsWith(" og")) {
                count = entry.getCount();
            }
        }
        return count;
    }

    /**
     * The counters of the player in this pitch slot; incrementPasses says which field keeps what.
     */
    public final Counters getPlayerStats(int team, int player) {
        return (Counters)playerStats[team].get(GameState.players[team][player].getSquadEntry());
    }

    /** Team and pitch slot of the player who last had the ball, -1 before anyone has had it. */
    private int possessionTeam = -1;
    private int possessionPlayer = -1;

    /**
     * A player takes the ball, trapping it or winning it in a tackle. When it came from a
     * team-mate, that team-mate is credited with a completed pass.
     */
    public final void recordPossession(int team, int player) {
        if(possessionTeam == team && possessionPlayer != player) {
            incrementPasses(team, possessionPlayer);
        }
        updatePossession(team, player);
    }

    /**
     * Called on every frame a player has the ball, so that a player given it at a set piece is its
     * holder too.
     */
    public final void updatePossession(int team, int player) {
        possessionTeam = team;
        possessionPlayer = player;
    }
}
