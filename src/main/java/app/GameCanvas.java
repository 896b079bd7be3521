/*
 * Runs a side-scrolling dodge game on a MIDP Canvas: the player is drawn as one of 24 pre-rotated
 * smiley frames, and hurdle obstacles from a shared Vector are drawn and collision-tested against
 * it. paint also carries game logic: it spawns obstacles from the score, tests collisions, saves
 * the score and switches to the game-over dialog on a hit. The integer state field picks what
 * paint draws and how pointerPressed and pointerReleased read taps. One OverlayMenu serves both
 * the pause and game-over dialogs, so release handling tells them apart by the menuItems text. A
 * java.util.Timer running AnimationTask every 50 ms is started and stopped through startTimer and
 * stopTimer, and at most one exists at a time.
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

import unnamed.TouchOverlay;

/**
 * Almost every size and position is read from owner.host.midlet's width and height rather than
 * from the canvas, so a canvas of another size is only handled by the message branch in paint.
 */
public final class GameCanvas extends Canvas {

    /**
     * Gives access to the vibration and sound flags, the help image, and through host.midlet to
     * the display, sound player, score store and screen size.
     */
    private SoundSettings owner;

    private Image smileyImage, sadImage;
    private Image backgroundImage, altBackgroundImage;
    /**
     * Starting angle in degrees for the first rotated frame; buildRotatedFrames lowers it by 15
     * per frame and never resets it.
     */
    private int rotationAngle = 10;

    /**
     * Holds Sprite2 obstacles added by resetGame and paint; AnimationTask and other classes can
     * reach it because it is public.
     */
    public Vector obstacles;
    public int score = 0;

    /**
     * Collision proxy built from the unrotated smiley image; it is positioned in paint but never
     * drawn itself.
     */
    private Sprite player;

    /**
     * Index into rotatedFrames, 0 to 23, chosen by code outside this class; resetGame sets it back
     * to 0.
     */
    public int frameIndex = 0;
    private Image[] rotatedFrames;

    /**
     * Pixel shifts added to the player's fixed drawing point (500, 208 or 215) when drawing and
     * positioning the collision sprite.
     */
    public int offsetY, offsetX;

    /**
     * paint matches obstacle lane values against these to choose image index 0 to 4.
     */
    private int[] lanePositions = {40, 65, 83, 105, 141};

    /**
     * Index i holds HurdleN with N = i + 1 and pairs with lanePositions[i]; upHurdleImages follows
     * the same scheme.
     */
    private Image[] hurdleImages;
    private Image[] upHurdleImages;
    /**
     * 0 draws altBackgroundImage, and any other value draws backgroundImage.
     */
    public int backgroundMode = 1;

    /**
     * Values in use: 0 playing, 1 game-over dialog, 2 next-level dialog, 3 pause dialog, 4 help
     * image.
     */
    private int state = 0; // game state
    private String[] menuItems;  // menu items
    private OverlayMenu menuDialog;  // menu dialog

    // others images
    private Image pauseImage, pausePressedImage, scoreImage;

    // booleans
    private boolean hit = false;
    private boolean paused = false;
    /**
     * Set false by the constructor and hideNotify; showNotify only restarts play when code
     * elsewhere has set it true.
     */
    public boolean started = false;

    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    private Timer gameTimer;
    /**
     * -100 is an off-screen sentinel meaning no pending press, so the pause button is drawn
     * unpressed and pointerReleased does not toggle pause.
     */
    private int pointerX = -100;
    private int pointerY = -100;
    public int collisionIndex = 1;

    /**
     * Loads all images up front, then resetGame builds the player, its frames and the first
     * obstacle; no timer is started here.
     */
    public GameCanvas(SoundSettings owner) {
        setFullScreenMode(true);
        this.owner = owner;
        menuDialog = new OverlayMenu();
        this.backgroundImage = ImageLoader.getInstance().loadImage("/GameImages/1.jpg");
        this.altBackgroundImage = ImageLoader.getInstance().loadImage("/GameImages/2.jpg");
        this.smileyImage = ImageLoader.getInstance().loadImage("/GameImages/smiley-face.png");
        this.sadImage = ImageLoader.getInstance().loadImage("/GameImages/sad.png");
        this.pauseImage = ImageLoader.getInstance().loadImage("/GameImages/Pause_US.png");
        this.pausePressedImage = ImageLoader.getInstance().loadImage("/GameImages/Pause_S.png");
        this.scoreImage = ImageLoader.getInstance().loadImage("/GameImages/Score.png");
        menuItems = new String[3];
        hurdleImages = new Image[5];
        // Files Hurdle1.png to Hurdle5.png fill indexes 0 to 4 to match the five lanePositions
        // entries.
        for (int i = 0; i < 5; i++) {
            hurdleImages[i] = ImageLoader.getInstance().loadImage("/GameImages/Hurdle" + (i + 1) + ".png");
        }
        upHurdleImages = new Image[5];
        for (int i = 0; i < 5; i++) {
            upHurdleImages[i] = ImageLoader.getInstance().loadImage("/GameImages/UpHurdle" + (i + 1) + ".png");
        }
        obstacles = new Vector();
        resetGame();
        started = false;
    }

    /**
     * A hide during play acts like pressing pause: the timer stops and the pause dialog is
     * prepared with state 3. In any state started is cleared and all sounds stop.
     */
    public final void hideNotify() {
        if (state == 0) {
            paused = true;
            stopTimer();
            menuItems[0] = "Resume";
            menuItems[1] = "Play again";
            menuItems[2] = "Main menu";
            menuDialog.setup("", menuItems, owner.host.midlet.width, owner.host.midlet.height);
            state = 3;
        }
        // Since started is now false, the following showNotify will not restart the timer, and the
        // pause dialog stays up.
        started = false;
        owner.host.midlet.soundPlayer.stopAll();
    }

    /**
     * Forces state 0 even if a dialog was showing; startTimer does nothing if a timer is already
     * running.
     */
    public final void showNotify() {
        if (started) {
            state = 0;
            startTimer();
        }
    }

    public final void sizeChanged(int width, int height) {
        repaint();
    }

    /**
     * Returns every gameplay field to its opening value but leaves state and the timer alone;
     * restart and the main-menu choice handle those.
     */
    private void resetGame() {
        obstacles.removeAllElements();
        System.gc();
        // A fresh Sprite is made so any position left over from the previous game is dropped.
        player = new Sprite(this.smileyImage);
        buildRotatedFrames();
        // Seeds one type-1 obstacle so the track is not empty before the score-based spawns in
        // paint begin.
        obstacles.addElement(new Sprite2(-10, 309, 10, lanePositions[randomIndex(2)], 1));
        score = 0;
        collisionIndex = 1;
        frameIndex = 0;
        offsetX = 0;
        offsetY = 0;
        paused = false;
        inputPressed = false;
        hit = false;
        // Off-screen sentinels so the first paint draws the unpressed pause button.
        pointerX = -100;
        pointerY = -100;
    }

    /**
     * Uses a new Random on each call and always returns 0 or 1, so callers only ever pick
     * lanePositions[0] (40) or lanePositions[1] (65).
     */
    private static int randomIndex(int max) {
        return new Random().nextInt(2);
    }

    /**
     * Builds 24 frames 15 degrees apart, a full turn in total: starting at 10 the angles are 10,
     * -5, -20 and so on down to -335. The field ends 360 lower each time, so a rebuild yields the
     * same orientations.
     */
    private void buildRotatedFrames() {
        rotatedFrames = new Image[24];
        for (int i = 0; i < rotatedFrames.length; i++) {
            rotatedFrames[i] = rotateImage(smileyImage, rotationAngle);
            rotationAngle = rotationAngle - 15;
        }
    }

    /**
     * Rotates about the image centre by inverse mapping: for each destination pixel it computes
     * the source pixel with 8-bit fixed-point sine and cosine, so the output has the same width
     * and height as the source.
     */
    private Image rotateImage(Image source, int angle) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] sourceRGB = new int[width * height];
        source.getRGB(sourceRGB, 0, width, 0, 0, width, height);
        int[] destinationRGB = new int[width * height];
        double phi = angle * Math.PI / 180;
        float sin = (float) Math.sin(phi);
        float cos = (float) Math.cos(phi);
        // Fixed point with 256 as 1.0; at 10 degrees sin is about 0.1736 and cos about 0.9848,
        // giving sin8 = 44 and cos8 = 252.
        int sin8 = (int) (sin * 256);
        int cos8 = (int) (cos * 256);
        // x0 and y0 are coordinates relative to the centre, and di walks destinationRGB in row
        // order.
        int y0 = -(height >> 1), di = 0;
        for (int y = 0; y < height; y++) {
            int x0 = -(width >> 1);
            for (int x = 0; x < width; x++) {
                // Worked case at 10 degrees with x0 = 10 and y0 = 0: srcx = 2520 >> 8 = 9 and srcy
                // = -440 >> 8 = -2, because the arithmetic shift rounds toward minus infinity.
                int srcx = (x0 * cos8 + y0 * sin8) >> 8;
                int srcy = (-x0 * sin8 + y0 * cos8) >> 8;
                srcx += width >> 1;
                srcy += height >> 1;
                // Clamping means corners that rotate in from outside the source repeat the nearest
                // edge pixel instead of reading outside the array.
                if (srcx < 0) {
                    srcx = 0;
                }
                if (srcy < 0) {
                    srcy = 0;
                }
                if (srcx > width - 1) {
                    srcx = width - 1;
                }
                if (srcy > height - 1) {
                    srcy = height - 1;
                }
                destinationRGB[di++] = sourceRGB[srcx + srcy * width];
                x0++;
            }
            y0++;
        }
        // The true flag keeps the alpha channel, so transparent pixels of the smiley stay
        // transparent in every frame.
        return Image.createRGBImage(destinationRGB, width, height, true);
    }

    /**
     * Repaints the whole screen on each call. In state 0 it draws, spawns obstacles, tests
     * collisions and may end the game, so calling it more often advances those checks too.
     */
    protected final void paint(Graphics g) {
        // draw only when the canvas matches the expected screen size
        if (getWidth() == owner.host.midlet.width || getHeight() == owner.host.midlet.height) {
            g.setColor(0x000000);
            g.fillRect(0, 0, owner.host.midlet.width, owner.host.midlet.height);
            if (state == 0) {
                // draw background image
                if (backgroundMode == 0) {
                    g.drawImage(altBackgroundImage, owner.host.midlet.width / 2 - altBackgroundImage.getWidth() / 2, owner.host.midlet.height / 2 - altBackgroundImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(backgroundImage, owner.host.midlet.width / 2 - backgroundImage.getWidth() / 2, owner.host.midlet.height / 2 - backgroundImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                }

                // pause button
                if (pointerX > owner.host.midlet.width - pausePressedImage.getWidth() - 20 && pointerX < owner.host.midlet.width - 20 && pointerY > 45 && pointerY < 45 + pauseImage.getHeight()) {
                    // The pressed image appears while a press recorded by pointerPressed lies
                    // inside the button box; pointerReleased uses the same box.
                    g.drawImage(pausePressedImage, owner.host.midlet.width - pausePressedImage.getWidth() - 20, 45, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(pauseImage, owner.host.midlet.width - pauseImage.getWidth() - 20, 45, Graphics.TOP | Graphics.LEFT);
                }

                // draw player
                player.setRefPixelPosition(500 - rotatedFrames[frameIndex].getWidth() / 2 + offsetX, 208 - rotatedFrames[frameIndex].getHeight() / 2 + offsetY);
                // The collision sprite uses the current frame's size, which equals the smiley's
                // size, with its default top-left reference pixel. It is placed at y 208, between
                // the sad image centre at 195 and the frame centre at 215.
                if (hit) {
                    g.drawImage(sadImage, 500 - sadImage.getWidth() / 2 + offsetX, 195 - sadImage.getHeight() / 2 + offsetY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(rotatedFrames[frameIndex], 500 - rotatedFrames[frameIndex].getWidth() / 2 + offsetX, 215 - rotatedFrames[frameIndex].getHeight() / 2 + offsetY, Graphics.TOP | Graphics.LEFT);
                }

                // Spawning depends only on the score, so every paint at a matching score adds
                // another obstacle, including each paint while the score is 0. For example, a
                // score of 90 adds a type-1 obstacle on every repaint until the score changes.
                if (score % 45 == 0) {
                    obstacles.addElement(new Sprite2(-10, 310, 10, lanePositions[randomIndex(2)], 1));
                }

                // Type 2 obstacles start at y 0 and are drawn with their top at s.getY(), whereas
                // type 1 are drawn with their top at s.getY() minus the lane value.
                if (score % 68 == 0) {
                    obstacles.addElement(new Sprite2(-10, 0, 10, lanePositions[randomIndex(2)], 2));
                }

                // draw obstacles and check collisions
                for (int i = 0; i < obstacles.size(); i++) {
                    // A lane value matching no lane is neither drawn nor tested for collision.
                    Sprite2 s = (Sprite2) obstacles.elementAt(i);
                    g.setColor(0xFFff00);
                    // Type 1 draws from hurdleImages and type 2 from upHurdleImages, with the
                    // image picked by which lanePositions entry equals the lane value.
                    if(s.getType() == 1){
                    if (s.getLaneHeight() == lanePositions[0]) {
                        g.drawImage(hurdleImages[0], s.getX(), s.getY() - s.getLaneHeight(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[1]) {
                        g.drawImage(hurdleImages[1], s.getX(), s.getY() - s.getLaneHeight(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[2]) {
                        g.drawImage(hurdleImages[2], s.getX(), s.getY() - s.getLaneHeight(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[3]) {
                        g.drawImage(hurdleImages[3], s.getX(), s.getY() - s.getLaneHeight(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[4]) {
                        g.drawImage(hurdleImages[4], s.getX(), s.getY() - s.getLaneHeight(), Graphics.TOP | Graphics.LEFT);
                    }}else if (s.getType() == 2){
                        if (s.getLaneHeight() == lanePositions[0]) {
                        g.drawImage(upHurdleImages[0], s.getX(), s.getY(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[1]) {
                        g.drawImage(upHurdleImages[1], s.getX(), s.getY(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[2]) {
                        g.drawImage(upHurdleImages[2], s.getX(), s.getY(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[3]) {
                        g.drawImage(upHurdleImages[3], s.getX(), s.getY(), Graphics.TOP | Graphics.LEFT);
                    } else if (s.getLaneHeight() == lanePositions[4]) {
                        g.drawImage(upHurdleImages[4], s.getX(), s.getY(), Graphics.TOP | Graphics.LEFT);
                    }
                    }

                    // The collision tests repeat the drawing's image choice and position exactly,
                    // so the pixel-level test matches what is on screen.
                    boolean collision = false;
                    if(s.getType() == 1){
                    if (s.getLaneHeight() == lanePositions[0]) {
                        System.out.println("pillor 2 height " + hurdleImages[2].getWidth());
                        // collidesWith with true compares opaque pixels of the player sprite
                        // against the image placed at the given top-left point.
                        collision = player.collidesWith(hurdleImages[0], s.getX(), s.getY() - s.getLaneHeight(), true);
                    } else if (s.getLaneHeight() == lanePositions[1]) {
                        System.out.println("pillor 1 height " + hurdleImages[1].getWidth());
                        collision = player.collidesWith(hurdleImages[1], s.getX(), s.getY() - s.getLaneHeight(), true);
                    } else if (s.getLaneHeight() == lanePositions[2]) {
                        System.out.println("pillor 0 height " + hurdleImages[0].getWidth());
                        collision = player.collidesWith(hurdleImages[2], s.getX(), s.getY() - s.getLaneHeight(), true);
                    } else if (s.getLaneHeight() == lanePositions[3]) {
                        System.out.println("pillor 0 height " + hurdleImages[0].getWidth());
                        collision = player.collidesWith(hurdleImages[3], s.getX(), s.getY() - s.getLaneHeight(), true);
                    } else if (s.getLaneHeight() == lanePositions[4]) {
                        System.out.println("pillor 0 height " + hurdleImages[0].getWidth());
                        collision = player.collidesWith(hurdleImages[4], s.getX(), s.getY() - s.getLaneHeight(), true);
                    } else {
                        collision = false;
                    }
                    }
                    
                    // This is a separate if rather than an else, but the two type tests cannot
                    // both hold, so at most one branch sets collision.
                    if(s.getType() == 2){
                    if (s.getLaneHeight() == lanePositions[0]) {
                        collision = player.collidesWith(upHurdleImages[0], s.getX(), s.getY(), true);
                    } else if (s.getLaneHeight() == lanePositions[1]) {
                        collision = player.collidesWith(upHurdleImages[1], s.getX(), s.getY(), true);
                    } else if (s.getLaneHeight() == lanePositions[2]) {
                        collision = player.collidesWith(upHurdleImages[2], s.getX(), s.getY(), true);
                    } else if (s.getLaneHeight() == lanePositions[3]) {
                        collision = player.collidesWith(upHurdleImages[3], s.getX(), s.getY(), true);
                    } else if (s.getLaneHeight() == lanePositions[4]) {
                        collision = player.collidesWith(upHurdleImages[4], s.getX(), s.getY(), true);
                    } else {
                        collision = false;
                    }
                    }
                    if (collision) {
                        // stop the loop after the first hit
                        i = obstacles.size() - 1;
                        // Stopping the timer freezes the game; the hit flag and state 1 make the
                        // next paint show the game-over dialog with the score as its title.
                        stopTimer();
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playFall();
                        }
                        // The score is saved at the moment of the hit, before the dialog is built.
                        owner.host.midlet.scoreStore.saveScore(score);
                        hit = true;
                        menuItems[0] = "Play again";
                        menuItems[1] = "Help";
                        menuItems[2] = "Main menu";
                        menuDialog.setup("" + score, menuItems, owner.host.midlet.width, owner.host.midlet.height);
                        // Setting state here does not stop the current paint, so the rest of this
                        // frame, including the score, is still drawn.
                        state = 1;
                    }
                }

                // score
                g.setColor(0x000000);
                // The score number is drawn just right of the score image, 2 pixels lower than its
                // top edge.
                g.drawImage(scoreImage, 20, 45, Graphics.TOP | Graphics.LEFT);
                g.setFont(scoreFont);
                g.drawString(" " + score, scoreImage.getWidth() + 20, 47, Graphics.TOP | Graphics.LEFT);
            } else if (state == 1) {// gameover screen
                // The dialog states 1, 2 and 3 all draw the same menuDialog, which holds whichever
                // items were set up last.
                menuDialog.drawMenu(g, 0, 0, 0, 0);
                if (TouchOverlay.isEnabled() && TouchOverlay.isBottomVisible()) {
                    TouchOverlay.drawBottom(g);
                }
            } else if (state == 2) {// next level screen
                menuDialog.drawMenu(g, 0, 0, 0, 0);
                if (TouchOverlay.isEnabled() && TouchOverlay.isBottomVisible()) {
                    TouchOverlay.drawBottom(g);
                }
            } else if (state == 3) {// game paused screen
                menuDialog.drawMenu(g, 0, 0, 0, 0);
                if (TouchOverlay.isEnabled() && TouchOverlay.isBottomVisible()) {
                    TouchOverlay.drawBottom(g);
                }
            } else if (state == 4) {// help screen
                g.drawImage(owner.helpImage, owner.host.midlet.width / 2 - owner.helpImage.getWidth() / 2, owner.host.midlet.height / 2 - owner.helpImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                if (TouchOverlay.isEnabled() && TouchOverlay.isBottomVisible()) {
                    TouchOverlay.drawBottom(g);
                }
            }
            // draw touch overlay
            if (TouchOverlay.isEnabled()) {
                // The overlay is laid out again on every paint from the current screen size, and
                // the clip is reset to the full screen before the top part is drawn.
                TouchOverlay.layout(owner.host.midlet.width, owner.host.midlet.height, 0, owner.host.midlet.height);
                g.setClip(0, 0, owner.host.midlet.width, owner.host.midlet.height);
                if (TouchOverlay.isTopVisible()) {
                    TouchOverlay.drawTop(g);
                }
            }
        } else {
            // unsupported screen size
            g.setColor(0x000000);
            // Draws a white rounded band four text lines high, centred vertically, with two
            // centred lines of black text.
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            g.setFont(this.textFont);
            g.fillRoundRect(0, getHeight() / 2 - (this.textFont.getHeight() << 1), getWidth(), this.textFont.getHeight() << 2, 10, 10);
            g.setColor(0x000000);
            g.drawString("Not supported in this mode", getWidth() / 2 - this.textFont.stringWidth("Not supported in this mode") / 2, getHeight() / 2 - this.textFont.getHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Please turn into Landscape mode", getWidth() / 2 - this.textFont.stringWidth("Please turn into Landscape mode") / 2, getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The null check keeps a single timer. The task is given this canvas and first runs
     * immediately, then every 50 ms.
     */
    private void startTimer() {
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new AnimationTask(this), 0, 50);
        }
    }

    /**
     * Clearing the field lets a later startTimer create a new Timer, since a cancelled Timer
     * cannot be scheduled again. The repaint shows the frozen frame or a dialog.
     */
    private void stopTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
            repaint();
        }
    }

    /**
     * Set by any key or by a tap outside the pause button; resetGame clears it, and the jump sound
     * and vibration only fire when it was false.
     */
    public boolean inputPressed = false;

    /**
     * Every key code counts the same; no key is mapped to a menu action.
     */
    public final void keyPressed(int keyCode) {
        inputPressed = true;
    }

    /**
     * In play, a tap records the pointer for paint's pressed-button drawing and either marks the
     * pause button or registers input. In dialog states the tap goes to the menu, except on the
     * help screen, and both overlay bars are tested.
     */
    public final void pointerPressed(int x, int y) {
        if (state == 0) {
            // user gameplay input
            pointerX = x;
            pointerY = y;
            // A pause tap only gives feedback and a pressed-button repaint; the actual pause
            // happens in pointerReleased.
            if (pointerX > owner.host.midlet.width - pausePressedImage.getWidth() - 20 && pointerX < owner.host.midlet.width - 20 && pointerY > 45 && pointerY < 45 + pauseImage.getHeight()) {
                if (owner.vibrationEnabled) {
                    owner.host.midlet.display.vibrate(10);
                }
                if (owner.soundEnabled) {
                    owner.host.midlet.soundPlayer.playClick();
                }
                repaint();
            } else {
                // Feedback fires only on the change from not pressed to pressed, so repeated taps
                // before the flag is cleared are silent.
                if (!inputPressed) {

                    if (owner.vibrationEnabled) {
                        owner.host.midlet.display.vibrate(10);
                    }
                    if (owner.soundEnabled) {
                        owner.host.midlet.soundPlayer.playJump();
                    }

                }
                inputPressed = true;
            }

            // touch overlay
            if (TouchOverlay.isEnabled()) {
                // top overlay tapped
                if (x > owner.host.midlet.width / 2 - TouchOverlay.getTopWidth() / 2 && x < owner.host.midlet.width / 2 + TouchOverlay.getTopWidth() / 2 && y > 0 && y < TouchOverlay.getTopHeight()) {
                    // The overlay is pressed and released in one step, so onTopTapped runs during
                    // the tap itself.
                    if (TouchOverlay.isTopVisible()) {
                        TouchOverlay.setTopPressed(true);
                        TouchOverlay.onTopTapped();
                        TouchOverlay.setTopPressed(false);
                    }
                }
            }
        } else {
            // set pointer
            if (state != 4) {
                // The help screen has no menu, so it does not pass the pointer to the dialog.
                menuDialog.setPointer(x, y);
            }

            if (TouchOverlay.isEnabled()) {
                // top overlay tapped
                if (x > owner.host.midlet.width / 2 - TouchOverlay.getTopWidth() / 2 && x < owner.host.midlet.width / 2 + TouchOverlay.getTopWidth() / 2 && y > 0 && y < TouchOverlay.getTopHeight()) {
                    if (TouchOverlay.isTopVisible()) {
                        TouchOverlay.setTopPressed(true);
                        TouchOverlay.onTopTapped();
                        TouchOverlay.setTopPressed(false);
                    }
                }

                // bottom overlay tapped
                if (x > owner.host.midlet.width / 2 - TouchOverlay.getBottomWidth() / 2 && x < owner.host.midlet.width / 2 + TouchOverlay.getBottomWidth() / 2 && y > owner.host.midlet.height - TouchOverlay.getBottomHeight() && y < owner.host.midlet.height) {
                    if (TouchOverlay.isBottomVisible()) {
                        TouchOverlay.setBottomPressed(true);
                        TouchOverlay.onBottomTapped();
                        TouchOverlay.setBottomPressed(false);
                    }
                }
            }
            repaint();
        }
    }

    /**
     * In play, release acts only when the stored press was on the pause button; the release point
     * itself is not checked. In dialog states the choice is read from the dialog's selectedIndex
     * and the item text.
     */
    public final void pointerReleased(int x, int y) {
        if (state == 0) {
            // user gameplay input
            if (pointerX > owner.host.midlet.width - pausePressedImage.getWidth() - 20 && pointerX < owner.host.midlet.width - 20 && pointerY > 45 && pointerY < 45 + pauseImage.getHeight()) {
                // Pausing sets state 3 and shows the dialog; the other branch only restarts the
                // timer and leaves state unchanged.
                if (!paused) {
                    paused = true;
                    stopTimer();
                    menuItems[0] = "Resume";
                    menuItems[1] = "Play again";
                    menuItems[2] = "Main menu";
                    menuDialog.setup("", menuItems, owner.host.midlet.width, owner.host.midlet.height);
                    state = 3;
                } else {
                    paused = false;
                    startTimer();
                }
                // Clearing the stored press stops a later release from toggling pause again.
                pointerX = -100;
                pointerY = -100;
                repaint();
            }
        } else {
            // menu items
            if (state == 4) {
                // Any release on the help screen returns to the game-over dialog, whose items are
                // still Play again, Help and Main menu.
                state = 1;
                if (owner.vibrationEnabled) {
                    owner.host.midlet.display.vibrate(10);
                }
                if (owner.soundEnabled) {
                    owner.host.midlet.soundPlayer.playClick();
                }
            } else {
                // The pause dialog lists Resume, Play again, Main menu and the game-over dialog
                // lists Play again, Help, Main menu, so each index is resolved by the text at that
                // position.
                if (menuDialog.selectedIndex == 0)
                {
                    // In the game-over dialog the first item restarts; in the pause dialog the
                    // first item falls through to the resume branch.
                    if (menuItems[0].equals("Play again")) {
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playClick();
                        }
                        restart();
                    } else if (menuItems[0].equals("Go to next")) {
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playClick();
                        }
                    } else {
                        // for resume
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playClick();
                        }
                        state = 0;
                        paused = false;
                        startTimer();
                    }
                } else if (menuDialog.selectedIndex == 1)
                {
                    // Help only appears in the game-over dialog; in the pause dialog index 1 is
                    // Play again and restarts.
                    if (menuItems[1].equals("Help")) {
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playClick();
                        }
                        state = 4;
                    } else {
                        if (owner.vibrationEnabled) {
                            owner.host.midlet.display.vibrate(10);
                        }
                        if (owner.soundEnabled) {
                            owner.host.midlet.soundPlayer.playClick();
                        }
                        restart();
                    }
                } else if (menuDialog.selectedIndex == 2) {
                    // Main menu resets the game with state 0 but leaves the timer as it is, then
                    // shows the owner screen.
                    if (owner.vibrationEnabled) {
                        owner.host.midlet.display.vibrate(10);
                    }
                    if (owner.soundEnabled) {
                        owner.host.midlet.soundPlayer.playClick();
                    }
                    state = 0;
                    resetGame();
                    owner.host.midlet.display.setCurrent(owner);
                }
                // Clears the dialog's pointer after each choice so a stale position does not carry
                // into the next dialog.
                menuDialog.clearPointer();
            }
            pointerX = -100;
            pointerY = -100;
            repaint();
        }
    }

    /**
     * Order matters: stopTimer clears gameTimer so that startTimer, which does nothing while a
     * timer exists, creates a fresh one after the reset.
     */
    private void restart() {
        stopTimer();
        resetGame();
        state = 0;
        startTimer();
    }
}
