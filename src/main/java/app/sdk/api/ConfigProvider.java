package app.sdk.api;

/**
 * Read-only access to configuration and profile values; matchesPair judges one key and value
 * together.
 */
public interface ConfigProvider {

    boolean isEnabled();
    String getVersion();
    String getSource();

    String getEndpoint();
    boolean matchesPair(String key, String value);

    String getUserId();
    String getEmail();
    String getPhone();
    String getAvatarUrl();
    String getBio();
    String getTimezone();
    String getCountryCode();
    String getRegionName();
    String getAppCqid();
    String getUserInfo();
    String getUserFlag();

}
