/*
 * Holds a control configuration as nullable fields: boot items, an audit status, switch entries,
 * per-slot ad flags and a polling interval string; @Keep stops shrinking from removing or renaming
 * these members.
 */
package com.zennora.net.bean

import androidx.annotation.Keep

@Keep
class ControlBean {
    var adv_boot: List<AdvBootItem>? = null
    var app_audit: AppAudit? = null
    var swtich_all: List<SwitchItem>? = null
    var ad_location: List<AdLocationItem>? = null
    /**
     * Defaults to an empty string, not null, when the value is absent.
     */
    var polling_time = ""


    /**
     * Has no fields, so each entry carries nothing beyond its place in the list.
     */
    class AdvBootItem {

    }

    class AppAudit {
        var status: String? = null
    }

    /** Per ad slot: "1" shows it, any other value hides it; a slot left out shows. */
    class AdLocationItem {
        var open: String? = null
        var wifispeedfh: String? = null
        var wifispeedtc: String? = null
        var wifispeedqp: String? = null
        var wifispeeddb: String? = null
        var safeqp: String? = null
        var safetc: String? = null
        var safedb: String? = null
        var speeddb: String? = null
        var speedtc: String? = null
        var speedqp: String? = null
        var setup: String? = null
    }

    class SwitchItem {
        var type: String? = null
    }
}
