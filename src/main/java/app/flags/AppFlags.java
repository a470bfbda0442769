package app.flags;

public final class AppFlags {
    /**
     * Process-wide static switch that starts false.
     */
    public static boolean enabled = false;
}
