/*
 * Reacts to a map style choice by applying it to the fragment's map and then setting the route
 * polyline colour.
 */
package velralin.map.swl.ui.recordvideos

import velralin.map.swl.R
import velralin.map.swl.model.MapSelectionModel

internal class MapStyleSelectedLambda(private val fragment: RecordVideosFragment) : (MapSelectionModel) -> Unit {
    /**
     * The style is applied first and needs the fragment to be attached, because requireContext
     * throws otherwise. The colour is then set on the fragment's shared polyline options, which
     * affects lines drawn after this call.
     */
    override fun invoke(selection: MapSelectionModel) {
        fragment.mapManager.setMapStyle(fragment.requireContext(), selection)

        when (selection.style) {
            R.raw.map_style_dark,
            R.raw.map_style_aubergine,
            R.raw.map_style_night -> {
                fragment.options.color(fragment.colorPolyline)
            }
            else -> {
                fragment.options.color(fragment.colorPolyline)
            }
        }
    }
}
