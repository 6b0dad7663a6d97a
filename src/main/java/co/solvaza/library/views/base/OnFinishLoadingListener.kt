/*
 * Has a single setter for a no-argument callback; the implementer decides how to store and call
 * it.
 */
package co.solvaza.library.views.base

/**
 * Told when a host has finished loading its view.
 */
interface OnFinishLoadingListener {
    fun setOnFinishLoadingListener(listener: () -> Unit)
}
