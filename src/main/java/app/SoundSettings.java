/*
 * A full-screen canvas that runs the front screens, switched by screenState: 0 is a splash with a
 * five-item menu, 1 the options page, 2 a top-five score table and 3 a help image. pointerPressed
 * passes the touch to the menu or options object for the current state. pointerReleased acts on
 * what that object reports, changing state or giving the display to the game canvas, and
 * pointerDragged updates it. paint draws the current state, then the overlay banners, whose
 * pressed state it works out from the last pointer position. showNotify and hideNotify set the
 * shared paused flag and start or stop a once-a-second repaint timer while the overlay is enabled.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.TouchOverlay;

public final class SoundSettings extends Canvas {

    /**
     * Gives access to the midlet's display, sound player, score store and layout size.
     */
    public SplashScreen host;
    private Carousel menu;
    private OptionMenu optionsScreen;

    private byte screenState = 0; // 0 main menu, 1 options, 2 scores, 3 help
    /**
     * Static, so other classes can read it; set in hideNotify and cleared in showNotify.
     */
    public static boolean paused=false;
    private int pageIndex;
    private int frameIndex;
    private int phaseX, phaseY;
    /**
     * Non-null only while a repaint task is scheduled.
     */
    private Timer timer;

    //images for splash and background
    private Image splashImage, backgroundImage;
    public Image helpImage;

    //(0-exit, 1-play, 2-options, 3-free apps, 4-help)
    private int itemCount;
    private String[] itemLabels;
    private int[] itemIds, itemX, itemY;
    private Image[] itemImages; //for drawing menu items
    private Image[] selectedItemImages; //for drawing menu items
    private Image backButtonPressed,backButtonNormal,rankImage,scoreImage;




    // Canvas dimensions
    private int canvasWidth, canvasHeight;
    private boolean dirty = false;
    private Font smallFont, textFont;

    /**
     * Created once in the constructor and reused for every Play.
     */
    private GameCanvas gameCanvas;

    public boolean soundEnabled, vibrationEnabled; // sound and vibration flags
    private Font notSupportedFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * The last pointer position, which paint and drawBackButton use for pressed images.
     * pointerReleased parks it at -100 once done.
     */
    private int pointerX, pointerY;
    /**
     * Holds the label the main menu reported at the moment of release.
     */
    private String selectedLabel = null;


    public SoundSettings(SplashScreen inputHost) 
    {
       setFullScreenMode(true); 
       this.host=inputHost;
       this.gameCanvas = new GameCanvas(this);

       // Layout uses the midlet's size rather than getWidth/getHeight; paint compares the two to
       // catch a different orientation.
       canvasWidth=inputHost.midlet.width;
       canvasHeight=inputHost.midlet.height;

       // initial states
       this.pageIndex = 0;
       this.phaseX = 0;
       this.phaseY = 0;
       // Sound and vibration feedback both start enabled.
       this.soundEnabled = true;
       this.vibrationEnabled = true;
       this.menu = new Carousel();
       this.optionsScreen = new OptionMenu();

       // fonts
       this.smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       this.textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);


       this.frameIndex = 0;

          // A failed load throws ImageLoader's RuntimeException; it stops the remaining loads in
          // this block and is only printed.
          try 
                {
                   splashImage=ImageLoader.getInstance().loadImage("/AppImage/Splash.jpg");
                   backgroundImage=ImageLoader.getInstance().loadImage("/AppImage/Background.jpg");
                   backButtonNormal=ImageLoader.getInstance().loadImage("/menuImage/Back_button_0.png");
                   backButtonPressed=ImageLoader.getInstance().loadImage("/menuImage/Back_button_1.png");
                   rankImage=ImageLoader.getInstance().loadImage("/menuImage/Rank.png");
                   scoreImage=ImageLoader.getInstance().loadImage("/menuImage/Score.png");
                   helpImage=ImageLoader.getInstance().loadImage("/menuImage/Help-Screen.png");

                              
                } 
          catch (Exception e) 
                    {
                           e.printStackTrace();
                    }

                     // Runs outside the try, so image failures inside it propagate out of the
                     // constructor.
                     this.buildMainMenu(); // sets up main menu
            }

     @Override
    public final void hideNotify() 
    {
            SoundSettings.paused=true;
            // A press and release at an off-screen point, so nothing stays drawn as pressed while
            // the canvas is hidden. The release also runs the normal release handling for the
            // current state.
            pointerPressed(-100, -100); // clear any stuck touch
            pointerReleased(-100, -100); // clear any stuck touch
       
             // The repaint timer is kept when the overlay reports that it keeps running while
             // hidden.
             if(!TouchOverlay.keepsRunningWhenHidden())
            {
                 if (timer != null) 
                    {
                        // A cancelled java.util.Timer cannot schedule again, so it is dropped and
                        // showNotify creates a new one.
                        timer.cancel();
                        timer = null;

                    }
            }   
    }
            
     public final void showNotify()
    {
         SoundSettings.paused=false;
         if(TouchOverlay.isEnabled())
         {
             // The null check stops a second timer from starting if showNotify runs twice without
             // hideNotify in between.
             if (timer == null) 
             {
                   timer = new Timer();
                   // The first repaint task runs immediately, then every 1000 ms.
                   timer.schedule(new RepaintTask(this), 0, 1000);
             }
         }
    } //resumes the repaint timer when the app comes to the foreground

    public final void sizeChanged(int w, int h) 
    {
       // Only repaints; the item positions from buildMainMenu are not recomputed, and paint's size
       // check handles a changed screen.
       this.repaint();
    }

    
    private void buildMainMenu() 
    {
            System.out.println("....................Create Main Menu get Called.......................");
        //exit,play,option,freeApps,Help
            this.itemCount = 5;
            this.itemLabels = new String[this.itemCount];
            this.itemIds = new int[this.itemCount];
            this.itemX = new int[this.itemCount];
            this.itemY = new int[this.itemCount];
            this.selectedItemImages = new Image[itemCount];
            this.itemImages = new Image[itemCount];
                for (int i = 0; i < this.itemCount; i++) 
                {
                    this.itemIds[i] = i;
                }

                    this.itemLabels[0] = "Exit";
                    this.itemLabels[1] = "Play";
                    this.itemLabels[2] = "Options";
                    this.itemLabels[3] = "Free Apps";
                    this.itemLabels[4] = "Help";
                    
                   

                    this.itemImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Exit-unselected.png");
                    this.selectedItemImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Exit-Selected.png");
                    
                    this.itemImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Play-Unselected.png");
                    this.selectedItemImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Play-selected.png");
                    
                    this.itemImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Options-Unselected.png");
                    this.selectedItemImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Options-selected.png");
                    
                    this.itemImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Free-Apps-Unselected.png");
                    this.selectedItemImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Free-Apps-selected.png");

                    this.itemImages[4] = ImageLoader.getInstance().loadImage("/menuImage/Help-Unselected.png");
                    this.selectedItemImages[4] = ImageLoader.getInstance().loadImage("/menuImage/Help-selected.png");

                    
                    // Exit goes top right, 20 pixels in from the edge; Help goes top left, at an x
                    // equal to its own width.
                    this.itemX[0] = (this.canvasWidth-this.itemImages[0].getWidth())-20;
                    this.itemY[0] = 40;

                    // Play, Options and Free Apps form a bottom row spaced by the Options image
                    // width w: Options at w, Play at 2w+30, Free Apps at 3w+60. For example, w=100
                    // gives 100, 230 and 360.
                    this.itemX[1] = 2*this.itemImages[2].getWidth()+30;
                    // Play sits half its selected-image height above the row. For example, with
                    // h=360 and a 40-pixel image the row is at 180+80+10=270, and Play is at 250.
                    this.itemY[1] =(this.canvasHeight/2+2*selectedItemImages[1].getHeight()+10)-selectedItemImages[1].getHeight()/2;

                    this.itemX[2] =this.itemImages[2].getWidth();
                    this.itemY[2] =this.canvasHeight/2+2*selectedItemImages[2].getHeight()+10;
                    
                    this.itemX[3] =3*this.itemImages[2].getWidth()+60;
                    this.itemY[3] =this.canvasHeight/2+2*selectedItemImages[3].getHeight()+10;

                    this.itemX[4] =this.itemImages[4].getWidth();
                    this.itemY[4] = 40;

                    for (int i = 0; i < this.itemCount; i++) 
                    {
                        // Each item is added with its label, id, both images and position; the
                        // order here is the id order.
                        this.menu.addItem(this.itemLabels[i], this.itemIds[i], this.selectedItemImages[i], this.itemImages[i],  this.itemX[i], this.itemY[i]);
                    }
                    
                   // Called only after every item has been added.
                   this.menu.buildArrays();  
                        
      }


    public final void paint(Graphics g) 
    {
        // The notice shows only when both dimensions differ from the midlet's layout size. It
        // returns early, so no overlay banners are drawn over it.
        if(getWidth()!=host.midlet.width && getHeight()!=host.midlet.height)
        {
                g.setColor(0);
		g.fillRect(0, 0,  getWidth(),  getHeight());
                g.setColor(0xffffff);
                g.setFont(notSupportedFont);
                // Shifting left by 1 and 2 doubles and quadruples the font height: a band four
                // lines tall, centred on the middle, holding the two text lines.
                g.fillRoundRect(0,  getHeight()/2-(notSupportedFont.getHeight()<<1),  getWidth(), notSupportedFont.getHeight()<<2, 10, 10);
                
               g.setColor(0);
                g.drawString("Not supported in this mode",  getWidth() / 2 - notSupportedFont.stringWidth("Not supported in this mode") / 2,  getHeight() / 2 - notSupportedFont.getHeight(), Graphics.LEFT | Graphics.TOP);
                g.drawString("Please turn into Landscape mode", getWidth() / 2 - notSupportedFont.stringWidth("Please turn into Landscape mode") / 2,  getHeight() / 2 , Graphics.LEFT | Graphics.TOP);
                return;
	   }
        else
        {
            

            // Clears to white on every frame before the state's own images are drawn.
            g.setColor(255, 255, 255);
            g.fillRect(0, 0,  getWidth(), getHeight());

            // State 0 shows the splash with the menu on top; every other state starts from the
            // background image.
            if (screenState == 0) 
            {
                g.drawImage(splashImage,  getWidth() / 2 - splashImage.getWidth() / 2,  getHeight() / 2 - splashImage.getHeight() / 2,  Graphics.LEFT | Graphics.TOP);
                this.menu.paintItems(g, 0, 0, 0, 0);
               
            } 
            
            else 
            {
                g.drawImage(backgroundImage,  getWidth() / 2 - backgroundImage.getWidth() / 2,  getHeight() / 2 - backgroundImage.getHeight() / 2,  Graphics.LEFT | Graphics.TOP);
                if (screenState == 1) 
                {
                    optionsScreen.draw(g, 0, 0,  0,0);
                    // drawBackButton draws only in states 1 and 2.
                    drawBackButton(g, "Back","","");
                } 
                else if (screenState == 2) 
                {
                    // high score table
                    g.setColor(0x0);
                    
                    g.setFont(textFont);
                    // The Rank and Score headers sit either side of the quarter-width mark, below
                    // the back button's area (40 plus its height).
                    g.drawImage(rankImage,host.midlet.width/4-rankImage.getWidth(),40+backButtonNormal.getHeight(),Graphics.TOP|Graphics.LEFT);
                    g.drawImage(scoreImage,host.midlet.width/4+rankImage.getWidth(),40+backButtonNormal.getHeight(),Graphics.TOP|Graphics.LEFT);

                    if(ScoreStore.scores.length>0)
                    {
                        // At most five rows are drawn: 8 stored scores draw 5, and 3 draw 3.
                        int len2=(ScoreStore.scores.length>5)?5:ScoreStore.scores.length; // get the top 5
                        // The first row starts one back-button height below the headers, and each
                        // row moves down by the font height plus 5.
                        int y = backButtonNormal.getHeight();
                       
                        for(int i=0; i < len2; i++) 
                        {
                         
                        
                            g.drawString(""+(i + 1), 
			      host.midlet.width/4-rankImage.getWidth()/2,
			      40+backButtonNormal.getHeight()+y,
			      Graphics.TOP | Graphics.LEFT);

                            g.drawString(""+ScoreStore.scores[i],
			     host.midlet.width/4+rankImage.getWidth()+rankImage.getWidth()/2,
			      40+backButtonNormal.getHeight()+y,
			      Graphics.TOP | Graphics.LEFT);
                              
                            y += textFont.getHeight()+5;
                             
		       }
                    
                    }
                    else
                    {
                         // Centred on the quarter-width mark horizontally and on the middle
                         // vertically.
                         g.drawString("No Records", host.midlet.width/4-textFont.stringWidth("No Records")/2, host.midlet.height/2-textFont.getHeight()/2, Graphics.TOP | Graphics.LEFT);
                    }
                    drawBackButton(g, "Back","","");
                }
                else if(screenState==3)
                {
                  // help screen just draw image and get back to previous menu
                    g.drawImage(helpImage, host.midlet.width/2-helpImage.getWidth()/2, host.midlet.height/2-helpImage.getHeight()/2, Graphics.TOP|Graphics.LEFT);

                }

            }
        }
        //for touch overlay
        if(TouchOverlay.isEnabled())
        {
                TouchOverlay.setBounds( this.canvasWidth,  this.canvasHeight,5,  this.canvasHeight - 5);
                // The top banner area is centred horizontally and starts 5 pixels from the top. A
                // pointer outside both banners clears both flags, so pointerReleased sees no
                // banner press.
                if ( pointerX >= this.canvasWidth / 2 - TouchOverlay.getBannerWidth() / 2
                     && pointerX <= this.canvasWidth / 2 +TouchOverlay.getBannerWidth() / 2
                    && pointerY >= 5 && pointerY <= 5 + TouchOverlay.getTopBannerHeight()) 
                {
                    TouchOverlay.setTopBannerPressed(true);
                }
                else if ( pointerX >= this.canvasWidth / 2 - TouchOverlay.getBannerWidth() / 2
                         && pointerX <= this.canvasWidth / 2 + TouchOverlay.getBannerWidth() / 2 
                         && pointerY >= this.canvasHeight - TouchOverlay.getBottomBannerHeight() - 5
                         && pointerY <= this.canvasHeight - 5)
                { 
                     // The bottom banner area ends 5 pixels above the bottom edge.
                     TouchOverlay.setBottomBannerPressed(true);
                } 
                else 
                {
                     TouchOverlay.setTopBannerPressed(false);
                     TouchOverlay.setBottomBannerPressed(false);
                }
                    
                TouchOverlay.drawTopBanner(g);
                TouchOverlay.drawBottomBanner(g);
        }
    }

    
    

   
    /**
     * Draws the back button at (10,40), showing the pressed image while the last pointer is inside
     * it; pointerReleased tests the same rectangle.
     */
    private void drawBackButton(Graphics g, String title, String member, String prog) 
    {
         // Resets the clip to the whole canvas, since earlier drawing may have narrowed it.
         g.setClip(0, 0,  this.canvasWidth,this.canvasHeight);
         g.setColor(0);
         g.setFont(smallFont);
         if (title.length() > 0) 
         {
             if (((screenState == 1 ) || (screenState==2))) 
             {
                   if ( pointerX > 10 &&  pointerX < 10 + backButtonNormal.getWidth() &&  pointerY > 40
                       &&  pointerY < 40 + backButtonNormal.getHeight()) 
                   {
                       g.drawImage(backButtonPressed,10,40,Graphics.TOP|Graphics.LEFT);
                   } 
                   else 
                   {
                        g.drawImage(backButtonNormal,10,40,Graphics.TOP|Graphics.LEFT);
                   }
             }
        }
	member.length();
	prog.length();
    }


  
 

    public final void pointerPressed(int x, int y) 
    {
        // Stored for paint's pressed images; in states 2 and 3 this is all a press does.
        pointerX = x;
        pointerY = y;
        if (screenState == 0) 
        {
            this.menu.setPointer(x, y);
        } 
       else if (screenState == 1) 
       {
            
            this.optionsScreen.setTouch(x, y); 
       }
                        
       this.repaint();
    }

   

    public final void pointerReleased(int x, int y) 
    {
        pointerX = x;
        pointerY = y;
        if (screenState == 0) 
        {
             // Read before menu.clearPointer() below, which runs after every main-menu release.
             this.selectedLabel = this.menu.selectedName;

            if (this.selectedLabel == "Play") 
            {
                 System.out.println("Selected Play");
                 // Every action gives the same feedback: a 10 ms vibration and a click, each only
                 // when its setting is on.
                 if (this.vibrationEnabled) 
                 {
                        this.host.midlet.display.vibrate(10);
                 }
                 if (this.soundEnabled) 
                  {
                        this.host.midlet.soundPlayer.playClick();
                  }
                 // The game is marked started before it gets the display, through the overlay when
                 // that is enabled.
                 this.gameCanvas.started = true;
                  if (TouchOverlay.isEnabled()) 
                  {
                       TouchOverlay.showCanvas(this.gameCanvas); 
                  } 
                  else 
                  {
                       this.host.midlet.display.setCurrent(this.gameCanvas);
                  }
            } 
            else if (this.selectedLabel == "Options") 
            {
                   if (this.vibrationEnabled) 
                   {
                       this.host.midlet.display.vibrate(10); 
                   }
                   if (this.soundEnabled) 
                   {
                       this.host.midlet.soundPlayer.playClick();
                   }
                   this.screenState = 1; // switch to option screen
                   this.pageIndex = 0;   // initial option state
                   // The options screen is rebuilt with the current sound and vibration flags each
                   // time it opens.
                   this.optionsScreen.setup("Flag Game",this.canvasWidth, this.canvasHeight,this.soundEnabled,this.vibrationEnabled);
            } 
               
            else if (this.selectedLabel == "Free Apps") 
            {
                    if (this.vibrationEnabled) 
                    {
                          this.host.midlet.display.vibrate(10);
                    }
                    if (this.soundEnabled) 
                    {
                          this.host.midlet.soundPlayer.playClick();
                    }
                     TouchOverlay.openFreeApps();
            } 
            else if (this.selectedLabel == "Exit") 
            {
                     if (this.vibrationEnabled) 
                     {
                            this.host.midlet.display.vibrate(10);
                     }
                     if (this.soundEnabled)
                     {
                            this.host.midlet.soundPlayer.playClick();
                     }
                     if (TouchOverlay.isEnabled()) 
                     {
                            TouchOverlay.showScreen(TouchOverlay.getExitScreen());
                     } 
                     else 
                     {
                            this.host.midlet.display.setCurrent(TouchOverlay.getExitScreen());
                     }
            }
            else if (this.selectedLabel == "Help") 
            {
                        if (this.vibrationEnabled) 
                        {
                                this.host.midlet.display.vibrate(10);
                        }
                        if (this.soundEnabled)
                        {
                               this.host.midlet.soundPlayer.playClick();
                        }
                        this.screenState = 3;
            }
            this.repaint();
            // Cleared after the action, so the next release starts with no selection.
            this.menu.clearPointer();
	} 
        else if (screenState == 1) 
        {
            // Options indices handled here: 0 toggles sound, 2 toggles vibration, 4 clears scores,
            // 5 opens the score table and 6 quits; other indices do nothing.
            int selected = this.optionsScreen.selectedIndex;
            if (selected == 0) 
            { 
                if (this.vibrationEnabled) 
                {
                    this.host.midlet.display.vibrate(10);
                 }
                // The click plays before the toggle, so turning sound off still clicks once.
                if (this.soundEnabled)
                {
                    this.host.midlet.soundPlayer.playClick();
                 }
                if (this.soundEnabled) 
                {
                    this.soundEnabled = false;
                }
                else 
                {
                   this.soundEnabled = true;
                }
		
            } 
            else if (selected == 2)
           {  
                   // Vibration fires before the toggle, so the tap that turns it off still
                   // vibrates.
                   if (this.vibrationEnabled) 
                   {
                        this.host.midlet.display.vibrate(10);
                   }
                    if (this.soundEnabled)
                   {
                         this.host.midlet.soundPlayer.playClick();
                    }
                   if (this.vibrationEnabled)
                   {
                       this.vibrationEnabled = false;
                   } 
                   else 
                   {
                       this.vibrationEnabled = true;
                   }
          } 
          else if (selected == 4)
          {  
              if (this.vibrationEnabled) 
              {
                   this.host.midlet.display.vibrate(10);
               }
              if (this.soundEnabled) {
                   this.host.midlet.soundPlayer.playClick();
              }
              this.host.midlet.clearScores();
              // The state stays 1, so the options page stays on screen.
              this.screenState = 1;
          }
          else if (selected == 5) 
          {
                    if (this.vibrationEnabled) 
                    {
                          this.host.midlet.display.vibrate(10);
                     }
                     if (this.soundEnabled) 
                     {
                            this.host.midlet.soundPlayer.playClick();
                     }
                    this.screenState = 2;
                    // Scores are reloaded on entry, since paint reads ScoreStore.scores for the
                    // table.
                    this.host.midlet.scoreStore.loadScores();
            
          } 
          else if (selected == 6)
           {
                if (this.vibrationEnabled)
                {
                     this.host.midlet.display.vibrate(10);
                }
                if (this.soundEnabled) {
                     this.host.midlet.soundPlayer.playClick();
                }
                StartMidlet.quit();
           }
           this.repaint();
            
            // The back-button test runs after the option handling, whatever index was selected.
            if (pointerX > 10 &&  pointerX < 10 + backButtonNormal.getWidth() &&  pointerY > 40
                       &&  pointerY < 40 + backButtonNormal.getHeight()) 
            {
               if (this.vibrationEnabled) 
               {
                    this.host.midlet.display.vibrate(10);
               }
               if (this.soundEnabled) 
               {
                     this.host.midlet.soundPlayer.playClick();
               }
                this.screenState = 0;
            } 
               // Runs on every options-state release, even one that just left the page.
               this.optionsScreen.toggleSelected();
          } 
          else if (screenState == 2)
          {
                // Back from the score table returns to the options page, not the main menu.
                if (pointerX > 10 &&  pointerX < 10 + backButtonNormal.getWidth() &&  pointerY > 40
                   &&  pointerY < 40 + backButtonNormal.getHeight()) 
                {
                       if (this.vibrationEnabled)
                       {
                           this.host.midlet.display.vibrate(10);
                        }
                        if (this.soundEnabled)
                       {
                             this.host.midlet.soundPlayer.playClick();
                        }
                       this.screenState = 1;
                 }
            
          }
         else if (screenState == 3)
         {
                // Any release on the help image returns to the main menu.
                this.screenState = 0; // go back to main menu for help
         }


      
        if (TouchOverlay.isEnabled()) 
        {
             
            // The banner flags come from the last paint, which tested the press position.
            if (TouchOverlay.isTopBannerPressed())
            {
                 TouchOverlay.onTopBannerClicked();
            } 
            else if (TouchOverlay.isBottomBannerPressed()) 
            {
                 TouchOverlay.onBottomBannerClicked();
            }
        }
        
        this.repaint();
        // The pointer is parked off screen after the repaint request. Because repaint is
        // asynchronous, the next paint normally sees -100 and draws nothing as pressed.
        pointerX = -100;
        pointerY = -100;
    }

   

    public final void pointerDragged(int x, int y) 
    {  
	 
        if (screenState == 0) 
        {
            // Only the menu's pointer moves on a drag. pointerX and pointerY keep the press
            // position, so back-button and banner pressed states do not follow the drag.
            this.menu.updatePointer(x, y);
        } 
        else if (screenState == 1) 
        {
               // A static call, so it gets no coordinates.
               OptionMenu.onDrag(); 
        }
        this.repaint();
    }
}
