/*
 * w copies scan results into the adapter's own list, and v sets one state view; both redraw
 * everything. When the list is empty and a state view is set, there is one item, which moves that
 * view into a fresh FrameLayout. Otherwise each ScanResult becomes a row. The row shows its SSID,
 * a connected mark if it matches the connector's SSID and a signal-based icon opacity, and a click
 * opens OperateWifiDialog for it.
 */
package com.zennora.adapter

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.wifi.WifiConnector
import com.cyveto.maiqi.databinding.AdapterWifiListViewBinding
import com.zennora.dialog.OperateWifiDialog

/**
 * Wi-Fi 列表：每行一个网络；列表为空时显示状态布局
 */
class WifiAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds copies of the references passed to w, so later changes to the caller's list show only
     * after another call to w.
     */
    private val data = ArrayList<ScanResult>()
    /**
     * While this is null, an empty list simply shows no items.
     */
    private var stateView: View? = null
    /**
     * Asked for the current SSID each time a row is bound.
     */
    private val connector = WifiConnector(activity)

    /** Replaces the rows. */
    fun w(list: ArrayList<ScanResult>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /** The view shown in place of the rows while there are none. */
    fun v(view: View) {
        stateView = view
        notifyDataSetChanged()
    }

    /**
     * For example, with no results and a state view set, there is one item of TYPE_STATE; with 5
     * results there are 5 rows whatever the state view is.
     */
    private fun showsState() = data.isEmpty() && stateView != null

    override fun getItemCount(): Int = if (showsState()) 1 else data.size

    override fun getItemViewType(position: Int): Int = if (showsState()) TYPE_STATE else TYPE_ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_STATE) StateHolder(FrameLayout(parent.context).apply {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        })
        else RowHolder(AdapterWifiListViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StateHolder) {
            // With no state view set, the holder stays empty.
            val view = stateView ?: return
            (view.parent as? ViewGroup)?.removeView(view)
            // A view can have only one parent, so the line above detaches it from any earlier
            // holder; adding it without that would throw IllegalStateException.
            holder.frame.removeAllViews()
            holder.frame.addView(view)
            return
        }
        val row = (holder as RowHolder).binding
        val scanResult = data[position]
        row.tvWifiName.text = scanResult.SSID
        // The match is on the exact string. Below, calculateSignalLevel with 4 levels gives 0 to
        // 3, so the alpha is 0.4, 0.6, 0.8 or 1.0.
        row.tvWifiConnect.text = if (scanResult.SSID == connector.getSsid()) "已连接" else ""
        // Stronger signal, more opaque icon
        row.imWifiStatus.alpha = 0.4f + 0.2f * WifiManager.calculateSignalLevel(scanResult.level, 4)
        // The row and the more icon share one listener, which holds this position's ScanResult;
        // every w call rebinds rows, so the listener stays current.
        val open = View.OnClickListener { OperateWifiDialog(activity, scanResult).show() }
        row.root.setOnClickListener(open)
        row.imMore.setOnClickListener(open)
    }

    /**
     * A plain FrameLayout lets the single state view move between holders.
     */
    private class StateHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    private class RowHolder(val binding: AdapterWifiListViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * The two view types, returned by getItemViewType and chosen between in
         * onCreateViewHolder.
         */
        private const val TYPE_ROW = 0
        private const val TYPE_STATE = 1
    }
}
