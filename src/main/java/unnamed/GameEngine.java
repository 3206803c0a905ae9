package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game itself, one shared instance: its text scrolls up the screen until it has left the top.
 */
public class GameEngine {
    public static int screenWidth;
    public static int screenHeight;
    public static int fontHeight;
    public static Font font;
    private static GameEngine instance;
    // 16776960 (0xFFFF00) title, 16777215 (0xFFFFFF) text, 65535 (0x00FFFF) on a 8421504
    // (0x808080) shadow, and image 0.
    private static final String TEXT = "{cFFFF00}THE LAST LAMP\n\n"
            + "{cFFFFFF}The last lamp of the city went out an hour ago. You walk on by the light of the stars.\n\n"
            + "The road climbs between dead houses. Somewhere a dog barks, then stops.\n\n"
            + "{c00FFFF808080}A voice calls from the hill: {i0} the old tower still stands.\n\n"
            + "{cFFFFFF}Climb, and do not look back.\n\nTHE END";
    private TextPager pager;
    private boolean stopped;
    private boolean gameOver;
    private int lastY;

    static GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    /**
     * Starts a new game: the text enters at the bottom edge and moves 1 px a frame.
     */
    public void init(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        font = Font.getDefaultFont();
        fontHeight = font.getHeight();
        try {
            TextPager.imageLoader = new ImageLoader();
        } catch (IOException e) {
            // Without a loader TextPager skips images.
            TextPager.imageLoader = null;
        }
        this.pager = new TextPager(TEXT, width, height, 1, height, font);
        this.stopped = false;
        this.gameOver = false;
    }

    /**
     * Once GameView.paused is seen the engine stays stopped until resume().
     */
    public void runFrame() {
        if (GameView.paused) {
            this.stopped = true;
        }
        if (this.stopped) {
            return;
        }
        this.pager.scroll();
        if (this.pager.wrapped) {
            this.gameOver = true;
        }
    }

    public void resume() {
        this.stopped = false;
    }

    public boolean isGameOver() {
        return this.gameOver;
    }

    public void onPress(int x, int y) {
        this.lastY = y;
    }

    /** The text follows the pointer. */
    public void onDrag(int x, int y) {
        this.pager.scrollY += y - this.lastY;
        this.lastY = y;
    }

    /** While a key is held the text moves 4 px a frame. */
    public void onKeyPressed(int keyCode) {
        this.pager.scrollStep = 4;
    }

    public void onKeyReleased(int keyCode) {
        this.pager.scrollStep = 1;
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        this.pager.drawPage(g, 0, 0);
    }
}
