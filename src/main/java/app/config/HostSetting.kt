package app.config

/**
 * Where the app's servers are: the placeholder hosts in the code are kept, and the system property
 * "app.server" (a base URL such as http://127.0.0.1:8080), when set, takes the place of their
 * scheme, host and port.
 */
object HostSetting {

    @JvmStatic
    fun url(placeholder: String): String {
        val server = System.getProperty("app.server")
        if (server.isNullOrEmpty()) return placeholder
        val start = placeholder.indexOf("://")
        if (start < 0) return placeholder
        val end = placeholder.indexOf('/', start + 3)
        return server.trimEnd('/') + if (end < 0) "" else placeholder.substring(end)
    }
}
