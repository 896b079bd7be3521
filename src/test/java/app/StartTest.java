/*
 * Checks the screen shown after start, RepaintTask hiding the soft keys, and that a SplashScreen
 * that is shown, hidden and shown again still goes on to end the MIDlet.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.OnScreenButtons;

public class StartTest
{
	@Test
	public void startShowsTheMainMenuWithItsFiveItemsAndSoftKeys() throws Exception
	{
		StartMidlet midlet = Emulator.start();

		assertSame(midlet.mainCanvas, Emulator.current());
		int[] itemY = { 132, 169, 197, 230, 260 };
		for (int i = 0; i < itemY.length; i++)
		{
			assertEquals(0x546E7A, Emulator.pixel(190, itemY[i]));
		}
		assertEquals(0x808080, Emulator.pixel(120, 10));
		assertEquals(0x808080, Emulator.pixel(120, 300));
	}

	@Test
	public void theRepaintTaskHidesTheSoftKeysEveryHideInterval() throws Exception
	{
		StartMidlet midlet = Emulator.start();
		// RepaintTask is run by hand: the keys stay drawn for getHideInterval() - 1 runs (4 with
		// an interval of 5) and are hidden on the next run.
		RepaintTask task = new RepaintTask(midlet.mainCanvas);
		for (int tick = 1; tick < OnScreenButtons.getHideInterval(); tick++)
		{
			task.run();
		}
		assertEquals(0x808080, Emulator.pixel(120, 10));
		task.run();
		assertTrue(Emulator.pixel(120, 10) != 0x808080);
	}

	@Test
	public void theOtherVersionsSplashGoesOnToItsEndAfterBeingHiddenAndShownAgain() throws Exception
	{
		StartMidlet midlet = Emulator.start();
		SplashScreen splash = new SplashScreen(midlet);
		midlet.display.setCurrent(splash);
		Emulator.settle();
		// The splash is covered by a Form and then shown again; the wait holds only once the
		// current MIDlet is no longer this one.
		midlet.display.setCurrent(new Form("a call"));
		Emulator.settle();
		midlet.display.setCurrent(splash);
		Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
