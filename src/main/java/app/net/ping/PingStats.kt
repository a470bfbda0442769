/*
 * Process-wide holder for the latest single-reply and average ping times in milliseconds, written
 * by PingCoroutine.
 */
package app.net.ping

object PingStats {
    var lastTime = 0.0
    var avgTime = 0.0
}
