package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * What the MIDP host starts: one full-screen Canvas that hands its paint and input to GameView,
 * and a thread that runs a frame every GameView.delay ms until the game is over.
 */
public class GameMIDlet extends MIDlet implements Runnable {
    private GameView view;
    private final Canvas canvas = new Canvas() {
        protected void paint(Graphics g) {
            GameMIDlet.this.view.paint(g);
        }

        protected void hideNotify() {
            GameView.paused = true;
        }

        protected void pointerPressed(int x, int y) {
            GameMIDlet.this.view.onPress(x, y);
        }

        protected void pointerDragged(int x, int y) {
            GameMIDlet.this.view.onDrag(x, y);
        }

        protected void keyPressed(int keyCode) {
            GameMIDlet.this.view.onKeyPressed(keyCode);
        }

        protected void keyReleased(int keyCode) {
            GameMIDlet.this.view.onKeyReleased(keyCode);
        }
    };

    /** Only the first call starts the game; after pauseApp the view stays paused until a press. */
    protected void startApp() {
        if (this.view != null) {
            return;
        }
        this.canvas.setFullScreenMode(true);
        this.view = new GameView(this.canvas.getWidth(), this.canvas.getHeight());
        Display.getDisplay(this).setCurrent(this.canvas);
        new Thread(this).start();
    }

    public void run() {
        while (!this.view.isGameOver()) {
            this.view.runFrame();
            this.canvas.repaint();
            try {
                Thread.sleep(GameView.delay);
            } catch (InterruptedException e) {
                // The next frame comes early.
            }
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
        GameView.paused = true;
    }

    protected void destroyApp(boolean unconditional) {
    }
}
