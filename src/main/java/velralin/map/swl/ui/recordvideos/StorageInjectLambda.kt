/*
 * Provides IStorage from Koin on demand for component-level lazy injection.
 */
package velralin.map.swl.ui.recordvideos

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import velralin.map.swl.base_lib.data.local.IStorage

internal class StorageInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> IStorage {
    /**
     * Each call resolves from the root scope using the given qualifier and parameters. The result
     * is not cached here.
     */
    override fun invoke(): IStorage {
        return callbacks.getKoin()._scopeRegistry.rootScope.get(IStorage::class, qualifier, function)
    }
}
