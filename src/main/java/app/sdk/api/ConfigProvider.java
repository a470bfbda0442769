/*
 * Supplies app and user configuration as strings and flags: an enabled switch, tourist status,
 * device and app identifiers, and a key-value match check.
 */
package app.sdk.api;

public interface ConfigProvider {

    boolean isEnabled();
    String getAppVers();
    boolean isTourist();

    String getAccid();
    boolean matchesPair(String key, String value);

    String getApptypeId();
    String getAppQid();
    String getOaid();
    String getAaid();
    String getSoftName();
    String getSoftType();
    String getAppVersInt();
    String getMuid();
    String getAppCqid();
    String getUserInfo();
    String getUserFlag();

}
