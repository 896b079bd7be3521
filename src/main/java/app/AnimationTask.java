package app;

import java.util.TimerTask;
import java.util.Vector;

/**
 * One game tick: advances frame and score, moves obstacles and steps the jump arc.
 */
final class AnimationTask extends TimerTask {
	private HurdleGameCanvas canvas;
	// the other version's canvas, ticked the same way under its own field names
	private GameCanvas game;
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

	AnimationTask(GameCanvas game) {
		this((HurdleGameCanvas) null);
		this.game = game;
	}

	public final void run() {
		// The tick works on the fields of whichever canvas it was given, and writes them back.
		Vector obstacles = game != null ? game.obstacles : canvas.obstacles;
		int frameIndex = game != null ? game.frameIndex : canvas.frameIndex;
		int score = game != null ? game.score : canvas.score;
		int backgroundIndex = game != null ? game.backgroundMode : canvas.backgroundIndex;
		boolean actionPressed = game != null ? game.inputPressed : canvas.actionPressed;
		int offsetX = game != null ? game.offsetX : canvas.offsetX;
		int offsetY = game != null ? game.offsetY : canvas.offsetY;
		// increment frame index
		frameIndex++;
		score++;
		// background image change
		if (score % 3 == 0) {
			if (backgroundIndex == 0) {
				backgroundIndex = 1;
			} else {
				backgroundIndex = 0;
			}
		}
		// move the objects as well
		for (int i = 0; i < obstacles.size(); i++) {
			Sprite2 obstacle = (Sprite2) obstacles.elementAt(i);
			// Each obstacle moves 8 px right and 1 px up per tick.
			obstacle.setX(obstacle.getX() + 8);
			obstacle.setY(obstacle.getY() - 1);
		}

		if (actionPressed) {

			// Rising lowers offsetY until it drops below -50, then falling raises it until it is
			// above -3. The step grows by 0.01 per tick and resets at each switch. On the first
			// rising tick vy is 42.49 and offsetY drops by 4.
			if (!falling) {

				// update velocity Y (v = u + at)
				velocityY += gravity * timeStep;
				// update horizontal and vertical position (s = ut +
				// 1/2at^2)
				offsetX -= (int) (velocityX * timeStep);
				offsetY -= (int) (velocityY * timeStep + 0.5 * gravity * timeStep * timeStep);
				timeStep += 0.01;
				System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAA " + offsetY);
				if (offsetY < -50) {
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
				offsetX += (int) (velocityX * timeStep);
				offsetY += (int) (velocityY * timeStep + 0.5 * gravity * timeStep * timeStep);
				timeStep += 0.01;

				if (offsetY > -3) {
					falling = false;

					if (game != null) {
						game.inputPressed = false;
					} else {
						canvas.actionPressed = false;
					}
					timeStep = 0.1;
					velocityX = launchSpeed * Math.cos(Math.toRadians(launchAngle));
					velocityY = launchSpeed * Math.sin(Math.toRadians(launchAngle));
				}
			}
		}
		// frameIndex stays within 0 to 23.
		if (frameIndex >= 24) {
			frameIndex = 0;
		}
		// drop objects that left the screen
		for (int i = 0; i < obstacles.size(); i++) {
			Sprite2 obstacle = (Sprite2) obstacles.elementAt(i);
			if (obstacle.getX() > 640) {
				obstacles.removeElementAt(i--);
			}
		}
		if (game != null) {
			game.frameIndex = frameIndex;
			game.score = score;
			game.backgroundMode = backgroundIndex;
			game.offsetX = offsetX;
			game.offsetY = offsetY;
			game.repaint();
		} else {
			canvas.frameIndex = frameIndex;
			canvas.score = score;
			canvas.backgroundIndex = backgroundIndex;
			canvas.offsetX = offsetX;
			canvas.offsetY = offsetY;
			canvas.repaint();
		}
	}
}
