/*
 * Marker state that activity callbacks set on the tracker; it keeps no data and ignores the
 * tracker it is given.
 */
package app.applist;

public class ActiveState implements AttributionTracker.AttributionState {

    public ActiveState(AttributionTracker tracker) {
    }

}
