/*
 * Passes a host's input, frame and paint calls through to one GameEngine taken from
 * GameEngine.getInstance(). The constructor stores the screen size in static fields and then calls
 * init, so it must run before any other method, because each of them uses the static engine. While
 * paused is set, paint draws a centred loading message on black instead of the engine's frame. A
 * press clears the pause and resumes the engine when Settings.enabled is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameView {
    public static int screenWidth;
    public static int screenHeight;
    public static boolean paused = false;
    public static int timer;
    public static int delay = 80;
    public static boolean initialized;
    public static GameEngine engine;

    public GameView(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        initialized = true;
        init();
    }

    /**
     * A press that ends the pause is still passed to engine.onPress afterwards, so that same touch
     * also counts as game input.
     */
    public void onPress(int x, int y) {
        if (paused) {
            paused = false;
            if (Settings.enabled) {
                engine.resume();
            }
        }
        engine.onPress(x, y);
    }

    public void onDrag(int x, int y) {
        engine.onDrag(x, y);
    }

    public void onKeyPressed(int keyCode) {
        engine.onKeyPressed(keyCode);
    }

    public void onKeyReleased(int keyCode) {
        engine.onKeyReleased(keyCode);
    }

    public void init() {
        engine = GameEngine.getInstance();
        engine.init(screenWidth, screenHeight);
    }

    public boolean isGameOver() {
        return engine.isGameOver();
    }

    public void runFrame() {
        engine.runFrame();
    }

    public void paint(Graphics g) {
        if (paused) {
            g.setColor(0);
            g.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
            g.setColor(16776960);
            // The text is centred from its font width and then moved 20 px to the left. It is
            // centred vertically by the font height.
            g.drawString(Messages.loadingMessage, (GameEngine.screenWidth - GameEngine.font.stringWidth(Messages.loadingMessage)) / 2 - 20, (GameEngine.screenHeight - GameEngine.fontHeight) / 2, 0);
            g.setColor(0);
            return;
        }
        engine.paint(g);
    }
}
