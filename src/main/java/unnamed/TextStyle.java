package unnamed;

/**
 * One "{...}" tag: a text colour with an optional shadow colour, or an embedded image.
 */
public class TextStyle {
    public int color;
    public int style;
    public int imageId = -1;

    public TextStyle(int color, int style) {
        this.color = color;
        this.style = style;
    }

    public TextStyle(TextStyle tag) {
        this(tag.color, tag.style);
    }

    public boolean isImage() {
        return this.imageId != -1;
    }

    /**
     * Takes the text between the braces: "i<n>" embeds image n (decimal), "c<RRGGBB>" switches the
     * text colour and "c<RRGGBB><SSSSSS>" also sets a shadow colour (hex). Anything else gives null.
     */
    public static TextStyle parse(String tag) {
        try {
            if (tag.length() > 1 && tag.charAt(0) == 'i') {
                TextStyle image = new TextStyle(-1, -1);
                image.imageId = Integer.parseInt(tag.substring(1));
                return image.imageId < 0 ? null : image;
            }
            if ((tag.length() == 7 || tag.length() == 13) && tag.charAt(0) == 'c') {
                int style = tag.length() == 13 ? Integer.parseInt(tag.substring(7), 16) : -1;
                return new TextStyle(Integer.parseInt(tag.substring(1, 7), 16), style);
            }
        } catch (NumberFormatException e) {
            // Not a number: no tag.
        }
        return null;
    }
}
