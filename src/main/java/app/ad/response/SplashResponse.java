package app.ad.response;

import java.util.ArrayList;
import java.util.List;

import app.download.UnionAdData;

/**
 * Answer of the union ad API to a splash request.
 */
public class SplashResponse {
    public String callbackParams;
    public List<UnionAdData> ads = new ArrayList<>();
}
