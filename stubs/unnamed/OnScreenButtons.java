package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the vendor kit of on-screen soft keys and top/bottom ad banners, which can't be
 * had. It holds one pair of buttons: the first (upper, top, left key) and the second (lower,
 * bottom, right key). It keeps their focus, sizes, layout and visibility, draws them as plain
 * rectangles, and makes the program's screens current. Ad links and "Free Apps" do nothing.
 */
public final class OnScreenButtons
{
	private static MIDlet midlet;
	private static boolean active = true;
	private static boolean firstFocused, secondFocused, visible;
	private static int screenWidth, topY, bottomY;
	private static int firstWidth, firstHeight, secondWidth, secondHeight;

	static
	{
		reset();
	}

	public OnScreenButtons(MIDlet midlet, Canvas canvas)
	{
		OnScreenButtons.midlet = midlet;
	}

	public static void init(int width, int height, int top, int bottom)
	{
		layout(width, height, top, bottom);
	}

	public static boolean isActive()
	{
		return active;
	}

	public static boolean isEnabled()
	{
		return active;
	}

	/** The kit hides its keys after this many repaint ticks without input. */
	public static int getHideInterval()
	{
		return 5;
	}

	public static boolean keepsTimerRunning()
	{
		return false;
	}

	/** The kit adds one row (row 6) to the options screen. */
	public static boolean hasExtraOption()
	{
		return true;
	}

	public static void show(Canvas canvas)
	{
		showDisplayable(canvas);
	}

	public static void showCanvas(Canvas canvas)
	{
		showDisplayable(canvas);
	}

	public static void showDisplayable(Displayable displayable)
	{
		Display.getDisplay(midlet).setCurrent(displayable);
	}

	/** A plain screen that ends the MIDlet once it is shown. */
	public static Displayable getExitScreen()
	{
		return new Canvas()
		{
			protected void showNotify()
			{
				exit();
			}

			protected void paint(Graphics g)
			{
				g.setColor(0);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		};
	}

	static void exit()
	{
		midlet.notifyDestroyed();
	}

	/** Stands in for the kit's ad links. */
	public static void openFreeApps()
	{
	}

	public static void selectFirst()
	{
		openFreeApps();
	}

	public static void selectSecond()
	{
		openFreeApps();
	}

	public static void pressTop()
	{
		openFreeApps();
	}

	public static void pressBottom()
	{
		openFreeApps();
	}

	public static void setVisible(boolean show)
	{
		visible = show;
	}

	public static void hide()
	{
		visible = false;
	}

	/** Brings back the state at start: both keys shown, neither focused, default sizes. */
	public static void reset()
	{
		visible = true;
		firstFocused = false;
		secondFocused = false;
		firstWidth = secondWidth = 80;
		firstHeight = secondHeight = 30;
	}

	public static boolean isFirstFocused()
	{
		return firstFocused;
	}

	public static boolean isUpperFocused()
	{
		return firstFocused;
	}

	public static boolean isTopFocused()
	{
		return firstFocused;
	}

	public static boolean isSecondFocused()
	{
		return secondFocused;
	}

	public static boolean isLowerFocused()
	{
		return secondFocused;
	}

	public static boolean isBottomFocused()
	{
		return secondFocused;
	}

	public static void setFirstFocused(boolean focus)
	{
		firstFocused = focus;
	}

	public static void setUpperFocus(boolean focus)
	{
		firstFocused = focus;
	}

	public static void setTopFocused(boolean focus)
	{
		firstFocused = focus;
	}

	public static void setSecondFocused(boolean focus)
	{
		secondFocused = focus;
	}

	public static void setLowerFocus(boolean focus)
	{
		secondFocused = focus;
	}

	public static void setBottomFocused(boolean focus)
	{
		secondFocused = focus;
	}

	/** The first key sits centred at y top, the second ends at y bottom. */
	public static void layout(int width, int height, int top, int bottom)
	{
		screenWidth = width;
		topY = top;
		bottomY = bottom;
	}

	public static void setLayout(int width, int height, int top, int bottom)
	{
		layout(width, height, top, bottom);
	}

	public static int getTopWidth()
	{
		return firstWidth;
	}

	public static int getTopHeight()
	{
		return firstHeight;
	}

	public static void setTopSize(int width, int height)
	{
		firstWidth = width;
		firstHeight = height;
	}

	public static int getBottomWidth()
	{
		return secondWidth;
	}

	public static int getBottomHeight()
	{
		return secondHeight;
	}

	public static void setBottomSize(int width, int height)
	{
		secondWidth = width;
		secondHeight = height;
	}

	public static int getLeftKeyWidth()
	{
		return firstWidth;
	}

	public static int getLeftKeyHeight()
	{
		return firstHeight;
	}

	public static void setLeftKeySize(int width, int height)
	{
		setTopSize(width, height);
	}

	public static int getRightKeyWidth()
	{
		return secondWidth;
	}

	public static int getRightKeyHeight()
	{
		return secondHeight;
	}

	public static void setRightKeySize(int width, int height)
	{
		setBottomSize(width, height);
	}

	public static boolean isTopVisible()
	{
		return visible;
	}

	public static boolean isBottomVisible()
	{
		return visible;
	}

	public static void paintTop(Graphics g)
	{
		paintKey(g, topY, firstWidth, firstHeight, firstFocused);
	}

	public static void paintBottom(Graphics g)
	{
		paintKey(g, bottomY - secondHeight, secondWidth, secondHeight, secondFocused);
	}

	public static void paintLeftKey(Graphics g)
	{
		paintTop(g);
	}

	public static void paintRightKey(Graphics g)
	{
		paintBottom(g);
	}

	private static void paintKey(Graphics g, int y, int width, int height, boolean focused)
	{
		if (visible)
		{
			g.setColor(focused ? 0xFF8000 : 0x808080);
			g.fillRect(screenWidth / 2 - width / 2, y, width, height);
		}
	}
}
