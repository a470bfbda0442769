package app.location;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        long first = ((File) obj).lastModified();
        long second = ((File) obj2).lastModified();
        // Oldest first; the explicit comparison avoids the overflow that subtracting longs could
        // cause.
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
