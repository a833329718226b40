/*
 * Defines fixed outline polygons on one integer grid 180 wide and 310 tall and combines them into
 * java.awt.geom.Area unions. Every shape is either symmetric about x = 90 or mirrors a partner
 * across that line. The static initializer adds all vertices and forms all unions once, when the
 * class loads. Stripe and leg polygons stay private and are reached only through the areas built
 * from them. The public fields are final references to mutable objects, so all callers share the
 * same instances.
 */
package com.sellera.soccer;

import java.awt.Polygon;
import java.awt.geom.Area;

/**
 * This class defines fixed polygons and the areas combined from them
 */
public final class BadgeShapes {

    /**
     * Thirteen points spanning x 7 to 173 and y 0 to 130. It has a V notch at the top centre down
     * to (90, 20), tips at (7, 43) and (173, 43), and a body from x 50 to 130 that reaches y 130.
     */
    public static final Polygon shieldOutline = new Polygon();
    /**
     * A chevron 10 pixels deep at the centre, lying between the notch line (70, 0)-(90, 20)-(110,
     * 0) and the wider line (60, 0)-(90, 30)-(120, 0).
     */
    public static final Polygon crownTop = new Polygon();
    /**
     * Each side polygon is the part of the outline outside the x 50 to 130 body, and all its
     * vertices are outline vertices.
     */
    public static final Polygon leftSide = new Polygon();
    public static final Polygon rightSide = new Polygon();
    /**
     * Each wing lies outside the outline, touching it along the edge from (7, 43) to (39, 75) or
     * its mirror, and reaches x 0 or x 180.
     */
    public static final Polygon leftWing = new Polygon();
    public static final Polygon rightWing = new Polygon();
    /**
     * The two halves split the body at x = 90 and their tops follow the notch, so their union,
     * fullShield, is the outline's central body without the sides.
     */
    public static final Polygon leftHalf = new Polygon();
    public static final Polygon rightHalf = new Polygon();
    /**
     * Eight columns, each 10 pixels wide, from x 50 to 130; their tops follow the notch (stripe 3
     * rises from (80, 10) to (70, 0)), so together they tile fullShield exactly.
     */
    private static Polygon verticalStripe1 = new Polygon();
    private static Polygon verticalStripe2 = new Polygon();
    private static Polygon verticalStripe3 = new Polygon();
    private static Polygon verticalStripe4 = new Polygon();
    private static Polygon verticalStripe5 = new Polygon();
    private static Polygon verticalStripe6 = new Polygon();
    private static Polygon verticalStripe7 = new Polygon();
    private static Polygon verticalStripe8 = new Polygon();
    /**
     * Odd and even stripes alternate, so the two areas are disjoint and each is the mirror image
     * of the other.
     */
    public static final Area oddStripes = new Area();
    public static final Area evenStripes = new Area();
    public static final Area fullShield = new Area();
    /**
     * The wings widen this union to x 0 to 180. The side polygons are not added because they lie
     * within the outline.
     */
    public static final Area shieldUnion = new Area();
    public static final Polygon torso = new Polygon();
    /**
     * Each leg shares an edge with the torso, (60, 140)-(40, 194) or its mirror, so body forms one
     * connected area.
     */
    private static Polygon leftLeg = new Polygon();
    private static Polygon rightLeg = new Polygon();
    public static final Area legs = new Area();
    public static final Area body = new Area();
    /**
     * The boots span y 250 to 310, and each arm square sits directly on a boot, sharing its top
     * edge at y 250.
     */
    public static final Polygon leftBoot = new Polygon();
    public static final Polygon rightBoot = new Polygon();
    public static final Polygon leftArm = new Polygon();
    public static final Polygon rightArm = new Polygon();
    public static final Area boots = new Area();
    public static final Area arms = new Area();
    /**
     * Built from the boots and arms only; body is a separate area.
     */
    public static final Area figure = new Area();

    /* the vertices of the polygons and the areas combined from them */
    static {
        crownTop.addPoint(70, 0);
        crownTop.addPoint(90, 20);
        crownTop.addPoint(110, 0);
        crownTop.addPoint(120, 0);
        crownTop.addPoint(90, 30);
        crownTop.addPoint(60, 0);

        shieldOutline.addPoint(7, 43);
        shieldOutline.addPoint(50, 0);
        shieldOutline.addPoint(70, 0);
        shieldOutline.addPoint(90, 20);
        shieldOutline.addPoint(110, 0);
        shieldOutline.addPoint(130, 0);
        shieldOutline.addPoint(173, 43);
        shieldOutline.addPoint(141, 75);
        shieldOutline.addPoint(130, 70);
        shieldOutline.addPoint(130, 130);
        shieldOutline.addPoint(50, 130);
        shieldOutline.addPoint(50, 70);
        shieldOutline.addPoint(39, 75);

        leftSide.addPoint(7, 43);
        leftSide.addPoint(50, 0);
        leftSide.addPoint(50, 70);
        leftSide.addPoint(39, 75);

        leftWing.addPoint(0, 50);
        leftWing.addPoint(7, 43);
        leftWing.addPoint(39, 75);
        leftWing.addPoint(30, 80);

        rightSide.addPoint(130, 0);
        rightSide.addPoint(173, 43);
        rightSide.addPoint(141, 75);
        rightSide.addPoint(130, 70);

        rightWing.addPoint(180, 50);
        rightWing.addPoint(150, 80);
        rightWing.addPoint(141, 75);
        rightWing.addPoint(173, 43);

        leftHalf.addPoint(50, 0);
        leftHalf.addPoint(70, 0);
        leftHalf.addPoint(90, 20);
        leftHalf.addPoint(90, 130);
        leftHalf.addPoint(50, 130);

        rightHalf.addPoint(90, 20);
        rightHalf.addPoint(110, 0);
        rightHalf.addPoint(130, 0);
        rightHalf.addPoint(130, 130);
        rightHalf.addPoint(90, 130);

        // An Area takes the polygon's outline when it is constructed, so every polygon's points
        // must be added before its new Area call; points added later would not appear in the
        // union.
        fullShield.add(new Area(leftHalf));
        fullShield.add(new Area(rightHalf));

        verticalStripe1.addPoint(50, 0);
        verticalStripe1.addPoint(60, 0);
        verticalStripe1.addPoint(60, 130);
        verticalStripe1.addPoint(50, 130);

        verticalStripe2.addPoint(60, 0);
        verticalStripe2.addPoint(70, 0);
        verticalStripe2.addPoint(70, 130);
        verticalStripe2.addPoint(60, 130);

        verticalStripe3.addPoint(70, 0);
        verticalStripe3.addPoint(80, 10);
        verticalStripe3.addPoint(80, 130);
        verticalStripe3.addPoint(70, 130);

        verticalStripe4.addPoint(80, 10);
        verticalStripe4.addPoint(90, 20);
        verticalStripe4.addPoint(90, 130);
        verticalStripe4.addPoint(80, 130);

        verticalStripe5.addPoint(90, 20);
        verticalStripe5.addPoint(100, 10);
        verticalStripe5.addPoint(100, 130);
        verticalStripe5.addPoint(90, 130);

        verticalStripe6.addPoint(100, 10);
        verticalStripe6.addPoint(110, 0);
        verticalStripe6.addPoint(110, 130);
        verticalStripe6.addPoint(100, 130);

        verticalStripe7.addPoint(110, 0);
        verticalStripe7.addPoint(120, 0);
        verticalStripe7.addPoint(120, 130);
        verticalStripe7.addPoint(110, 130);

        verticalStripe8.addPoint(120, 0);
        verticalStripe8.addPoint(130, 0);
        verticalStripe8.addPoint(130, 130);
        verticalStripe8.addPoint(120, 130);

        oddStripes.add(new Area(verticalStripe1));
        oddStripes.add(new Area(verticalStripe3));
        oddStripes.add(new Area(verticalStripe5));
        oddStripes.add(new Area(verticalStripe7));

        evenStripes.add(new Area(verticalStripe2));
        evenStripes.add(new Area(verticalStripe4));
        evenStripes.add(new Area(verticalStripe6));
        evenStripes.add(new Area(verticalStripe8));

        shieldUnion.add(new Area(crownTop));
        shieldUnion.add(new Area(leftWing));
        shieldUnion.add(new Area(rightWing));
        shieldUnion.add(new Area(shieldOutline));

        torso.addPoint(60, 140);
        torso.addPoint(120, 140);
        torso.addPoint(140, 194);
        torso.addPoint(100, 210);
        torso.addPoint(90, 190);
        torso.addPoint(80, 210);
        torso.addPoint(40, 194);

        leftLeg.addPoint(30, 190);
        leftLeg.addPoint(50, 140);
        leftLeg.addPoint(60, 140);
        leftLeg.addPoint(40, 194);

        rightLeg.addPoint(130, 140);
        rightLeg.addPoint(150, 190);
        rightLeg.addPoint(140, 194);
        rightLeg.addPoint(120, 140);

        legs.add(new Area(leftLeg));
        legs.add(new Area(rightLeg));

        body.add(new Area(torso));
        body.add(new Area(legs));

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

        leftArm.addPoint(60, 230);
        leftArm.addPoint(80, 230);
        leftArm.addPoint(80, 250);
        leftArm.addPoint(60, 250);

        rightArm.addPoint(100, 230);
        rightArm.addPoint(120, 230);
        rightArm.addPoint(120, 250);
        rightArm.addPoint(100, 250);

        boots.add(new Area(leftBoot));
        boots.add(new Area(rightBoot));

        arms.add(new Area(leftArm));
        arms.add(new Area(rightArm));

        figure.add(new Area(boots));
        figure.add(new Area(arms));
    }
}
