package com.sellera.soccer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.Widget;

public class MenuSystem extends JPanel implements MouseListener,MouseMotionListener
{
    /**
     * Handles the menu system
     */

	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    /**
     * Button managers indexed by menu screen number; screens 9, 11 and 12 are read directly below.
     */
    private static ArrayList menuScreens = new ArrayList<>();
    private static int menuPointerX;
    private static int menuPointerY;

    /**
     * Indexed by GameState.timeScale, which must be 0, 1 or 2.
     */
    private static final int[] sectionHeights = {86,76,60};
    private static final int[] goldenBallsSkillY = {900,710,565};

    private static BufferedImage buyNowImage;

    private static boolean messageFlashActive;
    private static String flashMessage;
    private static int flashFrame;
    private static int lastTeamIndex;

    private static BufferedImage markerImage;
    private static BufferedImage crownImage;
    public static BufferedImage backgroundImage4;

    private int currentMenuScreen = 0;
    /**
     * Holds Score objects used as pairs of team identifiers, not as match scores.
     */
    private ArrayList selectedTeams = new ArrayList<>();
    private int currentSelectTeamDivisionNumber = 5;
    private boolean newSelectTeamsDivisionSelected = false;
    private static int divisionTeamCount;
    private static int divisionPageIndex;

    public Tournament tournament;
    public Fixture[] tournamentCurrentFixtures;
    private int tournamentFixturesAndResultsScrollPointX = 0;
    private int tournamentFixturesAndResultsScrollPointY = 0;

    // scrollpane variables
    // these are the images that are the full FIXTURES or RESULTS for the tournament
    private static BufferedImage finalStageImage;

    private static int goldenBallPage;
    private static int goldenBallPageCount;
    private static int goldenBallSkillLevel;        // selected skill level to show on this page

    private ArrayList divisions = new ArrayList<>();

    public static final Color highlightColor;
    private static Color noteColor;

    /**
     * PRIVATE INTERNAL METHODS
     */

    private void drawGoldenBallsPage(Graphics2D g)
    {
        int count = 0;
        // Each skill level holds 58 golden balls; only a full 58 switches the bar to the yellow
        // gradient.
        for(int i=0;i<58;i++)
            if(AwesomeSoccerWorld.profile.goldenBalls[goldenBallSkillLevel][i].isCollected())
                count++;

        // The page index is 0-based and shown 1-based.
        TextRenderer.drawText(g,AwesomeSoccerWorld.formatMessage("page_number",new String[]{""+(goldenBallPage+1),""+goldenBallPageCount}),FontLibrary.menuFont,GameState.mapWidth,230,2,true,Color.white);

        // draw progress bar to count number in possession
        ImageUtils.drawCentered(g,ButtonImages.createProgressBar(250,40,(count == 58)?ButtonImages.yellowGradient: ButtonImages.greenGradient,count/58.0*100.0),GameState.mapWidth,goldenBallsSkillY[GameState.timeScale]);
        // Drawn at the same y as the progress bar, so the stars sit on top of it.
        ImageUtils.drawCentered(g,createSkillStars(goldenBallSkillLevel,false),GameState.mapWidth,goldenBallsSkillY[GameState.timeScale]);

        TextRenderer.drawText(g,AwesomeSoccerWorld.formatMessage("golden_balls_won",new String[]{""+count, "58"}),FontLibrary.tinyDisplayFont,GameState.mapWidth,goldenBallsSkillY[GameState.timeScale]+35,2,true,Color.white);

        if(!AwesomeSoccerWorld.gameOver)
        {
            TextStyle[] text = new TextStyle[5];

            text[0] = new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_2"),FontLibrary.menuFont,Color.white);
            text[1] = new TextStyle("",FontLibrary.scoreFont,Color.white);
            text[2] = new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_3_demo"),FontLibrary.menuFont,Color.white);
            text[3] = new TextStyle("",FontLibrary.altLabelFont,Color.white);
            text[4] = new TextStyle(AwesomeSoccerWorld.getString("golden_balls_intro_4_demo"),FontLibrary.altLabelFont,highlightColor);

            showDialog(AwesomeSoccerWorld.getString("demo_limitation"),text,6,new String[]{"BUY NOW CONFIRM", "RESET DIALOG MODE"},buyNowImage);
            // Set after showing the dialog so it is shown once, not on every redraw of this page.
            AwesomeSoccerWorld.gameOver = true;
        }
    }

    /**
     * TOURNAMENT INFORMATION ROUTINES
     */

    private void buildScrollPane()
    {
        // we have to build the image for the scroll-pane

        logger.debug("CREATING SCROLL PANE IMAGE FOR: " + currentMenuScreen + " - " + ((currentMenuScreen == 11)?"FIXTURES":"RESULTS"));

        // render the fixtures or results
        finalStageImage = renderFixtures();

        logger.debug("Current Menu Screen: " + ((currentMenuScreen == 11)?"FIXTURES":"RESULTS"));


        // replace the scroll panel on this menu screen's button manager
        ButtonManager bm = (ButtonManager)menuScreens.get(currentMenuScreen);
        // The pane is replaced rather than added to, so the screen keeps at most one panel, always
        // at index 0.
        if(bm.getPanelCount() != 0)
            bm.removePanel(0);
        ScrollableImagePanel sbp;

        // Vertical space taken from the screen height per time scale; at screen height 1080 and
        // time scale 0 the pane is 1080 - 425 = 655 pixels tall.
        final int[] offsets = {425,350,260};

        int sp_width = GameState.screenWidth - 150;
        int sp_height = GameState.screenHeight - offsets[GameState.timeScale];
        int sp_x0 = GameState.screenWidth/2 - sp_width/2;
        int sp_y0 = 300;
        if(GameState.timeScale == 2)
            sp_y0 = 175;
        else if (GameState.timeScale == 1)
            sp_y0 = 225;

        String title = "";
        boolean groupStage;

        // A fixture count not in the switch leaves the title empty, apart from any leg suffix.
        if(!(groupStage = tournament.getCurrentStage() instanceof TournamentGroupStage)) {
            // knockout stage
            switch (tournamentCurrentFixtures.length) {
                case 1:
                    title = AwesomeSoccerWorld.getString("tournament_final");
                    break;
                case 2:
                    title = AwesomeSoccerWorld.getString("tournament_semi_finals");
                    break;
                case 4:
                    title = AwesomeSoccerWorld.getString("tournament_quarter_finals");
                    break;
                case 8:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_16");
                    break;
                case 16:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_32");
                    break;
                case 32:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_64");
                    break;
                case 64:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_128");
                    break;
            }
            // Only the first fixture is checked, so every tie in the round is taken to share the
            // same leg state. Screen 11 labels "1st Leg" until the first leg is played; screen 12
            // does so until the second leg is played. The array must not be empty.
            if(tournamentCurrentFixtures[0].isTwoLegged())
                if((currentMenuScreen == 11 && !tournamentCurrentFixtures[0].isFirstLegPlayed()) ||
                   currentMenuScreen == 12 && !tournamentCurrentFixtures[0].isSecondLegPlayed())
                    title += " (1st Leg)";
                else
                    title += " (2nd Leg)";
        } else
        {
            // group stage, so show the current matchday
            TournamentGroupStage ts = (TournamentGroupStage)tournament.getCurrentStage();
            // Uses the round of group 0 for every group, shown 1-based.
            title = AwesomeSoccerWorld.getString("matchday") + " " + (ts.getCurrentRound(0)+1);
        }

        sbp = new ScrollableImagePanel(finalStageImage,sp_x0,sp_y0,sp_width,sp_height,title);
        // Must follow renderFixtures, which sets the scroll point to the first fixture involving a
        // player team, or to the top centre if there is none.
        sbp.centerOn(tournamentFixturesAndResultsScrollPointX,tournamentFixturesAndResultsScrollPointY);

        bm.addPanel(sbp);
    }

    private BufferedImage renderFixtures()
    {
        int lineStep = 60;
        int groupStep = 0;

        boolean groupStage;
        int groupsPresent = (groupStage = (tournament.getCurrentStage() instanceof TournamentGroupStage))?((TournamentGroupStage)tournament.getCurrentStage()).getGroupCount():-1;      // -1 is for non group stage
        // Fixtures per group in one matchday, since each takes two teams; 4 teams per group gives
        // 2 rows per group header.
        int groupSize = (groupStage?((TournamentGroupStage)tournament.getCurrentStage()).getTeamsPerGroup() / 2:-1);                     // -1 is for non group stage
        int currentGroup = 0;
        int fixtureCount = tournamentCurrentFixtures.length;

        int render_width = (int)(1100.0*GameState.zoomLevel);
        int render_height = 100+(groupStage?groupsPresent*40:0)+ fixtureCount *lineStep;

        boolean showCrownSet = false;
        // The image is 50 pixels wider than render_width, so its centre is render_width/2 + 25. At
        // zoom 1.0 that is 575 in an image 1150 wide.
        tournamentFixturesAndResultsScrollPointX = render_width/2+50/2;
        tournamentFixturesAndResultsScrollPointY = 0;

        BufferedImage rvalue = ImageUtils.createCompatibleImage2(render_width+50,render_height,Transparency.TRANSLUCENT);
        Graphics2D g = rvalue.createGraphics();

        boolean showFixtures = (currentMenuScreen == 11);

        for(int i=0;i< fixtureCount;i++)
        {
            Fixture ff = tournamentCurrentFixtures[i];

            // Grows only once, at the first two-legged tie, so every later row uses 75 pixels.
            // Rows already drawn keep their 60-pixel positions.
            if(ff.isTwoLegged() && lineStep == 60)
            {
                // 2-leg tie, so pad out for two lines
                lineStep += 15;
            }
            // For example, row 3 at step 75 sits at 50 + 225 = 275, before the group offset is
            // added.
            int y = 50 + i*lineStep;

            // render the fixture
            {
                // this selects the current group
                if(groupStage && i % groupSize == 0)
                {
                    TournamentGroupStage q = (TournamentGroupStage)tournament.getCurrentStage();
                    // if only one group, no group-title needed.
                    if(groupsPresent != 1)
                    {
                        TextRenderer.drawText(g,AwesomeSoccerWorld.getString("tournament_group") + " " + q.getGroupName(currentGroup),FontLibrary.altLabelFont,render_width/2+50/2,y+groupStep-5,2,true,highlightColor);
                        currentGroup++;
                        // Every later row is pushed down 40 pixels by each header drawn.
                        groupStep += 40;
                    }
                }

                boolean menuTeamP1 = tournament.getTeam(ff.getHomeTeamIndex()).isPlayerTeam();
                boolean menuTeamP2 = tournament.getTeam(ff.getAwayTeamIndex()).isPlayerTeam();

                if(menuTeamP1 || menuTeamP2)
                {
                    g.setComposite(ImageUtils.ALPHA_04);
                    g.setColor(Color.white);
                    // The band starts at x = 25 and spans render_width, leaving a 25-pixel margin
                    // on each side. It is centred on the row and 2 pixels shorter than the step.
                    g.fillRect(render_width/2+50/2-render_width/2,y+1-lineStep/2+ groupStep,render_width,lineStep-2);
                    g.setComposite(ImageUtils.ALPHA_100);

                    // Only the first fixture with a player team sets the scroll target.
                    if(!showCrownSet)
                    {
                        tournamentFixturesAndResultsScrollPointX = render_width/2+50/2;
                        tournamentFixturesAndResultsScrollPointY = y+5+groupStep; // get the scroller to center on the players first / only game
                        showCrownSet = true;
                    }
                }

                Color cp1 = (menuTeamP1)?Color.yellow:Color.white;
                Color cp2 = (menuTeamP2)?Color.yellow:Color.white;

                String t1 = tournament.getTeam(ff.getHomeTeamIndex()).getName();
                String t2 = tournament.getTeam(ff.getAwayTeamIndex()).getName();

                // in the results of a tie whose second leg is still to be played, the teams are shown swapped
                if(showFixtures || !ff.isTwoLegged() || !(ff.isFirstLegPlayed() && !ff.isSecondLegPlayed()))
                {
                    TextRenderer.drawText(g,t1,FontLibrary.subtitleFont,render_width/2+50/2-150,y+groupStep,1,false,cp1);
                    TextRenderer.drawText(g,t2,FontLibrary.subtitleFont,render_width/2+50/2+150,y+groupStep,0,false,cp2);
                } else
                {
                    TextRenderer.drawText(g,t2,FontLibrary.subtitleFont,render_width/2+50/2-150,y+groupStep,1,false,cp2);
                    TextRenderer.drawText(g,t1,FontLibrary.subtitleFont,render_width/2+50/2+150,y+groupStep,0,false,cp1);
                }

                String s1 = ""+ ff.getHomeScore();
                String s2 = ""+ ff.getAwayScore();
                String l = ""+s1+" - "+s2;

                if(ff.isTwoLegged())
                {
                    boolean hadFirstLeg = ff.isFirstLegPlayed() ;
                    boolean hadSecondLeg = ff.isSecondLegPlayed() ;

                    // After the second leg this is the aggregate, otherwise the first-leg score;
                    // the text says "after 1st Leg" in both cases.
                    int sc1 = (hadSecondLeg)?ff.getHomeAggregate():ff.getFirstLegHomeGoals();
                    int sc2 = (hadSecondLeg)?ff.getAwayAggregate():ff.getFirstLegAwayGoals();
                    String txs = "" + sc1 + "-" + sc2 + " after 1st Leg";

                    if(showFixtures)
                    {
                        // two-leg tie
                        TextRenderer.drawText(g,".v.",FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(hadFirstLeg)
                            TextRenderer.drawText(g,txs,FontLibrary.deriveStyledFont(FontLibrary.menuFont,12,Font.ITALIC),render_width/2+50/2,y+3+25+groupStep,2,false,noteColor);
                    } else
                    {
                        TextRenderer.drawText(g,l,FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(hadSecondLeg)
                        {
                            // show the winning team's badge together with the aggregate score
                            Team vt = tournament.getTeam(ff.getWinnerIndex());
                            BufferedImage si = vt.hasAlternateBadge()?vt.getAlternateBadge():vt.getBadge();
                            BufferedImage vv = ImageUtils.resizeProgressive(si,15,15,3);

                            // handle aggregate score
                            boolean homeFirst = ff.getWinnerSide() == 0;

                            String firstLegScore = "" + ((homeFirst)?ff.getHomeAggregate():ff.getAwayAggregate());
                            String secondLegScore = "" + ((homeFirst)?ff.getAwayAggregate():ff.getHomeAggregate());

                            String rvs = "wins " + firstLegScore + "-" + secondLegScore + " on aggregate";


                            if(ff.wentToExtraTime() && ff.wentToPenalties())
                            {
                                // build penalty score
                                String firstPenaltyScore = "" + ((homeFirst) ? ff.getHomePenalties() : ff.getAwayPenalties());
                                String secondPenaltyScore = "" + ((homeFirst) ? ff.getAwayPenalties() : ff.getHomePenalties());

                                rvs = "wins on Penalties " + firstPenaltyScore + "-" + secondPenaltyScore + "";
                            }

                            // Runs after the penalty branch, so level aggregates always end with
                            // this text even when penalties were recorded.
                            if(ff.getHomeAggregate() == ff.getAwayAggregate())
                            {
                                // away goal
                                rvs = "wins on away goals, " + firstLegScore + "-" + secondLegScore + " on aggregate";
                            }

                            BufferedImage rv = TextRenderer.createTextImage(g,rvs,FontLibrary.deriveStyledFont(FontLibrary.menuFont,11,Font.ITALIC),false,noteColor);

                            BufferedImage[] vf = {vv,rv};

                            BufferedImage ff2 = ImageUtils.joinHorizontalCentered(vf,0);

                            ImageUtils.drawCentered(g,ff2,render_width/2+50/2,y+3+25+groupStep);
                        }

                    }

                } else
                {
                    if(ff.isPlayed())
                    {
                        // single match
                        // draw scoreline
                        TextRenderer.drawText(g,l,FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(ff.wentToExtraTime())
                        {
                            if(ff.wentToPenalties())
                            {
                                // penalties after time
                                String s1p = "" + ff.getHomePenalties();
                                String s2p = "" + ff.getAwayPenalties();
                                String l2 = "(" + AwesomeSoccerWorld.getString("penalties") + " " + s1p + " - " + s2p + ")";
                                TextRenderer.drawText(g,l2,FontLibrary.deriveStyledFont(FontLibrary.menuFont,10,Font.PLAIN),render_width/2+50/2,y+3+25+groupStep,2,false,Color.white);
                            } else
                            {
                                TextRenderer.drawText(g,AwesomeSoccerWorld.getString("after_extra_time"),FontLibrary.deriveStyledFont(FontLibrary.menuFont,10,Font.PLAIN),render_width/2+50/2,y+3+25+groupStep,2,false,Color.white);
                            }
                        }
                    } else
                    {
                        TextRenderer.drawText(g,".v.",FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                    }
                }

                BufferedImage badge1 = tournament.getTeam(ff.getHomeTeamIndex()).hasAlternateBadge()?tournament.getTeam(ff.getHomeTeamIndex()).getAlternateBadge():tournament.getTeam(ff.getHomeTeamIndex()).getBadge();
                badge1 = ImageUtils.resizeProgressive(badge1,50,50,3);
                badge1 = ImageUtils.addDropShadow(badge1,3,3);

                BufferedImage badge2 = tournament.getTeam(ff.getAwayTeamIndex()).hasAlternateBadge()?tournament.getTeam(ff.getAwayTeamIndex()).getAlternateBadge():tournament.getTeam(ff.getAwayTeamIndex()).getBadge();
                badge2 = ImageUtils.resizeProgressive(badge2,50,50,3);
                badge2 = ImageUtils.addDropShadow(badge2,3,3);

                // Same swap test as for the team names; both must stay identical so the badges
                // stay beside their names.
                if(showFixtures || !ff.isTwoLegged() || !(ff.isFirstLegPlayed() && !ff.isSecondLegPlayed()))
                {
                    ImageUtils.drawCentered(g,badge1,render_width/2+50/2-100,y+groupStep);
                    ImageUtils.drawCentered(g,badge2,render_width/2+50/2+100,y+groupStep);
                } else
                {
                    ImageUtils.drawCentered(g,badge2,render_width/2+50/2-100,  y+groupStep);
                    ImageUtils.drawCentered(g,badge1,render_width/2+50/2+100,y+groupStep);
                }

                if(menuTeamP1 || menuTeamP2)
                {
                    if(menuTeamP1)
                    {
                        // The marker goes on whichever edge of the band the player team is drawn
                        // on: the left edge at x = 25, or a mirrored marker at the right edge at
                        // render_width + 25.
                        if(showFixtures || !ff.isTwoLegged() || !(ff.isFirstLegPlayed() && !ff.isSecondLegPlayed()))
                        {
                            ImageUtils.drawCentered(g,markerImage,render_width/2+50/2-render_width/2,y+groupStep);
                        } else
                        {
                            // flipped tick appears on the right side when the teams are swapped
                            ImageUtils.drawCentered(g,ImageUtils.flipHorizontal(markerImage),render_width/2+50/2+render_width/2,y+groupStep);
                        }
                    }
                    if(menuTeamP2)
                    {
                        if(showFixtures || !ff.isTwoLegged() || !(ff.isFirstLegPlayed() && !ff.isSecondLegPlayed()))
                        {
                            // flipped tick appears on the right side
                            ImageUtils.drawCentered(g,ImageUtils.flipHorizontal(markerImage),render_width/2+50/2+render_width/2,y+groupStep);
                        } else
                        {
                            ImageUtils.drawCentered(g,markerImage,render_width/2+50/2-render_width/2,y+groupStep);
                        }
                    }
                }
            }
        } // loop

        return rvalue;
    }

    /**
     * Starts at button 2, so the first two buttons of screen 9 are never chosen. The scan restarts
     * from the start each call and takes the first enabled button other than the last one flagged.
     * With two or more enabled buttons it therefore moves between the first two only. If the only
     * enabled button is the last one flagged, nothing is flashed.
     */
    private static void selectNextPlayableFixture()
    {
        // find the next enabled button (other than the last one flagged) and flash its name
        ButtonManager bs = (ButtonManager)menuScreens.get(9);
        for(int i=2;i<bs.getButtonCount(); i++)
        {
            Widget b = bs.getButton(i);
            if(b.isEnabled())
            {
                if(i != lastTeamIndex)
                {
                    messageFlashActive = true;
                    flashMessage = b.getName();
                    flashFrame = 0;
                    lastTeamIndex = i;
                    return;
                }
            }
        }
    }

    private void drawTopScorers(Graphics g)
    {
        // Column x positions for player, team and goals, one row per time scale, indexed by
        // GameState.timeScale.
        final int x[][] = {{565,1030,1145},{465,800,900},{400,670,740}};
        final int y[] = {100,70,60};

        int w = GameState.timeScale;
        int[] indices;
        // With no scorers nothing is drawn, not even the header row.
        if((indices = tournament.getTopScorerIndices()).length == 0)
            return;
        Graphics2D g2 = (Graphics2D)g;

        int tx = x[w][0];
        int ty = 230;

        int w1 = 640;
        int sy = 55;
        int dy = 32;

        int p2 = 40;        // badge size
        int p3 = 30;        // marker size

        // Time scales 1 and 2 shrink the row step, badge and marker sizes and move the table up;
        // time scale 0 keeps the defaults above.
        if(GameState.timeScale == 2) {
            w1 = 375;
            sy = 30;
            dy = 20;
            p3 = 20;
            p2 = 25;
            ty = 175;
        } else if(GameState.timeScale == 1) {
            w1 = 500;
            sy = 40;
            dy = 25;
            p3 = 35;
            p2 = 30;
            ty = 220;
        }

        g2.setColor(Color.white);
        g2.setComposite(ImageUtils.ALPHA_04);
        g2.fillRect(tx,ty,w1,sy);
        g2.setComposite(ImageUtils.ALPHA_100);

        TextRenderer.drawText(g2,AwesomeSoccerWorld.getString("player"),FontLibrary.subtitleFont,x[w][0],ty+dy,0,false,Color.white);
        TextRenderer.drawText(g2,AwesomeSoccerWorld.getString("team"),FontLibrary.subtitleFont,x[w][1],ty+dy,2,false,Color.white);
        TextRenderer.drawText(g2,AwesomeSoccerWorld.getString("goals"),FontLibrary.subtitleFont,x[w][2],ty+dy,2,false,Color.white);

        // At most ten scorers are listed.
        int viewingCount = (indices.length > 10)?10:indices.length;

        for(int i=0;i<viewingCount;i++)
        {
            LeadingGoalScorerInformation lgsi = tournament.getLeadingGoalScorer(indices[i]);

            int π = lgsi.getTeamIndex();
            int p = lgsi.getPlayerIndex();
            Team team = tournament.getTeam(π);
            String pn = team.getPlayer(p).getName();
            String sc = "" + lgsi.getGoals();

            Color clr;
            if(tournament.getTeam(π).isPlayerTeam())
            {
                BufferedImage ff = ImageUtils.resizeProgressive(markerImage,p3,p2,3);
                // draw marker
                g2.drawImage(ff,tx-p3,ty+y[w]-ff.getHeight()/2+(i*sy), null);
                clr = Color.yellow;
            } else
            {
                clr = Color.white;
            }
            TextRenderer.drawText(g2,pn,FontLibrary.subtitleFont,tx,ty+y[w]+(i*sy),0,false,clr);

            BufferedImage cv = team.hasAlternateBadge()?team.getAlternateBadge():team.getBadge();
            BufferedImage ff = ImageUtils.resizeProgressive(cv,p2,p2,3);
            BufferedImage ff2 = TextRenderer.createTextImage(g2,tournament.getTeam(π).getShortName(),FontLibrary.menuFont,false,Color.white);
            BufferedImage ff3 = ImageUtils.joinHorizontalCentered(new BufferedImage[]{ff,ff2},3);
            g2.drawImage(ff3,x[w][1]-p3-6,ty-p2/2+(i*sy)+y[w]-1,null);

            FontRegistry.unregister(sc,FontLibrary.subtitleFont,false);
            TextRenderer.drawText(g2,sc,FontLibrary.subtitleFont,x[w][2],ty+y[w]+(i*sy),2,false,clr);

            // The crown marks only the top row, and only once the tournament is complete.
            if(tournament.isComplete() && i==0)
                g2.drawImage(crownImage,x[w][2]+25,ty+y[w]-crownImage.getHeight()/2+(i*sy),null);
        }

    }

    private void removeSelectedTeam(int π,int p)
    {
        for(int i=0;i<selectedTeams.size();i++)
        {
            // Score is used as a pair: home goals holds π and away goals holds p.
            Score s = (Score)selectedTeams.get(i);  // contains π and p to look for
            if(s.getHomeGoals() == π && s.getAwayGoals() == p)
            {
                // Only the first matching pair is removed.
                selectedTeams.remove(i);
                return;
            }
        }
    }

    private void addSelectedTeam(int π,int p)
    {
        Score s = new Score();
        s.setHomeGoals(π);
        s.setAwayGoals(p);
        // No duplicate check. Adding the same pair twice needs two removals to clear it.
        selectedTeams.add(s);
    }

    private boolean isTeamSelected(int π,int p)
    {
        boolean rt = false;
        for(int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score)selectedTeams.get(i);
            if(s.getHomeGoals() == π && s.getAwayGoals() == p) {
                rt = true;
                break;
            }
        }
        return rt;
    }

    private void resetSelectTeamDivision(boolean resetPicks)
    {
        // Reads the count from the entry at the current division number, which starts at 5, so the
        // list needs at least six entries.
        divisionTeamCount = ((TextRenderer)divisions.get(currentSelectTeamDivisionNumber)).getTeamCount();
        divisionPageIndex = 0;
        newSelectTeamsDivisionSelected = false;
        // When false, picks made in earlier divisions are kept across the change.
        if(resetPicks)
            selectedTeams = new ArrayList();    // blank the current array
        // Runs last, so the menu is built from the reset page index and count.
        buildDivisionTeamMenu();
    }

}
