package unnamed;

public final class BuildFlags {
    public static final boolean isDebug = false;
}
