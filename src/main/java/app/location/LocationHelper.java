package app.location;

/**
 * The device's last known location as the SDK reports it: place names, the base station, the ids of
 * the historical city/province, and when the position was taken. Empty until a location is set.
 */
public class LocationHelper {
    /** Time of the last position fix in milliseconds; 0 when there was none. */
    public static long lbsTime;

    public String positionName = "";
    public String countryName = "";
    public String provinceName = "";
    public String cityName = "";
    public String clientStation = "";
    public String hisCid = "";
    public String hisPid = "";
    public String hisCidc = "";

    public static class LocationHelperHolder {
        public static final LocationHelper instance = new LocationHelper();
    }
}
