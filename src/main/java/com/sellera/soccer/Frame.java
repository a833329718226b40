/*
 * Snapshot of one highlights-reel frame: ball position, height, direction and animation frame,
 * camera position, score text and the players to draw. Fields are set one at a time through the
 * setters, with numeric ones defaulting to 0 and drawBall to true.
 */
package com.sellera.soccer;

import java.io.Serializable;

/**
 * Class to store the information used to render every frame in the
 * animated highlights reels.
 *
 */
public class Frame implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int ballX = 0;
	private int ballY = 0;
	private int ballHeight = 0;
	private int ballCompassDirection = 0;
	private int ballAnimationFrame = 0;
	private int cameraX = 0;
	private int cameraY = 0;
	private int frameNumber;
	private boolean drawBall = true;
	
	/**
	 * scoreText and playersToRender stay null until set, so readers must allow for null.
	 */
	private String scoreText;
	
	/**
	 * Serializing a frame that holds players requires PlayerRenderingInformation to be
	 * Serializable.
	 */
	private PlayerRenderingInformation[] playersToRender;

	public Frame()
	{

	}

	public final int getBallCompassDirection() {
		return ballCompassDirection;
	}

	public final void setBallCompassDirection(int ballCompassDirection) {
		this.ballCompassDirection = ballCompassDirection;
	}

	public final int getBallX() {
		return ballX;
	}

	public final void setBallX(int ballX) {
		this.ballX = ballX;
	}

	public final int getBallY() {
		return ballY;
	}

	public final void setBallY(int ballY) {
		this.ballY = ballY;
	}

	public final int getCameraX() {
		return cameraX;
	}

	public final void setCameraX(int cameraX) {
		this.cameraX = cameraX;
	}

	public final int getCameraY() {
		return cameraY;
	}

	public final void setCameraY(int cameraY) {
		this.cameraY = cameraY;
	}

	public final PlayerRenderingInformation[] getPlayersToRender() {
		return playersToRender;
	}

	/**
	 * Keeps the caller's array itself, so later changes to its elements show in this frame and in
	 * what getPlayersToRender returns.
	 */
	public final void setPlayersToRender(
			PlayerRenderingInformation[] playersToRender) {
		this.playersToRender = playersToRender;
	}

	public final int getBallHeight() {
		return ballHeight;
	}

	public final void setBallHeight(int ballHeight) {
		this.ballHeight = ballHeight;
	}

	public final int getBallAnimationFrame() {
		return ballAnimationFrame;
	}

	public final void setBallAnimationFrame(int ballAnimationFrame) {
		this.ballAnimationFrame = ballAnimationFrame;
	}

	public final int getFrameNumber() {
		return frameNumber;
	}

	public final void setFrameNumber(int frameNumber) {
		this.frameNumber = frameNumber;
	}

	public final String getScoreText() {
		return scoreText;
	}

	public final void setScoreText(String scoreText) {
		this.scoreText = scoreText;
	}

	public final boolean isDrawBall() {
		return drawBall;
	}

	/**
	 * Changing this flag leaves the ball coordinates and other ball fields as they were.
	 */
	public final void setDrawBall(boolean drawBall) {
		this.drawBall = drawBall;
	}	


}
