package unnamed;

public class Settings {
    /** While on, a press after a pause resumes the engine. */
    public static boolean enabled = true;
}
