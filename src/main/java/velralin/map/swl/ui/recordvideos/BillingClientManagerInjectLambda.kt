/*
 * Supplies a BillingClientManager from Koin each time this function object is invoked, so it can
 * serve as the producer behind a lazy injection from any Android component.
 */
package velralin.map.swl.ui.recordvideos

import android.content.ComponentCallbacks
import co.solvaza.library.managers.BillingClientManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BillingClientManagerInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> BillingClientManager {
    /**
     * Lookup goes straight to the root scope with the stored qualifier and parameters, so a scoped
     * definition is not seen. Each call performs a fresh resolution.
     */
    override fun invoke(): BillingClientManager {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(BillingClientManager::class, qualifier, function)
    }
}
