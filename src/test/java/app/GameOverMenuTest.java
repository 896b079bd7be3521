/*
 * Checks the game-over menu's three buttons (play again, help, main menu) and that a tap off them
 * does nothing. Each test starts a new program, opens the game from the main menu and waits for
 * the first collision to draw the game-over title. Button i is reached either by a tap at MENU_Y +
 * i * MENU_ROW or by pressing key -2 i + 1 times and then -5.
 */
package app;

import static app.GameTest.GAME_OVER;
import static app.GameTest.gameOver;
import static app.GameTest.MENU_ROW;
import static app.GameTest.MENU_X;
import static app.GameTest.MENU_Y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameOverMenuTest
{
	/**
	 * Colour of the help image where the tests sample it, at (120, 150).
	 */
	static final int HELP = 0xFFF8E1;

	private StartMidlet midlet;
	private HurdleGameCanvas game;

	@Before
	public void playUntilACollision() throws Exception
	{
		midlet = Emulator.start();
		game = Emulator.play();
		gameOver();
	}

	@Test
	public void playAgainRestartsByKeyAndByTap() throws Exception
	{
		// The first -2 selects Play again and -5 opens it; a score under 5 shows that the game
		// started over instead of going on.
		Emulator.key(-2);
		Emulator.key(-5);
		assertTrue(Emulator.pixel(120, 45) != GAME_OVER);
		assertTrue(game.score < 5);
		gameOver();
		Emulator.tap(MENU_X, MENU_Y);
		assertTrue(Emulator.pixel(120, 45) != GAME_OVER);
		assertTrue(game.score < 5);
	}

	@Test
	public void helpShowsTheHelpImageAndReturnsByTapAndByKey() throws Exception
	{
		Emulator.tap(MENU_X, MENU_Y + MENU_ROW);
		assertEquals(HELP, Emulator.pixel(120, 150));
		// A tap on the help image returns to the game-over screen, whose title is drawn again.
		Emulator.tap(120, 150);
		assertEquals(GAME_OVER, Emulator.pixel(120, 45));

		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(-5);
		assertEquals(HELP, Emulator.pixel(120, 150));
		Emulator.key(-7);
		assertEquals(GAME_OVER, Emulator.pixel(120, 45));
	}

	@Test
	public void mainMenuShowsTheMainMenuByTapAndByKey() throws Exception
	{
		Emulator.tap(MENU_X, MENU_Y + 2 * MENU_ROW);
		assertSame(midlet.mainCanvas, Emulator.current());

		Emulator.play();
		gameOver();
		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(-5);
		assertSame(midlet.mainCanvas, Emulator.current());
	}

	@Test
	public void aTapOffTheButtonsSelectsNothing() throws Exception
	{
		// Row 3 lies below the three buttons and x 10 lies left of them, so neither tap may leave
		// the game screen or clear its title.
		Emulator.tap(MENU_X, MENU_Y + 3 * MENU_ROW);
		Emulator.tap(10, MENU_Y);
		assertEquals(GAME_OVER, Emulator.pixel(120, 45));
		assertSame(game, Emulator.current());
	}
}
