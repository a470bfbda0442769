package app.core.info;

/**
 * One record of the server's info list: a token (text) and a version code (number).
 */
public class AppInfo {
    public final String token;
    public final int versionCode;

    public AppInfo(String token, int versionCode) {
        this.token = token;
        this.versionCode = versionCode;
    }

    public String getToken() {
        return token;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
