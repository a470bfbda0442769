/*
 * Stateless top-level helpers, reached from Java as TextUtils2, that join arguments in the given
 * order with a StringBuilder or with +. Others put new lists into maps, read values from the
 * GDTADManager singleton, log through TbsLog and android Log, or pass one element of a string or
 * unsigned array to a mapper. A null String or object argument is written as the text null, as
 * StringBuilder.append and String?.plus do.
 */
@file:JvmName("TextUtils2")

package app.text

import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import app.core.listener.Preferences
import com.qq.e.comm.managers.GDTADManager
import com.tencent.smtt.utils.TbsLog
import kotlin.jvm.internal.InlineMarker
import org.json.JSONObject
import java.io.File
import java.util.Collections

/**
 * Returns the builder rather than a String so callers can keep appending; buildWithLong("id=",
 * 42L, ";") holds id=42;.
 */
fun buildWithLong(prefix: String?, value: Long, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(value).append(suffix)
    return builder
}

fun concatTwo(prefix: String?, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(suffix)
    return builder
}

fun concatThree(prefix: String?, middle: String?, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(middle).append(suffix)
    return builder
}

fun concatFive(prefix: String?, a: String?, b: String?, c: String?, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(a).append(b).append(c).append(suffix)
    return builder
}

/**
 * Puts a new empty list under key, replacing any earlier value, and returns that list so the
 * caller fills it in place; a replaced key keeps its old position in the LinkedHashMap's order.
 */
fun putNewListLinked(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

/**
 * Behaves like putNewListLinked but accepts any mutable map.
 */
fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

/**
 * Each single call on the returned map is locked, but iterating it still needs a synchronized
 * block on the map itself.
 */
fun synchronizedMap(): MutableMap<Any?, Any?> {
    return Collections.synchronizedMap(HashMap())
}

/**
 * Drops every canvas save made after saveCount was returned, bringing back that clip and matrix
 * state.
 */
fun restoreCanvas(startMarker: Int, canvas: Canvas, saveCount: Int, endMarker: Int) {
    InlineMarker.finallyStart(startMarker)
    canvas.restoreToCount(saveCount)
    InlineMarker.finallyEnd(endMarker)
}

/**
 * The Int is reinterpreted bit for bit and the sum wraps modulo 2^32, so addUInt(5u, -1) gives 4u.
 */
fun addUInt(a: UInt, b: Int): UInt = a + b.toUInt()

/**
 * Stores contentId followed by type as one string under the key logType.
 */
fun sendLog(contentId: String?, type: String?, prefs: Preferences, logType: String) {
    prefs.putString(logType, contentId + type)
}

/**
 * logParams("ready=", true, tag) writes ready=true at info level.
 */
fun logParams(message: String?, flag: Boolean, tag: String) {
    TbsLog.i(tag, message + flag)
}

/**
 * The caller's builder keeps the appended value, and the whole builder is logged at verbose level,
 * not just the new part.
 */
fun appendFloatLog(builder: StringBuilder, value: Float, tag: String) {
    builder.append(value)
    Log.v(tag, builder.toString())
}

/**
 * appendIntPair(sb, 3, "x", 4, "px") adds 3x4px to sb.
 */
fun appendIntPair(builder: StringBuilder, x: Int, separator: String?, y: Int, suffix: String?) {
    builder.append(x).append(separator).append(y).append(suffix)
}

fun appendChar(builder: StringBuilder, prefix: String?, char: Char, suffix: String?) {
    builder.append(prefix).append(char).append(suffix)
}

fun appendThreeStrings(builder: StringBuilder, a: String?, b: String?, c: String?) {
    builder.append(a).append(b).append(c)
}

fun appendFourStrings(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
    builder.append(a).append(b).append(c).append(d)
}

/**
 * Indexes s directly, so an index outside 0 until s.length throws before mapper runs.
 */
fun charAtMapped(s: CharSequence, index: Int, mapper: (Char) -> Any?): Any? {
    return mapper(s[index])
}

fun fileExists(path: String): Boolean {
    return File(path).exists()
}

/**
 * The element is read with bounds checking and passed to mapper as is; the three functions below
 * do the same for their array types.
 */
fun ubyteMapped(array: UByteArray, index: Int, mapper: (UByte) -> Any?): Any? {
    return mapper(array[index])
}

fun uintMapped(array: UIntArray, index: Int, mapper: (UInt) -> Any?): Any? {
    return mapper(array[index])
}

fun ulongMapped(array: ULongArray, index: Int, mapper: (ULong) -> Any?): Any? {
    return mapper(array[index])
}

fun ushortMapped(array: UShortArray, index: Int, mapper: (UShort) -> Any?): Any? {
    return mapper(array[index])
}

/**
 * Subtracts offset, scales, then adds base: scaleOffset(15f, 10f, 2f, 100f) gives (15 - 10) * 2 +
 * 100 = 110.
 */
fun scaleOffset(value: Float, offset: Float, scale: Float, base: Float): Float {
    return (value - offset) * scale + base
}

/**
 * Reads the integer named key from the GDTADManager settings object and passes defaultValue to
 * that call.
 */
fun getSettingInt(key: String, defaultValue: Int): Int {
    return GDTADManager.getInstance().getSM().getInteger(key, defaultValue)
}

/**
 * Returns the app id from the singleton's app status; the result may be null.
 */
fun getAppId(): String? {
    return GDTADManager.getInstance().getAppStatus().getAPPID()
}

/**
 * This and the concat functions below use String?.plus, so objects appear through toString;
 * concatStringIntString("a", 1, "b") gives a1b.
 */
fun concatStringInt(prefix: String?, suffix: Int): String {
    return prefix + suffix
}

fun concatStringIntString(prefix: String?, middle: Int, suffix: String?): String {
    return prefix + middle + suffix
}

fun concatStringIntStringInt(prefix: String?, middle: Int, suffix: String?, end: Int): String {
    return prefix + middle + suffix + end
}

fun concatLong(prefix: String?, value: Long): String {
    return prefix + value
}

fun concatUri(prefix: String?, uri: Uri?): String {
    return prefix + uri
}

fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?): String {
    return prefix + fragment + suffix
}

fun concatFile(prefix: String?, file: File?): String {
    return prefix + file
}

fun concatFileSuffix(prefix: String?, file: File?, suffix: String?): String {
    return prefix + file + suffix
}

/**
 * Overflow wraps silently; "a".hashCode() is 97, so hashMix("a", 3, 31) gives (97 + 3) * 31 =
 * 3100.
 */
fun hashMix(text: String, addend: Int, multiplier: Int): Int {
    return (text.hashCode() + addend) * multiplier
}

fun concatObject(prefix: String?, obj: Any?): String {
    return prefix + obj
}

fun concatStrings(prefix: String?, suffix: String?): String {
    return prefix + suffix
}

fun concatStringsThree(prefix: String?, middle: String?, suffix: String?): String {
    return prefix + middle + suffix
}

fun concatStringsFour(prefix: String?, a: String?, b: String?, suffix: String?): String {
    return prefix + a + b + suffix
}

/**
 * Returns the builder's whole text, including what it held before, and the builder keeps the
 * additions; the three appenders below do the same.
 */
fun appendIntString(builder: StringBuilder, value: Int, suffix: String?): String {
    builder.append(value).append(suffix)
    return builder.toString()
}

/**
 * Replaces every occurrence of oldValue in text with the builder's full content. With an empty
 * builder, 7 and ":", text "a?b" and oldValue "?" give a7:b.
 */
fun replaceWithBuilder(builder: StringBuilder, value: Int, separator: String?, text: String, oldValue: String): String {
    builder.append(value).append(separator)
    return text.replace(oldValue, builder.toString())
}

fun appendChars(builder: StringBuilder, separator: String?, char1: Char, char2: Char): String {
    builder.append(separator).append(char1).append(char2)
    return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, separator: String?, value: String?): String {
    builder.append(separator).append(value)
    return builder.toString()
}

fun appendThreeToString(builder: StringBuilder, a: String?, b: String?, c: String?): String {
    builder.append(a).append(b).append(c)
    return builder.toString()
}

fun newBuilderWith(value: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(value)
    return builder
}

/**
 * defaultValue is parsed even when key is present, so a non-numeric defaultValue throws
 * NumberFormatException whatever json holds.
 */
fun optIntOrParse(defaultValue: String, json: JSONObject, key: String): Int {
    return json.optInt(key, defaultValue.toInt())
}

fun buildStringInt(prefix: String?, value: Int, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(value).append(suffix)
    return builder
}

/**
 * buildMixed("(", 1, ",", 2, ")") holds (1,2).
 */
fun buildMixed(prefix: String?, value: Int, separator: String?, end: Int, suffix: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(prefix).append(value).append(separator).append(end).append(suffix)
    return builder
}
