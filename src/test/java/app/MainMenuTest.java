/*
 * Checks the main menu's five items and how keys, taps and the two soft keys move between them.
 * Item state is read from the colour at ITEM_X on each item's centre. No item is selected at
 * start, so the first -2 selects Play. With on-screen buttons active, moving up past Play hands
 * focus to the top soft key, then to the bottom one, and then to Exit; with them off, the
 * selection wraps from one end to the other.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.OnScreenButtons;

public class MainMenuTest
{
	// Item centres (Play, Options, Free Apps, Help, Exit) and their colours.
	static final int[] ITEM_Y = { 132, 169, 197, 230, 260 };
	static final int ITEM_X = 190, SELECTED = 0xF4511E, UNSELECTED = 0x546E7A;
	static final int KEY = 0x808080, FOCUSED_KEY = 0xFF8000;

	private StartMidlet midlet;

	@Before
	public void start() throws Exception
	{
		midlet = Emulator.start();
	}

	@Test
	public void keysMoveThroughTheItemsAndPassFocusToTheSoftKeysAtTheEnds() throws Exception
	{
		Emulator.key(-2);
		assertEquals(SELECTED, Emulator.pixel(ITEM_X, ITEM_Y[0]));
		Emulator.key(-2);
		assertEquals(UNSELECTED, Emulator.pixel(ITEM_X, ITEM_Y[0]));
		assertEquals(SELECTED, Emulator.pixel(ITEM_X, ITEM_Y[1]));

		// From Options, the first -1 goes back to Play and the second focuses the top key at y 10.
		// A third moves focus to the bottom key at y 300, and a fourth selects Exit and unfocuses
		// that key.
		Emulator.key(-1);
		Emulator.key(-1);
		assertEquals(FOCUSED_KEY, Emulator.pixel(120, 10));
		Emulator.key(-1);
		assertEquals(KEY, Emulator.pixel(120, 10));
		assertEquals(FOCUSED_KEY, Emulator.pixel(120, 300));
		Emulator.key(-1);
		assertEquals(SELECTED, Emulator.pixel(ITEM_X, ITEM_Y[4]));
		assertEquals(KEY, Emulator.pixel(120, 300));
	}

	@Test
	public void withoutOnScreenButtonsTheKeysWrapAround() throws Exception
	{
		// The kit's active flag is private and static, so it is set by reflection, and the finally
		// block sets it back so that it does not carry into later tests.
		Field active = OnScreenButtons.class.getDeclaredField("active");
		active.setAccessible(true);
		active.set(null, Boolean.FALSE);
		try
		{
			// With no item selected, -1 lands on Exit, and -2 from Exit wraps to Play.
			Emulator.key(-1);
			assertEquals(SELECTED, Emulator.pixel(ITEM_X, ITEM_Y[4]));
			Emulator.key(-2);
			assertEquals(SELECTED, Emulator.pixel(ITEM_X, ITEM_Y[0]));
		}
		finally
		{
			active.set(null, Boolean.TRUE);
		}
	}

	@Test
	public void fireOpensTheSelectedItem() throws Exception
	{
		Emulator.key(-2);
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof HurdleGameCanvas);
	}

	@Test
	public void aTapOpensTheItemUnderIt() throws Exception
	{
		Emulator.tap(ITEM_X, ITEM_Y[1]);
		assertEquals(0x1B5E20, Emulator.pixel(115, 88)); // options: sound on
	}

	@Test
	public void helpShowsTheHelpImageAndATapReturns() throws Exception
	{
		Emulator.tap(ITEM_X, ITEM_Y[3]);
		assertEquals(0xFFF8E1, Emulator.pixel(120, 150));
		// The help screen also draws a SKIP label.
		assertTrue(Emulator.texts(midlet.mainCanvas::paint).contains("SKIP"));
		Emulator.tap(120, 150);
		assertEquals(UNSELECTED, Emulator.pixel(ITEM_X, ITEM_Y[3]));
	}

	@Test
	public void freeAppsStaysOnTheMenu() throws Exception
	{
		// A counting player put in place of the click clip shows that Free Apps plays exactly one
		// click and leaves the menu current.
		int[] clicks = Emulator.countPlays(midlet.soundPlayer, "clickPlayer");
		Emulator.tap(ITEM_X, ITEM_Y[2]);
		assertSame(midlet.mainCanvas, Emulator.current());
		assertEquals(1, clicks[0]);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		// The release is sent on its own, without the settle that tap adds; the test then waits
		// for the host to replace this MIDlet.
		Emulator.press(ITEM_X, ITEM_Y[4]);
		Emulator.display().pointerReleased(ITEM_X, ITEM_Y[4]);
		Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof StartMidlet);
	}
}
