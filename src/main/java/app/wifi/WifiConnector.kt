/*
 * Reads the current Wi-Fi state and joins a network through a WifiConfiguration whose security
 * settings follow getCipherType's reading of the capability string. connect turns Wi-Fi on if
 * needed and adds the configuration. It then disconnects, enables the new network over the others
 * and reconnects, in that order.
 */
package app.wifi

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

/**
 * Wi-Fi 连接：当前网络、加密方式、按密码连接
 */
class WifiConnector(context: Context) {

    val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    enum class WifiCipher { WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA }

    /** The connected network's SSID without the quotes WifiInfo puts around it. */
    fun getSsid(): String = wifiManager.connectionInfo?.ssid?.removeSurrounding("\"") ?: ""

    /** Whether Wi-Fi is switched on. */
    fun isCheckDue(): Boolean = wifiManager.isWifiEnabled

    /**
     * Checks substrings in order, so WEP wins over any WPA mark; a null or unrecognised string
     * such as "[ESS]" counts as open.
     */
    fun getCipherType(capabilities: String?): WifiCipher = when {
        capabilities == null -> WifiCipher.WIFICIPHER_NOPASS
        capabilities.contains("WEP") -> WifiCipher.WIFICIPHER_WEP
        capabilities.contains("PSK") || capabilities.contains("WPA") || capabilities.contains("SAE")
            || capabilities.contains("EAP") -> WifiCipher.WIFICIPHER_WPA
        else -> WifiCipher.WIFICIPHER_NOPASS
    }

    /** Adds the network with the password (null for an open one) and switches to it; false when the system refuses. */
    @Suppress("DEPRECATION")
    fun connect(ssid: String, password: String?, capabilities: String): Boolean {
        val config = WifiConfiguration().apply {
            // WifiConfiguration expects the SSID and keys wrapped in double quotes, so Home is
            // stored as "Home" with the quotes included.
            SSID = "\"" + ssid + "\""
            when (getCipherType(capabilities)) {
                WifiCipher.WIFICIPHER_NOPASS -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                WifiCipher.WIFICIPHER_WEP -> {
                    wepKeys[0] = "\"" + password + "\""
                    wepTxKeyIndex = 0
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                }
                WifiCipher.WIFICIPHER_WPA -> {
                    preSharedKey = "\"" + password + "\""
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                }
            }
        }
        if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
        val networkId = wifiManager.addNetwork(config)
        // addNetwork returns -1 when the system refuses the configuration, and then nothing is
        // disconnected.
        if (networkId == -1) return false
        wifiManager.disconnect()
        // The true argument disables the other configured networks so the device moves to this
        // one. connect reports this result, whatever reconnect does.
        val enabled = wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
        return enabled
    }
}
