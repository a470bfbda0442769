package com.zennora.net.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
class ControlBean {
    var adv_boot: List<AdvBootItem>? = null
    var app_audit: AppAudit? = null
    var swtich_all: List<SwitchItem>? = null
    var ad_location: List<AdLocationItem>? = null
    var polling_time = ""


    class AdvBootItem {

    }

    class AppAudit {

    }

    class AdLocationItem {

    }

    class SwitchItem {

    }
}
