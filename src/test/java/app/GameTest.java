/*
 * Drives the running game through the emulator, and for exact per-tick checks calls
 * AnimationTask.run by hand on a paused or never-shown canvas. Each test starts with a new program
 * and waits for the score to rise, which shows that the game timer is ticking. clearHurdles
 * empties game.obstacles so that the smiley lives long enough to jump or resume. The same
 * AnimationTask drives both HurdleGameCanvas and GameCanvas, and both are checked here.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class GameTest
{
	// The game-over title, the pause menu's Resume label, and the pause button.
	static final int GAME_OVER = 0xC62828, RESUME = 0x2E7D32, PAUSE_X = 205, PAUSE_Y = 40;
	// The centre of menu button i is at (MENU_X, MENU_Y + i * MENU_ROW).
	static final int MENU_X = 115, MENU_Y = 133, MENU_ROW = 45;

	private StartMidlet midlet;
	private HurdleGameCanvas game;

	@Before
	public void play() throws Exception
	{
		midlet = Emulator.start();
		game = Emulator.play();
		Emulator.waitFor(() -> game.score > 0);
	}

	/** Waits until the game-over title is drawn. */
	static void gameOver() throws Exception
	{
		// The sampled pixel takes the GAME_OVER colour only once the game-over screen paints, so
		// this waits out the run until the first collision.
		Emulator.waitFor(() -> Emulator.pixel(120, 45) == GAME_OVER);
	}

	/** Takes the hurdles out of the smiley's way for the next 25 ticks or so. */
	private void clearHurdles()
	{
		game.obstacles.removeAllElements();
	}

	@Test
	public void playRunsTheGame() throws Exception
	{
		clearHurdles();
		final Set<Integer> backgrounds = new HashSet<Integer>();
		// Recording backgroundIndex while the score climbs past 30 shows that the game switches
		// between backgrounds 0 and 1 at least once.
		Emulator.waitFor(() -> {
			backgrounds.add(game.backgroundIndex);
			return game.score > 30;
		});
		assertTrue(backgrounds.contains(0) && backgrounds.contains(1));

		Sprite2 hurdle = (Sprite2) game.obstacles.elementAt(0);
		int x = hurdle.getX(), y = hurdle.getY();
		// A hurdle moves towards larger x and smaller y as the game goes on.
		Emulator.waitFor(() -> hurdle.getX() > x);
		assertTrue(hurdle.getY() < y);
	}

	@Test
	public void aTickMovesHurdlesAndDropsThosePastTheEdge() throws Exception
	{
		// Key -7 pauses the game, so the timer does not tick between this test's own calls to run.
		Emulator.key(-7);
		Sprite2 hurdle = new Sprite2(-10, 210, 10, 26, 1);
		// One tick adds 8 to x (630 to 638), takes 1 from y (210 to 209) and adds 1 to the score;
		// the second tick takes the hurdle past the edge, so it is removed.
		hurdle.setX(630);
		game.obstacles.removeAllElements();
		game.obstacles.addElement(hurdle);
		int score = game.score;

		AnimationTask tick = new AnimationTask(game);
		tick.run();
		assertEquals(638, hurdle.getX());
		assertEquals(209, hurdle.getY());
		assertEquals(score + 1, game.score);
		tick.run();
		assertEquals(0, game.obstacles.size());
	}

	@Test
	public void theSameTickRunsTheOtherVersionsGameCanvas() throws Exception
	{
		// This GameCanvas is never shown, so only the three runs below tick it: each adds 1 to
		// score and frameIndex and 8 to the hurdle's x (x + 24), and the held input set next lifts
		// offsetY below 0.
		GameCanvas other = new GameCanvas(new SplashScreen(midlet).menu);
		Sprite2 hurdle = (Sprite2) other.obstacles.elementAt(0);
		int x = hurdle.getX();
		other.inputPressed = true;
		AnimationTask tick = new AnimationTask(other);
		for (int i = 0; i < 3; i++)
		{
			tick.run();
		}
		assertEquals(3, other.score);
		assertEquals(3, other.frameIndex);
		assertEquals(0, other.backgroundMode);
		assertEquals(x + 24, hurdle.getX());
		assertTrue(other.offsetY < 0);
	}

	@Test
	public void aKeyOrATapJumpsAboveFiftyAndComesBackDown() throws Exception
	{
		jump(() -> Emulator.key(Canvas.KEY_NUM2));
		jump(() -> Emulator.tap(120, 200));
	}

	interface Input
	{
		void give() throws Exception;
	}

	private void jump(Input input) throws Exception
	{
		clearHurdles();
		input.give();
		assertTrue(game.actionPressed);
		int highest = 0;
		// Sampling offsetY every 5 ms for as long as actionPressed holds records the jump's peak.
		// The jump must rise more than 50 pixels (offsetY under -50) and end within 3 pixels of
		// the ground.
		for (int i = 0; i < 500 && game.actionPressed; i++)
		{
			highest = Math.min(highest, game.offsetY);
			Thread.sleep(5);
		}
		assertFalse(game.actionPressed);
		assertTrue(highest < -50);
		assertTrue(game.offsetY > -3);
	}

	@Test
	public void aCollisionEndsTheGameAndSavesItsScore() throws Exception
	{
		gameOver();
		int score = game.score;
		// After game over the score stays the same for 200 ms, the best saved score equals it, and
		// the painted texts contain it with a leading space.
		Thread.sleep(200);
		assertEquals(score, game.score);
		midlet.scoreStore.loadScores();
		assertEquals(score, ScoreStore.scores[0]);
		assertTrue(Emulator.texts(game::paint).contains(" " + score));
	}

	@Test
	public void anUpperHurdleHitsWhereItIsDrawnInBothVersions() throws Exception
	{
		// Each is drawn over the player's top rows, and one lane height higher misses the player.
		clearHurdles();
		// Each new start begins with an empty score store, and each paint that finds a hit saves
		// one score. So the count of saved scores, 1 after the HurdleGameCanvas paint (lane 26 at
		// y 146) and 2 after the GameCanvas paint (lane 40 at y 188), shows that both collisions
		// were detected.
		game.obstacles.addElement(upperHurdle(170, 146, 26));
		Emulator.texts(game::paint);
		midlet.scoreStore.loadScores();
		assertEquals(1, ScoreStore.scores.length);

		GameCanvas other = new GameCanvas(new SplashScreen(midlet).menu);
		other.obstacles.addElement(upperHurdle(480, 188, 40));
		Emulator.texts(other::paint);
		midlet.scoreStore.loadScores();
		assertEquals(2, ScoreStore.scores.length);
	}

	private static Sprite2 upperHurdle(int x, int y, int lane)
	{
		Sprite2 hurdle = new Sprite2(x, y, 10, lane, 2);
		hurdle.setX(x);
		return hurdle;
	}

	@Test
	public void theKeyThePauseButtonAndHidingPauseAndResumeGoesOn() throws Exception
	{
		// Key -7 opens the pause menu; in the first case, -2 and then -5 choose Resume.
		Emulator.key(-7);
		assertPausedThenResume(() -> {
			Emulator.key(-2);
			Emulator.key(-5);
		});
		Emulator.tap(PAUSE_X, PAUSE_Y);
		assertPausedThenResume(() -> Emulator.tap(MENU_X, MENU_Y));
		// Showing another screen and then the game again must leave the game paused on its menu.
		midlet.display.setCurrent(new Form("another screen"));
		Emulator.settle();
		midlet.display.setCurrent(game);
		assertPausedThenResume(() -> Emulator.tap(MENU_X, MENU_Y));
	}

	private void assertPausedThenResume(Input resume) throws Exception
	{
		// Resume must be drawn on the first button, and the score must stay the same for 150 ms.
		// After resuming, the score must rise by more than 2.
		assertEquals(RESUME, Emulator.pixel(MENU_X, MENU_Y));
		int score = game.score;
		Thread.sleep(150);
		assertEquals(score, game.score);
		clearHurdles();
		resume.give();
		Emulator.waitFor(() -> game.score > score + 2);
	}

	@Test
	public void thePauseMenuPlaysAgainOrGoesToTheMainMenu() throws Exception
	{
		// Waiting until the score is above 5 makes the later check for a score under 5 show that
		// Play again restarted the game.
		Emulator.waitFor(() -> game.score > 5);
		Emulator.key(-7);
		Emulator.tap(MENU_X, MENU_Y + MENU_ROW);
		assertTrue(game.score < 5);
		Emulator.key(-7);
		Emulator.tap(MENU_X, MENU_Y + 2 * MENU_ROW);
		assertSame(midlet.mainCanvas, Emulator.current());

		Emulator.play();
		// After leaving through the main menu and playing again, -7 still opens the pause menu.
		Emulator.key(-7);
		assertEquals(RESUME, Emulator.pixel(MENU_X, MENU_Y));
	}
}
