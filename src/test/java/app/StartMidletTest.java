/*
 * Sets microedition.platform to two strings that carry the S60 tag in different forms, then to one
 * without it, and finally clears it. Clearing also keeps the property from reaching later tests in
 * the same JVM.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartMidletTest
{
	@Test
	public void isS60PlatformReadsThePlatformString()
	{
		System.setProperty("microedition.platform", "NokiaN95/sw_platform=S60;sw_platform_version=3.1");
		assertTrue(StartMidlet.isS60Platform());
		System.setProperty("microedition.platform", "NokiaE71/S60_3.2");
		assertTrue(StartMidlet.isS60Platform());
		System.setProperty("microedition.platform", "Nokia6300/07.21");
		assertFalse(StartMidlet.isS60Platform());
		System.clearProperty("microedition.platform");
		assertFalse(StartMidlet.isS60Platform());
	}
}
