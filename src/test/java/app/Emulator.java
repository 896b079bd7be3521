package app;

import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;

import unnamed.OnScreenButtons;

/**
 * Starts the program in MicroEmulator's headless host and drives it as a person would: keys and
 * taps go through the host's event queue, and what the screen shows is read from its display.
 */
final class Emulator
{
	private static Common host;
	static int vibrations;

	/** Starts StartMidlet on a width x height screen as on a new phone, with empty record stores. */
	static StartMidlet start(int width, int height) throws Exception
	{
		if (host == null)
		{
			Field field = Headless.class.getDeclaredField("emulator");
			field.setAccessible(true);
			host = (Common) field.get(new Headless());
			host.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--resizableDevice", "" + width, "" + height,
					"--appclassloader", "system", "app.StartMidlet")),
					new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		else if (MIDletBridge.getCurrentMIDlet() instanceof StartMidlet)
		{
			stop((StartMidlet) MIDletBridge.getCurrentMIDlet());
		}
		MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
		stores.init(host);
		host.setRecordStoreManager(stores);
		return restart();
	}

	/** Starts StartMidlet again in the same host, keeping its record stores. */
	static StartMidlet restart() throws Exception
	{
		OnScreenButtons.reset(); // the kit starts anew with each process
		host.initMIDlet(true);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof StartMidlet && display() != null && display().getCurrent() != null);
		countVibrations();
		settle();
		return (StartMidlet) MIDletBridge.getCurrentMIDlet();
	}

	static StartMidlet start() throws Exception
	{
		return start(240, 320);
	}

	/** The host ends the MIDlet, as when the phone closes it. */
	static void stop(StartMidlet midlet) throws Exception
	{
		MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess() == null ? null : MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current()
	{
		return display().getCurrent();
	}

	static void key(int keyCode) throws Exception
	{
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	static void tap(int x, int y) throws Exception
	{
		press(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	static void press(int x, int y) throws Exception
	{
		display().pointerPressed(x, y);
		settle();
	}

	/** Taps Play on the main menu and gives the game that starts. */
	static HurdleGameCanvas play() throws Exception
	{
		tap(MainMenuTest.ITEM_X, MainMenuTest.ITEM_Y[0]);
		return (HurdleGameCanvas) current();
	}

	/**
	 * Waits until every event queued so far has run, then once more for the repaints those events
	 * queued.
	 */
	static void settle() throws Exception
	{
		for (int round = 0; round < 2; round++)
		{
			CountDownLatch done = new CountDownLatch(1);
			display().getDisplay().callSerially(done::countDown);
			assertTrue(done.await(5, TimeUnit.SECONDS));
		}
	}

	interface Condition
	{
		boolean holds() throws Exception;
	}

	/** Waits up to ten seconds for the condition. */
	static void waitFor(Condition condition) throws Exception
	{
		for (int i = 0; i < 500 && !condition.holds(); i++)
		{
			Thread.sleep(20);
		}
		assertTrue(condition.holds());
	}

	/** The colour the host shows at x, y, as 0xRRGGBB. */
	static int pixel(int x, int y) throws Exception
	{
		settle();
		int[] rgb = new int[1];
		((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** The strings that painter draws, painted on the host's event thread. */
	static List<String> texts(final Consumer<Graphics> painter) throws Exception
	{
		final List<String> texts = new ArrayList<String>();
		final CountDownLatch done = new CountDownLatch(1);
		display().getDisplay().callSerially(() -> {
			J2SEMutableImage image = new J2SEMutableImage(240, 320);
			Graphics2D graphics = (Graphics2D) image.getImage().getGraphics();
			graphics.setClip(0, 0, 240, 320);
			painter.accept(new J2SEDisplayGraphics(graphics, image)
			{
				public void drawString(String text, int x, int y, int anchor)
				{
					texts.add(text);
				}
			});
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return texts;
	}

	/** Counts the device's vibrations in {@link #vibrations}. */
	private static void countVibrations()
	{
		final Device device = DeviceFactory.getDevice();
		if (Proxy.isProxyClass(device.getClass()))
		{
			return;
		}
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] { Device.class },
				new InvocationHandler()
				{
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
					{
						if (method.getName().equals("vibrate"))
						{
							vibrations++;
						}
						return method.invoke(device, args);
					}
				}));
	}

	/** Puts a player that counts its starts in place of one of SoundPlayer's clips. */
	static int[] countPlays(SoundPlayer sounds, String player) throws Exception
	{
		final int[] starts = new int[1];
		Field field = SoundPlayer.class.getDeclaredField(player);
		field.setAccessible(true);
		field.set(sounds, Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class },
				(proxy, method, args) -> {
					if (method.getName().equals("start"))
					{
						starts[0]++;
					}
					return method.getReturnType() == long.class ? (Object) Long.valueOf(0) : method.getReturnType() == int.class ? (Object) Integer.valueOf(0) : null;
				}));
		return starts;
	}
}
