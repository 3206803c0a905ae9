package unnamed;

import java.util.Hashtable;

/**
 * A table of ints; it starts empty.
 */
public class IntTable extends Hashtable {
}
