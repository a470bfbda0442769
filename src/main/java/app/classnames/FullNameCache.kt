/*
 * Caches each class's JVM name in a shared concurrent map keyed by KClass.
 */
@file:JvmName("FullNameCache")

package app.classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

@JvmField
val fullNameCache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String = fullNameCache[this] ?: java.name.also { fullNameCache[this] = it }
