package app.util

import android.content.Intent
import app.config.AppConfig
import app.runtime.AppGlobals
import app.runtime.KvStore
import com.zennora.activity.WebActivity
import com.zennora.app.App
import com.zennora.model.AppViewModel
import com.zennora.net.bean.ControlBean
import java.io.File

object AppHelper {

    /** The process-wide view model the Application holds. */
    val appViewModel: AppViewModel
        get() = App.appModel

    /** The latest control config: the one fetched in this run, else the stored copy, else an empty one. */
    fun getControlBean(): ControlBean = appViewModel.controlLiveData.value
        ?: KvStore.getObject(AppConfig.keyPollingControl, ControlBean::class.java)
        ?: ControlBean()

    /** True while the app is under store review (app_audit.status "1"). */
    fun isCheckDue(): Boolean = getControlBean().app_audit?.status == "1"

    fun openWebPage(url: String, title: String) {
        val context = AppGlobals.appContext
        context.startActivity(Intent(context, WebActivity::class.java)
            .putExtra(WebActivity.KEY_URL, url)
            .putExtra(WebActivity.KEY_TITLE, title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun deleteRecursively(file: File?) {
        file?.deleteRecursively()
    }

    fun getDirectorySize(file: File?): Long {
        if (file == null || !file.exists()) return 0L
        return file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }
}
