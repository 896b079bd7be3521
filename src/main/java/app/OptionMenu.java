/*
 * Builds and draws a touch options menu: button images stacked down the screen, each with an
 * option icon centred on it. setup sizes the layout and loads the icons. setTouch records a touch
 * point, and draw hit-tests that point while painting and leaves the touched row in selectedIndex.
 * toggleSelected then reads selectedIndex to flip the sound or vibration flag and swap its icon,
 * so it only acts after a draw that follows setTouch.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Platform;

public final class OptionMenu {

	/**
	 * Set only by draw's hit test and reset to -1 by setup, draw and toggleSelected, so -1 means
	 * no row is touched.
	 */
	public int selectedIndex = 0;

	private int rowSpacing = 0;
	private int visibleRows = 0;
	
	private int startY = 0;
	private int height = 360;
	private int width = 640;
	private int clipY = 0;

	private Image normalImage;
	private Image selectedImage;
	private Image[] optionImages;
	private int offset = 0;

	static {
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	}

	private int x = 80;
	/**
	 * Starts off-screen so no button matches before the first setTouch, since a match needs touchX
	 * greater than x.
	 */
	private int touchX = -10;
	private int touchY = -10;
	private boolean soundOn;
	private boolean vibrationOn;
	private boolean extended = false;
	

	public OptionMenu() {
		x  = 80;
	}

	public final void setup(String name, int width, int height, boolean soundEnabled,boolean vibrationEnabled) {
		this.width = width;
		this.height = height;
		soundOn = soundEnabled;
		vibrationOn = vibrationEnabled;
		
		// extended is true only when both Platform checks pass, and it picks seven icons instead
		// of six.
		if (Platform.isTouch()) {
			if (Platform.isExtended()) {
				extended = true;
			} else {
				extended = false;
			}
		} else {
			extended = false;
		}
		try {
			normalImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Unselected.png");
			selectedImage = ImageLoader.getInstance().loadImage("/menuImage/Button-Selected.png");
			if (extended) {
				optionImages = new Image[7];
				for (int i = 0; i < optionImages.length; i++) {
					optionImages[i] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_" + i + ".png");
				}
			} else {
				optionImages = new Image[6];
				for (int i = 0; i < optionImages.length; i++) {
					optionImages[i] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_" + i + ".png");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These loads replace slots 0 and 2 so they match the saved sound and vibration flags, which
		// overrides the loop above.
		if (soundOn) {
			optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_1.png");
		} else {
			optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_0.png");
		}
		if (vibrationOn) {
			optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_3.png");
		} else {
			optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_2.png");
		}
		// Example: a 50-pixel button gives rowSpacing 55, and with height 360 that gives clipY 36
		// and visibleRows (324 / 55) - 1 = 4.
		this.rowSpacing = normalImage.getHeight() + 5;
		this.clipY = this.height / 10;
		this.visibleRows = (height - clipY) / rowSpacing;

		this.visibleRows--;
		this.selectedIndex = -1;
		this.offset = 0;
		// Subtracting two counts only drawn rows, because slots 1 and 3 are skipped; with six
		// icons, height 360 and rowSpacing 55, startY is 180 - 110 + 5 = 75.
		this.startY = (this.height / 2) - (((optionImages.length - 2) * rowSpacing) / 2) + 5;

		touchX = -10;
		touchY = -10;

	}

	public final void draw(Graphics g, int dx , int dy ,int ex , int ey) {
		try {
			g.setClip(0, clipY, width, height);
			// Clearing first means a touch outside every button leaves no row selected after this
			// pass.
			this.selectedIndex = -1;
			int currY = startY;
			int currX = x;

			for (int index = 0; index < optionImages.length; index++) {

				// The left edge is exclusive and the top edge inclusive; dx, dy, ex and ey shift
				// only the icon, not the button or this test.
				if ((touchX > currX && touchX < currX + normalImage.getWidth()) && (touchY >= currY && touchY < currY+ normalImage.getHeight())) {
					if((index != 1) && (index != 3)) {
						this.selectedIndex = index;
						System.out.println("Selected Item "+selectedIndex);
						g.drawImage(selectedImage, currX, currY, Graphics.LEFT | Graphics.TOP);
						g.drawImage(optionImages[index], currX + (normalImage.getWidth() / 2)
								- (optionImages[index].getWidth() / 2) - dx + ex, currY+ (normalImage.getHeight() / 2)
								- (optionImages[index].getHeight() / 2) - dy + ey,Graphics.LEFT | Graphics.TOP);
					}
				} else {
					if((index != 1) && (index != 3)){
						g.drawImage(normalImage, currX, currY, Graphics.LEFT | Graphics.TOP);
						g.drawImage(optionImages[index], currX + (normalImage.getWidth() / 2)
									- (optionImages[index].getWidth() / 2) - dx + ex, currY + (normalImage.getHeight() / 2)
									- (optionImages[index].getHeight() / 2) - dy + ey,Graphics.LEFT | Graphics.TOP);
					}
				}

				if((index != 1) && (index != 3)){
					// Rows advance by the button height plus 3, not by rowSpacing.
					currY = currY + normalImage.getHeight()+3;
				}
		}
		} catch (Exception e) {
		}
	}
	
	public static void onDrag() {
	}
	/**
	 * Only stores the point; selectedIndex changes on the next draw.
	 */
	public final void setTouch(int x, int y) {
		this.touchX = x;
		this.touchY = y;
	}
	public final void toggleSelected() {
		if (selectedIndex == 0) {
			if (soundOn) {
				optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_0.png");
				soundOn = false;

			} else {
				optionImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Option_1.png");
				soundOn = true;
			}
		}
		if (selectedIndex == 2) {
			if (vibrationOn) {
				optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_2.png");
				vibrationOn = false;

			} else {
				optionImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Option_3.png");
				vibrationOn = true;
			}
		}

		// Moving the touch far off-screen stops the next draw from selecting the same row again.
		touchX = -100;
		touchY = -100;
		this.selectedIndex = -1;
	}
}
