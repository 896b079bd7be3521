/*
 * Full-screen splash canvas that counts its own paint calls as frames. The first three paints show
 * the logo and a web address on black, the next two show the splash image, and the sixth stops the
 * timer and calls Platform.exit. showNotify starts a one-second timer task and hideNotify stops
 * it. The constructor also loads the saved settings and copies the first record's flags into menu.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class SplashScreen extends Canvas 
{
	public StartMidlet midlet;

	private int frame = 0;
	public SoundSettings menu;
	private Timer timer;	
	private Font font ;
	private Image splashImage;

	public SplashScreen(StartMidlet midlet) 
	{
		this.setFullScreenMode(true);
		this.midlet = midlet;
		
		try 
		{
			this.splashImage = ImageLoader.getInstance().loadImage("/AppImage/Splash.jpg");
		} 
		catch (Exception e) 
		{
			System.out.println("Prob in Welcome Image Load=".concat("" + e));
		}
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);

		menu = new SoundSettings(this);

		this.midlet.recordStore.loadSettings();

		// With no saved record the menu keeps its own values.
		if (SoundStore.soundEnabled.length > 0) {
			menu.soundEnabled = SoundStore.soundEnabled[0];
			menu.vibrationEnabled = SoundStore.vibrationEnabled[0];
		}
	}

	public final void showNotify() 
	{
		
		// stopTimer drops a cancelled timer, so showing the splash again starts a new one.
		if (timer == null) {
			timer = new Timer();
			// Starts at once and repeats every 1000 ms.
			timer.schedule(new RepaintTask(this), 000, 1000);
		}
	}

	public final void hideNotify() 
	{
		stopTimer();
	}

	public final void paint(Graphics g) {
		// frame counts paint calls, and the system may paint too, so frames follow repaints rather
		// than seconds.
		if(frame<=2){
			g.setColor(0);
			g.fillRect(0,0,g.getClipWidth(),g.getClipHeight());
			g.drawImage(midlet.logoImage,this.getWidth()/2,this.getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.setFont(font);
			// Centred across the width and placed two font heights above the bottom edge.
			g.drawString("www.gamestudio.example", this.getWidth() / 2
					- font.stringWidth("www.gamestudio.example") / 2, this
					.getHeight()
					- (font.getHeight() * 2), Graphics.LEFT
					| Graphics.TOP);
		} else if(frame > 2 && frame < 5) {
			g.drawImage(splashImage,g.getClipWidth()/2,g.getClipHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
		}else if(frame >=5){
			if(timer != null){
				stopTimer();
			}
			System.out.println("........Enter in last .............");
			Platform.exit();
		}
		
		
		frame++;
	}
	
	public final void refresh() 
	{
		this.repaint();
	}

	private void stopTimer() 
	{
		// With no timer this only clears the field.
		if (this.timer != null)
			this.timer.cancel();
		this.timer = null;
	}
	
}
