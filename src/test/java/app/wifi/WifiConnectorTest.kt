package app.wifi

import android.content.Context
import android.net.wifi.WifiManager
import app.wifi.WifiConnector.WifiCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiConnectorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connector = WifiConnector(context)

    @Test
    fun cipherTypeFromCapabilities() {
        assertEquals(WifiCipher.WIFICIPHER_WPA, connector.getCipherType("[WPA2-PSK-CCMP][ESS]"))
        assertEquals(WifiCipher.WIFICIPHER_WPA, connector.getCipherType("[SAE][ESS]"))
        assertEquals(WifiCipher.WIFICIPHER_WEP, connector.getCipherType("[WEP][ESS]"))
        assertEquals(WifiCipher.WIFICIPHER_NOPASS, connector.getCipherType("[ESS]"))
    }

    @Test
    fun connectsWithThePasswordAndReadsTheSsidWithoutQuotes() {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = false
        assertTrue(connector.connect("Home", "secret12", "[WPA2-PSK-CCMP][ESS]"))
        @Suppress("DEPRECATION")
        val config = wifi.configuredNetworks.single()
        assertEquals("\"Home\"", config.SSID)
        assertEquals("\"secret12\"", config.preSharedKey)
        assertTrue(wifi.isWifiEnabled)
        shadowOf(wifi.connectionInfo).setSSID("Home")
        assertEquals("Home", connector.getSsid())
    }
}
