/*
 * A timer task that counts its runs, hides the on-screen buttons once every hide interval of runs,
 * and then asks the canvas to repaint.
 */
package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import unnamed.OnScreenButtons;

final  class RepaintTask extends TimerTask
{
    public RepaintTask(Canvas gameCanvas)
    {
        canvas = gameCanvas;
    }

    public final void run()
    {
    	ticks++;

    	if(ticks % OnScreenButtons.getHideInterval() == 0 ) // hides the on-screen keys periodically
		OnScreenButtons.setVisible(false);

        canvas.repaint();
    }

    private Canvas canvas;
    private int ticks;
}
