package com.sellera.soccer;

/**
 * The golden balls, the game's achievements, kept for each skill level in Profile.goldenBalls.
 * MenuSystem unlocks the tournament balls; during a match AwesomeSoccerWorld tells the static
 * tracker below what happens, and a human side wins the balls of RULES at the skill level being
 * played.
 */
public final class GoldenBalls {

    /** The last ball of the demo: MenuSystem's showcase shows every later one as "???". */
    private static final int LAST_DEMO_BALL = 25;

    // What a rule counts. Goals come from goalScored; 2 to 7 are the numbers AwesomeSoccerWorld
    // reports: awardBall 2 a great tackle, 3 a first-time pass, 4 a header and 7 the man of the
    // match, addEvent 5 a shot just over the bar and 6 a shot off the woodwork.
    private static final int GOALS = 0;
    private static final int WIN = 1;              // at full time, ahead by at least the amount
    private static final int TACKLES = 2;
    private static final int PASSES = 3;
    private static final int HEADERS = 4;
    private static final int NEAR_MISSES = 5;
    private static final int WOODWORK = 6;
    private static final int MAN_OF_THE_MATCH = 7;
    private static final int CLEAN_SHEET = 8;      // at full time, no goal conceded and at least the amount scored
    private static final int DRAW = 9;             // at full time, level with at least the amount each
    private static final int COMEBACK = 10;        // at full time, won after being the amount behind
    private static final int GOAL_RUN = 11;        // the amount of goals in a row without reply
    private static final int ALL_ROUND = 12;       // a goal, a great tackle, a first-time pass and a header
    private static final int PERFECT = 13;         // at full time, won without conceding, with the man of the match

    /** The in-match balls, each {ball, what it counts, amount}, all within one match. */
    private static final int[][] RULES = {
        {0, GOALS, 1}, {1, WIN, 1}, {2, TACKLES, 1}, {3, PASSES, 1}, {4, HEADERS, 1},
        {5, NEAR_MISSES, 1}, {6, WOODWORK, 1}, {7, MAN_OF_THE_MATCH, 1},
        {8, GOALS, 2}, {9, GOALS, 3}, {10, GOALS, 4}, {11, GOALS, 5}, {12, GOALS, 6}, {13, GOALS, 8},
        {14, TACKLES, 3}, {15, TACKLES, 5}, {16, TACKLES, 8},
        {17, PASSES, 3}, {18, PASSES, 5}, {19, PASSES, 8},
        {20, HEADERS, 3}, {21, HEADERS, 5}, {22, NEAR_MISSES, 3}, {23, WOODWORK, 2}, {24, WOODWORK, 3},
        {25, WIN, 2}, {26, WIN, 3}, {27, WIN, 5}, {28, CLEAN_SHEET, 1}, {29, CLEAN_SHEET, 3},
        {30, DRAW, 0}, {31, DRAW, 1}, {32, DRAW, 3},
        {33, COMEBACK, 1}, {37, COMEBACK, 2}, {38, COMEBACK, 3}, {39, GOAL_RUN, 3}, {40, GOAL_RUN, 5},
        {41, ALL_ROUND, 1}, {42, PERFECT, 1}
    };

    // The match being tracked and what each side has done in it
    private static MatchState trackedMatch;
    /**
     * There is one column per counted kind, 0 to MAN_OF_THE_MATCH (7). addEvent with a kind of 8
     * or more throws ArrayIndexOutOfBoundsException.
     */
    private static int[][] counts = new int[2][MAN_OF_THE_MATCH + 1];
    private static int[] goalRun = new int[2];
    private static int[] longestGoalRun = new int[2];
    private static int[] largestDeficit = new int[2];

    private GoldenBalls() {
    }

    /**
     * Wins a ball of the skill level being played for the profile.
     * @param ball the ball, 0 to 57
     * @param showOnPitch whether the pitch announces it
     * @param listForMatch whether it goes on the match's list, which MenuSystem shows after the match
     * @return true when the ball is newly won
     */
    public static boolean unlockGoldenBall(int ball, boolean showOnPitch, boolean listForMatch) {
        // A ball past LAST_DEMO_BALL returns false and stays unwon, whatever RULES lists for it.
        if (ball > LAST_DEMO_BALL) {
            return false;
        }
        GoldenBall goldenBall = AwesomeSoccerWorld.profile.goldenBalls[AwesomeSoccerWorld.profile.options.skillLevel][ball];
        if (goldenBall.isGoldenBallWon()) {
            return false;
        }
        // The ball is marked won before it is announced, so the repeated rule checks later in the
        // match return false and it is shown only once.
        goldenBall.setGoldenBallWon(true);
        if (showOnPitch && AwesomeSoccerWorld.pitchArea != null) {
            AwesomeSoccerWorld.pitchArea.showGoldenBall(goldenBall.getGoldenBallName(), new String[] { goldenBall.getGoldenBallDescription() });
        }
        if (listForMatch && GameState.match != null) {
            GameState.match.awardedGoldenBalls.add(goldenBall.getGoldenBallName());
        }
        return true;
    }

    public static String getBallName(int ball) {
        return AwesomeSoccerWorld.profile.goldenBalls[AwesomeSoccerWorld.profile.options.skillLevel][ball].getGoldenBallName();
    }

    public static void goalScored(int team) {
        startTracking();
        counts[team][GOALS]++;
        goalRun[team]++;
        // A goal ends the other side's run.
        goalRun[1 - team] = 0;
        longestGoalRun[team] = Math.max(longestGoalRun[team], goalRun[team]);
        // If side 1 goes 2-0 up, largestDeficit[0] becomes 2. If side 0 then wins 3-2, COMEBACK
        // amounts 1 and 2 are both met at full time.
        largestDeficit[1 - team] = Math.max(largestDeficit[1 - team], counts[team][GOALS] - counts[1 - team][GOALS]);
        checkRules(false);
    }

    /**
     * Counts a shot: 5 just over the bar, 6 off the woodwork.
     */
    public static void addEvent(int team, int event) {
        startTracking();
        counts[team][event]++;
        checkRules(false);
    }

    /**
     * Counts a feat: 2 a great tackle, 3 a first-time pass, 4 a header, 7 the man of the match.
     */
    public static void awardBall(int team, int feat) {
        addEvent(team, feat);
    }

    /**
     * At full time: the result balls. The next report starts a new match, so a match played
     * again on the same MatchState is counted afresh.
     */
    public static void checkMatchAchievements() {
        startTracking();
        checkRules(true);
        trackedMatch = null;
    }

    private static void startTracking() {
        // This compares identity. A new MatchState object clears every count, while reports on the
        // same object add to them.
        if (trackedMatch != GameState.match) {
            trackedMatch = GameState.match;
            counts = new int[2][MAN_OF_THE_MATCH + 1];
            goalRun = new int[2];
            longestGoalRun = new int[2];
            largestDeficit = new int[2];
        }
    }

    /**
     * GameState.match and its teams must be set. Every rule is checked on every report, and balls
     * already won are skipped by unlockGoldenBall.
     */
    private static void checkRules(boolean fullTime) {
        for (int side = 0; side < 2; side++) {
            if (!GameState.match.teams[side].isHumanTeam()) {
                continue;
            }
            for (int i = 0; i < RULES.length; i++) {
                if (isMet(side, RULES[i][1], RULES[i][2], fullTime)) {
                    unlockGoldenBall(RULES[i][0], true, true);
                }
            }
        }
    }

    private static boolean isMet(int side, int kind, int amount, boolean fullTime) {
        int scored = counts[side][GOALS];
        int conceded = counts[1 - side][GOALS];
        switch (kind) {
            case WIN:
                return fullTime && scored - conceded >= amount;
            case CLEAN_SHEET:
                return fullTime && conceded == 0 && scored >= amount;
            case DRAW:
                // With amount 0, a 0-0 draw counts.
                return fullTime && scored == conceded && scored >= amount;
            case COMEBACK:
                return fullTime && scored > conceded && largestDeficit[side] >= amount;
            case PERFECT:
                return fullTime && scored > conceded && conceded == 0 && counts[side][MAN_OF_THE_MATCH] > 0;
            case GOAL_RUN:
                return longestGoalRun[side] >= amount;
            case ALL_ROUND:
                return scored > 0 && counts[side][TACKLES] > 0 && counts[side][PASSES] > 0 && counts[side][HEADERS] > 0;
            default:
                // This covers the plain counted kinds, GOALS to MAN_OF_THE_MATCH, read straight
                // from counts.
                return counts[side][kind] >= amount;
        }
    }
}
