/*
 * Drives GameView on a 176 by 220 screen and reads its engine's private pager to check frame
 * scrolling, dragging, the held-key speed-up and pausing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameViewTest {
    private GameView view;

    @BeforeClass
    public static void setUpDevice() {
        org.microemu.app.Headless.main(new String[] {"--rms", "memory"});
    }

    @Before
    public void setUp() {
        // The static flags carry over between tests, so each test starts unpaused with
        // press-to-resume on.
        GameView.paused = false;
        Settings.enabled = true;
        this.view = new GameView(176, 220);
    }

    private int scrollY() throws Exception {
        return ((TextPager) TextPagerTest.field(GameView.engine, "pager")).scrollY;
    }

    @Test
    public void framesScrollTheTextUntilItHasLeftTheTop() throws Exception {
        this.view.runFrame();
        // The text starts at the 220 px height, and one frame subtracts the 1 px step.
        assertEquals(219, scrollY());
        int frames = 1;
        while (!this.view.isGameOver() && frames < 2000) {
            this.view.runFrame();
            frames++;
        }
        assertTrue(this.view.isGameOver());
        // Game over comes when scrolling restarts, which puts scrollY back at 220 after more than
        // 220 frames.
        assertTrue(scrollY() == 220 && frames > 220);
    }

    @Test
    public void dragMovesAndHeldKeySpeedsTheText() throws Exception {
        this.view.onPress(10, 100);
        this.view.onDrag(10, 130);
        this.view.onDrag(10, 120);
        // 220 plus the drags' 30, minus 10, gives 240; a held key then takes 4 a frame, and after
        // release 1.
        assertEquals(240, scrollY());
        this.view.onKeyPressed(-2);
        this.view.runFrame();
        assertEquals(236, scrollY());
        this.view.onKeyReleased(-2);
        this.view.runFrame();
        assertEquals(235, scrollY());
    }

    @Test
    public void pausedShowsLoadingAndAPressResumes() throws Exception {
        GameView.paused = true;
        this.view.runFrame();
        assertEquals(220, scrollY());
        Image image = Image.createImage(176, 220);
        this.view.paint(image.getGraphics());
        assertTrue(TextPagerTest.has(image, 0, 176, 16776960));
        // With press-to-resume off, a press clears paused but the stopped engine does not move;
        // with it on, the next frame scrolls to 219.
        Settings.enabled = false;
        this.view.onPress(0, 0);
        assertFalse(GameView.paused);
        this.view.runFrame();
        assertEquals(220, scrollY());
        GameView.paused = true;
        this.view.runFrame();
        Settings.enabled = true;
        this.view.onPress(0, 0);
        this.view.runFrame();
        assertEquals(219, scrollY());
    }
}
