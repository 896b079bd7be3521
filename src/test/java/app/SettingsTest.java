/*
 * Checks that the sound and vibration settings and the scores outlast the host ending the MIDlet,
 * and that the click, jump and fall sounds and the vibrations happen only while their settings are
 * on. Emulator.restart keeps the record stores, so what was stored before stop is read at the next
 * start. Players and the vibration count are watched through Emulator's counters.
 */
package app;

import static app.OptionsTest.SOUND;
import static app.OptionsTest.SOUND_OFF;
import static app.OptionsTest.VIBRATION;
import static app.OptionsTest.VIBRATION_ON;
import static app.OptionsTest.X;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest
{
	private static final int OPTIONS_X = MainMenuTest.ITEM_X, OPTIONS_Y = MainMenuTest.ITEM_Y[1];

	@Test
	public void settingsSavedWhenTheHostEndsTheMidletAreReadAtTheNextStart() throws Exception
	{
		StartMidlet midlet = Emulator.start();
		midlet.scoreStore.saveScore(42);
		Emulator.tap(OPTIONS_X, OPTIONS_Y);
		Emulator.tap(X, SOUND);
		// The host ends the MIDlet here, not the Exit item, and the sound setting must still be
		// stored.
		Emulator.stop(midlet);

		midlet = Emulator.restart();
		assertFalse(midlet.mainCanvas.soundEnabled);
		assertTrue(midlet.mainCanvas.vibrationEnabled);
		// Counting starts after the restart: with sound off, opening options plays no click, but
		// it still vibrates once.
		int[] clicks = Emulator.countPlays(midlet.soundPlayer, "clickPlayer");
		int vibrations = Emulator.vibrations;
		Emulator.tap(OPTIONS_X, OPTIONS_Y);
		assertEquals(SOUND_OFF, Emulator.pixel(X, SOUND));
		assertEquals(VIBRATION_ON, Emulator.pixel(X, VIBRATION));
		assertEquals(0, clicks[0]);
		assertEquals(vibrations + 1, Emulator.vibrations);

		Emulator.tap(X, VIBRATION);
		Emulator.stop(midlet);
		midlet = Emulator.restart();
		assertFalse(midlet.mainCanvas.soundEnabled);
		assertFalse(midlet.mainCanvas.vibrationEnabled);
		midlet.scoreStore.loadScores();
		assertEquals(42, ScoreStore.scores[0]);
	}

	@Test
	public void clickJumpAndFallSoundAndVibrateOnlyWhileTheyAreOn() throws Exception
	{
		StartMidlet midlet = Emulator.start();
		int[] clicks = Emulator.countPlays(midlet.soundPlayer, "clickPlayer");
		int[] jumps = Emulator.countPlays(midlet.soundPlayer, "jumpPlayer");
		int[] falls = Emulator.countPlays(midlet.soundPlayer, "fallPlayer");
		int vibrations = Emulator.vibrations;
		playUntilACollision();
		assertEquals(1, clicks[0]);
		assertEquals(1, jumps[0]);
		assertEquals(1, falls[0]);
		// One game through a collision with both settings on gives one click, one jump sound, one
		// fall sound and three vibrations.
		assertEquals(vibrations + 3, Emulator.vibrations);

		// The third game-over button returns to the main menu; then sound and vibration are both
		// turned off, and -6 leaves options.
		Emulator.tap(GameTest.MENU_X, GameTest.MENU_Y + 2 * GameTest.MENU_ROW);
		Emulator.tap(OPTIONS_X, OPTIONS_Y);
		Emulator.tap(X, SOUND);
		Emulator.tap(X, VIBRATION);
		Emulator.key(-6);
		clicks[0] = jumps[0] = falls[0] = 0;
		vibrations = Emulator.vibrations;
		playUntilACollision();
		assertEquals(0, clicks[0] + jumps[0] + falls[0]);
		assertEquals(vibrations, Emulator.vibrations);
	}

	private void playUntilACollision() throws Exception
	{
		HurdleGameCanvas game = Emulator.play();
		// Key -1 starts a jump in the game, as actionPressed shows.
		Emulator.key(-1);
		assertTrue(game.actionPressed);
		GameTest.gameOver();
	}
}
