/*
 * Contract for screens: set up the view from saved state, and show or hide a loading indicator
 * with optional text and a dismiss callback.
 */
package co.solvaza.library.views.base

import android.os.Build
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi

interface IView {
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Deprecated("Use viewbinding instead")
    @LayoutRes
    fun getLayoutResourceId(): Int {
        return 0

    }

    fun setupView(savedInstanceState: Bundle?)

    fun showLoading(loadingInfo: String? = null, onDismissClicked: (() -> Unit)? = null)

    fun hideLoading()
}
