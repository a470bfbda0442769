package app.ad;

/**
 * An own-server interstitial; AdClickHolder hears what the user does with its dialog.
 */
public interface MediaListener {

    interface AdClickHolder {
        void onShow();

        void onClick();

        void onAdClose();
    }
}
