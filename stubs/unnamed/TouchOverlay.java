/*
 * Passes each overlay call except the pressed flags to OnScreenButtons, mapping the top banner to
 * its top button and the bottom banner to its bottom one. Paired names such as drawTop and
 * drawTopBanner, or layout and setBounds, make the same call. The pressed flags are kept only here
 * and never reach OnScreenButtons.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the vendor kit's touch overlay, as the other version's screens call it. The top and
 * bottom banners are OnScreenButtons' first and second buttons: enabled state, sizes, visibility,
 * screens and the exit screen are shared with it. Banner taps stand for the kit's ad links.
 */
public final class TouchOverlay
{
	private static boolean topPressed, bottomPressed;

	public static boolean isEnabled()
	{
		return OnScreenButtons.isEnabled();
	}

	public static boolean keepsRunningWhenHidden()
	{
		return OnScreenButtons.keepsTimerRunning();
	}

	public static void showCanvas(Canvas canvas)
	{
		OnScreenButtons.showCanvas(canvas);
	}

	public static void showScreen(Displayable displayable)
	{
		OnScreenButtons.showDisplayable(displayable);
	}

	public static Displayable getExitScreen()
	{
		return OnScreenButtons.getExitScreen();
	}

	public static void openFreeApps()
	{
		OnScreenButtons.openFreeApps();
	}

	public static void layout(int width, int height, int top, int bottom)
	{
		OnScreenButtons.layout(width, height, top, bottom);
	}

	public static void setBounds(int width, int height, int top, int bottom)
	{
		OnScreenButtons.layout(width, height, top, bottom);
	}

	public static int getBannerWidth()
	{
		return OnScreenButtons.getTopWidth();
	}

	public static int getTopWidth()
	{
		return OnScreenButtons.getTopWidth();
	}

	public static int getTopHeight()
	{
		return OnScreenButtons.getTopHeight();
	}

	public static int getTopBannerHeight()
	{
		return OnScreenButtons.getTopHeight();
	}

	public static int getBottomWidth()
	{
		return OnScreenButtons.getBottomWidth();
	}

	public static int getBottomHeight()
	{
		return OnScreenButtons.getBottomHeight();
	}

	public static int getBottomBannerHeight()
	{
		return OnScreenButtons.getBottomHeight();
	}

	public static boolean isTopVisible()
	{
		return OnScreenButtons.isTopVisible();
	}

	public static boolean isBottomVisible()
	{
		return OnScreenButtons.isBottomVisible();
	}

	public static void drawTop(Graphics g)
	{
		OnScreenButtons.paintTop(g);
	}

	public static void drawTopBanner(Graphics g)
	{
		OnScreenButtons.paintTop(g);
	}

	public static void drawBottom(Graphics g)
	{
		OnScreenButtons.paintBottom(g);
	}

	public static void drawBottomBanner(Graphics g)
	{
		OnScreenButtons.paintBottom(g);
	}

	public static void setTopPressed(boolean pressed)
	{
		topPressed = pressed;
	}

	public static void setTopBannerPressed(boolean pressed)
	{
		topPressed = pressed;
	}

	public static boolean isTopBannerPressed()
	{
		return topPressed;
	}

	public static void setBottomPressed(boolean pressed)
	{
		bottomPressed = pressed;
	}

	public static void setBottomBannerPressed(boolean pressed)
	{
		bottomPressed = pressed;
	}

	public static boolean isBottomBannerPressed()
	{
		return bottomPressed;
	}

	public static void onTopTapped()
	{
		OnScreenButtons.pressTop();
	}

	public static void onTopBannerClicked()
	{
		OnScreenButtons.pressTop();
	}

	public static void onBottomTapped()
	{
		OnScreenButtons.pressBottom();
	}

	public static void onBottomBannerClicked()
	{
		OnScreenButtons.pressBottom();
	}
}
