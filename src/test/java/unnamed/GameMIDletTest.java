/*
 * Runs the whole MIDlet in a headless emulator, waits for its engine to appear, then ends the game
 * with a drag and checks that the frame loop notices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.junit.Test;

public class GameMIDletTest {
    @Test
    public void startsTheGameAtTheScreenSizeAndRunsItToTheEnd() throws Exception {
        // These statics outlive other tests, so they are reset before launching; the poll below
        // relies on engine staying null until startup sets it.
        GameView.engine = null;
        GameView.paused = false;
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.GameMIDlet"});
        // Polls at most 100 times at 50 ms, about five seconds.
        for (int i = 0; i < 100 && GameView.engine == null; i++) {
            Thread.sleep(50);
        }
        DeviceDisplay screen = DeviceFactory.getDevice().getDeviceDisplay();
        assertEquals(screen.getFullWidth(), GameView.screenWidth);
        assertEquals(screen.getFullHeight(), GameView.screenHeight);
        assertNotNull(GameEngine.font);
        // A drag far up takes the text off the top, so the loop ends and frees the engine.
        GameView.engine.onPress(0, 0);
        GameView.engine.onDrag(0, -10000);
        for (int i = 0; i < 100 && !GameView.engine.isGameOver(); i++) {
            Thread.sleep(50);
        }
        assertTrue(GameView.engine.isGameOver());
        // Lets the frame thread, which sleeps GameView.delay between frames, leave its loop before
        // the test returns.
        Thread.sleep(2 * GameView.delay);
    }
}
