/*
 * Logs text at error level in pieces of 2001 minus the tag length characters, so long text is
 * split over several entries.
 */
package app.toast

import android.util.Log

class ChunkedLogTask(private val tag: String, private val text: String) : () -> Unit {
    override fun invoke() {
        val segmentSize = 2001 - tag.length
        var content = text
        
        // With a 3-character tag, a 4000-character text logs 1998, then 1998, then 4 characters.
        while (content.length > segmentSize) {
            Log.e(tag, content.substring(0, segmentSize))
            content = content.substring(segmentSize)
        }
        Log.e(tag, content)
    }
}
