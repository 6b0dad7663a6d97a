/*
 * Chooses the CreationExtras for building a ViewModel, trying the caller's producer, then the
 * owner's defaults, then an empty set.
 */
package velralin.map.swl.ui.recordvideos

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Reading owner.value starts the lazy owner only when no producer was passed. If the owner has
     * no default factory, the cast yields null and Empty is returned.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
