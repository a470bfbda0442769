package app.ad.schedule;

/**
 * The request task a chain runs.
 */
public class AdRequestWrapper {
    public final AdRequestTask task;

    public AdRequestWrapper(AdRequestTask task) {
        this.task = task;
    }
}
