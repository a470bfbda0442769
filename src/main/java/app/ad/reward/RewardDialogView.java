/*
 * An empty interface; it declares no methods.
 */
package app.ad.reward;

public interface RewardDialogView {

}
