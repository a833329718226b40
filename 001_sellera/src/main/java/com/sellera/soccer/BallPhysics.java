/*
 * Simulates a kicked ball as projectile motion. launch sets heading, elevation, power and starting
 * height. Each update advances time, recomputes the height and moves x and y by the growth in
 * ground distance along the heading. At zero height the ball bounces by relaunching weaker and
 * flatter until power drops below 5, when reset stops it. kick, deflect and kickDefault relaunch
 * from the current state.
 */
package com.sellera.soccer;

public final class BallPhysics {
	private double x, y;								//x and y position of ball
	public int compassDirection;						//compass direction of ball
	private int sector;									//circ. sector of ball
	private double	verticalSpeed;
	private double	lastDistance, distanceDelta;
	private double	phi, sinPhi, cosPhi;				//current heading angle and its precalculated sine, cosine
	private double	launchAngle, sinLaunch, cosLaunch;	//launch angle and its precalculated sine, cosine
	private double	power, height;						//initial power, initial height
	private long	timeCount;
	private double	spin;
	private boolean paused = false;
	private boolean enabled = false;
	
	public final void setSpin(double s){
		this.spin = s;
	}
	
	public final void reset(){
		power = 0;
		verticalSpeed = 0.0;
		lastDistance = 0d;
		GameState.matchStarted = false;
		paused = false;
	}
	
	public final void pause(){
		paused = true;
	}
	
	public final void kick(){
		launch(phi, -launchAngle, power * 0.80d, verticalSpeed);
	}
	
	public final void kickDefault(){
		deflect(1, -1, 0.50);
	}
	
	public final void deflect(int signX, int signY, double retained){
		// Mirrors the heading: signX scales the x (sine) part and signY the y (cosine) part, so
		// kickDefault's (1, -1) reverses y motion, keeps x and runs at half power.
		phi = Math.atan2(Math.sin(phi) * signX, Math.cos(phi) * signY);
		launch(phi, launchAngle, power * retained, this.verticalSpeed);
	}
	
	public final void launch(double angle, double launchAngle, double power, double initialHeight){
		this.phi = angle;
		this.sinPhi = Math.sin(phi);
		this.cosPhi = Math.cos(phi); 
		this.lastDistance = 0d;
		
		this.launchAngle = launchAngle;
		this.sinLaunch = Math.sin(this.launchAngle);
		this.cosLaunch = Math.cos(this.launchAngle);
		
		this.spin = 0;
		
		this.power = power;
		this.height = initialHeight;
		
		// Compass octant: -90 degrees becomes 270, and 270 / 45 gives 6; headings from 337.5
		// degrees round to 8 and wrap to 0.
		int angleDegrees = (int)Math.toDegrees(angle);
		if(angleDegrees < 0) angleDegrees += 360;
		compassDirection = (int)Math.rint(angleDegrees / 45d);
		if((compassDirection > 7) || (compassDirection < 0)) compassDirection = 0;

		this.timeCount = 0;
	}
	
	public final void update(long timeCount2){
		final long time = (this.timeCount += 20000000L);
		// Each call adds 20000000 to the counter, so t goes 0.2, 0.4, 0.6 after a launch; e.g.
		// power 10, sinLaunch 1 and height 0 give 2 - 0.196 = 1.804 at t = 0.2.
		final double t = time / 1e8;

		if(!(launchAngle == 0)){
			verticalSpeed = height + (power * t * sinLaunch) - ((t * 9.8) * t / 2.0);
			if(!paused){
				double distance = (power * t * cosLaunch);
				if(spin != 0){
					phi += Math.toRadians(spin);
					sinPhi = Math.sin(phi);
					cosPhi = Math.cos(phi);
				}
				// Moves by this distance minus the last, so the summed steps equal the distance;
				// spin, in degrees per call, turns the heading first.
				this.move((distance * sinPhi) - (lastDistance * sinPhi), (distance * cosPhi) - (lastDistance * cosPhi));
				distanceDelta = distance - lastDistance;
				lastDistance = distance;
			}
		
			if (verticalSpeed <= 0){
				verticalSpeed = 0;
				if(power < 5) reset();
				else {
					if(power > 75){
						if(BrandonSoccer.soundEnabled) BrandonSoccer.goalSound.play();
					}
					// Bounce: power 100 relaunches at 76, then 57.76, with the absolute launch
					// angle times 0.79 each time; launch also zeroes spin.
					this.launch(phi, Math.abs(launchAngle) * (0.79d), power * 0.76d, verticalSpeed);
				}
			}
		}
	}
	
	public final void move(double sx, double sy) {
		this.x += sx;
		this.y += sy;
		
		int direction = 1;
		// Octants 7, 0, 1 and 2 step the sector down and 3 to 6 step it up; from 24, +1 gives 25,
		// which wraps to 0, and from 1, -1 gives 0, which becomes 24.
		switch(this.compassDirection){
			case 1: case 2: case 0: case 7:
				direction = -1;
				break;
			case 3: case 4: case 5: case 6:
				direction = 1;
				break;
			case -1:
				direction = 0;
				break;
		}
		
		this.sector += direction;
		if(sector >= 25){
			this.sector = 0;
		} else if(sector <= 0){
			sector = 24;
		}
	}
	
	public final int getSector() {
		return this.sector;
	}

	public final double getVerticalSpeed(){
		return this.verticalSpeed;
	}
	public final void setVerticalSpeed(double s){
		this.verticalSpeed = s;
	}
	public final double getX() {
		return x;
	}

	public final void setX(double x) {
		this.x = x;
	}

	public final double getY() {
		return y;
	}

	public final void setY(double y) {
		this.y = y;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getCompassDirection() {
		return compassDirection;
	}
	
	public final double getPower(){
		return this.power;
	}
	
	public final double getAngle(){
		return phi;
	}
	
	public final double getDistanceDelta(){
		return this.distanceDelta;
	}
}
