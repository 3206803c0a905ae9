/*
 * Holds five int arrays that all have the length given at construction, plus three empty IntTable
 * instances. ready starts false; the shown code only allocates this state and never changes it.
 */
package unnamed;

public class RecordBuffer {
    public IntTable headTable;
    public IntTable tailTable;
    public int[] flags;
    boolean ready;
    public int[] ids;
    public int[] lengths;
    public IntTable lastTable;
    public int[] offsets;
    public int[] values;
    public int size;

    public RecordBuffer(int size) {
        this.size = size;
        this.ids = new int[size];
        this.values = new int[size];
        this.flags = new int[size];
        this.offsets = new int[size];
        this.lengths = new int[size];
        this.headTable = new IntTable();
        this.tailTable = new IntTable();
        this.lastTable = new IntTable();
        this.ready = false;
    }
}
