package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's images: frames 18 px wide (as TextPager.getImageWidth) side by side in one strip.
 */
public class ImageLoader {
    private static final int FRAME_WIDTH = 18;
    private Image strip;

    public ImageLoader() throws IOException {
        this.strip = Image.createImage("/images.png");
    }

    /**
     * Clips g to the frame's width at x, y and draws the strip shifted left so that frame shows.
     */
    public void draw(Graphics g, int imageId, int x, int y) {
        g.setClip(x, y, FRAME_WIDTH, this.strip.getHeight());
        g.drawImage(this.strip, x - imageId * FRAME_WIDTH, y, 0);
    }
}
