package com.fenvenex.xm.optimize;

/**
 * The optimize setting of one source code, carried with each of its ads: normal, optimizing, or
 * switched off ("no") after a click.
 */
public class OptimizeStrategy {
    public static final int NORMAL = 0;
    public static final int OPTIMIZE = 1;
    public static final int NO = 2;

    public final String code;
    public final int type;
    /**
     * Shows of the code a day; 0 means no limit.
     */
    public final int value;
    public final long start;
    public final long end;
    public int state;

    public OptimizeStrategy(String code, int type, int value, long start, long end) {
        this.code = code;
        this.type = type;
        this.value = value;
        this.start = start;
        this.end = end;
        this.state = type > 0 ? OPTIMIZE : NORMAL;
    }

    public boolean isOptimize() {
        return state == OPTIMIZE;
    }

    public void setNo() {
        state = NO;
    }

    public void setNormal() {
        state = NORMAL;
    }
}
