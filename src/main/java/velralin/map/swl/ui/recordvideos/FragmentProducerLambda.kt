/*
 * Wraps a fixed fragment as a no-argument producer.
 */
package velralin.map.swl.ui.recordvideos

import androidx.fragment.app.Fragment

internal class FragmentProducerLambda(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
