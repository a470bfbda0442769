package app.sdk.api;

/**
 * Read-only access to configuration and profile values; matchesPair judges one key and value
 * together.
 */
public interface ConfigProvider {

    String getAppId();
    boolean isEnabled();
    String getVersion();
    String getSource();

    boolean isSecure();
    String getEndpoint();
    String getAccessToken();
    boolean matchesPair(String key, String value);

    String getUserId();
    String getUserName();
    String getEmail();
    String getPhone();
    String getAddress();
    boolean isVerified();
    String getAvatarUrl();
    String getBio();
    String getTimezone();
    String getCountryCode();
    boolean isFeatureEnabled(int featureFlag);
    String getTheme();
    String getRegionName();

}
