/*
 * Draws a full-screen overlay menu (background, optional title and score line, and a centred
 * column of three image buttons) and works out which button the pointer is over. setup must run
 * before drawMenu: it loads an image set chosen by the first option label and computes row height,
 * clip top and the first row's Y. The caller passes touches in through setPointer and
 * clearPointer. drawMenu hit-tests them while drawing, so selectedIndex reflects the pointer as of
 * the most recent draw.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OverlayMenu 
{

    private String[] options;         // Menu  items
    /**
     * -1 means no button is under the pointer; it is recomputed on every drawMenu, so read it
     * after a paint.
     */
    public int selectedIndex = 0; // Currently selected menu index

    // Geometry (set in setup)
    private int rowHeight = 0;                // Vertical spacing per item
    private String scoreText = " ";               // Score text drawn beside the score image
    private int maxRows = 0;                  // Max items visible inside clip
    private int firstRowY = 0;                // Top Y for first item
    private int screenHeight = 360;           // Set from setup
    private int screenWidth = 640;            // Set from setup
    private int clipTop = 0;          // Top Y of the menu clip

    // Button graphics
    private Image buttonImage;
    private Image buttonSelectedImage;
    private Image [] optionImages;


    private int focusIndex = 0;

    // Left X of the button column
    private int menuX = 80;

    /**
     * Starts off screen so no button counts as touched before the first setPointer.
     */
    private int pointerX = -10;
    private int pointerY = -10;
    private  Image backgroundImage;
    private  Image titleImage;
    private  Image scoreImage;

     /**
      * Static, so one font is shared by all instances.
      */
     private static Font scoreFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);

    public  OverlayMenu()
    {
       

        menuX = 80;
    }

    /** Initialize with the score text, menu items and screen size.
     *  The first item decides which title and option images are loaded.
     */
    public final void setup(String heading,String[] opts, int w, int h) {
        
        scoreText = heading; //store score

        // Cache geometry
        screenWidth = w;
        screenHeight = h;
        options = opts;
          try
        {
            backgroundImage=ImageLoader.getInstance().loadImage("/AppImage/Background.jpg");
            buttonImage=ImageLoader.getInstance().loadImage("/menuImage/Button-Unselected.png");
            buttonSelectedImage=ImageLoader.getInstance().loadImage("/menuImage/Button-Selected.png");
            // The first label picks the title, the score image and the order of the option images.
            // "Play again" and "Go to next" share the score image but swap the Help and Play Again
            // slots.
            if(options[0].equals("Play again"))
            {
                titleImage=ImageLoader.getInstance().loadImage("/GameImages/Game-Over.png");
                scoreImage=ImageLoader.getInstance().loadImage("/GameImages/Ur-Total-Score.png");
                optionImages=new Image[3];
                optionImages[0]=ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
                optionImages[1]=ImageLoader.getInstance().loadImage("/GameImages/Help.png");
                optionImages[2]=ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");
            }
            else if(options[0].equals("Go to next"))
            {
                titleImage=ImageLoader.getInstance().loadImage("/GameImages/Awesome.png");
                scoreImage=ImageLoader.getInstance().loadImage("/GameImages/Ur-Total-Score.png");
                optionImages=new Image[3];
                optionImages[0]=ImageLoader.getInstance().loadImage("/GameImages/Help.png");
                optionImages[1]=ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
                optionImages[2]=ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");
            }
            else
            {

                // Any other label loads no title or score image; drawMenu skips those parts only
                // when the first label is "Resume".
                optionImages=new Image[3];
                optionImages[0]=ImageLoader.getInstance().loadImage("/GameImages/Resume.png");
                optionImages[1]=ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
                optionImages[2]=ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");
            }
          
            
       

        }   catch (Exception ex)
        {
             // A failed load stops the remaining loads in this block. The error is printed, and
             // setup carries on with whatever images loaded.
             ex.printStackTrace();
        }

        // Rows are spaced 5 pixels apart, the same step drawMenu uses; for example, a
        // 50-pixel-high button gives rowHeight 55.
        rowHeight=buttonImage.getHeight()+5;
       
        clipTop=screenHeight/10;
        
        // For example, with h=360: clipTop is 36, and with rowHeight 55 this gives (360-36)/55 =
        // 5, which the next line reduces to 4.
        maxRows=(screenHeight-clipTop)/rowHeight; //rows that fit below the clip top
        maxRows--;
        

        // Preselect nothing
        selectedIndex = -1;

        focusIndex = 0;
       
        // Centres the button column vertically: with h=360, three images and rowHeight 55,
        // firstRowY = 180 - 165/2 = 180 - 82 = 98.
        firstRowY=screenHeight/2-(optionImages.length*rowHeight)/2;
       

        // Reset touch
        pointerX = -10;
        pointerY = -10;

    }

    /** Draw background, title, score and the option buttons. */
    public final void drawMenu(Graphics g,
            int clipX, int clipY, int clipW, int clipH)
    {
        try
        {
                // The background is centred on the screen whatever its size.
                g.drawImage( backgroundImage, screenWidth/2-backgroundImage.getWidth()/2, screenHeight/2-backgroundImage.getHeight()/2, Graphics.LEFT | Graphics.TOP);

                // The title and score are drawn for every first label except "Resume".
                if(!options[0].equals("Resume"))
                {               
                    // The title is centred on the three-quarter-width mark and sits 20 pixels
                    // above the vertical middle.
                    g.drawImage( titleImage, ((screenWidth/2)+(screenWidth/4))-titleImage.getWidth()/2,screenHeight/2-titleImage.getHeight()-20, Graphics.LEFT|Graphics.TOP);      
                    g.setFont(scoreFont);
                    g.setColor(0x0);
                    // The score image is shifted left by the text width, so image and text
                    // together centre on the three-quarter mark. The string starts at the image's
                    // right edge.
                    g.drawImage( scoreImage, ((screenWidth/2)+(screenWidth/4))-scoreImage.getWidth()/2-g.getFont().stringWidth(" "+scoreText),screenHeight/2+20, Graphics.LEFT|Graphics.TOP);
                    g.drawString(" "+scoreText,((screenWidth/2)+(screenWidth/4))-scoreImage.getWidth()/2-g.getFont().stringWidth(" "+scoreText)+scoreImage.getWidth(), screenHeight/2+20 ,Graphics.LEFT|Graphics.TOP);
                }

                //clip the menu region
                g.setClip(0,clipTop, screenWidth,screenHeight);
                // Reset on every frame, so only a button under the pointer during this draw is
                // selected.
                selectedIndex = -1;
                int xPos=menuX;
                int yPos=firstRowY;

                for (int i =0; i < optionImages.length; i++) 
                {

                    // The X test excludes both edges, while the Y test includes the top edge.
                    // Every option is hit-tested with buttonImage's size.
                    if (pointerX>xPos && pointerX<xPos+buttonImage.getWidth()
                            &&pointerY>=yPos &&pointerY<yPos+buttonImage.getHeight())
                        {
                            selectedIndex=i;
                            System.out.println("Selected Item "+selectedIndex);
                            g.drawImage( buttonSelectedImage, xPos, yPos, Graphics.LEFT|Graphics.TOP);
                            // The option's label image is centred on the button.
                            g.drawImage( optionImages[i], xPos+(buttonImage.getWidth()/2-optionImages[i].getWidth()/2), yPos+(buttonImage.getHeight()/2-optionImages[i].getHeight()/2),  Graphics.LEFT|Graphics.TOP);
                        }
                    else
                    {
                        g.drawImage( buttonImage, xPos, yPos, Graphics.LEFT|Graphics.TOP);
                        g.drawImage( optionImages[i], xPos+(buttonImage.getWidth()/2-optionImages[i].getWidth()/2), yPos+(buttonImage.getHeight()/2-optionImages[i].getHeight()/2), Graphics.LEFT|Graphics.TOP);
                    }
                    // The step equals rowHeight, so rows line up with the firstRowY centring.
                    yPos+=buttonImage.getHeight()+5;

                }
               

       
        }
        catch(Exception e)
        {
                // drawing errors are ignored
        }
    }

    /** Set current pointer */
    public final void setPointer(int x, int y) {
        // Takes effect at the next drawMenu, which does the hit test.
        pointerX = x;
        pointerY = y;
    }

    /** Clear current pointer */
    public final void clearPointer() {
        // Moves the pointer off every button and clears the selection at once, without waiting for
        // a redraw.
        pointerX = -100;
        pointerY = -100;
        selectedIndex = -1;
    }

   

}
