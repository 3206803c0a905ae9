/*
 * A plain holder for a type code, a text and a label.
 */
package unnamed;

public class TextItem {
    public short type;
    public String text;
    public String label;
}
