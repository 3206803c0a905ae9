package unnamed;

import javax.microedition.lcdui.Graphics;

public class Effects {
    /**
     * Undoes what drawing an image frame left on g: the clip goes back to the whole screen.
     */
    static void apply(Graphics g) {
        g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
    }
}
