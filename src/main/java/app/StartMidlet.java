/*
 * Starts the program as a MIDlet and saves its settings when it ends. The constructor loads the
 * logo, builds the sound player, the stores and the main canvas, and copies any saved sound and
 * vibration flags onto the canvas. It then shows the canvas through the on-screen buttons when
 * they are active, or straight through the display otherwise. destroyApp writes the canvas flags
 * back as a fresh record before calling notifyDestroyed. quit reaches destroyApp through the
 * instance kept by the constructor.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.OnScreenButtons;

public class StartMidlet extends MIDlet
{
	public Display	 display = Display.getDisplay(this);
	public Image logoImage;
	public  int width;
	public int height;

	public MainCanvas mainCanvas;
	public ScoreStore scoreStore;
	private OnScreenButtons gameController;

	public SoundStore recordStore;
	public SoundPlayer soundPlayer;
	private static StartMidlet instance;


	public StartMidlet()
	{
		try
		{
			System.gc();
			logoImage =  ImageLoader.getInstance().loadImage("/AppImage/logo.png");
		}
		catch(Exception e)
		{
			System.out.println("Exception in StartMid="+e);
		}

		width =240;
		height=320;
		// quit uses this reference, so it works only once the constructor has run.
		instance=this;
		soundPlayer=new SoundPlayer(this);
		recordStore=new SoundStore();
		mainCanvas=new MainCanvas(new AppContext(this));

		scoreStore=new ScoreStore();

		// The stored settings replace the defaults before the menu shows; with no record they stay.
		recordStore.loadSettings();
		// loadSettings may leave the arrays empty, in which case the canvas keeps its own
		// defaults.
		if(SoundStore.soundEnabled.length > 0)
		{
			mainCanvas.soundEnabled = SoundStore.soundEnabled[0];
			mainCanvas.vibrationEnabled = SoundStore.vibrationEnabled[0];
		}

		if(OnScreenButtons.isActive() )
		{
			gameController = new OnScreenButtons(this, mainCanvas);
			OnScreenButtons.init(360,640,3,620);
		}

		// Only one path puts the canvas on screen: through the on-screen buttons, or through the
		// display.
		if(OnScreenButtons.isActive() )
		{
			OnScreenButtons.show(mainCanvas);
		}
		else
		{
			display.setCurrent(mainCanvas);
		}
	}//End Constr.

	public final void closeController()
	{
		OnScreenButtons.hide();
	}

	public static void resetController()
	{
		OnScreenButtons.reset();
	}

	/** Empties the score store. */
	public void clearScores()
	{
		try
		{
			// Opening with create set to true means that clearing a store that does not exist yet
			// makes an empty one.
			RecordStore store = RecordStore.openRecordStore(scoreStore.storeName, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			while(records.hasNextElement())
			{
				store.deleteRecord(records.nextRecordId());
			}
			store.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception in deleting score records="+e);
		}
	}

	/** Ends the program as the host would. */
	public static void quit()
	{
		// destroyApp(true) saves the settings and then calls notifyDestroyed.
		instance.destroyApp(true);
	}

	public void startApp()
	{

	}


	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
		try
		{
			// The flags are read before any store work, so the record holds the values in use at
			// exit.
			boolean soundEnabled = mainCanvas.soundEnabled;
			boolean vibrationEnabled = mainCanvas.vibrationEnabled;

			// Replaces the stored settings with the current ones.
			try
			{
				recordStore.closeStore();
				// Each store named in storeNames is deleted, so the reopened store holds just the
				// record added below.
				for (int i = 0; i < SoundStore.storeNames.length; i++)
				{
					recordStore.deleteStore(SoundStore.storeNames[i]);
				}
				recordStore.store = RecordStore.openRecordStore(recordStore.storeName, true);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(stream);
				// Sound is written first and vibration second, and writeBoolean writes one byte
				// each, so the record is two bytes long.
				out.writeBoolean(soundEnabled);
				out.writeBoolean(vibrationEnabled);
				out.flush();
				byte[] bytes = stream.toByteArray();
				recordStore.store.addRecord(bytes, 0, bytes.length);
				stream.reset();
				stream.close();
				out.close();
				recordStore.store.closeRecordStore();
			}
			catch(Exception e)
			{
				// The inner catch lets notifyDestroyed still run when the save fails.
				System.out.println("Exception in saving record into RMS.");
			}

			System.gc();
			this.notifyDestroyed();
		}
		catch(Exception e)
		{
			System.out.println("In Destroy="+e);

		}
	}

	public static boolean isS60Platform() {
        // Detects S60 devices by the platform property or by a Symbian-only class.
        String platform = System.getProperty("microedition.platform");
        if (platform == null) platform ="";

        // The checks use indexOf > 0, so a match at position 0 does not count.
        if (platform.indexOf("sw_platform=S60") > 0) return true;

        if (platform.indexOf("/S60_") > 0) return true;

        try
        {
                // This class loads only on Symbian, and ClassNotFoundException falls through to
                // false.
                Class.forName("com.symbian.gcf.NativeInputStream");
                return true;
        }
        catch (ClassNotFoundException ex)
        {
        }

        return false;
    }



}// End Public StartMidlet
