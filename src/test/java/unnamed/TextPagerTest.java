/*
 * Checks TextPager's layout, paging, centring, scrolling and drawing on a headless emulator
 * device, reading private fields by reflection. With a Font fourth, the arguments are text, width,
 * lines per page, font and line height; with a Font last, they are text, width, height, step,
 * starting scrollY and font. Element 1 of each laid-out line holds its text, and element 2 of a
 * tagged line holds its TextStyle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextPagerTest {
    private static Font font;

    @BeforeClass
    public static void setUpDevice() {
        org.microemu.app.Headless.main(new String[] {"--rms", "memory"});
        font = Font.getDefaultFont();
    }

    /**
     * getDeclaredField finds only fields declared on owner's own class, not inherited ones.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static Vector lines(String text, int width) throws Exception {
        return (Vector) field(new TextPager(text, width, 1, font, 10), "lines");
    }

    @Test
    public void layoutWrapsPerCharacterAndAtNewlines() throws Exception {
        // Three 'a' widths hold three characters, so seven a's break into 3, 3 and 1; the trailing
        // newline adds no empty line.
        Vector lines = lines("aaaaaaa\nbb\n", 3 * font.charWidth('a'));
        assertEquals(4, lines.size());
        assertEquals("aaa", ((Vector) lines.elementAt(0)).elementAt(1));
        assertEquals("aaa", ((Vector) lines.elementAt(1)).elementAt(1));
        assertEquals("a", ((Vector) lines.elementAt(2)).elementAt(1));
        assertEquals("bb", ((Vector) lines.elementAt(3)).elementAt(1));
        assertEquals(0, lines("", 100).size());
    }

    @Test
    public void layoutKeepsNonTagBracesAndMeasuresImages() throws Exception {
        // Braces whose content TextStyle.parse rejects stay as text: an unknown letter, a negative
        // image id, non-hex digits; only {c00FF00} becomes a style, colour 0x00FF00.
        Vector line = (Vector) lines("x{zz}{i-1}{cGGGGGG}{c00FF00}y", 500).elementAt(0);
        assertEquals("x{zz}{i-1}{cGGGGGG}", line.elementAt(1));
        assertEquals(65280, ((TextStyle) line.elementAt(2)).color);
        assertEquals("a{b", ((Vector) lines("a{b", 500).elementAt(0)).elementAt(1));
        TextPager pager = new TextPager("a{i2}b", 500, 1, font, 10);
        // An image counts as 18 px, the strip's frame width.
        assertEquals(font.stringWidth("ab") + 18, pager.lineWidth);
    }

    @Test
    public void nextPageMovesAPageAtATime() throws Exception {
        TextPager pager = new TextPager("0\n1\n2\n3\n4\n5\n6\n7\n8\n9", 100, 4, font, 15);
        assertEquals(60, pager.getPageHeight());
        assertTrue(pager.atStart);
        pager.nextPage();
        assertEquals(4, pager.firstLine);
        assertFalse(pager.atStart);
        pager.nextPage();
        assertEquals(8, pager.firstLine);
        assertFalse(pager.atEnd || pager.wrapped);
        pager.nextPage();
        assertEquals(8, pager.firstLine);
        assertTrue(pager.atEnd && pager.wrapped);
        ImageLoader loader = new ImageLoader();
        new TextPager("0", 100, 4, font, 15, loader);
        // The loader is stored in the static TextPager.imageLoader.
        assertSame(loader, TextPager.imageLoader);
    }

    @Test
    public void centerLineCentresSingleLinePagersOnly() throws Exception {
        TextPager single = new TextPager("abc", 176, 1, font, 15);
        single.centerLine();
        // Half the leftover width, by a right shift, so an odd remainder rounds down.
        assertEquals((176 - font.stringWidth("abc")) >> 1, field(single, "xOffset"));
        TextPager page = new TextPager("abc", 176, 4, font, 15);
        page.centerLine();
        assertEquals(0, field(page, "xOffset"));
    }

    @Test
    public void scrollMovesByStepAndRestartsAtHeight() {
        int lineHeight = font.getHeight();
        TextPager pager = new TextPager("1\n2\n3\n4\n5", 100, 2 * lineHeight, 3, 0, font);
        pager.scroll();
        assertEquals(-3, pager.scrollY);
        pager.scrollY = 1 - 5 * lineHeight;
        pager.scroll();
        // From 1 minus five line heights, a 3 px step passes the top of all five lines, so scrollY
        // restarts at the pager's height and wrapped is set.
        assertEquals(2 * lineHeight, pager.scrollY);
        assertTrue(pager.wrapped);
        TextPager fits = new TextPager("1", 100, 2 * lineHeight, 3, 50, font);
        fits.scroll();
        // Text that fits the height is pinned at scrollY 0 and does not wrap.
        assertEquals(0, fits.scrollY);
        assertFalse(fits.wrapped);
    }

    @Test
    public void drawPageDrawsColoursShadowAndImages() throws Exception {
        // Effects.apply resets the clip to these screen sizes after the image frame, so they must
        // match the test image.
        GameEngine.screenWidth = 100;
        GameEngine.screenHeight = 40;
        Image image = Image.createImage(100, 40);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 100, 40);
        TextPager pager = new TextPager("{cFF00000000FF}WW{i0}WW", 100, 1, font, 20, new ImageLoader());
        pager.drawPage(g, 0, 0);
        int textWidth = font.stringWidth("WW");
        // The tag gives 0xFF0000 text with a 0x0000FF shadow one pixel right, hence the extra
        // column; the 0x808080 check covers the 18 px frame, and the last range covers the text
        // after it.
        assertTrue(has(image, 0, textWidth, 16711680));
        assertTrue(has(image, 0, textWidth + 1, 255));
        assertTrue(has(image, textWidth + 1, textWidth + 19, 8421504));
        assertTrue(has(image, textWidth + 19, 2 * textWidth + 19, 16711680));
    }

    /** Whether a pixel of the colour stands in columns from to to. */
    static boolean has(Image image, int from, int to, int color) {
        int[] row = new int[to - from];
        for (int y = 0; y < image.getHeight(); y++) {
            image.getRGB(row, 0, row.length, from, y, row.length, 1);
            for (int x = 0; x < row.length; x++) {
                // getRGB returns ARGB, so the mask drops alpha before comparing.
                if ((row[x] & 16777215) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
