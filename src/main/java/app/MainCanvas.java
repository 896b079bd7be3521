/*
 * Drives a full-screen front end with four screens chosen by screenState: 0 is the main carousel,
 * 1 the options list, 2 the score table and 3 the help page. Key and pointer handlers store the
 * pointer position or pass input to the Carousel or OptionsMenu. They then call
 * handleMenuSelection or handleOptionSelection, which read the current selection, give click and
 * vibration feedback when enabled, and change screenState or hand the display to the game canvas
 * or an exit screen. paint draws whichever screen screenState names, plus the OnScreenButtons soft
 * keys. While OnScreenButtons is enabled, showNotify schedules a RepaintTask every 1000 ms, and
 * hideNotify cancels it unless OnScreenButtons keeps it running.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.OnScreenButtons;

public final class MainCanvas extends Canvas {

	// App context
	public AppContext appContext;

	// carousel to render items
	public Carousel menu;
	/**
	 * Options list for screenState 1; handleMenuSelection rebuilds it from the current sound and
	 * vibration flags each time Options is chosen.
	 */
	private OptionsMenu optionsMenu;

	// screen state
	// 0 for basic menu
	// 1 for options
	// 2 for score
	// 3 for information
	private byte screenState = 0;

	// index of currently selected item
	private int selectedIndex;

	// offset into the array
	private int pageOffset;

	// utility counters
	private int tickCount;
	private int frame;

	// timer for repaint events
	private Timer timer;

	// global images and fonts
	private Image splashImage;
	/**
	 * Centred behind every screen except the main menu, which draws splashImage instead.
	 */
	private Image backgroundImage;
	/**
	 * Drawn centred on the help screen (screenState 3).
	 */
	public Image helpImage;

	// menu component
	private int itemCount;
	/**
	 * Parallel arrays indexed by menu item id 0 to itemCount-1, filled in createMainMenu and
	 * copied into the carousel one item at a time.
	 */
	private String[] labels;
	private int[] itemIds;
	private int[] itemX;
	private int[] itemY;
	private Image[] unselectedImages;
	private Image[] selectedImages;

	// back button image
	private Image backButtonPressedImage;
	/**
	 * Its width and height also size the back-button hit boxes tested in drawBackButton,
	 * keyPressed and pointerReleased.
	 */
	private Image backButtonImage;

	// Score rows images
	private Image rankImage;
	/**
	 * Drawn beside rankImage as the header row of the score screen.
	 */
	private Image scoreImage;

	// screen properties
	private int initialWidth;
	/**
	 * Screen size captured at construction; paint compares the live canvas size with it to detect
	 * an unsupported mode, and the soft-key layout uses it.
	 */
	private int initialHeight;

	// init flag
	private boolean initDone = false;

	// font
	public Font smallFont;
	/**
	 * Used for the rank and score rows and the "No Records" message.
	 */
	private Font boldFont;

	// gamecanvas
	private HurdleGameCanvas gameCanvas;

	// game properties
	public boolean soundEnabled;
	/**
	 * Public flags checked before every vibrate and click, and flipped by handleOptionSelection.
	 */
	public boolean vibrationEnabled;

	// message font
	private Font messageFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Set on each paint; while true, the key and pointer handlers ignore input, although
	 * keyPressed still repaints.
	 */
	private boolean unsupportedMode = false;
	/**
	 * Last pointer position, read by the pressed-image test in drawBackButton and by the
	 * back-button hit boxes; pointerReleased resets it to -100 so those tests fail until the next
	 * press.
	 */
	private int pointerX;
	private int pointerY;

	// label of the last handled menu selection
	private String selectedLabel = null;

	// Constructor
	public MainCanvas(AppContext context) {
		// Full-screen mode is set before anything else so that the canvas size paint compares with
		// initialWidth and initialHeight covers the whole display.
		this.setFullScreenMode(true);

		// Initialize members
		appContext = context;

		// GameCanvas
		gameCanvas = new HurdleGameCanvas(this);

		// screen resolution
		initialWidth = appContext.midlet.width;
		initialHeight = appContext.midlet.height;

		// Selection settings
		selectedIndex = 0;
		tickCount = 0;
		frame = 0;

		// Set member variables
		soundEnabled = true;
		vibrationEnabled = true;
		menu = new Carousel();
		optionsMenu = new OptionsMenu();
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		// Initialize global array offset
		pageOffset = 0;

		// Any exception while loading is only printed and construction continues; images after the
		// one that failed stay null.
		try {
			splashImage = ImageLoader.getInstance().loadImage("/AppImage/Splash.jpg");
			backgroundImage = ImageLoader.getInstance().loadImage("/AppImage/Background.jpg");
			backButtonImage = ImageLoader.getInstance().loadImage("/menuImage/Back_button_0.png");
			backButtonPressedImage = ImageLoader.getInstance().loadImage("/menuImage/Back_button_1.png");
			rankImage = ImageLoader.getInstance().loadImage("/menuImage/Rank.png");
			scoreImage = ImageLoader.getInstance().loadImage("/menuImage/Score.png");
			helpImage = ImageLoader.getInstance().loadImage("/menuImage/Help-Screen.png");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs last because it needs appContext to be set for the screen width used to place the
		// items.
		createMainMenu();
	}

	/**
	 * A fake press and release at (-100,-100) runs the normal pointer handlers with no hit. The
	 * release still does its per-screen work: on the menu it calls handleMenuSelection with the
	 * carousel's current name, and on help it returns to the menu. The repaint timer is then
	 * stopped unless OnScreenButtons asks to keep it.
	 */
	public final void hideNotify() {
		pointerPressed(-100, -100);
		pointerReleased(-100, -100);
		if (!OnScreenButtons.keepsTimerRunning()) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

	}

	/**
	 * The null check stops a repeated showNotify from stacking a second timer; the task runs at
	 * once and then every 1000 ms.
	 */
	public final void showNotify() {
		if (OnScreenButtons.isEnabled()) {
			// Start the timer
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new RepaintTask(this), 0, 1000);
			}
		}

	}

	// load images for the basic game
	private void createMainMenu() {
		System.out.println("....................Create Main Menu get Called.......................");
		// Initialize arrays and add images
		itemCount = 5;

		// init arrays
		labels = new String[itemCount];
		itemIds = new int[itemCount];
		itemX = new int[itemCount];
		itemY = new int[itemCount];
		selectedImages = new Image[itemCount];
		unselectedImages = new Image[itemCount];

		// Ids equal array positions, so the carousel ids 0 to 4 follow the label order Play,
		// Options, Free Apps, Help, Exit.
		for (int i = 0; i < itemCount; i++) {
			itemIds[i] = i;
		}

		// populate labels
		labels[4] = "Exit";
		// handleMenuSelection compares the carousel's selectedName with these exact strings, so a
		// renamed label must be changed in both places.
		labels[0] = "Play";
		labels[1] = "Options";
		labels[2] = "Free Apps";
		labels[3] = "Help";

		unselectedImages[4] = ImageLoader.getInstance().loadImage("/menuImage/Exit-unselected.png");
		selectedImages[4] = ImageLoader.getInstance().loadImage("/menuImage/Exit-Selected.png");
		unselectedImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Play-Unselected.png");
		selectedImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Play-selected.png");
		unselectedImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Options-Unselected.png");
		selectedImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Options-selected.png");
		unselectedImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Free-Apps-Unselected.png");
		selectedImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Free-Apps-selected.png");
		unselectedImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Help-Unselected.png");
		selectedImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Help-selected.png");

		// Each x is the screen width minus half the image width; for example, a width of 640 and a
		// 200-pixel image give 540. The y values fix the vertical order Play 132, Options 169,
		// Free Apps 197, Help 230, Exit 260.
		itemX[4] = appContext.midlet.width - (unselectedImages[4].getWidth() / 2);
		itemY[4] = 260;

		itemX[0] = appContext.midlet.width - (unselectedImages[0].getWidth() / 2);
		itemY[0] = 132;

		itemX[1] = appContext.midlet.width - (unselectedImages[1].getWidth() / 2);
		itemY[1] = 169;

		itemX[2] = appContext.midlet.width - (unselectedImages[2].getWidth() / 2);
		itemY[2] = 197;

		itemX[3] = appContext.midlet.width - (unselectedImages[3].getWidth() / 2);
		itemY[3] = 230;

		for (int i = 0; i < itemCount; i++) {
			menu.addItem(labels[i], itemIds[i], selectedImages[i], unselectedImages[i], itemX[i], itemY[i]);
		}

		// Called only after all five items have been added.
		menu.buildArrays();
	}

	// Methods from Canvas
	public final void sizeChanged(int w, int h) {
		// Only repaints; paint itself decides from the new size whether the mode is supported.
		repaint();
	}

	public final void paint(Graphics g) {
		// Because the test uses &&, the warning appears only when both width and height differ
		// from the startup size. A change in just one dimension still draws the normal screens.
		if ((this.getWidth() != initialWidth) && (this.getHeight() != initialHeight)) {
			unsupportedMode = true;
			g.setColor(0);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(255, 255, 255);
			g.setFont(messageFont);
			// White box four font-heights tall, centred vertically: with a font height of 12 and a
			// height of 360, the box starts at 156 and is 48 high, and the two message lines sit
			// at 168 and 180.
			g.fillRoundRect(0, this.getHeight() / 2 - (messageFont.getHeight() << 1), this.getWidth(),
					messageFont.getHeight() << 2, 10, 10);
			g.setColor(0);
			g.drawString("Not supported in this mode", this.getWidth() / 2
					- messageFont.stringWidth("Not supported in this mode") / 2, this.getHeight() / 2
					- messageFont.getHeight(), Graphics.LEFT | Graphics.TOP);
			g.drawString("Please turn into Normal mode", this.getWidth() / 2
					- messageFont.stringWidth("Please turn into Normal mode") / 2, this.getHeight() / 2,
					Graphics.LEFT | Graphics.TOP);
		} else {
			unsupportedMode = false;
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());

			// The menu draws the splash plus the carousel; every other screen draws the background
			// and then its own content.
			if (screenState == 0) {
				g.drawImage(splashImage, this.getWidth() / 2 - splashImage.getWidth() / 2, this.getHeight() / 2
						- splashImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
				menu.paintItems(g, 0, 0, 0, 0);
			} else {
				g.drawImage(backgroundImage, this.getWidth() / 2 - backgroundImage.getWidth() / 2, this.getHeight() / 2
						- backgroundImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
				if (screenState == 1) {
					optionsMenu.drawOptions(g, 0, 0, 0, 0);
					drawBackButton(g, "Back", "", "");
				} else if (screenState == 2) {
					g.setColor(0);
					g.setFont(boldFont);
					// draw rank and score
					g.drawImage(rankImage, appContext.midlet.width / 4 - rankImage.getWidth(), 40
							+ backButtonImage.getHeight(), Graphics.LEFT | Graphics.TOP);
					g.drawImage(scoreImage, appContext.midlet.width / 4 + rankImage.getWidth(), 40
							+ backButtonImage.getHeight(), Graphics.LEFT | Graphics.TOP);

					// at most five score rows
					if (ScoreStore.scores.length > 0) {
						// Shows at most the first five entries of ScoreStore.scores, with rank i+1
						// to the left of each score.
						int len = ScoreStore.scores.length;
						if (len > 5) {
							len = 5;
						}
						// Rows start one back-button height below the header row and step down by
						// the bold font height plus 5. With a back-button height of 40 and a font
						// height of 16, the header is at y=80 and the rows at 120, 141 and 162.
						int offY = backButtonImage.getHeight();
						for (int i = 0; i < len; i++) {
							g.drawString((i + 1) + "", appContext.midlet.width / 4 - rankImage.getWidth() / 2, 40
									+ backButtonImage.getHeight() + offY, Graphics.LEFT | Graphics.TOP);
							g.drawString(ScoreStore.scores[i] + "", appContext.midlet.width / 4 + rankImage.getWidth()
									+ rankImage.getWidth() / 2, 40 + backButtonImage.getHeight() + offY,
									Graphics.LEFT | Graphics.TOP);

							offY += (boldFont.getHeight() + 5);
						}
					} else {
						// Centred on x = width/4, the same column as the rank header.
						g.drawString("No Records", appContext.midlet.width / 4 - (boldFont.stringWidth("No Records") / 2),
								(appContext.midlet.height / 2) - (boldFont.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
					}
					drawBackButton(g, "Back", "", "");
				} else if (screenState == 3) {
					g.drawImage(this.helpImage, (appContext.midlet.width / 2) - (this.helpImage.getWidth() / 2),
							(appContext.midlet.height / 2) - (this.helpImage.getHeight() / 2), Graphics.LEFT
									| Graphics.TOP);
					// Blue footer band one small-font height plus 2 tall, with OK at the left and
					// SKIP at the right edge.
					g.setColor(0x3399FF);
					g.setFont(smallFont);
					g.fillRect(0, appContext.midlet.height - smallFont.getHeight() - 2, appContext.midlet.width,
							appContext.midlet.height);
					g.setColor(0xFFFFFF);
					g.drawString("OK", 0, appContext.midlet.height - smallFont.getHeight(), Graphics.LEFT | Graphics.TOP);
					g.drawString("SKIP", appContext.midlet.width - smallFont.stringWidth("SKIP"), appContext.midlet.height
							- smallFont.getHeight(), Graphics.LEFT | Graphics.TOP);
				}
			}
			// Soft keys are laid out from the startup size. On the help screen their bottom edge
			// is raised by the footer band height so they sit above it, and both key heights are
			// capped at 28.
			if (OnScreenButtons.isEnabled()) {
				// Screen Buttons
				if (screenState == 3) {
					OnScreenButtons.setLayout(initialWidth, initialHeight, 5, initialHeight - 5 - smallFont.getHeight() - 2);
				} else {
					OnScreenButtons.setLayout(initialWidth, initialHeight, 5, initialHeight - 5);
				}

				if (OnScreenButtons.getLeftKeyHeight() > 28) {
					OnScreenButtons.setLeftKeySize(OnScreenButtons.getLeftKeyWidth(), 28);
				}
				if (OnScreenButtons.getRightKeyHeight() > 28) {
					OnScreenButtons.setRightKeySize(OnScreenButtons.getRightKeyWidth(), 28);
				}
				OnScreenButtons.paintLeftKey(g);
				OnScreenButtons.paintRightKey(g);
			}

		}
	}

	/**
	 * Draws the back button at (5,30) only on the options and score screens, using the pressed
	 * image while the stored pointer lies strictly inside its rectangle. The clip is first reset
	 * to the full startup screen, so the clip that OptionsMenu.drawOptions leaves from its viewTop
	 * down does not cut the button.
	 */
	private void drawBackButton(Graphics g, String title, String member, String prog) {
		g.setClip(0, 0, this.initialWidth, this.initialHeight);
		g.setColor(0);
		g.setFont(smallFont);

		if (title.length() > 0) {
			if ((screenState == 1) || (screenState == 2)) {
				if (((pointerX > 5) && (pointerX < 5 + this.backButtonImage.getWidth()))
						&& ((pointerY > 30) && (pointerY < 30 + this.backButtonImage.getHeight()))) {
					g.drawImage(backButtonPressedImage, 5, 30, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(backButtonImage, 5, 30, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		if (member.length() > 0)
			;

		if (prog.length() > 0)
			;

	}

	// Keypad action handling
	public final void keyPressed(int keyCode) {
		// Codes -5 and '5' act as select, -1/'2' and -2/'8' as up and down, and -6 and -7 as the
		// soft keys. Each branch depends on screenState, and the canvas repaints after every key.
		if (!unsupportedMode) {
			if ((keyCode == -5) || (keyCode == '5')) {
				if (screenState == 0) {
					// On the menu, a focused soft key is activated first, then the carousel's
					// current name is handled.
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isFirstFocused()) {
							OnScreenButtons.selectFirst();
						} else if (OnScreenButtons.isSecondFocused()) {
							OnScreenButtons.selectSecond();
						}
					}
					handleMenuSelection();
					// Selection is then reset: with soft keys, no carousel item is selected and
					// the first soft key gets focus; without them, the carousel returns to Play at
					// index 0.
					menu.selectedIndex = -1;
					if (OnScreenButtons.isEnabled()) {

						menu.selectedName = "N/A";
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					} else {
						menu.selectedIndex = 0;
						menu.selectedName = "Play";
					}
				} else if (screenState == 1) {
					// After handling, selection goes to none when soft keys are present, otherwise
					// back to the first row.
					handleOptionSelection();
					optionsMenu.selectedItem = -1;
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					} else {
						optionsMenu.selectedItem = 0;
					}
				} else if (screenState == 2) {
					// Select on the score screen returns to options only when the stored pointer
					// is inside the back box at (10,40).
					if (((pointerX > 10) && (pointerX < 10 + this.backButtonImage.getWidth()))
							&& ((pointerY > 40) && (pointerY < 40 + this.backButtonImage.getHeight()))) {
						screenState = 1;
					}

				} else if (screenState == 3) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isFirstFocused()) {
							OnScreenButtons.selectFirst();
						} else if (OnScreenButtons.isSecondFocused()) {
							OnScreenButtons.selectSecond();
						}
					}
				}

			} else if (screenState == 0) { // menu
				// Every key that is not a select key goes to the carousel while on the menu.
				menu.handleKey(keyCode);
			} else if (screenState == 1) { // options
				// Options receives every key first; -6 also returns to the menu and refocuses the
				// first soft key.
				optionsMenu.handleKey(keyCode);
				if (keyCode == -6) {
					screenState = 0;
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					}
				}
			} else if (screenState == 3) {
				// On help, up and down only swap focus between the two soft keys, -6 activates the
				// focused one, and -7 returns to the menu.
				if ((keyCode == -1) || (keyCode == '2')) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isFirstFocused()) {
							OnScreenButtons.setFirstFocused(false);
							OnScreenButtons.setSecondFocused(true);
						} else {
							OnScreenButtons.setFirstFocused(true);
							OnScreenButtons.setSecondFocused(false);
						}
					}
				} else if ((keyCode == -2) || (keyCode == '8')) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isSecondFocused()) {
							OnScreenButtons.setFirstFocused(true);
							OnScreenButtons.setSecondFocused(false);
						} else {
							OnScreenButtons.setFirstFocused(false);
							OnScreenButtons.setSecondFocused(true);
						}
					}
				} else if (keyCode == -6) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isFirstFocused()) {
							OnScreenButtons.selectFirst();
						} else if (OnScreenButtons.isSecondFocused()) {
							OnScreenButtons.selectSecond();
						}
					}
				} else if (keyCode == -7) {
					screenState = 0;
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					}

				}
			} else if ((keyCode == -1) || (keyCode == '2')) {
				// Only screenState 2 reaches this branch and the two below it, because 0, 1 and 3
				// are taken above; up and down swap soft-key focus, and -6 returns to options.
				if (screenState == 2) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isFirstFocused()) {
							OnScreenButtons.setFirstFocused(false);
							OnScreenButtons.setSecondFocused(true);
						} else {
							OnScreenButtons.setFirstFocused(true);
							OnScreenButtons.setSecondFocused(false);
						}
					}
				}
			} else if ((keyCode == -2) || (keyCode == '8')) {
				if (screenState == 2) {
					if (OnScreenButtons.isEnabled()) {
						if (OnScreenButtons.isSecondFocused()) {
							OnScreenButtons.setFirstFocused(true);
							OnScreenButtons.setSecondFocused(false);
						} else {
							OnScreenButtons.setFirstFocused(false);
							OnScreenButtons.setSecondFocused(true);
						}
					}
				}
			} else if (keyCode == -6) { // back
				if (screenState == 2) {
					screenState = 1;
					if (OnScreenButtons.isEnabled()) {
						OnScreenButtons.setFirstFocused(true);
						OnScreenButtons.setSecondFocused(false);
					}
				}
			}
		}
		
		repaint();
	}

	// pointer actions handling
	public final void pointerPressed(int x, int y) {
		// Stores the position for the hit tests in paint and forwards it to the carousel or the
		// options menu.
		if (!unsupportedMode) {
			pointerX = x;
			pointerY = y;

			if (screenState == 0) {
				menu.setPointer(x, y);
			} else if (screenState == 1) {
				optionsMenu.setPointer(x, y);
			}
			repaint();
		}
	}

	/**
	 * The release is what acts: on the menu it handles the carousel selection, on scores a hit in
	 * the back box returns to options, and on help any release returns to the menu.
	 */
	public final void pointerReleased(int x, int y) {
		if (!unsupportedMode) {
			pointerX = x;
			pointerY = y;

			if (screenState == 0) {
				handleMenuSelection();
				menu.clearPointer();
			} else if (screenState == 1) {
				// toggleSelected runs afterwards in every case, but it only flips an icon while
				// selectedItem is still 0 or 2. handleOptionSelection's own toggle has already
				// cleared that to -1, so this call just clears the touch point.
				handleOptionSelection();
				if (((pointerX > 10) && (pointerX < 10 + this.backButtonImage.getWidth()))
						&& ((pointerY > 40) && (pointerY < 40 + this.backButtonImage.getHeight()))) {
					screenState = 0;
				}
				optionsMenu.toggleSelected();
			} else if (screenState == 2) {
				// back
				if (((pointerX > 10) && (pointerX < 10 + this.backButtonImage.getWidth()))
						&& ((pointerY > 40) && (pointerY < 40 + this.backButtonImage.getHeight()))) {
					screenState = 1;
				}
			} else if (screenState == 3) {
				screenState = 0;
			}
			repaint();
			// Reset after repainting so that the pressed back image and the hit boxes do not stay
			// active.
			pointerX = -100;
			pointerY = -100;
		}
	}

	public final void pointerDragged(int x, int y) {

		if (!unsupportedMode) {
			if (screenState == 0) {
				// Dragging moves the carousel on the menu; on options it calls the static
				// OptionsMenu.reset.
				menu.updatePointer(x, y);
			} else if (screenState == 1) {
				optionsMenu.reset();
			}
			repaint();
		}
	}

	// handle menu selections
	private void handleMenuSelection() {
		// get selection
		selectedLabel = menu.selectedName;
		// Dispatches on the carousel's selected name. Each branch vibrates for 10 ms and clicks
		// when those are enabled, then acts: Play activates and shows the game canvas, Options
		// opens screen 1, Free Apps calls OnScreenButtons.openFreeApps, Exit shows the exit
		// screen, and Help opens screen 3. A name that matches no branch only repaints.
		if (selectedLabel == "Play") {
			System.out.println("Selected Play");
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// play
			gameCanvas.active = true;
			// With soft keys enabled the canvas is shown through OnScreenButtons; otherwise
			// Display.setCurrent shows it directly.
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.showCanvas(gameCanvas);
			} else {
				appContext.midlet.display.setCurrent(gameCanvas);
			}
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		} else if (selectedLabel == "Options") {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			screenState = 1;
			selectedIndex = 0;
			// The options are rebuilt from the current flags so that their icons match the sound
			// and vibration state.
			optionsMenu.initOptions("Flag Game", initialWidth, initialHeight, soundEnabled, vibrationEnabled);
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		} else if (selectedLabel == "Free Apps") {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// open free apps
			OnScreenButtons.openFreeApps();
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		} else if (selectedLabel == "Exit") {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// exit
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.showDisplayable(OnScreenButtons.getExitScreen());
			} else {
				appContext.midlet.display.setCurrent(OnScreenButtons.getExitScreen());
			}
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		} else if (selectedLabel == "Help") {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// Help
			screenState = 3;
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		}

		repaint();
	}

	// option selections
	private void handleOptionSelection() {
		// get selection
		int index = optionsMenu.selectedItem;

		// Row 0 toggles sound, 2 toggles vibration, 4 calls closeController, 5 opens scores and 6
		// resets through StartMidlet; rows 1 and 3 are never selected because OptionsMenu skips
		// them. Feedback uses each flag before it flips, so switching sound off still clicks once.
		if (index == 0) {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			if (soundEnabled) {
				soundEnabled = false;
			} else {
				soundEnabled = true;
			}
			// Flips OptionsMenu's copy of the flag and its icon, keeping it in step with the flag
			// just flipped here, and clears the selection.
			optionsMenu.toggleSelected();
		} else if (index == 2) {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			if (vibrationEnabled) {
				vibrationEnabled = false;
			} else {
				vibrationEnabled = true;
			}
			optionsMenu.toggleSelected();
		} else if (index == 4) {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			appContext.midlet.closeController();
			screenState = 1;
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}

		} else if (index == 5) {
			// Opening the scores loads them first, because paint reads the static
			// ScoreStore.scores array on screen 2.
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// get score
			screenState = 2;
			// get data
			appContext.midlet.scoreStore.loadScores();
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}

		} else if (index == 6) {
			if (vibrationEnabled) {
				appContext.midlet.display.vibrate(10);
			}
			if (soundEnabled) {
				appContext.midlet.soundPlayer.playClick();
			}
			// reset data
			StartMidlet.resetController();
			/* Reset soft key focus if keypad is visible. */
			if (OnScreenButtons.isEnabled()) {
				OnScreenButtons.setFirstFocused(true);
				OnScreenButtons.setSecondFocused(false);
			}
		}

		repaint();
	}
}
