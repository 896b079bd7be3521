package app;

/**
 * What MainCanvas and the game reach the program through: the MIDlet, and the screen it sets up
 * (width, height, display and the stores), which is the MIDlet too.
 */
public final class AppContext
{
	public StartMidlet midlet;
	public StartMidlet screen;

	public AppContext(StartMidlet midlet)
	{
		this.midlet = midlet;
		this.screen = midlet;
	}
}
