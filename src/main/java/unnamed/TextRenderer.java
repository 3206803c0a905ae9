package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextRenderer {
    /**
     * Draws text in color; when style is not -1 it is a shadow colour, drawn first one pixel right
     * and one down.
     */
    static void draw(Graphics g, String text, int x, int y, int color, int style, int anchor) {
        if (style != -1) {
            g.setColor(style);
            g.drawString(text, x + 1, y + 1, anchor);
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
