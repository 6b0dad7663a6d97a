/*
 * Fetches DrawViewModel through Koin, scoped to the fragment's host activity so that other
 * fragments of that activity receive the same instance.
 */
package velralin.map.swl.ui.recordvideos

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import velralin.map.swl.ui.draw.DrawViewModel

internal class DrawViewModelSharedLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> ViewModel {
    /**
     * The qualifier and parameter definition pass through unchanged. The parameters are only used
     * when no instance exists yet in the activity's store.
     */
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(DrawViewModel::class, qualifier, function)
    }
}
