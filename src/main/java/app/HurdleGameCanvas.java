/*
 * Runs one screen of a MIDP hurdle game: a smiley drawn from pre-rotated frames near (185,166),
 * and type 1 and type 2 obstacles that paint itself spawns, draws and tests for pixel collisions.
 * A Timer started by startTimer schedules an AnimationTask every 50 ms. The public fields score,
 * offsetX, offsetY, frameIndex, backgroundIndex, obstacles and actionPressed are what paint reads,
 * and code outside this class can change them. The state field chooses what paint draws and where
 * key and pointer events go: running play, a MenuScreen for pause and game over, or the help
 * image. Menu choices end in handleMenuSelection, which reads menuItems to tell the pause menu
 * from the game-over menu, then resumes, restarts, opens help or goes back to mainCanvas.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.OnScreenButtons;

public final class HurdleGameCanvas extends Canvas
{
	private MainCanvas mainCanvas;
	private Image smileyImage;
	private Image sadImage;
	private Image background1Image;
	private Image background2Image;
	/**
	 * Twenty-four copies of smileyImage turned in 15 degree steps; frameIndex indexes this array
	 * in paint, so it must stay within 0..23.
	 */
	private Image[] rotatedFrames;
	/**
	 * Angle of the next frame to build. Each buildRotatedFrames call lowers it by 24*15 = 360
	 * degrees, so calls start at 10, then -350, then -710, and every rebuild gives the same
	 * orientations.
	 */
	private int rotationAngle=10;
	/**
	 * Each element is a Sprite2; paint appends to this vector and resetGame clears it and seeds
	 * one.
	 */
	public Vector obstacles;
	private Sprite smileySprite;
	private Image[] hurdleImages;
	private Image[] upHurdleImages;
	/**
	 * paint spawns obstacles when this is a multiple of 25 or 48; on a collision it is saved to
	 * the score store and used as the game-over menu title.
	 */
	public int score=0;
	/**
	 * offsetX and offsetY are added to the fixed centre (185,166) both when drawing the face and
	 * when placing the collision sprite, so the two move together.
	 */
	public int offsetX;
	public int offsetY;	
	
	/**
	 * 0 selects background2Image; any other value selects background1Image.
	 */
	public int backgroundIndex=1;
	public int frameIndex=0;
	
	/**
	 * Three labels shared by the pause menu (Resume, Play again, Main menu) and the game-over menu
	 * (Play again, Help, Main menu). handleMenuSelection compares entries 0 and 1 with equals to
	 * tell which menu is open, so the strings must match exactly.
	 */
	private String[] menuItems;
	private MenuScreen menu;

	private Image pauseImage;
	private Image pausePressedImage;
	private Image scoreImage;
	
	/**
	 * When true, paint draws sadImage in place of the current rotated frame; set on a collision
	 * and cleared by resetGame.
	 */
	private boolean showingSad=false;
	private boolean paused=false;
	/**
	 * Read only by showNotify. The constructor and hideNotify set it false and nothing shown here
	 * sets it true, so showNotify restarts play only after outside code has set it.
	 */
	public boolean active=false;
	/**
	 * Set by a jump key or by a tap away from the pause button. Sound and vibration fire only when
	 * it goes from false to true, so holding or repeating the input does not repeat them;
	 * resetGame clears it.
	 */
	public boolean actionPressed=false;
	
	private static Font scoreFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_ITALIC,Font.SIZE_MEDIUM);
	private Font messageFont=Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL);
	/**
	 * Recomputed by every paint from the screen size check; while true, keyPressed, pointerPressed
	 * and pointerReleased return at once.
	 */
	private boolean unsupportedMode=false;
	
	public static final int STATE_RUNNING=0;
	public static final int STATE_GAME_OVER=1;
	public static final int STATE_GAME_WON=2;
	public static final int STATE_PAUSED=3;
	public static final int STATE_HELP=4;
	
	/**
	 * Each height picks the hurdle image with the same index in the height branches of paint.
	 */
	private int[] laneHeights={26,44,49,76,80};
	private Timer animationTimer;
	/**
	 * Where the last press landed in STATE_RUNNING; paint uses it to show the pressed pause image
	 * and pointerReleased uses it to decide a pause toggle. -100 is the value put back after each
	 * handled pause press.
	 */
	private int pointerX=-100, pointerY=-100;
	private int state = STATE_RUNNING;
    public HurdleGameCanvas(MainCanvas mainCanvas){
        super();
		this.setFullScreenMode(true);
        this.mainCanvas=mainCanvas;
      
        menu=new MenuScreen();
		
		background1Image=ImageLoader.getInstance().loadImage("/GameImages/1.jpg");
		background2Image=ImageLoader.getInstance().loadImage("/GameImages/2.jpg");
		smileyImage=ImageLoader.getInstance().loadImage("/GameImages/smiley-face.png");
		sadImage=ImageLoader.getInstance().loadImage("/GameImages/sad.png"); 
		pauseImage = ImageLoader.getInstance().loadImage("/GameImages/Pause_US.png");
		pausePressedImage = ImageLoader.getInstance().loadImage("/GameImages/Pause_S.png");
		scoreImage = ImageLoader.getInstance().loadImage("/GameImages/Score.png");
	
             menuItems=new String[3]; 
		hurdleImages=new Image[5];
		for(int i=0;i<5;i++){
		 	hurdleImages[i]=ImageLoader.getInstance().loadImage("/GameImages/Hurdle"+(i+1)+".png");
		}
		upHurdleImages=new Image[5];
		for(int i=0;i<5;i++){
			upHurdleImages[i]=ImageLoader.getInstance().loadImage("/GameImages/UpHurdle"+(i+1)+".png");
		}
		
		// Order matters: obstacles must exist and smileyImage be loaded before resetGame, which
		// clears the vector and builds the sprite and the rotated frames from that image.
		obstacles=new Vector();
		resetGame();
		// Left false so a later showNotify does not start the timer on its own; state is already
		// STATE_RUNNING but no timer runs yet.
		active=false;
    }
    /**
     * Freezes a running game into the pause menu when the canvas is hidden, with the same labels
     * the pause key uses. In every other state only active is cleared.
     */
    public final void hideNotify() {
		
		if(state == STATE_RUNNING) {
			paused = true;
			stopTimer();
			menuItems[0]="Resume";
			menuItems[1]="Play again";
			menuItems[2]="Main menu";
			menu.show("",menuItems,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
			state = STATE_PAUSED;
		}
		active = false;
	}
    /**
     * Restarts the timer only when active is true; it then forces STATE_RUNNING even if a menu was
     * showing.
     */
    public final void showNotify(){
       	if(active) {
       		state = STATE_RUNNING;
       		paused = false;
       		startTimer();
       	}
    }
    /**
     * Changes neither state nor the timer; callers set those. restartGame stops the timer before
     * this and starts it after.
     */
    private void resetGame(){
        obstacles.removeAllElements();
        System.gc();
		smileySprite=new Sprite(smileyImage);
		buildRotatedFrames();
		// Seeds one obstacle built the same way as paint's spawn for a score that is a multiple of
		// 25.
		obstacles.addElement(new Sprite2(-10,210,10,laneHeights[randomInt(2)],1));
		score=0;
		frameIndex=0;
		offsetX=0;
		offsetY=0;
		paused=false;
		actionPressed=false;
		showingSad=false;
		pointerX = -100;
		pointerY = -100;
    }
	
	/**
	 * Returns a value in 0..ceiling-1 from a new Random on each call; ceiling must be positive.
	 * The callers pass 2 or 4, which index laneHeights.
	 */
	private static int randomInt(int ceiling){
		return new Random().nextInt(ceiling);
	}

	private void buildRotatedFrames(){
		rotatedFrames=new Image[24];
		int i;
		for (i=0;i<rotatedFrames.length;++i){
			rotatedFrames[i]=rotateImage(smileyImage,rotationAngle);
			rotationAngle-=15;
		}
	}
	
	/**
	 * Fills each destination pixel by mapping it back into the source, so every output pixel gets
	 * a value and the result keeps the source width and height.
	 */
	private static Image rotateImage(Image source,float angle){
		// rotate image around its centre using 8-bit fixed-point sin/cos, clamping samples to the edges
		int w = source.getWidth();
		int h = source.getHeight();
		int[] pSrc = new int[w*h];
		source.getRGB(pSrc,0,w,0,0,w,h);  
		int[] pDest = new int[w*h];
		double rads = angle*Math.PI/180;
		float sin = (float)Math.sin(rads);
		float cos = (float)Math.cos(rads);
		int tx = - (w >> 1);
		int ty = - (h >> 1);
		int cx = (w >> 1);
		int cy = (h >> 1);
		// sin and cos are held in 8.8 fixed point: for 10 degrees, iSin = (int)(0.1736*256) = 44
		// and iCos = (int)(0.9848*256) = 252.
		int iSin = (int)(sin * 256.0f); 
		int iCos = (int)(cos * 256.0f); 
		int yOffset=0;
		for (int y=0;y<h;y++){
			// The row terms are computed once per row; only the column terms change in the inner
			// loop.
			int dx = iSin * (y+ty);
			int dy = iCos * (y+ty);
			int xOffset=tx;
			for (int x=0;x<w;x++){
				// Example at 10 degrees for the pixel 10 right of centre on the centre row: sx =
				// (252*10 >> 8) + cx = cx + 9 and sy = (-44*10 >> 8) + cy = cy - 2, because >>
				// rounds -1.72 down to -2.
				int sx = ((dx + (iCos * xOffset)) >> 8) + cx;
				int sy = ((dy - (iSin * xOffset++)) >> 8) + cy;
				
				
				if(sx<0){
					sx=0;
				}
				if(sy<0){
					sy=0;
				}
				if(sx>w-1){
					sx=w-1;
				}
				if(sy>h-1){
					sy=h-1;
				}
				
                		// yOffset holds y*w, the start of the current destination row.
                		pDest[x+yOffset]=pSrc[sx + (sy * w)];
			}
			yOffset+=w;
		}
		// processAlpha true keeps the source transparency, so the corners of the turned face stay
		// see-through where the source was.
		return Image.createRGBImage(pDest, w, h, true);
	
	}
	/**
	 * Repaints so paint runs its screen size check again and updates unsupportedMode.
	 */
	public final void sizeChanged(int w, int h) {
		repaint();
	}
	
	/**
	 * In STATE_RUNNING paint does game logic as well as drawing: it spawns obstacles and handles
	 * collisions, so these happen only when a repaint occurs.
	 */
	public final void paint(Graphics g) {
		// The warning shows only when both width and height differ from the screen size in
		// appContext; if just one differs, the game draws as normal.
		if(this.getWidth()!=mainCanvas.appContext.screen.width && this.getHeight()!=mainCanvas.appContext.screen.height){
			unsupportedMode=true;
			g.setColor(0);
			g.fillRect(0,0,this.getWidth(),this.getHeight());
			g.setColor(255,255,255);
			g.setFont(messageFont);
			// A rounded box four font heights tall, centred on the middle of the canvas; the two
			// message lines go one font height above the middle and at the middle.
			g.fillRoundRect(0,this.getHeight()/2-(messageFont.getHeight()<<1),
				this.getWidth(),messageFont.getHeight()<<2,10,10);
			g.setColor(0);
			g.drawString("Not supported in this mode",this.getWidth()/2-(messageFont.stringWidth("Not supported in this mode")/2),
				this.getHeight()/2-(messageFont.getHeight()),Graphics.LEFT|Graphics.TOP);
			g.drawString("Please turn into Normal mode",this.getWidth()/2-(messageFont.stringWidth("Please turn into Normal mode")/2),
				this.getHeight()/2,Graphics.LEFT|Graphics.TOP);
			return;
		}
		unsupportedMode=false;
		g.setColor(0);
		g.fillRect(0,0,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
		
		if (state==STATE_RUNNING) {
			// draw background
			
			if(backgroundIndex==0){
			 	g.drawImage(background2Image, (mainCanvas.appContext.screen.width/2) - (background2Image.getWidth()/2), (mainCanvas.appContext.screen.height/2) - (background2Image.getHeight()/2), Graphics.LEFT | Graphics.TOP);
			}else{
				g.drawImage(background1Image, (mainCanvas.appContext.screen.width/2) - (background1Image.getWidth()/2), (mainCanvas.appContext.screen.height/2) - (background1Image.getHeight()/2), Graphics.LEFT | Graphics.TOP);
			}
			
			// A Sprite's reference pixel defaults to its top-left corner, so this puts the
			// collision sprite where the frame below is drawn. The frames have the source's size,
			// but the sprite itself holds the unturned smileyImage, so collisions test that image.
			smileySprite.setRefPixelPosition(185-(rotatedFrames[frameIndex].getWidth()/2)+ offsetX, 166-(rotatedFrames[frameIndex].getHeight()/2)+offsetY);

			if (showingSad) {
				g.drawImage(sadImage, (185-(sadImage.getWidth()/2))+ offsetX, (166-(sadImage.getHeight()/2))+ offsetY, Graphics.LEFT | Graphics.TOP);
			}else {
				g.drawImage(rotatedFrames[frameIndex], (185-(rotatedFrames[frameIndex].getWidth()/2))+ offsetX, (166-(rotatedFrames[frameIndex].getHeight()/2))+ offsetY, Graphics.LEFT | Graphics.TOP);
			}
			// Spawning runs on every paint whose score meets the test. Score 50 adds only a type 1
			// obstacle with height 26 or 44; score 96 adds only a type 2 with height 26, 44, 49 or
			// 76; score 0 adds both.
			if (score%25==0) {
				obstacles.addElement(new Sprite2(-10,210,10,laneHeights[randomInt(2)],1));
			}
			if (score%48==0) {
				obstacles.addElement(new Sprite2(-10,0,10,laneHeights[randomInt(4)],2));
			}
			
			for (int i=0;i<obstacles.size();i++)
			{
				Sprite2 o=(Sprite2)obstacles.elementAt(i);
				g.setColor(0x00ffff00);
				// A type 1 obstacle is drawn its lane height above getY(), and a type 2 is drawn at
				// getY(). A height that is not in laneHeights is neither drawn nor tested for
				// collision.
				if(o.getType()==1){
					if(o.getLaneHeight()==laneHeights[0]){

						g.drawImage(hurdleImages[0],o.getX(),o.getY()-o.getLaneHeight(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[1]){

						g.drawImage(hurdleImages[1],o.getX(),o.getY()-o.getLaneHeight(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[2]){

						g.drawImage(hurdleImages[2],o.getX(),o.getY()-o.getLaneHeight(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[3]){
						g.drawImage(hurdleImages[3],o.getX(),o.getY()-o.getLaneHeight(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[4]){

						g.drawImage(hurdleImages[4],o.getX(),o.getY()-o.getLaneHeight(),Graphics.LEFT|Graphics.TOP);
					}
				}else if(o.getType()==2){
					if(o.getLaneHeight()==laneHeights[0]){

						g.drawImage(upHurdleImages[0],o.getX(),o.getY(),Graphics.LEFT|Graphics.TOP);

					}else if(o.getLaneHeight()==laneHeights[1]){

						g.drawImage(upHurdleImages[1],o.getX(),o.getY(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[2]){
						g.drawImage(upHurdleImages[2],o.getX(),o.getY(),Graphics.LEFT|Graphics.TOP);

					}else if(o.getLaneHeight()==laneHeights[3]){

						g.drawImage(upHurdleImages[3],o.getX(),o.getY(),Graphics.LEFT|Graphics.TOP);
					}else if(o.getLaneHeight()==laneHeights[4]){

						g.drawImage(upHurdleImages[4],o.getX(),o.getY(),Graphics.LEFT|Graphics.TOP);
					}
				}
				// Reset for each obstacle so that one obstacle's result never carries over to the
				// next.
				boolean collided=false;
				if(o.getType()==1){
					if(o.getLaneHeight()==laneHeights[0]){
						System.out.println("pillor 2 height "+hurdleImages[2].getWidth());
						collided=smileySprite.collidesWith(hurdleImages[0],o.getX(),o.getY()-o.getLaneHeight(),true);
					}else if(o.getLaneHeight()==laneHeights[1]){
						System.out.println("pillor 1 height "+hurdleImages[1].getWidth());
						collided=smileySprite.collidesWith(hurdleImages[1],o.getX(),o.getY()-o.getLaneHeight(),true);
					}else if(o.getLaneHeight()==laneHeights[2]){
						System.out.println("pillor 0 height "+hurdleImages[2].getWidth());
						collided=smileySprite.collidesWith(hurdleImages[2],o.getX(),o.getY()-o.getLaneHeight(),true);
					}else if(o.getLaneHeight()==laneHeights[3]){
						System.out.println("pillor 0 height "+hurdleImages[3].getWidth());
						collided=smileySprite.collidesWith(hurdleImages[3],o.getX(),o.getY()-o.getLaneHeight(),true);
					}else if(o.getLaneHeight()==laneHeights[4]){
						System.out.println("pillor 0 height "+hurdleImages[4].getWidth());
						collided=smileySprite.collidesWith(hurdleImages[4],o.getX(),o.getY()-o.getLaneHeight(),true);
					}else{
					collided=false;
					}
				}

				if(o.getType()==2){
					if(o.getLaneHeight()==laneHeights[0]){

						collided=smileySprite.collidesWith(upHurdleImages[0],o.getX(),o.getY(),true);
					}else if(o.getLaneHeight()==laneHeights[1]){

						collided=smileySprite.collidesWith(upHurdleImages[1],o.getX(),o.getY(),true);
					}else if(o.getLaneHeight()==laneHeights[2]){

						collided=smileySprite.collidesWith(upHurdleImages[2],o.getX(),o.getY(),true);
					}else if(o.getLaneHeight()==laneHeights[3]){

						collided=smileySprite.collidesWith(upHurdleImages[3],o.getX(),o.getY(),true);
					}else if(o.getLaneHeight()==laneHeights[4]){

						collided=smileySprite.collidesWith(upHurdleImages[4],o.getX(),o.getY(),true);
					}else{
					collided=false;
					}
				}

				if(collided){
					if (mainCanvas.vibrationEnabled)
						mainCanvas.appContext.screen.display.vibrate(10);
					if (mainCanvas.soundEnabled)
						mainCanvas.appContext.midlet.soundPlayer.playFall();
				}

				if(collided)
				{
					// Moves i to the last index so the loop ends after this obstacle and the
					// game-over steps run once for this frame.
					i=obstacles.size()-1;
					stopTimer();
					mainCanvas.appContext.screen.scoreStore.saveScore(score);
					showingSad=true;
					menuItems[0]="Play again";
					menuItems[1]="Help";
					menuItems[2]="Main menu";
					// The game-over menu takes the score as its title text.
					menu.show(""+score,menuItems,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
					state=STATE_GAME_OVER;
				}
			}
			g.setColor(0);
			g.drawImage(scoreImage, 20, 32, Graphics.LEFT | Graphics.TOP);
			g.setFont(scoreFont);
			g.drawString(" "+score, scoreImage.getWidth()+ 20, 32, Graphics.LEFT | Graphics.TOP);
		
			// The pause button counts as pressed when the stored pointer is strictly inside a box
			// 20 px from the right edge, from y 20 to 20 plus the image height; the image itself
			// is drawn at y 30.
			if (pointerX > mainCanvas.appContext.screen.width-pausePressedImage.getWidth()-20 && pointerX < mainCanvas.appContext.screen.width-20 &&
					pointerY > 20 && pointerY < 20+pauseImage.getHeight()){
				g.drawImage(pausePressedImage, mainCanvas.appContext.screen.width-pausePressedImage.getWidth()-20, 30, Graphics.LEFT | Graphics.TOP);
			}else {
				g.drawImage(pauseImage, mainCanvas.appContext.screen.width-pauseImage.getWidth()-20, 30, Graphics.LEFT | Graphics.TOP);
			}
			
				
		}else if (state==STATE_GAME_OVER) {			
			// In the menu states only the MenuScreen and a bottom on-screen button capped at 28 px
			// are drawn.
			menu.paint(g,0,0,0,0);
			if (OnScreenButtons.isEnabled()) {
				if (OnScreenButtons.getBottomHeight() > 28) 
					OnScreenButtons.setBottomSize(OnScreenButtons.getBottomWidth(), 28);
				if (OnScreenButtons.isBottomVisible())
					OnScreenButtons.paintBottom(g);
			}
		} else if (state==STATE_GAME_WON) {
			menu.paint(g,0,0,0,0);
			if (OnScreenButtons.isEnabled()) {
				if (OnScreenButtons.getBottomHeight() > 28) 
					OnScreenButtons.setBottomSize(OnScreenButtons.getBottomWidth(), 28);
				if (OnScreenButtons.isBottomVisible())
					OnScreenButtons.paintBottom(g);
			}
		}else if(state==STATE_PAUSED) {
			menu.paint(g,0,0,0,0);
			if (OnScreenButtons.isEnabled()) {
				if (OnScreenButtons.getBottomHeight() > 28) 
					OnScreenButtons.setBottomSize(OnScreenButtons.getBottomWidth(), 28);
				if (OnScreenButtons.isBottomVisible())
					OnScreenButtons.paintBottom(g);
			}
		}else if(state==STATE_HELP) {
			g.drawImage(mainCanvas.helpImage, (mainCanvas.appContext.screen.width/2)-(mainCanvas.helpImage.getWidth()/2), (mainCanvas.appContext.screen.height/2)-(mainCanvas.helpImage.getHeight()/2), Graphics.LEFT | Graphics.TOP);
			g.setColor(0x003399ff);
			g.setFont(mainCanvas.smallFont);
			g.fillRect(0,mainCanvas.appContext.screen.height-mainCanvas.smallFont.getHeight()-2,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
			g.setColor(0x00FFFFFF);
			g.drawString("OK",0,mainCanvas.appContext.screen.height-mainCanvas.smallFont.getHeight(),Graphics.LEFT | Graphics.TOP);
			g.drawString("SKIP",mainCanvas.appContext.screen.width-mainCanvas.smallFont.stringWidth("SKIP"),mainCanvas.appContext.screen.height-mainCanvas.smallFont.getHeight(),Graphics.LEFT | Graphics.TOP);
			if (OnScreenButtons.isEnabled()) {
				if (OnScreenButtons.getBottomHeight() > 28) 
					OnScreenButtons.setBottomSize(OnScreenButtons.getBottomWidth(), 28);
				if (OnScreenButtons.isBottomVisible())
					OnScreenButtons.paintBottom(g);
			}
		}

		// The on-screen buttons are laid out and drawn after every state, each capped at 28 px
		// high, over whatever the state drew.
		if (OnScreenButtons.isEnabled()) {
			OnScreenButtons.layout(mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height,
			0,mainCanvas.appContext.screen.height-5-mainCanvas.smallFont.getHeight()-2);
			g.setClip(0,0,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
			if (OnScreenButtons.getTopHeight() > 28) 
				OnScreenButtons.setTopSize(OnScreenButtons.getTopWidth(), 28);
			if (OnScreenButtons.isTopVisible())
				OnScreenButtons.paintTop(g);
			if (OnScreenButtons.getBottomHeight() > 28) 
				OnScreenButtons.setBottomSize(OnScreenButtons.getBottomWidth(), 28);
			if (OnScreenButtons.isBottomVisible())
				OnScreenButtons.paintBottom(g);
		}
    }
	/**
	 * Does nothing while a timer exists, so repeated calls never schedule a second AnimationTask;
	 * the task runs at once and then every 50 ms.
	 */
	private void startTimer() {
       	if (animationTimer == null) {
       		animationTimer = new Timer();
       		animationTimer.schedule(new AnimationTask(this),0,50);
       	}
    }
    /**
     * A cancelled java.util.Timer cannot be rescheduled, so it is dropped and startTimer builds a
     * new one. With no timer this does nothing, not even repaint.
     */
    private void stopTimer() {
       	if (animationTimer != null) {
       		animationTimer.cancel();
       		animationTimer = null;
       		repaint();
       	}
    }

	/**
	 * In STATE_RUNNING every key except the pause key returns early without a repaint. In help,
	 * keys move focus or press on-screen buttons; in the menu states they go to the MenuScreen,
	 * and 5 confirms.
	 */
	public final void keyPressed(int keyCode) {
		if(unsupportedMode)
			return;
		if (state == STATE_RUNNING) {
				// -1 is handled the same as KEY_NUM2, -2 as KEY_NUM8 and -5 as KEY_NUM5.
				if(keyCode==Canvas.KEY_NUM2 || keyCode==-1){
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setTopFocused(true);
						OnScreenButtons.setBottomFocused(false);
					}
					if (!actionPressed) {
						if (mainCanvas.vibrationEnabled)
						        mainCanvas.appContext.screen.display.vibrate(10);
						if (mainCanvas.soundEnabled)
						        mainCanvas.appContext.midlet.soundPlayer.playJump();
					}
					actionPressed=true;
					return;
				} else if(keyCode==Canvas.KEY_NUM8 || keyCode==-2){
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setTopFocused(false);
						OnScreenButtons.setBottomFocused(true);
					}
					return;
				} else if(keyCode==Canvas.KEY_NUM5 || keyCode==-5){
					if (OnScreenButtons.isEnabled()) {
						// These are two separate tests, so both buttons are pressed if both report
						// focus.
						if (OnScreenButtons.isTopFocused())
							OnScreenButtons.pressTop();
						if (OnScreenButtons.isBottomFocused())
							OnScreenButtons.pressBottom();
					}
					return;
				} else if(keyCode==-7){
					if(paused){ 
						paused=false;
						startTimer();
					}else{
						paused=true;
						stopTimer();
						menuItems[0]="Resume";
						menuItems[1]="Play again";
						menuItems[2]="Main menu";
						menu.show("",menuItems,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
						state=STATE_PAUSED;
					}
					pointerX = -100;
					pointerY = -100;
				} else {
					return;
				}
		} else if (state==STATE_HELP) {
			switch (keyCode) {
				case -1:
				case Canvas.KEY_NUM2:
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isTopFocused()) {
							OnScreenButtons.setTopFocused(false);
							OnScreenButtons.setBottomFocused(true);
						} else {
							OnScreenButtons.setTopFocused(true);
							OnScreenButtons.setBottomFocused(false);
						}
					}
				break;
				case -2:
				case Canvas.KEY_NUM8:
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isBottomFocused()) {
							OnScreenButtons.setTopFocused(true);
							OnScreenButtons.setBottomFocused(false);
						} else {
							OnScreenButtons.setTopFocused(false);
							OnScreenButtons.setBottomFocused(true);
						}
					}
				break;
				case -5:
				case Canvas.KEY_NUM5:
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isTopFocused())
							OnScreenButtons.pressTop();
						else if (OnScreenButtons.isBottomFocused())
							OnScreenButtons.pressBottom();
					}
				break;
				case -6:
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isTopFocused())
							OnScreenButtons.pressTop();
						else if (OnScreenButtons.isBottomFocused())
							OnScreenButtons.pressBottom();
					}
				break;
				// Leaves help for the game-over menu. With on-screen buttons, selectedIndex -1
				// leaves focus on the top button and not on a menu item.
				case -7:
					state=STATE_GAME_OVER;
					if (OnScreenButtons.isEnabled()) {
						menu.selectedIndex = -1;
						OnScreenButtons.setTopFocused(true);
						OnScreenButtons.setBottomFocused(false);
					} else {
						menu.selectedIndex = 0;
					}
				break;
			}
			repaint();
			return;
		} else {
			// Pause, game-over and won states all go to the MenuScreen.
			menu.handleKey(keyCode);
		}

		// If an on-screen button has focus it is pressed and selectedIndex set to -1.
		// handleMenuSelection then matches no item, so one press is not also taken as a menu
		// choice.
		if (keyCode==-5 || keyCode==Canvas.KEY_NUM5) {
			if (OnScreenButtons.isEnabled()) {
				if (OnScreenButtons.isTopFocused()) {
					OnScreenButtons.pressTop();
					menu.selectedIndex = -1;
					OnScreenButtons.setTopFocused(true);
					OnScreenButtons.setBottomFocused(false);
				} else if (OnScreenButtons.isBottomFocused()) {
					OnScreenButtons.pressBottom();
					menu.selectedIndex = -1;
					OnScreenButtons.setTopFocused(true);
					OnScreenButtons.setBottomFocused(false);
				}
			}
			handleMenuSelection();
		}

		repaint();
	}

	/**
	 * A press on the pause button only gives feedback and shows the pressed image; the toggle
	 * happens in pointerReleased.
	 */
	public final void pointerPressed(int x,int y){
		if(unsupportedMode)
			return;
		if(state==STATE_RUNNING) {
			pointerX = x;
			pointerY = y;
			if (pointerX > mainCanvas.appContext.screen.width-pausePressedImage.getWidth()-20 && pointerX < mainCanvas.appContext.screen.width-20 &&
							pointerY > 20 && pointerY < (20+pauseImage.getHeight())){
				if (mainCanvas.vibrationEnabled)
                        		mainCanvas.appContext.screen.display.vibrate(10);
                    		if (mainCanvas.soundEnabled)
                        		mainCanvas.appContext.midlet.soundPlayer.playClick();
				repaint();
			} else {
				if (!actionPressed) {
					if (mainCanvas.vibrationEnabled)
						mainCanvas.appContext.screen.display.vibrate(10);
					if (mainCanvas.soundEnabled)
						mainCanvas.appContext.midlet.soundPlayer.playJump();
				}
				actionPressed=true;
			}
			if (OnScreenButtons.isEnabled()) {
				// A tap in the top button's centred strip also presses that button; by then
				// actionPressed has already been set by the jump branch above.
				if ((x > mainCanvas.appContext.screen.width/2 - OnScreenButtons.getTopWidth()/2 &&
						x < mainCanvas.appContext.screen.width/2 + OnScreenButtons.getTopWidth()/2) &&
						(y > 0 && y < OnScreenButtons.getTopHeight())
						&& OnScreenButtons.isTopVisible()) {
					OnScreenButtons.setTopFocused(true);
					OnScreenButtons.pressTop();
					OnScreenButtons.setTopFocused(false);
					return;
				}
			}
		} else {
			// Taps in help skip the menu; pointerReleased then returns to STATE_GAME_OVER.
			if (state!=STATE_HELP) {
				menu.onPointerEvent(x,y);
			}
			if (OnScreenButtons.isEnabled()) {
				if ((x > mainCanvas.appContext.screen.width/2 - OnScreenButtons.getTopWidth()/2 &&
						x < mainCanvas.appContext.screen.width/2 + OnScreenButtons.getTopWidth()/2) &&
						(y > 0 && y < OnScreenButtons.getTopHeight())
						&& OnScreenButtons.isTopVisible()) {
					OnScreenButtons.setTopFocused(true);
					OnScreenButtons.pressTop();
					OnScreenButtons.setTopFocused(false);
				}
				if ((x > mainCanvas.appContext.screen.width/2-OnScreenButtons.getBottomWidth()/2 &&
						x < mainCanvas.appContext.screen.width/2+OnScreenButtons.getBottomWidth()/2) &&
						(y > mainCanvas.appContext.screen.height-OnScreenButtons.getBottomHeight() &&
						y < mainCanvas.appContext.screen.height) &&
						OnScreenButtons.isBottomVisible()) {
					OnScreenButtons.setBottomFocused(true);
					OnScreenButtons.pressBottom();
					OnScreenButtons.setBottomFocused(false);
				}
			}
			repaint();
		} 
	}
    	/**
    	 * Tests the coordinates stored by pointerPressed, not the release point, so a press that
    	 * began on the pause button toggles pause wherever it is released.
    	 */
    	public final void pointerReleased(int x,int y) {
		if(unsupportedMode)
			return;
       	if(state==STATE_RUNNING){
			if (pointerX > mainCanvas.appContext.screen.width-pausePressedImage.getWidth()-20 && pointerX < mainCanvas.appContext.screen.width-20 &&
							pointerY > 20 && pointerY < (20+pauseImage.getHeight())){
				if(paused){
					paused=false;
					startTimer();
				}else{
					paused=true;
					stopTimer();
					menuItems[0]="Resume";
					menuItems[1]="Play again";
					menuItems[2]="Main menu";
					menu.show("",menuItems,mainCanvas.appContext.screen.width,mainCanvas.appContext.screen.height);
					state=STATE_PAUSED;
				}
				pointerX=-100;
				pointerY=-100;
				repaint();
				return;
			}
			
		} else {
			if (state==STATE_HELP) {
				state=STATE_GAME_OVER;
				if (mainCanvas.vibrationEnabled)
                		        mainCanvas.appContext.screen.display.vibrate(10);
				if (mainCanvas.soundEnabled)
				        mainCanvas.appContext.midlet.soundPlayer.playClick();
			} else {
				// Acts on the selection menu.onPointerEvent left behind, then clears it for the
				// next tap.
				handleMenuSelection();
				menu.resetSelection();
			}
			
			pointerX = -100;
			pointerY = -100;
			repaint();
       	}
	}	

	/**
	 * Index 0 is Play again on the game-over menu and Resume on the pause menu; index 1 is Help or
	 * Play again; index 2 is Main menu on both. Any other index, such as -1, does nothing.
	 */
	private void handleMenuSelection() {
		if(menu.selectedIndex==0){
        		if(menuItems[0].equals("Play again")){
				if (mainCanvas.vibrationEnabled)
       			                mainCanvas.appContext.screen.display.vibrate(10);
               			if (mainCanvas.soundEnabled)
                       			mainCanvas.appContext.midlet.soundPlayer.playClick();
				restartGame();
	        		return;
        		} else if (menuItems[0].equals("Go to next")) {
				if (mainCanvas.vibrationEnabled)
                       			mainCanvas.appContext.screen.display.vibrate(10);
                		if (mainCanvas.soundEnabled)
                        		mainCanvas.appContext.midlet.soundPlayer.playClick();
				return;
        		} else {
				if (mainCanvas.vibrationEnabled)
					mainCanvas.appContext.screen.display.vibrate(10);
				if (mainCanvas.soundEnabled)
					mainCanvas.appContext.midlet.soundPlayer.playClick();
				state=STATE_RUNNING;
				paused = false;
				startTimer();
				if (OnScreenButtons.isEnabled()) {
					OnScreenButtons.setTopFocused(true);
					OnScreenButtons.setBottomFocused(false);
				}
        		}
        	} else if(menu.selectedIndex==1) {
				if(menuItems[1].equals("Help")) {
					if (mainCanvas.vibrationEnabled)
					        mainCanvas.appContext.screen.display.vibrate(10);
					if (mainCanvas.soundEnabled)
					        mainCanvas.appContext.midlet.soundPlayer.playClick();
					state = STATE_HELP;
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setTopFocused(true);
						OnScreenButtons.setBottomFocused(false);
					}
					return;
				}
				// Reached when entry 1 is not Help, i.e. Play again on the pause menu.
				if (mainCanvas.vibrationEnabled)
     			        	mainCanvas.appContext.screen.display.vibrate(10);
              			if (mainCanvas.soundEnabled)
                       			mainCanvas.appContext.midlet.soundPlayer.playClick();
				restartGame();                      
        	} else if(menu.selectedIndex==2) {
			if (mainCanvas.vibrationEnabled)
				mainCanvas.appContext.screen.display.vibrate(10);
			if (mainCanvas.soundEnabled)
				mainCanvas.appContext.midlet.soundPlayer.playClick();
			// Resets the game and hands the display to mainCanvas without starting the timer.
			// Because state is STATE_RUNNING, a hideNotify on leaving the display turns it into
			// the pause menu.
			state=STATE_RUNNING;
			resetGame();
	        	mainCanvas.appContext.screen.display.setCurrent(mainCanvas);
			if (OnScreenButtons.isEnabled()) {
				// Same focus rule as leaving help: -1 when on-screen buttons are enabled,
				// otherwise the first main menu item.
				mainCanvas.menu.selectedIndex = -1;
				OnScreenButtons.setTopFocused(true);
				OnScreenButtons.setBottomFocused(false);
			} else {
				mainCanvas.menu.selectedIndex = 0;
			}
		}
	}
	/**
	 * Stops first because startTimer does nothing while a timer exists; the sequence gives a fresh
	 * AnimationTask running on freshly reset state.
	 */
	private void restartGame() {
		stopTimer();
		resetGame();
		state=STATE_RUNNING;
		startTimer();
		if (OnScreenButtons.isEnabled()) {
			OnScreenButtons.setTopFocused(true);
			OnScreenButtons.setBottomFocused(false);
		}
	}
}
