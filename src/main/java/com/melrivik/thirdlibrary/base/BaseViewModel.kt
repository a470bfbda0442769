/*
 * Empty ViewModel base; AacActivity and AacFragment bound their type parameter to it.
 */
package com.melrivik.thirdlibrary.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

}
