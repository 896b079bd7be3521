package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * One game tick: advances frame and score, moves obstacles and steps the jump arc.
 */
final class AnimationTask extends TimerTask {
	private HurdleGameCanvas canvas;
	// variables for animation
	// initial velocity
	private int launchSpeed = 45; // m/s

	private double velocityX = 0;
	private double velocityY = 0;
	// angle at which the object is launched (in degrees)
	private int launchAngle = 75; // degrees

	private double gravity = -9.8; // m/s/s
	private double timeStep = 0.1; // s
	private boolean falling = false;

	AnimationTask(HurdleGameCanvas canvas) {
		this.canvas = canvas;
		falling = false;
		// Launch at 45 and 75 degrees gives vx of about 11.6 and vy of about 43.5.
		velocityX = launchSpeed * Math.cos(Math.toRadians(launchAngle));
		velocityY = launchSpeed * Math.sin(Math.toRadians(launchAngle));
	}

	public final void run() {
		// increment frame index
		canvas.frameIndex++;
		canvas.score++;
		// background image change
		if (canvas.score % 3 == 0) {
			if (canvas.backgroundIndex == 0) {
				canvas.backgroundIndex = 1;
			} else {
				canvas.backgroundIndex = 0;
			}
		}
		// move the objects as well
		for (int i = 0; i < canvas.obstacles.size(); i++) {
			MovingObject obstacle = (MovingObject) canvas.obstacles.elementAt(i);
			// Each obstacle moves 8 px right and 1 px up per tick.
			obstacle.setX(Integer.parseInt(obstacle.getX() + "") + 8);
			obstacle.setY(Integer.parseInt(obstacle.getY() + "") - 1);
		}

		if (canvas.actionPressed) {

			// Rising lowers offsetY until it drops below -50, then falling raises it until it is
			// above -3. The step grows by 0.01 per tick and resets at each switch. On the first
			// rising tick vy is 42.49 and offsetY drops by 4.
			if (!falling) {

				// update velocity Y (v = u + at)
				velocityY += gravity * timeStep;
				// update horizontal and vertical position (s = ut +
				// 1/2at^2)
				canvas.offsetX -= (int) (velocityX * timeStep);
				canvas.offsetY -= (int) (velocityY * timeStep + 0.5 * gravity * timeStep * timeStep);
				timeStep += 0.01;
				System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAA " + canvas.offsetY);
				if (canvas.offsetY < -50) {
					falling = true;
					timeStep = 0.1;

					velocityX = launchSpeed * Math.cos(Math.toRadians(launchAngle));
					velocityY = launchSpeed * Math.sin(Math.toRadians(launchAngle));
				}
			} else {

				// update velocity Y (v = u + at)
				velocityY += gravity * timeStep;
				// update horizontal and vertical position (s = ut +
				// 1/2at^2)
				canvas.offsetX += (int) (velocityX * timeStep);
				canvas.offsetY += (int) (velocityY * timeStep + 0.5 * gravity * timeStep * timeStep);
				timeStep += 0.01;

				if (canvas.offsetY > -3) {
					falling = false;

					canvas.actionPressed = false;
					timeStep = 0.1;
					velocityX = launchSpeed * Math.cos(Math.toRadians(launchAngle));
					velocityY = launchSpeed * Math.sin(Math.toRadians(launchAngle));
				}
			}
		}
		// frameIndex stays within 0 to 23.
		if (canvas.frameIndex >= 24) {
			canvas.frameIndex = 0;
		}
		// drop objects that left the screen
		for (int i = 0; i < canvas.obstacles.size(); i++) {
			MovingObject obstacle = (MovingObject) canvas.obstacles.elementAt(i);
			if (obstacle.getX() > 640) {
				canvas.obstacles.removeElementAt(0);
			}
		}
		((Canvas) canvas).repaint();
	}
}
