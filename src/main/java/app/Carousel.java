package app;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.OnScreenButtons;

/**
 * A simple "carousel" of images for use in selection menus.
 */
public final class Carousel
{
	/**
	 * These arrays are filled by buildArrays from the lists below, and paintItems reads only the
	 * arrays.
	 */
	private int ids[];
	private String labels[];
	private Image normalImages[], selectedImages[];
	private int xs[], ys[];
	private int pointerX, pointerY;
	private Vector labelList, idList, normalImageList, selectedImageList, xList, yList;


	public  String selectedName;	//  Name of selected item.
	public int selectedIndex ;	// Selected item.

	/*Constructor*/
	public Carousel()
	{
		this.selectedName= "N/A";
		this.selectedIndex =-1;
		this.labelList = new Vector();
		this.idList = new Vector();
		this.normalImageList = new Vector();
		this.selectedImageList = new Vector();
		this.xList = new Vector();
		this.yList = new Vector();

	}

	/**
	 * Adds an item to the carousel list.
	 * @param label The lable of the item
	 * @param id The unique id value of the item.
	 * @param normalImage The image to display when the item is selected.
	 * @param selectedImage The image to display when the item is not selected.
	 * @param x The starting x coordiante of the item.
	 * @param y The starting y coordiante of the item.
	 */
	public final void addItem(String label, int id, Image normalImage,
							 Image selectedImage, int x, int y)
	{
		labelList.addElement(label);
		// Vector holds only objects, so the id and coordinates are stored as strings and parsed
		// back in buildArrays.
		idList.addElement(id+"");
		normalImageList.addElement(normalImage);
		selectedImageList.addElement(selectedImage);
		xList.addElement(x+"");
		yList.addElement(y+"");
	}

	/* Converts the item lists into arrays; call after adding the items. */
	public final void buildArrays()
	{
		// Builds the arrays if either the label and image lists or the position lists have items.
		if((labelList.size() == 0 || normalImageList.size() == 0 || selectedImageList.size() == 0)
			&& (xList.size() == 0 || yList.size() == 0))
		{
			return;
		}
		// Each array takes its own list's size but the loop runs to the label count, so the lists
		// must stay the same length, as addItem keeps them.
		labels = new String[labelList.size()];

		ids = new int[idList.size()];
		normalImages = new Image[normalImageList.size()];
		selectedImages = new Image[selectedImageList.size()];
		xs = new int[xList.size()];
		ys = new int[yList.size()];

		for(int i = 0; i < labelList.size(); i++)
		{

			labels[i] = (String) labelList.elementAt(i);

			ids[i] = Integer.parseInt(idList.elementAt(i).toString());
			normalImages[i] = (Image) normalImageList.elementAt(i);
			selectedImages[i] = (Image) selectedImageList.elementAt(i);
			xs[i] = Integer.parseInt(xList.elementAt(i).toString());
			ys[i] = Integer.parseInt(yList.elementAt(i).toString());

		}

	}

	/**
	 * Paints all items on the specified graphics context. Unselected items
	 * are translated by the specified amounts.
	 * @param g The graphics context to paint on.
	 * @param translateX The amount to translate the x-axis.
	 * @param translateY The amount to translate the y-axis.
	 * @param vpWidth The amount added to the x coordinate of unselected items.
	 * @param vpHeight The amount added to the y coordinate of unselected items.
	 */
	public final void paintItems(Graphics g, int translateX, int translateY,
								int vpWidth, int vpHeight)
	{
		for (int index = 0; index < labels.length; index++)
		{
			// An item counts as selected when its id equals selectedIndex, or when the pointer
			// lies strictly inside its image centred on (x, y). For a 40-pixel-wide image at x
			// 100, pointer x 81 to 119 hits.
			if (selectedIndex == ids[index]
				|| (pointerX > xs[index] - normalImages[index].getWidth() / 2
					&& pointerX < xs[index] + normalImages[index].getWidth() / 2
					&& pointerY > ys[index] - normalImages[index].getHeight() / 2
					&& pointerY < ys[index] + normalImages[index].getHeight() / 2))
			{

				// If several items match, the last one drawn sets selectedName, so read it after
				// painting.
				selectedName = labels[index];		// Draws the selected item.
				g.drawImage(normalImages[index], xs[index], ys[index],
					 g.HCENTER  | g.VCENTER);								// Must be HCENTER  | VCENTER

			}
			else
			{
				// Unselected items are shifted by vpWidth - translateX. For x 100, translateX 10
				// and vpWidth 20 the image centre is at 110.
				g.drawImage(selectedImages[index], xs[index] - translateX + vpWidth, ys[index] - translateY + vpHeight,
					g.HCENTER | g.VCENTER);

			}
		}
	}



	/**
	 * Sets a pointer point that is used to check if an mouse/pointing device event
	 * occura within a certain icon.
	 * @param x The x coordinate of the pointer.
	 * @param y The y coordinate of the pointer.
	 */
	public final void setPointer(int x, int y)
	{
		// This has the same effect as updatePointer.
		selectedIndex = -1;
		selectedName = "N/A";
		pointerX = x;
		pointerY = y;
	}

	/**
	 * Updates  a pointer point  used to check an icon is selected or not,
	 * and resets the selection.
	 */
	public final void updatePointer(int x, int y)
	{
		pointerX = x;
		pointerY = y;
		selectedIndex = -1;
		selectedName = "N/A";
	}

	/**
	 * Clears the pointer and Resets the selectedIndex and selectedName
	 */
	public final void clearPointer()
	{
		this.selectedIndex = -1;
		this.pointerX = -10;
		this.pointerY = -10;
		this.selectedName = "N/A";
	}


	/**
	 * Handles keys events. Moves the selection back for key code -1 or
	 * the 2 key and forward for key code -2 or the 8 key.
	 * @param keyCode
	 */
	public final void handleKey(int keyCode)
	{
		System.out.println("key pressed called >>>>>>>>>>>");

		if (keyCode == -1 || keyCode == Canvas.KEY_NUM2)
		{


			// With no on-screen buttons the selection wraps around the list. With them, stepping
			// past either end moves focus between the upper and lower buttons instead.
			this.selectedIndex--;
			if (this.selectedIndex < 0)			//If Selected Index reaches the Beginning of the Array;
			{
				if(OnScreenButtons.isActive() )
				{
					if(OnScreenButtons.isUpperFocused() )
					{
						OnScreenButtons.setUpperFocus(false);

						OnScreenButtons.setLowerFocus(true);

						// One past the end, so the next back press selects the last item.
						this.selectedIndex = this.labels.length;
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
					// With no labels this leaves the index at -1.
					this.selectedIndex = this.labels.length - 1;	  //  re-points to the end of the Array

					return;
				}
			}
			else if(OnScreenButtons.isActive() )
			{
				// Moving within the list takes focus off both on-screen buttons.
				OnScreenButtons.setUpperFocus(false);

				OnScreenButtons.setLowerFocus(false);

				return;

			}
		}
		else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8)
		{


			this.selectedIndex++;
			if (this.selectedIndex >= this.labels.length)	 //If Selected Index reaches the END of the Array;
			{
				if(OnScreenButtons.isActive() )
				{
					if (OnScreenButtons.isLowerFocused() )
					{
						OnScreenButtons.setUpperFocus(true);

						OnScreenButtons.setLowerFocus(false);

						// Back to -1, so the next forward press selects item 0.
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
				else if (this.selectedIndex >= this.labels.length)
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
