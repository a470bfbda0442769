/*
 * Mutable holder of public fields describing one app, with no behavior of its own.
 */
package app.download;

/**
 * 应用信息
 */
public class AppInfo {
    public String appName;
    public int progress;
    public boolean installed;
    public String packageName;
    public int delaySeconds;
    public String network;
    public String os;
}
