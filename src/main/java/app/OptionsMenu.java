/*
 * Holds and draws the options list: a column of button images, each with an option image centred
 * on it, where rows 1 and 3 are never drawn or selected. initOptions must run before drawOptions
 * or handleKey, because it loads the images, sets the layout and copies the sound and vibration
 * flags that choose the icons for rows 0 and 2. Selection comes from handleKey or from a touch
 * point set by setPointer, which drawOptions resolves while painting. toggleSelected then flips
 * the chosen icon and clears both the selection and the touch point.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.OnScreenButtons;

public final class OptionsMenu {
	/** selected item */
	public int selectedItem = 0;
	/** background settings */
	private int rowSpacing = 0;
	private int visibleRows = 0;
	private int startY = 0;
	private int viewHeight = 360;
	private int viewWidth = 640;
	/**
	 * Top of the clip that drawOptions sets: one tenth of the view height.
	 */
	private int viewTop = 0;
	private int scrollOffset = 0;

	/** images for options */
	private Image buttonImage;
	private Image buttonSelectedImage;

	private Image[] optionImages;
	/**
	 * Left x of every button and of the touch hit test.
	 */
	private int buttonX = 35;

	/** touch coordinates */
	private int touchX = -10;
	/**
	 * Negative values mean no touch, so no row matches in drawOptions.
	 */
	private int touchY = -10;

	/** flags */
	private boolean extendedOptions = false;

	/**
	 * Local copies of the sound and vibration flags; they choose the images in slots 0 and 2.
	 */
	private boolean firstOptionEnabled;
	private boolean secondOptionEnabled;

	/** fonts */
	private static Font optionFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	// constructor
	public OptionsMenu() {
		buttonX = 35;
	}

	public final void initOptions(String title, int w, int h, boolean hasSound, boolean hasVibration) {
		this.viewWidth = w;
		this.viewHeight = h;
		this.firstOptionEnabled = hasSound;
		this.secondOptionEnabled = hasVibration;
		// first detect #7
		// if keypad is there ..
		if (OnScreenButtons.isEnabled()) {
			// A seventh option image is loaded only when OnScreenButtons is enabled and reports
			// hasExtraOption; otherwise there are six.
			if (OnScreenButtons.hasExtraOption()) {
				extendedOptions = true;
			} else {
				extendedOptions = false;
			}
		} else {
			extendedOptions = false;
		}
		// Load errors are only printed; the slot 0 and 2 loads below still run.
		try {
			// load images
			buttonImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Unselected.png");
			buttonSelectedImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Selected.png");
			if (extendedOptions) {
				optionImages = new Image[7];
				for (int i = 0; i < 7; i++) {
					optionImages[i] = ImageLoader.getInstance().loadImage("/menuImage/Option_" + i + ".png");
				}
			} else {
				optionImages = new Image[6];
				for (int i = 0; i < 6; i++) {
					optionImages[i] = ImageLoader.getInstance().loadImage("/menuImage/Option_" + i + ".png");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sound option
		if (this.firstOptionEnabled) {
			// Slot 0 shows Option_1 while sound is on and Option_0 while it is off; slot 2 shows
			// Option_3 or Option_2 for vibration.
			optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_1.png");
		} else {
			optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_0.png");
		}

		// vibration option
		if (this.secondOptionEnabled) {
			optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_3.png");
		} else {
			optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_2.png");
		}

		// initialize others
		rowSpacing = buttonImage.getHeight() + 5;
		viewTop = this.viewHeight / 10;
		visibleRows = (viewHeight - viewTop) / (rowSpacing);
		visibleRows--;
		selectedItem = -1;
		scrollOffset = 0;
		startY = ((viewHeight / 2) - (((optionImages.length - 2) * (rowSpacing)) / 2)) + 20;
		touchX = -10;
		touchY = -10;

	}

	/**
	 * A row is highlighted when the touch point lies inside its button or when it equals
	 * selectedItem. Highlighting writes selectedItem = i, so a touch becomes the selection during
	 * painting, and a later touched row overrides an earlier one. Any exception stops drawing
	 * silently.
	 */
	public final void drawOptions(Graphics g, int absX, int absY, int offX, int offY) {
		try {
			// save cliprect
			g.setClip(0, viewTop, viewWidth, viewHeight);

			// draw items
			int x = buttonX;
			int y = startY;
			int off = 0;
			for (int i = 0; i < optionImages.length; i++) {
				if (((touchX > x) && (touchX < x + buttonImage.getWidth()))
						&& ((touchY >= y) && (touchY < y + buttonImage.getHeight())) || (selectedItem == i)) {
					// Rows 1 and 3 are skipped before drawing and y does not advance for them, so
					// the visible rows stack one button height plus 3 apart.
					if (((i == 1) || (i == 3))) {
						continue;
					}
					selectedItem = i;
					System.out.println("Selected Item " + selectedItem);
					g.drawImage(buttonSelectedImage, x, y, Graphics.TOP | Graphics.LEFT);
					g.drawImage(optionImages[i], x + ((buttonImage.getWidth() / 2) - (optionImages[i].getWidth() / 2))
							+ offX - absX, y + ((buttonImage.getHeight() / 2) - (optionImages[i].getHeight() / 2))
							+ offY - absY, Graphics.TOP | Graphics.LEFT);
				} else {
					// draw the option button
					if (((i == 1) || (i == 3))) {
						continue;
					}
					g.drawImage(buttonImage, x, y, Graphics.TOP | Graphics.LEFT);
					// draw the option image
					g.drawImage(optionImages[i], x + ((buttonImage.getWidth() / 2) - (optionImages[i].getWidth() / 2))
							+ offX - absX, y + ((buttonImage.getHeight() / 2) - (optionImages[i].getHeight() / 2))
							+ offY - absY, Graphics.TOP | Graphics.LEFT);
				}
				// skip 1,3 rd item
				if (!((i == 1) || (i == 3))) {
					off = 3;
					y = y + off + buttonImage.getHeight();
				}
			}
		} catch (Exception e) {

		}
	}

	// sets pointer for touch actions
	public final void setPointer(int x, int y) {
		this.touchX = x;
		this.touchY = y;
	}

	// toggles selected options and comes back to previous state
	public final void toggleSelected() {
		// depending on the selected item
		if (selectedItem == 0) { // sound
			// Row 0 swaps between Option_1 (on) and Option_0 (off); row 2 does the same with
			// Option_3 and Option_2.
			if (this.firstOptionEnabled) {
				optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_0.png");
				this.firstOptionEnabled = false;
			} else {
				optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_1.png");
				this.firstOptionEnabled = true;
			}
		}
		if (selectedItem == 2) { // vibration
			if (this.secondOptionEnabled) {
				optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_2.png");
				this.secondOptionEnabled = false;
			} else {
				optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_3.png");
				this.secondOptionEnabled = true;
			}
		}

		// Clearing the touch point and selection means the next paint highlights no row.
		touchX = -100;
		touchY = -100;
		selectedItem = -1;
	}

	public static void reset() {

	}

	/**
	 * Up steps back and down steps forward, jumping over rows 3 and 1, so 4 goes to 2 and 2 goes
	 * to 0. Moving onto a row clears the focus of both soft keys. Going past either end wraps
	 * without soft keys (6 rows: 5 down gives 0). With soft keys, it moves focus between them
	 * instead: up from the first soft key sets selectedItem to the length, one past the last row,
	 * and down from the second sets it to -1.
	 */
	public final void handleKey(int keyCode) {
		System.out.println("key pressed called >>>>>>>>>>>");
		if ((keyCode == -1) || (keyCode == '2')) {
			// go up
			selectedItem = selectedItem - 1;
			if ((selectedItem == 3) || (selectedItem == 1)) {
				selectedItem = selectedItem - 1;
			}
			if (selectedItem < 0) {
				if (OnScreenButtons.isEnabled()) {
					if (OnScreenButtons.isFirstFocused()) {
						OnScreenButtons.setFirstFocused(false);
						OnScreenButtons.setSecondFocused(true);
						selectedItem = optionImages.length;
					} else {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					}
				} else {
					if (selectedItem < 0) {
						selectedItem = optionImages.length - 1;
					}
				}
			} else {
				if (OnScreenButtons.isEnabled()) {
					OnScreenButtons.setFirstFocused(false);
					OnScreenButtons.setSecondFocused(false);
				}
			}
		} else if ((keyCode == -2) || (keyCode == '8')) {
			selectedItem = selectedItem + 1;
			if ((selectedItem == 3) || (selectedItem == 1)) {
				selectedItem = selectedItem + 1;
			}
			if (selectedItem >= optionImages.length) {
				if (OnScreenButtons.isEnabled()) {
					if (OnScreenButtons.isSecondFocused()) {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
						selectedItem = -1;
					} else {
						OnScreenButtons.setFirstFocused(false);
						OnScreenButtons.setSecondFocused(true);
					}
				} else {
					if (selectedItem >= optionImages.length) {
						selectedItem = 0;
					}
				}
			} else {
				if (OnScreenButtons.isEnabled()) {
					OnScreenButtons.setFirstFocused(false);
					OnScreenButtons.setSecondFocused(false);
				}
			}

		}
		
	}
}
