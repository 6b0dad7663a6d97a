package velralin.map.swl.ui.review

import android.os.Bundle
import org.koin.android.ext.android.inject
import velralin.map.swl.base_lib.base.BaseFragment
import velralin.map.swl.databinding.FragmentMapSelectionBinding

class ReviewFragment : BaseFragment<FragmentMapSelectionBinding>(FragmentMapSelectionBinding::class.java) {
    /**
     * Koin resolves this lazily, so the view model is created on its first use.
     */
    override val viewModel: ReviewViewModel by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding.apply {

        }
    }
}
