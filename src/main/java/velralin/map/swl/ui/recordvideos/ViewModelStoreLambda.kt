/*
 * Gives the ViewModelStore of a lazily created owner.
 */
package velralin.map.swl.ui.recordvideos

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The owner is created on first access here, and later calls reuse the same owner value.
        return owner.value.viewModelStore
    }
}
