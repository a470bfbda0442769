package xm.video.playback;

/**
 * The price an ad was bought at, and when and how long the bidding took.
 */
public class BidInfo {
    public String price;
    public long bidTimestamp;
    public long bidDuration;

    public String getPrice() {
        return price;
    }
}
