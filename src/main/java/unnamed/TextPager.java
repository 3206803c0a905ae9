/*
 * Lays out text that contains inline "{...}" tags into lines, and draws them one page or one
 * scroll offset at a time. Each line is a Vector of TextStyle and String elements. layout walks
 * the text one character at a time and asks charWidthAt for the width of the next character to
 * decide where to wrap. When that next character is '{', charWidthAt also parses the tag into
 * currentTag and tagEnd, which layout uses once it reaches that '{'. nextPage (also reached
 * through tick and update) and scroll move the view, and drawPage renders it. imageLoader is
 * static, so every pager shares it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextPager {
    private Font font;
    private int textColor;
    private int textStyle;
    private Vector lines = new Vector();
    public int width;
    public int height;
    public int lineHeight;
    public int scrollStep;
    public int scrollY;
    public int firstLine;
    public int linesPerPage = 1;
    public boolean scrolling;
    public static ImageLoader imageLoader;
    private int tagEnd = 0;
    TextStyle currentTag;
    public int lineWidth;
    private int xOffset;
    public boolean atEnd;
    public boolean atStart;
    public boolean wrapped;

    public TextPager(String text, int width, int height, int scrollStep, int initialScrollY, Font font) {
        this.lineHeight = font.getHeight();
        layout(text, width, font);
        // The whole text becomes one page. layout ran while linesPerPage still held its initial 1,
        // so atEnd is forced to true here.
        this.linesPerPage = this.lines.size();
        this.atEnd = true;
        this.width = width;
        this.height = height;
        this.scrollStep = scrollStep;
        this.scrollY = 0;
        // Scrolling is turned on only when the text is taller than the box. For example, 5 lines
        // of 12 px make 60 px, which is more than a height of 50, so scrollY starts at
        // initialScrollY.
        if (this.lines.size() * this.lineHeight > height) {
            this.scrolling = true;
            this.scrollY = initialScrollY;
        }
    }

    public void centerLine() {
        if (this.linesPerPage <= 1) {
            // This uses lineWidth as layout left it. For example, a width of 100 and a lineWidth
            // of 60 give an xOffset of 20.
            this.xOffset = (this.width - this.lineWidth) >> 1;
        }
    }

    /**
     * Here height is a count of lines. It is set before layout so that layout can compute atEnd,
     * and it is stored in pixels as height × lineHeight, so 4 lines of 12 px give 48.
     */
    public TextPager(String text, int width, int height, Font font, int lineHeight) {
        this.lineHeight = lineHeight;
        this.linesPerPage = height;
        this.width = width;
        this.height = height * lineHeight;
        layout(text, width, font);
    }

    public TextPager(String text, int width, int height, Font font, int lineHeight, ImageLoader imageLoader) {
        this(text, width, height, font, lineHeight);
        this.width = width;
        this.height = height * lineHeight;
        // This replaces the loader for every TextPager, not just this one.
        TextPager.imageLoader = imageLoader;
    }

    // Splits the text into lines; "{...}" tags either switch the text style or embed an image.
    public void layout(String text, int maxWidth, Font font) {
        this.font = font;
        boolean lineHasStyle = false;
        // This is the default style. It is put in front of the first string on each line that has
        // no style element yet.
        TextStyle currentTextStyle = new TextStyle(16777215, -1);
        this.lines.removeAllElements();
        boolean lineChangeNeeded = false;
        Vector line = new Vector();
        StringBuffer word = new StringBuffer();
        // The added newline makes sure the last line is flushed. The empty line this can leave
        // behind is removed after the loop.
        String raw = text + '\n';
        int lineWidth = 0;
        this.currentTag = null;
        this.tagEnd = 0;
        // This parses a tag at position 0 before the loop starts, because later tags are found by
        // looking one character ahead.
        charWidthAt(raw, 0);
        for (int charPointer = 0; charPointer < raw.length(); charPointer++) {
            char character = raw.charAt(charPointer);
            switch (character) {
                case '\n':
                    if (charPointer + 1 < raw.length()) {
                        charWidthAt(raw, charPointer + 1);
                    }
                    lineChangeNeeded = true;
                    break;
                case '{':
                    // This is the tag that the earlier look-ahead parsed. If it is null, the '{'
                    // is kept as ordinary text.
                    TextStyle tag = this.currentTag;
                    if (this.currentTag == null) {
                        word.append('{');
                    } else {
                        // Pending text is flushed under the old style before the tag, so the text
                        // on each side of the tag keeps its own style.
                        if (word.length() > 0) {
                            lineWidth += font.stringWidth(word.toString());
                            this.lineWidth = lineWidth;
                            if (!lineHasStyle) {
                                lineHasStyle = true;
                                line.addElement(currentTextStyle);
                            }
                            line.addElement(word.toString());
                            word = new StringBuffer();
                        }
                        if (tag.isImage()) {
                            line.addElement(tag);
                            lineWidth += getImageWidth(tag.imageId);
                            this.lineWidth = lineWidth;
                        } else {
                            currentTextStyle = new TextStyle(tag);
                            line.addElement(tag);
                            lineHasStyle = true;
                        }
                        // This jumps to the closing '}', and the loop increment then moves past
                        // it.
                        charPointer = this.tagEnd;
                    }
                    // A break is needed when the line width, plus the pending text, plus the width
                    // of the next character or image would go past maxWidth. For example, 90 + 0 +
                    // an 18 px image = 108, which is more than 100. word holds everything since
                    // the last tag or break, so lines wrap at any character, not at spaces.
                    if (wouldOverflow(lineWidth + font.stringWidth(word.toString()), charWidthAt(raw, charPointer + 1), maxWidth)) {
                        lineChangeNeeded = true;
                    }
                    break;
                default:
                    word.append(character);
                    if (wouldOverflow(lineWidth + font.stringWidth(word.toString()), charWidthAt(raw, charPointer + 1), maxWidth)) {
                        lineChangeNeeded = true;
                    }
                    break;
            }
            // A newline with no pending text still adds an empty Vector, which draws as a blank
            // line.
            if (lineChangeNeeded) {
                lineWidth = 0;
                if (word.length() > 0) {
                    if (!lineHasStyle) {
                        lineHasStyle = true;
                        line.addElement(currentTextStyle);
                    }
                    line.addElement(word.toString());
                    this.lineWidth += font.stringWidth(word.toString());
                    word = new StringBuffer();
                }
                this.lines.addElement(line);
                lineHasStyle = false;
                line = new Vector();
                lineChangeNeeded = false;
            }
        }
        // This removes the empty line left by the added newline, for example when the text ends in
        // '\n' or is empty.
        if (((Vector) this.lines.elementAt(this.lines.size() - 1)).isEmpty()) {
            this.lines.removeElementAt(this.lines.size() - 1);
        }
        this.firstLine = 0;
        this.atStart = true;
        if (this.linesPerPage >= this.lines.size()) {
            this.atEnd = true;
        } else {
            this.atEnd = false;
        }
    }

    /**
     * Returns the width that the character at pos will take. A newline or a style tag takes 0, an
     * image tag takes the image width, and a '{' that is not a tag takes its own glyph width. As a
     * side effect, for '{' it sets currentTag and tagEnd, which layout then uses.
     */
    public int charWidthAt(String str, int pos) {
        char c = str.charAt(pos);
        switch (c) {
            case '\n':
                return 0;
            case '{':
                this.tagEnd = str.indexOf('}', pos);
                // A '{' with no '}' after it is no tag.
                this.currentTag = this.tagEnd < 0 ? null : TextStyle.parse(str.substring(pos + 1, this.tagEnd));
                if (this.currentTag == null) {
                    return this.font.charWidth('{');
                }
                if (this.currentTag.isImage()) {
                    return getImageWidth(this.currentTag.imageId);
                }
                return 0;
            default:
                return this.font.charWidth(c);
        }
    }

    public void nextPage() {
        this.wrapped = false;
        // The view advances only while some line lies beyond this page, and it never goes back to
        // 0. With 10 lines and 4 per page, firstLine goes 0, 4, 8. The next call sets atEnd and
        // wrapped and leaves firstLine where it is.
        if (this.firstLine + this.linesPerPage < this.lines.size()) {
            this.firstLine += this.linesPerPage;
            if (this.firstLine > 0) {
                this.atStart = false;
            } else {
                this.atStart = true;
            }
            return;
        }
        this.atEnd = true;
        this.wrapped = true;
    }

    public void scroll() {
        this.wrapped = false;
        if (this.scrolling) {
            this.scrollY -= this.scrollStep;
            // Once all the text has moved above the top, it starts again at the bottom and wrapped
            // is true for one call. For example, 5 lines of 12 px reset when scrollY reaches -60.
            if (this.scrollY <= -this.lines.size() * this.lineHeight) {
                this.scrollY = this.height;
                this.wrapped = true;
            }
        }
    }

    public void tick() {
        nextPage();
    }

    public void update() {
        nextPage();
    }

    /**
     * textColor and textStyle are fields, so a style stays in force across elements and lines
     * until the next style element.
     */
    public void drawLine(Graphics g, int lineToDraw, int x, int y) {
        TextStyle tag;
        int drawX = x;
        for (int i = 0; i < ((Vector) this.lines.elementAt(lineToDraw)).size(); i++) {
            Object o = ((Vector) this.lines.elementAt(lineToDraw)).elementAt(i);
            if (o instanceof TextStyle) {
                tag = (TextStyle) o;
                if (tag.isImage()) {
                    if (imageLoader != null) {
                        // The image's vertical position is the font height minus a fixed baseline
                        // of 16. For example, y = 20 with a 14 px font gives 18. Without a loader,
                        // an image adds no width here, although layout counted 18 px for it.
                        imageLoader.draw(g, tag.imageId, drawX + 1, y + this.font.getHeight() - getImageBaseline(i));
                        Effects.apply(g);
                        drawX += getImageWidth(tag.imageId);
                    }
                } else {
                    this.textColor = tag.color;
                    this.textStyle = tag.style;
                }
            } else {
                String lineString = (String) o;
                TextRenderer.draw(g, lineString, drawX, y, this.textColor, this.textStyle, 0);
                drawX += this.font.stringWidth(lineString);
            }
        }
    }

    public void drawPage(Graphics g, int x, int y) {
        for (int i = 0; i < this.linesPerPage; i++) {
            // Lines past the end are skipped without moving y down. Every line is shifted by
            // scrollY and xOffset.
            if (this.firstLine + i < this.lines.size()) {
                drawLine(g, this.firstLine + i, x + this.xOffset, y + this.scrollY);
                y += getLineHeight();
            }
        }
    }

    public int getLineHeight() {
        return this.lineHeight;
    }

    public int getPageHeight() {
        return this.lineHeight * this.linesPerPage;
    }

    private boolean wouldOverflow(int lineWidth, int newWidth, int maxWidth) {
        // The test is strictly greater than, so a line that exactly fills maxWidth does not wrap.
        if (lineWidth + newWidth > maxWidth) {
            return true;
        }
        return false;
    }

    private int getImageWidth(int imageId) {
        // Every image is 18 px wide whatever its id. layout and drawLine both use this width.
        return 18;
    }

    private int getImageBaseline(int index) {
        // drawLine passes the element's index, but the result is 16 for any index.
        return 16;
    }
}
