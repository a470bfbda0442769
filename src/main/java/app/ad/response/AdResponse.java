package app.ad.response;

import java.util.ArrayList;
import java.util.List;

import app.download.FeedAdData;

/**
 * Answer of the own ad server to an ad request.
 */
public class AdResponse {
    public String passback;
    public List<FeedAdData> ads = new ArrayList<>();
    public String message;
    public int code;
}
