/*
 * Drives a full-screen bottom sheet for editing a route made of a start point, an end point and a
 * list of intermediate places, all held in RoutesViewModel. Each point is picked in a child
 * SearchLocationBottomSheet, whose callback wraps the chosen location in a PlaceModel and hands it
 * to the view model. LiveData observers then refresh the two labels and the adapter. The caller's
 * list is passed to the view model in setupFirst, and the caller's callback receives the generated
 * routes and deleted points when the sheet is dismissed.
 */
package velralin.map.swl.ui.routes

import android.content.DialogInterface
import org.koin.androidx.viewmodel.ext.android.viewModel
import velralin.map.swl.R
import velralin.map.swl.base_lib.base.BaseBottomSheetFragment
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.BottomSheetRoutesBinding
import velralin.map.swl.extension.showShortToast
import velralin.map.swl.model.PlaceModel
import velralin.map.swl.ui.locationsearch.SearchLocationBottomSheet

class RoutesBottomSheet(
    private val initialRoutes: MutableList<PlaceModel> = mutableListOf(),
    private val onDismiss: ((List<PlaceModel>, List<PlaceModel>) -> Unit)? = null
) : BaseBottomSheetFragment<BottomSheetRoutesBinding>(BottomSheetRoutesBinding::class.java) {
    // Set only by the done button; the result is delivered on dismiss only then.
    private var isSave = false
    override val viewModel: RoutesViewModel by viewModel()

    override val isFullScreen = true
    /**
     * Lazy because requireContext() needs an attached fragment. The first lambda opens a search to
     * replace the tapped place, and the second removes it.
     */
    private val routesAdapter by lazy {
        RoutesAdapter(requireContext(), { currentPlace, _ ->
            SearchLocationBottomSheet(placeCallback = { place ->
                if (!viewModel.updatePlace(PlaceModel(placeLocation = place), currentPlace)) {
                    showShortToast(getString(R.string.duplicate_msg))
                }
            }, searchHintMsg = getString(R.string.string_middle_point)).show(
                childFragmentManager, SearchLocationBottomSheet::class.java.simpleName
            )
        }, { place, pos ->
            viewModel.removePlace(place)
        })
    }

    override fun setupFirst() {
        super.setupFirst()
        viewModel.initRoutes(initialRoutes)
    }

    override fun setupView() {
        super.setupView()
        viewbinding?.apply {
            layoutToolbar.txtTitle.text = getString(R.string.string_road_point)
            setOnSingleClickListener(layoutToolbar.btnBack) {
                // Leaves isSave false, so the caller's callback is not invoked.
                dismiss()
            }
            setOnSingleClickListener(doneBtn) {
                // Must be set before dismiss(), because onDismiss reads it to decide whether to
                // deliver results.
                isSave = true
                dismiss()
            }
            setOnSingleClickListener(layoutAddRoute) {
                viewModel.addNewPlace()
            }
            setOnSingleClickListener(startPoint){
                SearchLocationBottomSheet(placeCallback = { place ->
                    viewModel.updateStartPoint(PlaceModel(placeLocation = place))
                }, getString(R.string.start_point)).show(
                    childFragmentManager, SearchLocationBottomSheet::class.java.simpleName
                )
            }
            setOnSingleClickListener(endPoint){
                SearchLocationBottomSheet(placeCallback = { place ->
                    viewModel.updateEndPoint(PlaceModel(placeLocation = place))
                }, getString(R.string.end_point)).show(
                    childFragmentManager, SearchLocationBottomSheet::class.java.simpleName
                )
            }
            rvRoutes.adapter = routesAdapter
        }
    }

    override fun setupDataObserver() {
        super.setupDataObserver()
        with(viewModel) {
            startPoint.observe(viewLifecycleOwner){ pl ->
                viewbinding?.startPoint?.text = pl.placeLocation?.address
            }
            endPoint.observe(viewLifecycleOwner){pl ->
                viewbinding?.endPoint?.text = pl.placeLocation?.address
            }
            // The adapter is reloaded with the whole list on every change.
            routes.observe(viewLifecycleOwner){ places ->
                routesAdapter.initData(places) }
        }
    }

    /**
     * Runs for every dismissal, including the back button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(isSave)
            // toList() hands the callback a new list built from deletePoints.
            onDismiss?.invoke(viewModel.generateRoutes(), viewModel.deletePoints.toList())
    }

}
