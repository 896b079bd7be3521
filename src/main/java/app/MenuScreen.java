package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.OnScreenButtons;

public final class MenuScreen
{
	private int width , height ;
	private Image buttonUnselectedImage, buttonSelectedImage;
	public int selectedIndex = 0;	//  Default Selected
	private int rowHeight = 0;
	private int buttonX = 35;
	private int firstButtonY =0;
	private Image[] menuImages;
	private Image backgroundImage, titleImage, scoreLabelImage;
	private String scoreText =" "; // Hi Score is a  String type
	private String[] options ;
	/**
	 * One font shared by every menu screen.
	 */
	private static  Font menuFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
	private int visibleRows = 0;
	private int topMargin  = 0;
	private int startTicks = 0;

	/* CTOR */
	public MenuScreen()
	{
		this.selectedIndex = 0;
		this.rowHeight = 0;
		this.scoreText = " ";
		this.visibleRows = 0;
		this.firstButtonY =0;
		// These defaults last only until show supplies the real size.
		this.height = 360;
		this.width = 640;
		this.topMargin  = 0;
		this.buttonX = 35;
		this.startTicks = 0;
	}

	/**
	 * Loads the menu images and lays out the buttons.
	 * @param score The score text shown above the buttons.
	 * @param option The menu labels; the first label selects the set of images.
	 * @param screenWidth The width of the screen.
	 * @param screenHeight The height of the screen.
	 */
	public final void show(String score,String[]option, int screenWidth, int screenHeight)
	{
		this.scoreText= score;
		this.width = screenWidth;
		this.height = screenHeight;
		this.options = option;

		try
		{
			backgroundImage = ImageLoader.getInstance().loadImage("/AppImage/Background.jpg");
			buttonUnselectedImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Unselected.png");
			buttonSelectedImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Selected.png");

		// The first label picks the image set, and the sets differ in order: with "Go to next",
		// Help is item 0 and Play Again is item 1.
		if (options[0].equals("Play again"))
			{
				titleImage = ImageLoader.getInstance().loadImage("/GameImages/Game-Over.png");
				scoreLabelImage = ImageLoader.getInstance().loadImage("/GameImages/Ur-Total-Score.png");

				menuImages = new  Image [3];	// length of Menu Selection

				menuImages[0] = ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
				menuImages[1] = ImageLoader.getInstance().loadImage("/GameImages/Help.png");
				menuImages[2] = ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");

			}
		else if (options[0].equals("Go to next"))
			{
				titleImage = ImageLoader.getInstance().loadImage("/GameImages/Awesome.png");
				scoreLabelImage = ImageLoader.getInstance().loadImage("/GameImages/Ur-Total-Score.png");

				menuImages = new  Image [3];	// length of Menu Selection

				menuImages[0] = ImageLoader.getInstance().loadImage("/GameImages/Help.png");
				menuImages[1] = ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
				menuImages[2] = ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");


			}
			else
			{
				menuImages = new  Image [3];	// length of Menu Selection

				menuImages[0] = ImageLoader.getInstance().loadImage("/GameImages/Resume.png");
				menuImages[1] = ImageLoader.getInstance().loadImage("/GameImages/Play-Again.png");
				menuImages[2] = ImageLoader.getInstance().loadImage("/GameImages/main-Menu.png");


			}
	}
		catch (Exception e)
		{
			// A failed load is only printed and layout continues; if menuImages was never
			// assigned, the length read below throws.
			e.printStackTrace();
		}


		// The 5-pixel gap matches the step paint uses between buttons.
		this.rowHeight  = buttonUnselectedImage.getHeight()+5;
		this.topMargin  = this.height/10;

		// For a height of 320 with 40-pixel buttons: margin 32, row 45, (320 - 32) / 45 = 6, minus
		// one gives 5 rows.
		this.visibleRows  = (this.height - this.topMargin )/this.rowHeight;
		this.visibleRows -=1;

		// No button is highlighted until a key is pressed; the first forward press selects item 0.
		this. selectedIndex =-1;  // nothing is selected

		this.startTicks = 0;
		// The button column is centred with a 20-pixel shift down. For height 320, three items and
		// row 45: 160 - 67 + 20 = 113.
		this.firstButtonY = this.height/2-(this.menuImages.length*this.rowHeight)/2 +20;

	}

	public final void paint(Graphics g,int x, int y ,int width,int height)
	{
	try
		{
		// Painted the background
		g.drawImage(backgroundImage,  this.width/2-backgroundImage.getWidth()/2,  this.height/2-backgroundImage.getHeight()/ 2, g.LEFT |  g.TOP );

		// Title and score are drawn for every first label except "Resume", but only the "Play
		// again" and "Go to next" sets load those images.
		if(!options[0].equals("Resume"))
			{
			g.drawImage(titleImage, this.width/2-titleImage.getWidth()/2,30, g.LEFT | g.TOP );

			g.setFont(menuFont);
			g.setColor(0x00000000);
			g.drawImage(scoreLabelImage, this.width/2 -scoreLabelImage.getWidth()/2-25, 40+titleImage.getHeight(), g.LEFT | g.TOP );

			g.drawString(" "+scoreText, this.width/2+scoreLabelImage.getWidth()/3, 40+titleImage.getHeight(), g.LEFT | g.TOP );
		}


                // The clip is not restored afterwards, so later drawing with this Graphics stays
                // clipped below topMargin.
                g.setClip(0,topMargin, this.width, this.height);

			int drawX = this.buttonX;
			int drawY = this.firstButtonY;

	for (int i = 0; i < this.menuImages.length; i++)
		{
			if (this.selectedIndex == i)	// If the selected
			{
					this.selectedIndex = i;		//  References to the actual SELECTED Image.
					 System.out.println("Selected Item "+this.selectedIndex);

				g.drawImage(buttonSelectedImage, drawX, drawY, (g.LEFT | g.TOP));


				// The label is centred using the unselected button's size in both states, so both
				// button images should share its size.
				g.drawImage(menuImages[i], drawX+buttonUnselectedImage.getWidth()/2-menuImages[i].getWidth()/2,
						    drawY+buttonUnselectedImage.getHeight()/2-menuImages[i].getHeight()/2 , (g.LEFT | g.TOP));
			}
			else				//  For the Remaining Unselected  Options
			{
				g.drawImage(buttonUnselectedImage, drawX, drawY, (g.LEFT | g.TOP));


				g.drawImage(menuImages[i], drawX+buttonUnselectedImage.getWidth()/2-menuImages[i].getWidth()/2,
						    drawY+buttonUnselectedImage.getHeight()/2-menuImages[i].getHeight()/2, (g.LEFT | g.TOP));
			}

			drawY += buttonUnselectedImage.getHeight()+5;
		}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


/**
 * POINTER EVENTS
 */

	public final void onPointerEvent(int x, int y)
	{
		// The button under the point becomes the selected one, laid out as paint draws them.
		this.selectedIndex = -1;
		for (int i = 0; i < this.menuImages.length; i++)
		{
			int top = this.firstButtonY + i * this.rowHeight;
			if (x >= this.buttonX && x < this.buttonX + buttonUnselectedImage.getWidth()
					&& y >= top && y < top + buttonUnselectedImage.getHeight())
			{
				this.selectedIndex = i;
			}
		}
	}


	/**
	 * resets the selected index to -1 so that none of the options are
	 * highlighted as the selected option.
	 */
	public final void resetSelection()
	{
		this.selectedIndex = -1;
	}

	/**
	 * Handles keys events. Moves the selection back for key code -1 or
	 * the 2 key and forward for key code -2 or the 8 key.
	 * @param keyCode The key code value specifying which key was pressed or released.
	 */
	public final void handleKey(int keyCode)
	{
		System.out.println("key pressed called >>>>>>>>>>>");

		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2)
		{


			// Same navigation as the carousel: the selection wraps without on-screen buttons, and
			// with them focus moves between the upper and lower buttons at either end.
			this.selectedIndex--;
			if (this.selectedIndex < 0)			//If Selected Index reaches the Beginning of the Array;
			{
				if(OnScreenButtons.isActive() )
				{
					if(OnScreenButtons.isUpperFocused() )
					{
						OnScreenButtons.setUpperFocus(false);

						OnScreenButtons.setLowerFocus(true);

						// One past the end, so the next back press selects the last button.
						this.selectedIndex = this.menuImages.length;
						return;
					}
					else
					{
						OnScreenButtons.setUpperFocus(true);

						OnScreenButtons.setLowerFocus(false);
						return;
					}

				}
				else if (this.selectedIndex < 0)
				{
					this.selectedIndex = this.menuImages.length - 1;	  //  re-points to the end of the Array

					return;
				}
			}
			else if(OnScreenButtons.isActive() )
			{
				OnScreenButtons.setUpperFocus(false);

				OnScreenButtons.setLowerFocus(false);

				return;

			}
		}
		else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8)
		{


			this.selectedIndex++;
			if (this.selectedIndex >= this.menuImages.length)	 //If Selected Index reaches the END of the Array;
			{
				if(OnScreenButtons.isActive() )
				{
					if (OnScreenButtons.isLowerFocused() )
					{
						OnScreenButtons.setUpperFocus(true);

						OnScreenButtons.setLowerFocus(false);

						// Back to -1, so the next forward press selects button 0.
						this.selectedIndex = -1;

						return;

					}

					else
					{
						OnScreenButtons.setUpperFocus(false);

						OnScreenButtons.setLowerFocus(true);

						return;
					}

				}
				else if (this.selectedIndex >= this.menuImages.length)
				{
					this.selectedIndex = 0;	  //  re-points to the beginning of the Array

					return;
				}
			}
			else if(OnScreenButtons.isActive() )
			{

				OnScreenButtons.setUpperFocus(false);

				OnScreenButtons.setLowerFocus(false);

				return;

			}


		}
	}

}
