// Stand-in servers' routes that do work from the request beyond serving a file or keeping a report.
package server;

final class Routes {
    private Routes() {
    }

    static void install(StandInServer server) {
        PlatformRoutes.install(server);
        DownloadRoutes.install(server);
        SceneRoutes.install(server);
        AdRoutes.install(server);
        ShellRoutes.install(server);
        SpeedTestRoutes.install(server);
    }
}
