/*
 * Empty view model for the settings screen, inheriting only BaseViewModel.
 */
package com.zennora.model

import com.melrivik.thirdlibrary.base.BaseViewModel

class SettingViewModel :BaseViewModel() {


}
