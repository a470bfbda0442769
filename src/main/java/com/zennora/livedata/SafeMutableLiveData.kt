/*
 * Subclass of MutableLiveData that adds no members, so it behaves exactly like its parent.
 */
package com.zennora.livedata

import androidx.lifecycle.MutableLiveData

class SafeMutableLiveData<T>:MutableLiveData<T>() {


}
