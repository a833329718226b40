/*
 * Builds outline polygons for a player figure in one integer space about 180 units wide and 310
 * tall, then unites them into Areas for the shirt, its two stripe sets, the shorts and legs, and
 * the shins and boots. All the work runs once in the static initializer. Each polygon gets its
 * points before any union line reads it. Left and right parts mirror about x = 90; for example,
 * the left sleeve tip at x 7 matches the right one at 173.
 */
package com.sellera.soccer;

import java.awt.Polygon;
import java.awt.geom.Area;

public final class PlayerBodyShapes {

    public static final Polygon torso = new Polygon();
    public static final Polygon collar = new Polygon();
    public static final Polygon leftArm = new Polygon();
    public static final Polygon rightArm = new Polygon();
    public static final Polygon leftForearm = new Polygon();
    public static final Polygon rightForearm = new Polygon();
    public static final Polygon leftTorso = new Polygon();
    public static final Polygon rightTorso = new Polygon();
    private static Polygon stripe1 = new Polygon();
    private static Polygon stripe2 = new Polygon();
    private static Polygon stripe3 = new Polygon();
    private static Polygon stripe4 = new Polygon();
    private static Polygon stripe5 = new Polygon();
    private static Polygon stripe6 = new Polygon();
    private static Polygon stripe7 = new Polygon();
    private static Polygon stripe8 = new Polygon();
    public static final Area oddStripes = new Area();
    public static final Area evenStripes = new Area();
    public static final Area torsoArea = new Area();
    public static final Area shirtArea = new Area();
    public static final Polygon shorts = new Polygon();
    private static Polygon leftLeg = new Polygon();
    private static Polygon rightLeg = new Polygon();
    public static final Area legsArea = new Area();
    public static final Area lowerBodyArea = new Area();

    public static final Polygon leftBoot = new Polygon();
    public static final Polygon rightBoot = new Polygon();
    public static final Polygon leftShin = new Polygon();
    public static final Polygon rightShin = new Polygon();

    public static final Area bootsArea = new Area();
    public static final Area shinsArea = new Area();
    public static final Area allLowerLimbs = new Area();

    static {
        // Neck band: its inner edge, 70,0 to 90,20 to 110,0, is the torso's neckline. Its outer
        // edge, 120,0 to 90,30 to 60,0, dips 10 units lower, so the band overlaps the top of the
        // torso.
        collar.addPoint(70, 0);
        collar.addPoint(90, 20);
        collar.addPoint(110, 0);
        collar.addPoint(120, 0);
        collar.addPoint(90, 30);
        collar.addPoint(60, 0);

        // Whole shirt body including both sleeves, running from the left sleeve tip at 7,43 round
        // the V-neck to 173,43 and down to the hem at y 130; the sleeve corners are the same
        // points used by leftArm and rightArm.
        torso.addPoint(7, 43);
        torso.addPoint(50, 0);
        torso.addPoint(70, 0);
        torso.addPoint(90, 20);
        torso.addPoint(110, 0);
        torso.addPoint(130, 0);
        torso.addPoint(173, 43);
        torso.addPoint(141, 75);
        torso.addPoint(130, 70);
        torso.addPoint(130, 130);
        torso.addPoint(50, 130);
        torso.addPoint(50, 70);
        torso.addPoint(39, 75);

        leftArm.addPoint(7, 43);
        leftArm.addPoint(50, 0);
        leftArm.addPoint(50, 70);
        leftArm.addPoint(39, 75);

        // Cuff strip along the sleeve's outer edge from 7,43 to 39,75, reaching out to 0,50 and
        // 30,80; rightForearm mirrors it, with 0 becoming 180 and 30 becoming 150.
        leftForearm.addPoint(0, 50);
        leftForearm.addPoint(7, 43);
        leftForearm.addPoint(39, 75);
        leftForearm.addPoint(30, 80);

        rightArm.addPoint(130, 0);
        rightArm.addPoint(173, 43);
        rightArm.addPoint(141, 75);
        rightArm.addPoint(130, 70);

        rightForearm.addPoint(180, 50);
        rightForearm.addPoint(150, 80);
        rightForearm.addPoint(141, 75);
        rightForearm.addPoint(173, 43);

        // Shirt body without sleeves, split at x = 90 where the V-neck bottoms out at 90,20; the
        // halves share that edge, and torsoArea covers x 50 to 130 from the neckline down to y
        // 130.
        leftTorso.addPoint(50, 0);
        leftTorso.addPoint(70, 0);
        leftTorso.addPoint(90, 20);
        leftTorso.addPoint(90, 130);
        leftTorso.addPoint(50, 130);

        rightTorso.addPoint(90, 20);
        rightTorso.addPoint(110, 0);
        rightTorso.addPoint(130, 0);
        rightTorso.addPoint(130, 130);
        rightTorso.addPoint(90, 130);

        torsoArea.add(new Area(leftTorso));
        torsoArea.add(new Area(rightTorso));

        // Eight stripes, each 10 units wide, tile x 50 to 130. The tops of stripes 3 to 6 follow
        // the V-neck (70,0 to 80,10 to 90,20 and back up to 110,0), so the stripes cover the same
        // region as torsoArea.
        stripe1.addPoint(50, 0);
        stripe1.addPoint(60, 0);
        stripe1.addPoint(60, 130);
        stripe1.addPoint(50, 130);

        stripe2.addPoint(60, 0);
        stripe2.addPoint(70, 0);
        stripe2.addPoint(70, 130);
        stripe2.addPoint(60, 130);

        stripe3.addPoint(70, 0);
        stripe3.addPoint(80, 10);
        stripe3.addPoint(80, 130);
        stripe3.addPoint(70, 130);

        stripe4.addPoint(80, 10);
        stripe4.addPoint(90, 20);
        stripe4.addPoint(90, 130);
        stripe4.addPoint(80, 130);

        stripe5.addPoint(90, 20);
        stripe5.addPoint(100, 10);
        stripe5.addPoint(100, 130);
        stripe5.addPoint(90, 130);

        stripe6.addPoint(100, 10);
        stripe6.addPoint(110, 0);
        stripe6.addPoint(110, 130);
        stripe6.addPoint(100, 130);

        stripe7.addPoint(110, 0);
        stripe7.addPoint(120, 0);
        stripe7.addPoint(120, 130);
        stripe7.addPoint(110, 130);

        stripe8.addPoint(120, 0);
        stripe8.addPoint(130, 0);
        stripe8.addPoint(130, 130);
        stripe8.addPoint(120, 130);

        // Alternate stripes go into separate Areas so that each set can be painted on its own; the
        // odd set starts at x 50, 70, 90 and 110.
        oddStripes.add(new Area(stripe1));
        oddStripes.add(new Area(stripe3));
        oddStripes.add(new Area(stripe5));
        oddStripes.add(new Area(stripe7));

        evenStripes.add(new Area(stripe2));
        evenStripes.add(new Area(stripe4));
        evenStripes.add(new Area(stripe6));
        evenStripes.add(new Area(stripe8));

        shirtArea.add(new Area(collar));
        shirtArea.add(new Area(leftForearm));
        shirtArea.add(new Area(rightForearm));
        shirtArea.add(new Area(torso));

        // Waist at y 140, hems at y 194 to 210, with a notch up to 90,190 between the two legs of
        // the shorts.
        shorts.addPoint(60, 140);
        shorts.addPoint(120, 140);
        shorts.addPoint(140, 194);
        shorts.addPoint(100, 210);
        shorts.addPoint(90, 190);
        shorts.addPoint(80, 210);
        shorts.addPoint(40, 194);

        // Thin strips along the outer sides of the shorts, from 50,140 to 30,190 on the left and
        // mirrored on the right.
        leftLeg.addPoint(30, 190);
        leftLeg.addPoint(50, 140);
        leftLeg.addPoint(60, 140);
        leftLeg.addPoint(40, 194);

        rightLeg.addPoint(130, 140);
        rightLeg.addPoint(150, 190);
        rightLeg.addPoint(140, 194);
        rightLeg.addPoint(120, 140);

        legsArea.add(new Area(leftLeg));
        legsArea.add(new Area(rightLeg));

        lowerBodyArea.add(new Area(shorts));
        lowerBodyArea.add(new Area(legsArea));

        // Boots span y 250 to 310 and shins y 230 to 250, so each shin's lower edge is its boot's
        // top edge: x 60 to 80 on the left and 100 to 120 on the right.
        leftBoot.addPoint(60, 250);
        leftBoot.addPoint(80, 250);
        leftBoot.addPoint(80, 300);
        leftBoot.addPoint(50, 310);
        leftBoot.addPoint(40, 300);
        leftBoot.addPoint(60, 280);

        rightBoot.addPoint(100, 250);
        rightBoot.addPoint(120, 250);
        rightBoot.addPoint(120, 280);
        rightBoot.addPoint(140, 300);
        rightBoot.addPoint(130, 310);
        rightBoot.addPoint(100, 300);

        leftShin.addPoint(60, 230);
        leftShin.addPoint(80, 230);
        leftShin.addPoint(80, 250);
        leftShin.addPoint(60, 250);

        rightShin.addPoint(100, 230);
        rightShin.addPoint(120, 230);
        rightShin.addPoint(120, 250);
        rightShin.addPoint(100, 250);

        bootsArea.add(new Area(leftBoot));
        bootsArea.add(new Area(rightBoot));

        shinsArea.add(new Area(leftShin));
        shinsArea.add(new Area(rightShin));

        allLowerLimbs.add(new Area(bootsArea));
        allLowerLimbs.add(new Area(shinsArea));
    }
}
