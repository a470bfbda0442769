/*
 * Open ResultCallback base whose deliver and onFailure both throw NullPointerException, so
 * subclasses must override both.
 */
package app.callback

open class DefaultCallback<M> : ResultCallback<M> {
    open fun deliver(model: M?) {
        throw NullPointerException()
    }
    override fun onFailure(code: Int, message: String) {
        throw NullPointerException()
    }
}
