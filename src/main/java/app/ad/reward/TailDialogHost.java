package app.ad.reward;

/**
 * Empty marker interface. Implementing it adds no methods.
 */
public interface TailDialogHost {
}
