/*
 * Adapts an existing owner producer to this function type, forwarding calls unchanged.
 */
package velralin.map.swl.ui.recordvideos

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducerLambda(
    private val viewModelProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return viewModelProducer.invoke()
    }
}
