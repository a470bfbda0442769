/*
 * Callback contract with one method reporting a failure code; callers may omit the message.
 */
package app.callback

interface ResultCallback<M> {
    fun onFailure(code: Int, message: String = "")
}
