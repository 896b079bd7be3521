package unnamed;

/**
 * Stand-in for the vendor kit's platform queries, as the other version's screens call them. It
 * shares OnScreenButtons' state: a touch device where the kit is enabled, the extra option, and
 * ending the MIDlet.
 */
public final class Platform
{
	public static boolean isTouch()
	{
		return OnScreenButtons.isEnabled();
	}

	public static boolean isExtended()
	{
		return OnScreenButtons.hasExtraOption();
	}

	public static void exit()
	{
		OnScreenButtons.exit();
	}
}
