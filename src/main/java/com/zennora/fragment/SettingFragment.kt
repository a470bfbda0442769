/*
 * Runs the settings screen: it shows the app version and current cache size, clears cache, opens
 * the about page and the contact dialog, and loads an ad in the "setup" slot. initView only wires
 * click handlers, and initData fills the texts. The cache size is measured once in initData, and
 * the clear action overwrites the label instead of measuring again. Each click handler disables
 * its view and re-enables it after 1000 ms so that fast repeated taps are ignored.
 */
package com.zennora.fragment

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import app.keepalive.AppUtils
import app.util.AppHelper
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.base.FragmentBindingDelegate
import com.zennora.activity.AboutUsActivity
import com.zennora.dialog.ContactUsDialog
import com.zennora.model.SettingViewModel
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.FragmentSettingBinding
import org.koin.android.ext.android.inject
import java.math.BigDecimal

class SettingFragment : AacFragment<SettingViewModel>(R.layout.fragment_setting) {

    val viewModel: SettingViewModel by inject()

    private val binding: FragmentSettingBinding by FragmentBindingDelegate(FragmentSettingBinding::class.java)

    override fun initArguments() {
    }

    override fun initView() {
        // Deletes the internal cache and, only when external storage is mounted, the external
        // cache too.
        binding.relClear.setOnClickListener {
            //预防双击
            it.isClickable = false
            // requireActivity throws if the fragment is not attached, so this handler relies on
            // running while attached.
            val context: Context = requireActivity()
            AppHelper.deleteRecursively(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                AppHelper.deleteRecursively(context.externalCacheDir)
            }
            // Written as "0MB", while the measured text in initData uses "0K" for sizes under 1
            // KB.
            binding.tvSize.text = "0MB"
            AppUtils.logMessage("缓存清理完成")
            // The same view is re-enabled after 1000 ms, ending the double-tap guard.
            it.postDelayed({
                //预防双击
                it.isClickable = true
            }, 1000)
        }

        binding.relAboutUs.setOnClickListener {
            //预防双击
            it.isClickable = false
            activity?.apply {
                // The about page is started only if the fragment still has an activity.
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            it.postDelayed({
                //预防双击
                it.isClickable = true
            }, 1000)
        }

        binding.relCommentBack.setOnClickListener { view ->
            //预防双击
            view.isClickable = false
            val dialog = ContactUsDialog(activity ?: FragmentActivity())
            dialog.show()
            view.postDelayed({
                //预防双击
                view.isClickable = true
            }, 1000)
        }

    }

    override fun initData() {

        binding.title.setTitle("设置", "#1E2022")
        binding.tvVersion.text = "V1.0.0"

        // Cache bytes are divided by 1024 step by step, and the first unit with a value under 1024
        // is shown with two decimals, rounded half up. Example: 3,500,000 bytes give 3417.97 KB,
        // which is not under 1024, then 3.3379 MB, which is shown as "3.34MB". Anything under 1024
        // bytes shows "0K".
        binding.tvSize.text = run {
            val context: Context = requireActivity()
            var cacheSizeBytes = AppHelper.getDirectorySize(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSizeBytes += AppHelper.getDirectorySize(context.externalCacheDir)
            }
            val size = cacheSizeBytes.toDouble() / 1024
            if (size < 1) {
                "0K"
            } else {
                val megaBytes = size / 1024
                if (megaBytes < 1) {
                    "${
                        BigDecimal(size.toString())
                            .setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString()
                    }KB"
                } else {
                    val gigaBytes = megaBytes / 1024
                    if (gigaBytes < 1) {
                        "${
                            BigDecimal(megaBytes.toString())
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString()
                        }MB"
                    } else {
                        val teraBytes = gigaBytes / 1024
                        if (teraBytes < 1) {
                            "${BigDecimal(gigaBytes.toString())
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString()}GB"
                        } else BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "TB"
                    }
                }
            }
        }

        // Loads the ad view for the "setup" slot with a null second argument.
        binding.adv.loadAd("setup", null)

    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

}
