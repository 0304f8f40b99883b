package ganesha.falling.hd;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
