/*
 * Declares an empty class with no members, kept by @Keep from shrinking.
 */
package com.melrivik.thirdlibrary.net.bean

import androidx.annotation.Keep

@Keep
class None
