package com.sellera.soccer;

import java.io.Serializable;

/**
 * This class represents all the information is needed to render a player.
 * 
 */
public class PlayerRenderingInformation implements Serializable
{
	
	/**
	 * Fixed version id, so adding or removing fields changes the serialised layout without any
	 * mismatch being reported.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Team number.
	 */
	private int teamNumber;
	
	/**
	 * Player number.
	 */
	private int playerNumber;
	
	/**
	 * Player X coordinate.
	 */
	private int x;
	
	/**
	 * Player Y coordinate.
	 */
	private int y;
	
	/**
	 * Compass direction player is facing.
	 */
	private int compassDirectionFacing;
	
	/**
	 * Whether the player is selected.
	 */
	private boolean selected;
	
	/**
	 * Booked.
	 */
	private boolean booked;
	
	/**
	 * Sent off.
	 */
	private boolean sentOff;
	
	/**
	 * Running.
	 */
	private boolean running;
	
	/**
	 * Sliding.
	 */
	private boolean sliding;
	
	/**
	 * Diving header.
	 */
	private boolean divingHeader;
	
	/**
	 * Fouled.
	 */
	private boolean fouled;
	
	/**
	 * Celebrating.
	 */
	private boolean celebrating;
	
	/**
	 * Set when the player is shown knee sliding; like the other state flags it is only stored here
	 * and read back through its accessor.
	 */
	private boolean kneeSlide;

	/**
	 * Set while the player is taking a throw-in; nothing in this class keeps it exclusive of the
	 * other action flags.
	 */
	private boolean throwIn;

	/**
	 * Set while the player is stumbling.
	 */
	private boolean stumble;

	/**
	 * Set when the player is shown as defeated; nothing here stops it and victory both being true.
	 */
	private boolean defeated;

	/**
	 * Set when the player is shown as victorious.
	 */
	private boolean victory;

	/**
	 * Goalkeeper diving without the ball; goalKeeperDivingWithBall is held separately, so a caller
	 * has to choose which one to set.
	 */
	private boolean goalKeeperDiving;
	
	/**
	 * Goalkeeper diving while holding the ball.
	 */
	private boolean goalKeeperDivingWithBall;
	
	/**
	 * Goalkeeper holding the ball while not diving.
	 */
	private boolean goalKeeperWithBall;
	
	/**
	 * Direction of a goalkeeper dive; its range is set by callers, and it defaults to 0 like every
	 * int field here.
	 */
	private int goalKeeperDivingDirection;
	
	/**
	 * Frame index into the goalkeeper animation; it is stored as given with no bounds check.
	 */
	private int goalKeeperAnimationFrame;
	
	/**
	 * Goalkeeper height value used when drawing; its unit comes from callers.
	 */
	private int goalKeeperHeight;

	/**
	 * Whether the player is visible.
	 */
	private boolean visible;
	
	/**
	 * Frame counter.
	 */
	private int frameCounter;

	/**
	 * Distance to the ball; beyond 175 the selected player gets the far-away marker.
	 */
	private int distanceFromBall;

	/**
	 * Overhead kick.
	 */
	private boolean overheadKick;

	/**
	 * Somersaulting (a goal celebration), raised by somersaultingHeight.
	 */
	private boolean somersaulting;

	private int somersaultingHeight;

	/**
	 * Message shown over the player, or null.
	 */
	private PlayerMessage playerMessage;
	
	/**
	 * Constructor.
	 */
	public PlayerRenderingInformation()
	{

	}

	
    /**
     * Returns the playerNumber.
     * @return int
     */
    public final int getPlayerNumber()
    {
        return playerNumber;
    }

    /**
     * Sets the playerNumber.
     * @param playerNumber The playerNumber to set
     */
    public final void setPlayerNumber(int playerNumber)
    {
        this.playerNumber = playerNumber;
    }

    /**
     * Returns the selected.
     * @return boolean
     */
    public final boolean isSelected()
    {
        return selected;
    }

    /**
     * Sets the selected.
     * @param selected The selected to set
     */
    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }

	/**
	 * Returns the x.
	 * @return int
	 */
	public final int getX() {
		return x;
	}

	/**
	 * Sets the x.
	 * @param x The x to set
	 */
	public final void setX(int x) {
		this.x = x;
	}

	/**
	 * Returns the y.
	 * @return int
	 */
	public final int getY() {
		return y;
	}

	/**
	 * Sets the y.
	 * @param y The y to set
	 */
	public final void setY(int y) {
		this.y = y;
	}

	/**
	 * Returns the compassDirectionFacing.
	 * @return int
	 */
	public final int getCompassDirectionFacing() {
		return compassDirectionFacing;
	}

	/**
	 * Sets the compassDirectionFacing.
	 * @param compassDirectionFacing The compassDirectionFacing to set
	 */
	public final void setCompassDirectionFacing(int compassDirectionFacing) {
		this.compassDirectionFacing = compassDirectionFacing;
	}

	/**
	 * Returns the teamNumber.
	 * @return int
	 */
	public final int getTeamNumber() {
		return teamNumber;
	}

	/**
	 * Sets the teamNumber.
	 * @param teamNumber The teamNumber to set
	 */
	public final void setTeamNumber(int teamNumber) {
		this.teamNumber = teamNumber;
	}

	/**
	 * Returns the visible.
	 * @return boolean
	 */
	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Sets the visible.
	 * @param visible The visible to set
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Returns the sliding.
	 * @return boolean
	 */
	public final boolean isSliding() {
		return sliding;
	}

	/**
	 * Sets the sliding.
	 * @param slidingTackle The sliding to set
	 */
	public final void setSliding(boolean slidingTackle) {
		this.sliding = slidingTackle;
	}

	/**
	 * Returns the divingHeader.
	 * @return boolean
	 */
	public final boolean isDivingHeader() {
		return divingHeader;
	}

	/**
	 * Sets the divingHeader.
	 * @param divingHeader The divingHeader to set
	 */
	public final void setDivingHeader(boolean divingHeader) {
		this.divingHeader = divingHeader;
	}

	/**
	 * Returns the goalKeeperDiving.
	 * @return boolean
	 */
	public final boolean isGoalKeeperDiving() {
		return goalKeeperDiving;
	}

	/**
	 * Sets the goalKeeperDiving.
	 * @param goalKeeperDiving The goalKeeperDiving to set
	 */
	public final void setGoalKeeperDiving(boolean goalKeeperDiving) {
		this.goalKeeperDiving = goalKeeperDiving;
	}

	/**
	 * Returns the goalKeeperDivingWithBall.
	 * @return boolean
	 */
	public final boolean isGoalKeeperDivingWithBall() {
		return goalKeeperDivingWithBall;
	}

	/**
	 * Sets the goalKeeperDivingWithBall.
	 * @param goalKeeperDivingWithBall The goalKeeperDivingWithBall to set
	 */
	public final void setGoalKeeperDivingWithBall(
			boolean goalKeeperDivingWithBall) {
		this.goalKeeperDivingWithBall = goalKeeperDivingWithBall;
	}

	/**
	 * Returns the goalKeeperAnimationFrame.
	 * @return int
	 */
	public final int getGoalKeeperAnimationFrame() {
		return goalKeeperAnimationFrame;
	}

	/**
	 * Sets the goalKeeperAnimationFrame.
	 * @param goalKeeperAnimationFrame The goalKeeperAnimationFrame to set
	 */
	public final void setGoalKeeperAnimationFrame(int goalKeeperAnimationFrame) {
		this.goalKeeperAnimationFrame = goalKeeperAnimationFrame;
	}

	/**
	 * Returns the goalKeeperDivingDirection.
	 * @return int
	 */
	public final int getGoalKeeperDivingDirection() {
		return goalKeeperDivingDirection;
	}

	/**
	 * Sets the goalKeeperDivingDirection.
	 * @param goalKeeperDivingDirection The goalKeeperDivingDirection to set
	 */
	public final void setGoalKeeperDivingDirection(int goalKeeperDivingDirection) {
		this.goalKeeperDivingDirection = goalKeeperDivingDirection;
	}

	/**
	 * Returns the goalKeeperHeight.
	 * @return int
	 */
	public final int getGoalKeeperHeight() {
		return goalKeeperHeight;
	}

	/**
	 * Sets the goalKeeperHeight.
	 * @param goalKeeperHeight The goalKeeperHeight to set
	 */
	public final void setGoalKeeperHeight(int goalKeeperHeight) {
		this.goalKeeperHeight = goalKeeperHeight;
	}

	/**
	 * Returns the booked.
	 * @return boolean
	 */
	public final boolean isBooked() {
		return booked;
	}

	/**
	 * Sets the booked.
	 * @param booked The booked to set
	 */
	public final void setBooked(boolean booked) {
		this.booked = booked;
	}

	/**
	 * Returns the sentOff.
	 * @return boolean
	 */
	public final boolean isSentOff() {
		return sentOff;
	}

	/**
	 * Sets the sentOff.
	 * @param sentOff The sentOff to set
	 */
	public final void setSentOff(boolean sentOff) {
		this.sentOff = sentOff;
	}

	/**
	 * Returns the fouled.
	 * @return boolean
	 */
	public final boolean isFouled() {
		return fouled;
	}

	/**
	 * Sets the fouled.
	 * @param fouled The fouled to set
	 */
	public final void setFouled(boolean fouled) {
		this.fouled = fouled;
	}

	/**
	 * Returns the celebrating.
	 * @return boolean
	 */
	public final boolean isCelebrating() {
		return celebrating;
	}

	/**
	 * Sets the celebrating.
	 * @param celebrating The celebrating to set
	 */
	public final void setCelebrating(boolean celebrating) {
		this.celebrating = celebrating;
	}

	/**
	 * Returns the frameCounter.
	 * @return int
	 */
	public final int getFrameCounter() {
		return frameCounter;
	}

	/**
	 * Sets the frameCounter.
	 * @param frameCounter The frameCounter to set
	 */
	public final void setFrameCounter(int frameCounter) {
		this.frameCounter = frameCounter;
	}

	/**
	 * Returns the running.
	 * @return boolean
	 */
	public final boolean isRunning() {
		return running;
	}

	/**
	 * Sets the running.
	 * @param running The running to set
	 */
	public final void setRunning(boolean running) {
		this.running = running;
	}
	
	/**
	 * isGoalKeeperWithBall.
	 * @return True if the goalkeeper is holding the ball
	 */
	public final boolean isGoalKeeperWithBall() {
		return goalKeeperWithBall;
	}

	/**
	 * Indicates whether the goalkeeper is holding the ball.
	 * @param goalKeeperWithBall True if the goalkeeper is holding the ball
	 */
	public final void setGoalKeeperWithBall(boolean goalKeeperWithBall) {
		this.goalKeeperWithBall = goalKeeperWithBall;
	}

	/**
	 * Returns the throwIn.
	 * @return boolean
	 */
	public final boolean isThrowIn() {
		return throwIn;
	}

	/**
	 * Sets the throwIn.
	 * @param throwIn The throwIn to set
	 */
	public final void setThrowIn(boolean throwIn) {
		this.throwIn = throwIn;
	}

	/**
	 * Returns the stumble.
	 * @return boolean
	 */
	public final boolean isStumble() {
		return stumble;
	}

	/**
	 * Sets the stumble.
	 * @param stumble The stumble to set
	 */
	public final void setStumble(boolean stumble) {
		this.stumble = stumble;
	}

	/**
	 * Returns the kneeSlide.
	 * @return boolean
	 */
	public final boolean isKneeSlide() {
		return kneeSlide;
	}

	/**
	 * Sets the kneeSlide.
	 * @param kneeSlide The kneeSlide to set
	 */
	public final void setKneeSlide(boolean kneeSlide) {
		this.kneeSlide = kneeSlide;
	}

	/**
	 * Returns the defeated.
	 * @return boolean
	 */
	public final boolean isDefeated() {
		return defeated;
	}

	/**
	 * Sets the defeated.
	 * @param defeated The defeated to set
	 */
	public final void setDefeated(boolean defeated) {
		this.defeated = defeated;
	}

	/**
	 * Returns the victory.
	 * @return boolean
	 */
	public final boolean isVictory() {
		return victory;
	}

	/**
	 * Sets the victory.
	 * @param victory The victory to set
	 */
	public final void setVictory(boolean victory) {
		this.victory = victory;
	}

	public final int getDistanceFromBall() {
		return distanceFromBall;
	}

	public final void setDistanceFromBall(int distanceFromBall) {
		this.distanceFromBall = distanceFromBall;
	}

	public final boolean isOverheadKick() {
		return overheadKick;
	}

	public final void setOverheadKick(boolean overheadKick) {
		this.overheadKick = overheadKick;
	}

	public final boolean isSomersaulting() {
		return somersaulting;
	}

	public final void setSomersaulting(boolean somersaulting) {
		this.somersaulting = somersaulting;
	}

	public final int getSomersaultingHeight() {
		return somersaultingHeight;
	}

	public final void setSomersaultingHeight(int somersaultingHeight) {
		this.somersaultingHeight = somersaultingHeight;
	}

	public final PlayerMessage getPlayerMessage() {
		return playerMessage;
	}

	public final void setPlayerMessage(PlayerMessage playerMessage) {
		this.playerMessage = playerMessage;
	}

}
