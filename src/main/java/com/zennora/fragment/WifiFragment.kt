/*
 * Shows the device's current network (Wi-Fi, mobile data or none) in a header, with a Wi-Fi list
 * or a placeholder view below it, driven by two LiveData values on the view model. A broadcast
 * receiver registered in initData turns system Wi-Fi and connectivity broadcasts into
 * extraLiveData codes 1–3 for the header and statusLiveData codes for the list body, and feeds
 * fresh scan results into the adapter. Observers set up in initArguments render those codes; the
 * state 1 observer also starts a Wi-Fi scan whose results come back through the receiver. Scan
 * results picked elsewhere arrive through the shared app view model, where open networks are
 * joined directly and the rest raise a single error dialog. Permission and activity results for
 * request code 100 re-check every configured permission before rescanning or asking for Wi-Fi to
 * be turned on.
 */
package com.zennora.fragment

import app.keepalive.clickWithTrigger
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.wifi.WifiConnector
import app.keepalive.AppUtils
import app.news.load.AuthorizeViewVisibilityAction
import app.news.load.LocationCheckClickListener
import app.news.load.LocationPermissionClickListener
import app.news.load.RoamingSettingsClickListener
import app.news.load.WifiToggleClickListener
import app.permission.PermissionConfig
import app.runtime.AppGlobals
import app.util.AppHelper

import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.base.BaseDialog
import com.melrivik.thirdlibrary.base.FragmentBindingDelegate
import com.zennora.adapter.WifiAdapter
import com.zennora.dialog.ConnectNetErrorDialog
import com.zennora.model.WifiViewmodel
import com.zennora.ui.ScanWifiView
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.AdapterAuthorizeViewBinding
import com.cyveto.maiqi.databinding.AdapterNotFoundWifiViewBinding
import com.cyveto.maiqi.databinding.AdapterOpen4gViewBinding
import com.cyveto.maiqi.databinding.AdapterWifiEmptyViewBinding
import com.cyveto.maiqi.databinding.FragmnetWifiBinding

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import org.koin.android.ext.android.inject
import com.zennora.activity.NetworkTextActivity
import com.zennora.activity.SafeTextActivity
import com.zennora.activity.SpeedUpUpActivity
import app.ad.helper.getStatusBarHeight

/**
 * All LiveData reads and writes in this class go through the Koin-injected viewModel field below.
 */
class WifiFragment : AacFragment<WifiViewmodel>(R.layout.fragmnet_wifi) {

    /**
     * Built on first access with context!!, so that access must happen while the fragment is
     * attached; it first happens when statusLiveData becomes 1.
     */
    private val scanView: ScanWifiView by lazy { ScanWifiView(context!!) }

    /**
     * Created lazily on first use and reached through the public helper property near the end of
     * the class.
     */
    private val wifiHelper: WifiConnector by lazy { WifiConnector(context!!) }

    /**
     * Assigned in initData and read again in onDestroyView to unregister, so initData must have
     * run before the view is destroyed.
     */
    private lateinit var stateReceiver: WifiStateReceiver
    /**
     * Time in milliseconds of the last scan-results refresh the receiver accepted; starting at 0
     * lets the first broadcast pass the 20-second gate.
     */
    private var lastScanTime: Long = 0//用于控制时间

    /**
     * A connection to one of these SSIDs does not refresh the list, and a scan entry with one of
     * them is never moved to the top.
     */
    private val ignoredSsids: List<String> = listOf("0x", "<unknown ssid>")

    val viewModel: WifiViewmodel by inject()

    /**
     * Every button here passes 1000 to clickWithTrigger along with its action.
     */
    override fun initView() {
        binding.linSafeText.clickWithTrigger(1000) { startActivity(Intent(context, SafeTextActivity::class.java)) }
        binding.linNetworkText.clickWithTrigger(1000) { startActivity(Intent(context, NetworkTextActivity::class.java)) }
        binding.linNetworkOptimization.clickWithTrigger(1000) { startActivity(Intent(context, SpeedUpUpActivity::class.java)) }
        binding.imSetting.clickWithTrigger(1000) {
            try {
                // From Q on, the internet connectivity panel opens; below Q, the Wi-Fi settings
                // screen opens in a new task. Any exception from either path falls back to the
                // Wi-Fi settings screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    context?.startActivity(panelIntent)
                }else{
                    val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    wifiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(wifiIntent)
                }
            }catch (e: Exception) {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            }
        }
        binding.imRefresh.clickWithTrigger(1000) {
            // postValue delivers on the main thread later; the state 1 observer then shows the
            // scan view and starts a scan.
            viewModel.statusLiveData.postValue(1)
        }
    }

    override fun initData() {
        // Pushes the header below the status bar by padding it with the status-bar height.
        binding.headerView.setPadding(0,getStatusBarHeight(context!!),0,0)
        binding.recycler.run {
            layoutManager = LinearLayoutManager(this@WifiFragment.context!!)
            // Reading adapter creates the single WifiAdapter through adapterHolder if it does not
            // exist yet.
            adapter = this@WifiFragment.adapter
        }
        stateReceiver = WifiStateReceiver()
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION) //监听wifi是打开还是关闭
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)//监听wifi连接状态广播
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver gets these broadcasts from here until onDestroyView unregisters it.
        context!!.registerReceiver(stateReceiver,filter)
    }

    override fun initArguments() {
        // Codes: 1 no network, 2 Wi-Fi, 3 mobile data; any other value leaves the header as it is.
        viewModel.extraLiveData.observe(this, Observer { isOpen ->
            if (isOpen == 1) {//未连接网络
                // With no network the list body switches to state 3, the mobile data prompt;
                // setValue notifies observers at once, so this runs on the main thread.
                viewModel.statusLiveData.setValue(3)
                binding.imNetworkStatus.setImageResource(R.drawable.ic_networkdiscon)
                binding.tvNetworkStatus.text = "未连接网络"
                AppUtils.setVisible(binding.tvWifiName, false)
                binding.tvNetworkDelay.text = "--"
                binding.tvNetworkOptimization.text = "--"
                binding.tvNetworkStable.text = "--"
            }else if(isOpen == 2){//已连接网络
                // Read on each Wi-Fi update for the link speed shown below.
                val wifiInfo = helper.wifiManager.connectionInfo
                binding.imNetworkStatus.setImageResource(R.drawable.ic_networkcon)
                binding.tvNetworkStatus.text = "已连接"
                binding.tvWifiName.text = helper.getSsid()
                AppUtils.setVisible(binding.tvWifiName, true)
                binding.tvNetworkDelay.text = "${wifiInfo.linkSpeed}ms"
                // Both percentages are random values from randomBetween, so 25..40 and 35..50
                // inclusive, not measurements.
                binding.tvNetworkOptimization.text = "${randomBetween(25,40)}%"
                binding.tvNetworkStable.text = "${randomBetween(35,50)}%"
            }else if(isOpen == 3){//已连接4G网络
                // On mobile data the Wi-Fi-off prompt (state 0) is shown only when isCheckDue is
                // false; otherwise the list body stays as it was.
                if(!helper.isCheckDue()){
                    viewModel.statusLiveData.setValue(0)
                }
                binding.imNetworkStatus.setImageResource(R.drawable.ic_network_4g)
                binding.tvNetworkStatus.text = "已连接"
                binding.tvWifiName.text = "4G数据流量"
                AppUtils.setVisible(binding.tvWifiName, true)
                binding.tvNetworkDelay.text = "${randomBetween(5,20)}ms"
                binding.tvNetworkOptimization.text = "--%"
                binding.tvNetworkStable.text = "--%"
            }
        })
        viewModel.statusLiveData.observe(this, Observer { state ->//根据不同的状态显示不同的布局
            adapterHolder.w(arrayListOf())
            if (state == 0) {//未连接 Wifi
                val activity = getHostActivity()
                val bingview = AdapterWifiEmptyViewBinding.inflate(activity.layoutInflater)
                bingview.tvOpenWifi.setOnClickListener(WifiToggleClickListener(bingview.tvOpenWifi, 1000L, activity))
                adapterHolder.v(bingview.root)
            } else if (state == 1) {//扫描中等待列表刷新的布局
                adapterHolder.v(scanView)
                // The result of startScan is only logged; the list fills later, when
                // SCAN_RESULTS_AVAILABLE_ACTION reaches the receiver.
                val scanResult = helper.wifiManager.startScan()
                Log.i("WifiHelper","scanResult: $scanResult")
            } else if (state == 3) {//未连接到4G网络
                val activity = getHostActivity()
                val bingview = AdapterOpen4gViewBinding.inflate(activity.layoutInflater)
                bingview.tvOpen4g.setOnClickListener(RoamingSettingsClickListener(bingview.tvOpen4g, 1000L, activity))
                adapterHolder.v(bingview.root)
            } else if (state == 2) {//未搜索到 WiFi
                val activity = getHostActivity()
                val bingview = AdapterNotFoundWifiViewBinding.inflate(activity.layoutInflater)
                bingview.tvOpenWifi.setOnClickListener(LocationCheckClickListener(bingview.tvOpenWifi, 1000L, viewModel, activity))
                adapterHolder.v(bingview.root)
            } else if (state == 4) {//未授取权取限
                val activity = getHostActivity()
                val bingview = AdapterAuthorizeViewBinding.inflate(activity.layoutInflater)
                // granted stays true only when every configured permission passes the check; with
                // an empty list it stays true. For example, two permissions with one denied give
                // false.
                val requiredPermissions = PermissionConfig.permissions
                var granted = true
                if (requiredPermissions.isNotEmpty()) {
                    for (permission in requiredPermissions) {
                        if (PermissionChecker.checkSelfPermission(activity, permission) != PermissionChecker.PERMISSION_GRANTED) {
                            granted = false
                        }
                    }
                }
                AuthorizeViewVisibilityAction(bingview).invoke(granted)
                bingview.tvTurnOn.setOnClickListener(LocationPermissionClickListener(bingview.tvTurnOn, 1000L, activity, this@WifiFragment))
                adapterHolder.v(bingview.root)
            }
        })
        // Declared outside the lambda so the observer below keeps the same dialog reference across
        // emissions.
        var mDialogHolder: BaseDialog?  = null
        // An unlocked network: an open one is joined, any other cannot be unlocked here
        AppHelper.appViewModel.scanResultLiveData.observe(this, Observer {
            if (helper.getCipherType(it.capabilities) == WifiConnector.WifiCipher.WIFICIPHER_NOPASS) {
                // An open network is joined with a null password, using its SSID and capability
                // string.
                helper.connect(it.SSID, null, it.capabilities)
            } else {
                // Any secured network is pushed to connectErrorLive, which triggers the dialog
                // observer below.
                AppHelper.appViewModel.connectErrorLive.value = it
            }
        })
        AppHelper.appViewModel.connectErrorLive.observe(this, Observer {
            // A new dialog is built from the current error value only when none is showing, so a
            // burst of errors shows one dialog.
            if(mDialogHolder?.isShowing != true){
                mDialogHolder = ConnectNetErrorDialog(getHostActivity(),it)
                mDialogHolder?.show()
            }
        })
    }

    /**
     * Inner so that it can read and write the fragment's viewModel, helper, lastScanTime and
     * adapter.
     */
    private inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ( WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {//这个监听wifi的打开与关闭，与wifi的连接无关
                // A missing extra gives 0, which matches neither branch below, so nothing happens.
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                when (wifiState) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        Log.d("xone", "已经关闭")
                        // Once Wi-Fi is off, an available mobile network sets header code 3 and no
                        // available network sets 1; an available network of another type changes
                        // nothing.
                        val connectivityManager = obtainApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val networkInfo = connectivityManager?.activeNetworkInfo//NetworkInfo对象包含网络连接的所有信息
                        if (networkInfo != null && networkInfo.isAvailable) {
                            //移动网络
                            if (TextUtils.equals(networkInfo.typeName, "MOBILE")) {
                                viewModel.extraLiveData.setValue(3)
                            }
                        }else{//已经关闭
                            viewModel.extraLiveData.setValue(1)
                        }
                    }
                    WifiManager.WIFI_STATE_ENABLED -> {
                        Log.i("xone", "wifi已打开")
                        // Wi-Fi turning on sends the list body to state 1, which starts a fresh
                        // scan.
                        viewModel.statusLiveData.setValue(1)//扫描刷新
                    }
                }
            }else if(ConnectivityManager.CONNECTIVITY_ACTION == intent.action){
                // Maps the active network type to a header code; an available network that is
                // neither WIFI nor MOBILE leaves the header unchanged.
                val connectivityManager = obtainApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo//NetworkInfo对象包含网络连接的所有信息
                if (networkInfo != null && networkInfo.isAvailable) {
                    //WIFI 连接网络
                    if (TextUtils.equals(networkInfo.typeName, "WIFI")) {
                        viewModel.extraLiveData.setValue(2)
                    }
                    //移动网络
                    else if (TextUtils.equals(networkInfo.typeName, "MOBILE")) {
                        viewModel.extraLiveData.setValue(3)
                    }
                } else {
                    //未连接网络
                    viewModel.extraLiveData.setValue(1)
                }
            }else if ( WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {//这个监听wifi的连接状态即是否连上了一个有效无线路由
                val parcelableExtra =
                    intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                // The !! throws if the broadcast carries no network info extra.
                val state: NetworkInfo.State? = parcelableExtra!!.state
                if (NetworkInfo.State.DISCONNECTED == state) {//wifi断开连接
                    Log.i("xone", "wifi断开连接")
                } else if (NetworkInfo.State.CONNECTED == state) {//wifi连接上了
                    Log.i("xone", "wifi已连接")
                    AppUtils.logMessage("WIFI连接成功")
                    val wifiInfo = helper.wifiManager.connectionInfo
                    // This return leaves onReceive, so a connection with an ignored SSID skips the
                    // list refresh.
                    if(ignoredSsids.contains(wifiInfo.ssid))return
                    updateScanResults(viewModel.scanWifi(getHostActivity()))
                } else if (NetworkInfo.State.CONNECTING == state) {//正在连接
                    Log.i("xone", "wifi正在连接")
                    AppUtils.logMessage("正在连接中。。.")
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {//列表发生变化
                Log.i("xone", "网络列表变化了")
                // Refreshes only when isCheckDue is true and more than 20000 ms have passed since
                // the last accepted refresh. For example, a refresh at t=50000 blocks a broadcast
                // at t=65000, and one at t=70001 goes through.
                if(helper.isCheckDue()){
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastScanTime > 20000) {
                        lastScanTime = System.currentTimeMillis()
                        updateScanResults(viewModel.scanWifi(getHostActivity()))
                    }
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.action) {//连接认证状态变化
                // 123 is the value used when the extra is missing; only ERROR_AUTHENTICATING leads
                // to a message.
                val linkWifiResult = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 123)
                Log.e("xone", "linkWifiResult：$linkWifiResult")
                if (linkWifiResult == WifiManager.ERROR_AUTHENTICATING) {
                    AppUtils.logMessage("密码错误")
                }
            }
        }

        // 全局 Application 为空时通过反射获取
        private fun obtainApplication(): Application {
            // Caches the Application in AppGlobals by reflecting on
            // ActivityThread.currentActivityThread().getApplication(); a null result and every
            // caught reflection error end as a NullPointerException.
            if (AppGlobals.application == null) {
                AppGlobals.application = try {
                    val activityThread = Class.forName("android.app.ActivityThread")
                    val thread = activityThread.getMethod("currentActivityThread").invoke(null)
                    val app = activityThread.getMethod("getApplication").invoke(thread)
                        ?: throw NullPointerException("u should init first")
                    app as Application
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    throw NullPointerException("u should init first")
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                    throw NullPointerException("u should init first")
                }
            }
            // If the global is still null, a new bare Application instance is returned.
            return AppGlobals.application ?: Application::class.java.newInstance()
        }
    }

    /**
     * Rebuilds the shared scanResults list. An entry whose SSID equals helper.getSsid() and is not
     * ignored goes to index 0, and other entries are kept only when their SSID is non-empty. For
     * example, [A, B(current), ""] becomes [B, A]; null results give an empty list.
     */
    private fun updateScanResults(results: List<ScanResult>?) {
        scanResults.clear()
        results?.forEach {
            if (it.SSID == helper.getSsid() && !ignoredSsids.contains(it.SSID)) {
                scanResults.add(0,it)
            } else {
                if (!TextUtils.isEmpty(it.SSID))
                    scanResults.add(it)
            }
        }
        // The same ArrayList instance is handed to the adapter on every refresh.
        adapter.w(scanResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After code 100, once every permission is granted, either a rescan starts (isCheckDue
        // true) or, if Wi-Fi is off, the user is asked to turn it on. If any permission is denied,
        // nothing happens.
        if(100 == requestCode){
            val currentContext = context!!
            val requiredPermissions = PermissionConfig.permissions
            var granted = true
            if (requiredPermissions.isNotEmpty()) {
                for (permission in requiredPermissions) {
                    if (PermissionChecker.checkSelfPermission(currentContext, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        granted = false
                    }
                }
            }
            if (granted) {
                if(helper.isCheckDue()){
                    viewModel.statusLiveData.setValue(1)
                }else{
                    context?.let { ctx ->
                        val wifiManager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        if (!wifiManager.isWifiEnabled) {
                            try {
                                // From Q on the connectivity panel opens; below Q Wi-Fi is turned
                                // on directly. An exception on either path opens the Wi-Fi
                                // settings screen in a new task.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Android Q及以上跳转到网络面板
                                    val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                                    ctx.startActivity(panelIntent)
                                } else {
                                    // 低版本尝试直接开启
                                    @Suppress("DEPRECATION")
                                    wifiManager.setWifiEnabled(true)
                                }
                            } catch (e: Exception) {
                                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ctx.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Math.random() is in [0,1), so the result spans min..max inclusive. For example,
     * randomBetween(25,40) with random 0.99 gives 25 + 0.99 × 16 = 40.84, which truncates to 40.
     */
    fun randomBetween(min: Int, max: Int): Int {
        return (min + Math.random() * (max - min + 1)).toInt()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initData; context!! throws if the fragment is already
        // detached here.
        context!!.unregisterReceiver(stateReceiver)
    }

    private val binding: FragmnetWifiBinding by FragmentBindingDelegate(FragmnetWifiBinding::class.java)

    /**
     * Built lazily with the host activity; the adapter property below returns this same instance,
     * so both names refer to one adapter.
     */
    private val adapterHolder: WifiAdapter by lazy {
        WifiAdapter(getHostActivity())
    }

    private val adapter: WifiAdapter get() = adapterHolder

    /**
     * Reused buffer that updateScanResults clears and refills on each refresh.
     */
    private val scanResults: ArrayList<ScanResult> = arrayListOf()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Repeats the onActivityResult handling for code 100, so the next step is the same
        // whichever callback delivers that code.
        if(100 == requestCode){
            val currentContext = context!!
            val requiredPermissions = PermissionConfig.permissions
            var granted = true
            if (requiredPermissions.isNotEmpty()) {
                for (permission in requiredPermissions) {
                    if (PermissionChecker.checkSelfPermission(currentContext, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        granted = false
                    }
                }
            }
            if (granted) {
                if(helper.isCheckDue()){
                    viewModel.statusLiveData.setValue(1)
                }else{
                    context?.let { ctx ->
                        val wifiManager = ctx.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        if (!wifiManager.isWifiEnabled) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Android Q及以上跳转到网络面板
                                    val panelIntent = Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                                    ctx.startActivity(panelIntent)
                                } else {
                                    // 低版本尝试直接开启
                                    @Suppress("DEPRECATION")
                                    wifiManager.setWifiEnabled(true)
                                }
                            } catch (e: Exception) {
                                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                ctx.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public access to the lazily created connector, used throughout the fragment and its
     * receiver.
     */
    val helper: WifiConnector get() = wifiHelper

}
