/*
 * Opens the options screen from the main menu before each test and checks its rows by key and by
 * tap. Sound and vibration toggle both the MainCanvas flags and the images drawn for them. Row 4
 * hides the soft keys, row 6 shows them again, and row 5 opens the scores table. Key -6 and a tap
 * at (20, 50) both go back one screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class OptionsTest
{
	// Row centres of the drawn option rows 0, 2, 4, 5 and 6.
	static final int X = 115, SOUND = 88, VIBRATION = 131, HIDE_KEYS = 174, SCORES = 217, RESET_KEYS = 260;
	/**
	 * Sample colours of the sound and vibration images in their on and off states.
	 */
	static final int SOUND_ON = 0x1B5E20, SOUND_OFF = 0xB71C1C, VIBRATION_ON = 0x81C784, VIBRATION_OFF = 0xE57373;

	private StartMidlet midlet;

	@Before
	public void openOptions() throws Exception
	{
		midlet = Emulator.start();
		Emulator.tap(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[1]);
	}

	@Test
	public void keysToggleSoundAndVibrationAndTheirImagesFollow() throws Exception
	{
		// On opening, -2 selects row 0 and -5 toggles it. Two more -2 presses then pass row 1 to
		// reach row 2, and sound stays off after vibration changes, which shows that the two
		// settings are separate.
		Emulator.key(-2);
		Emulator.key(-5);
		assertFalse(midlet.mainCanvas.soundEnabled);
		assertEquals(SOUND_OFF, Emulator.pixel(X, SOUND));

		Emulator.key(-2);
		Emulator.key(-2);
		Emulator.key(-5);
		assertFalse(midlet.mainCanvas.vibrationEnabled);
		assertEquals(VIBRATION_OFF, Emulator.pixel(X, VIBRATION));
		assertEquals(SOUND_OFF, Emulator.pixel(X, SOUND));
	}

	@Test
	public void tapsToggleSoundAndVibrationAndTheirImagesFollow() throws Exception
	{
		Emulator.tap(X, SOUND);
		assertFalse(midlet.mainCanvas.soundEnabled);
		assertEquals(SOUND_OFF, Emulator.pixel(X, SOUND));
		Emulator.tap(X, SOUND);
		assertTrue(midlet.mainCanvas.soundEnabled);
		assertEquals(SOUND_ON, Emulator.pixel(X, SOUND));

		Emulator.tap(X, VIBRATION);
		assertFalse(midlet.mainCanvas.vibrationEnabled);
		assertEquals(VIBRATION_OFF, Emulator.pixel(X, VIBRATION));
	}

	@Test
	public void theLeftSoftKeyAndTheBackButtonReturnToTheMenu() throws Exception
	{
		Emulator.key(-6);
		assertEquals(MainMenuTest.UNSELECTED, Emulator.pixel(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[0]));
		Emulator.tap(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[1]);
		Emulator.tap(20, 50);
		assertEquals(MainMenuTest.UNSELECTED, Emulator.pixel(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[0]));
	}

	@Test
	public void rowsFourAndSixHideAndResetTheSoftKeys() throws Exception
	{
		// The top soft key is drawn focused when the options screen opens.
		assertEquals(MainMenuTest.FOCUSED_KEY, Emulator.pixel(120, 10));
		Emulator.tap(X, HIDE_KEYS);
		// Once hidden, the key's area shows neither the focused nor the unfocused key colour.
		assertTrue(Emulator.pixel(120, 10) != MainMenuTest.FOCUSED_KEY && Emulator.pixel(120, 10) != MainMenuTest.KEY);
		Emulator.tap(X, RESET_KEYS);
		assertEquals(MainMenuTest.FOCUSED_KEY, Emulator.pixel(120, 10));
	}

	@Test
	public void theScoresTableListsAtMostFiveHighestFirstAndGoesBackToOptions() throws Exception
	{
		Emulator.tap(X, SCORES);
		// With an empty store, the table draws only this one string.
		assertEquals(Arrays.asList("No Records"), Emulator.texts(midlet.mainCanvas::paint));
		Emulator.key(-6);
		assertEquals(SOUND_ON, Emulator.pixel(X, SOUND));

		// Six scores are saved, and the table draws rank and score pairs for the five highest in
		// descending order, so the lowest, 1, is left out.
		int[] scores = { 3, 9, 5, 1, 7, 8 };
		for (int i = 0; i < scores.length; i++)
		{
			midlet.scoreStore.saveScore(scores[i]);
		}
		Emulator.tap(X, SCORES);
		assertEquals(Arrays.asList("1", "9", "2", "8", "3", "7", "4", "5", "5", "3"), Emulator.texts(midlet.mainCanvas::paint));
		Emulator.tap(20, 50);
		assertEquals(SOUND_ON, Emulator.pixel(X, SOUND));
	}
}
