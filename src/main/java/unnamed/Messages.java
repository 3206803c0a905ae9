package unnamed;

public class Messages {
    /** The text of the paused screen. */
    public static String loadingMessage = "Loading...";
}
