/*
 * Shows a set of map style choices as preview images in a RecyclerView and reports the tapped one
 * to a callback. The init block fills the backing list with six models, each pairing a raw style
 * resource with a preview drawable, and updateData can replace them all. Each holder gets the
 * adapter's callback, remembers the model it last bound, and passes that model on when its image
 * is clicked.
 */
package velralin.map.swl.ui.mapstyle

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import velralin.map.swl.R
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.databinding.ItemMapSelectionBinding
import velralin.map.swl.model.MapSelectionModel

class MapSelectionAdapter(
    private val itemSelectedListening: ((MapSelectionModel) -> Unit)? = null
) : RecyclerView.Adapter<MapSelectionAdapter.MapStyleHolder>() {
    /**
     * Backing list for getItemCount and onBindViewHolder; only init and updateData change it.
     */
    private val listOfFeature: MutableList<MapSelectionModel> = ArrayList()

    init {
        val stardard = MapSelectionModel(R.raw.map_style_standart, R.drawable.map_standart)
        val dark = MapSelectionModel(R.raw.map_style_dark, R.drawable.map_dark)
        val aubergine = MapSelectionModel(R.raw.map_style_aubergine, R.drawable.map_aubergine)
        val night = MapSelectionModel(R.raw.map_style_night, R.drawable.map_night)
        val retro = MapSelectionModel(R.raw.map_style_retro, R.drawable.map_retro)
        val silver = MapSelectionModel(R.raw.map_style_silver, R.drawable.map_silver)
        listOfFeature.add(stardard)
        listOfFeature.add(dark)
        listOfFeature.add(aubergine)
        listOfFeature.add(night)
        listOfFeature.add(retro)
        listOfFeature.add(silver)
        notifyDataSetChanged()
    }

    inner class MapStyleHolder(
        private val binding: ItemMapSelectionBinding,
        val itemSelectedListening: ((MapSelectionModel) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until the first bind, so a click before binding does nothing.
         */
        var item: MapSelectionModel? = null
        private val context: Context = itemView.context

        init {
            // Set once per holder and reads item at click time, so a recycled holder reports the
            // model it was last bound to.
            binding.img.setOnSingleClickListener {
                item?.let {
                    itemSelectedListening?.invoke(it)
                }
            }
        }

        fun bind(feature: MapSelectionModel) {
            item = feature
            // Glide loads feature.image into the row's image view; the raw style resource is not
            // read here.
            Glide.with(context)
                .load(feature.image)
                .into(binding.img)

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MapStyleHolder {
        val binding = ItemMapSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MapStyleHolder(
            binding,
            itemSelectedListening
        )
    }


    /**
     * Clears and refills the list, then redraws every row. An empty list leaves zero rows, and the
     * six default styles are not restored.
     */
    fun updateData(styles: List<MapSelectionModel>) {
        listOfFeature.clear()
        listOfFeature.addAll(styles)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listOfFeature.size
    }

    override fun onBindViewHolder(holder: MapStyleHolder, position: Int) {
        val style = listOfFeature[position]
        holder.bind(style)
    }
}
