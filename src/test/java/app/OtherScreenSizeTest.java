/*
 * A 320 x 240 screen gets only the unsupported message: key -2 leaves the menu's selectedIndex at
 * -1, and a tap where Play sits on a 240 x 320 screen keeps the menu current.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OtherScreenSizeTest
{
	@Test
	public void aScreenOfAnotherSizeShowsTheMessageAndIgnoresInput() throws Exception
	{
		StartMidlet midlet = Emulator.start(320, 240);
		assertTrue(Emulator.texts(midlet.mainCanvas::paint).contains("Not supported in this mode"));

		Emulator.key(-2);
		assertEquals(-1, midlet.mainCanvas.menu.selectedIndex);
		Emulator.tap(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[0]);
		assertSame(midlet.mainCanvas, Emulator.current());
	}
}
