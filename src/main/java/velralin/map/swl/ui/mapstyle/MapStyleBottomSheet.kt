/*
 * A full-screen bottom sheet that lists the map styles vertically. Choosing a style passes it to
 * onMapSelect and closes the sheet, while the toolbar back button closes it without a choice.
 */
package velralin.map.swl.ui.mapstyle

import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.base.BaseViewModel
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.BottomSheetMapStyleBinding
import velralin.map.swl.model.MapSelectionModel
import velralin.map.swl.ui.draw.DrawViewModel

class MapStyleBottomSheet(val onMapSelect: ((MapSelectionModel) -> Unit)? = null) :
    BaseBottomSheetFragment<BottomSheetMapStyleBinding>(BottomSheetMapStyleBinding::class.java) {
    private val sheetViewModel by viewModel<DrawViewModel>()

    override val viewModel: BaseViewModel get() {
        return sheetViewModel
    }

    override val isFullScreen: Boolean = true

    /**
     * Built lazily on first use in setupView. Its callback runs onMapSelect, which is skipped when
     * null, and then dismisses the sheet.
     */
    private val adapter by lazy {
        MapSelectionAdapter {
            onMapSelect?.invoke(it)
            dismiss()
        }
    }

    override fun setupView() {
        super.setupView()
        // If viewbinding is null, the list and back button are left unwired.
        viewbinding?.run {
            rcv.layoutManager = LinearLayoutManager(activity)
            rcv.adapter = adapter
            toolbar.btnBack.setOnSingleClickListener {
                dismiss()
            }
        }

    }
}
