/*
 * Shows media files two per row in a RecyclerView, with a native ad row inserted after every
 * jumpStepAddNativeAds media rows. updateData rebuilds the row list and records the adapter
 * position of each ad slot. It then asks through requestLoadNativeAds for as many ads as there are
 * empty slots, and each ad later passed to addNativeAds fills the next slot. Selection state lives
 * on the MediaFileInfo objects themselves, so the checked-item queries flatten the rows back into
 * one list in display order. MediaHolder's check taps read and write the shared viewModel's
 * selection mode and report through handleToolbarText whether every file is checked.
 */
package velralin.map.swl.ui.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.solvaza.library.managers.AdsManager

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd

import velralin.map.swl.base_lib.utils.gone
import velralin.map.swl.base_lib.utils.setOnSingleClickListener
import velralin.map.swl.base_lib.utils.show
import velralin.map.swl.custom.NativeAdsHolder
import velralin.map.swl.databinding.ItemLibraryMediaBinding
import velralin.map.swl.databinding.ItemModelNativeAdsBinding
import velralin.map.swl.databinding.LayoutOneItemLibraryMediaBinding
import velralin.map.swl.model.MediaFileInfo
import velralin.map.swl.model.SelectMediaEnum

/**
 * jumpStepAddNativeAds must be positive whenever updateData runs, since List.chunked throws for a
 * size of zero or less. A new value takes effect only at the next updateData.
 */
class LibraryMediaAdapter(
    var jumpStepAddNativeAds: Int = 1,
    private val adsManager: AdsManager? = null,
    private val requestLoadNativeAds: ((Int) -> Unit)? = null,
    private val itemSelectedListening: ((MediaFileInfo) -> Unit)? = null,
    private val handleToolbarText: ((Boolean) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var viewModel: LibraryMediaViewModel? = null
        set(value) {
            field = value
        }

    private val TYPE_LIBRARY_MEDIA = 1
    private val TYPE_NATIVE_ADS = 2
    private var _itemCount = 0
    // the number of media items, kept up to date as the data changes
    val itemCountReality get() = _itemCount
    /**
     * Counts rows, ad rows included, so 5 files with a step of 2 give 5 rows here while
     * itemCountReality is 5 files.
     */
    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * One adapter row: either up to two media files, with second null for an odd last file, or,
     * when isNativeAds is true, an ad slot whose indexInOnlyAdsList is its position in
     * listNativeAds.
     */
    class ItemTwoMediaFileInfo(
        val first: MediaFileInfo? = null,
        val second: MediaFileInfo? = null,
        val indexInOnlyAdsList: Int? = null,
        var isNativeAds: Boolean = true
    )

    private var listData: ArrayList<ItemTwoMediaFileInfo> = ArrayList()
    /**
     * Adapter positions of the ad rows in ascending order; its size is the number of ad slots, and
     * entry i is the row in which ad i of listNativeAds is shown.
     */
    private var allIndexInListIsAds = mutableListOf<Int>()
    private val listNativeAds: MutableList<NativeAd> = mutableListOf()
    private var isSelectChoose = false
    override fun getItemViewType(position: Int): Int {
        // A position outside listData falls through to the ad type rather than throwing.
        val item = listData.getOrNull(position)
        if (item != null && !item.isNativeAds) {
            return TYPE_LIBRARY_MEDIA
        }
        return TYPE_NATIVE_ADS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_LIBRARY_MEDIA -> {
                val binding = ItemLibraryMediaBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                holder = MediaHolder(binding, itemSelectedListening, handleToolbarText)
            }

            TYPE_NATIVE_ADS -> {
                val binding = ItemModelNativeAdsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                holder = NativeAdsHolder(binding, adsManager)

            }

            else -> {
                val binding = ItemModelNativeAdsBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                holder = NativeAdsHolder(binding, adsManager)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaHolder) {
            holder.bind(listData[position])
        } else if (holder is NativeAdsHolder) {
            // The ad holder receives its slot number and the whole ad list, which may not yet hold
            // an ad for that slot.
            holder.bind(listData[position].indexInOnlyAdsList, listNativeAds)
        }
    }
    // update data
    fun updateData(data: List<MediaFileInfo>, isKeepListNative: Boolean = false) {
        // Keeping the ads lets a refresh reuse ads already loaded; by default all are dropped and
        // requested again below.
        if (!isKeepListNative){
            listNativeAds.clear()
        }
        listData.clear()
        allIndexInListIsAds.clear()
        val group = data.chunked(2)
        val groupItemTwoMediaFileInfo =  group.map {
            ItemTwoMediaFileInfo(it.getOrNull(0),it.getOrNull(1), isNativeAds = false)
        }
        // add a native ads item after every jumpStepAddNativeAds rows
        val groupItemTwoMediaFileInfoAdded = groupItemTwoMediaFileInfo.chunked(jumpStepAddNativeAds)
            .mapIndexed {index, _listItem ->
                val listItem = _listItem.toMutableList()
                // Every chunk, including a short last one, ends with an ad. With a step of 2 and 5
                // files (3 rows), the rows become r0, r1, ad0, r2, ad1; empty data gives no chunks
                // and no ads.
                listItem.add(ItemTwoMediaFileInfo(indexInOnlyAdsList = index, isNativeAds = true))
                listItem
            }.toMutableList()
        val listTemp = ArrayList<ItemTwoMediaFileInfo>()
        groupItemTwoMediaFileInfoAdded.forEach {
            // A running total of chunk sizes minus one gives each ad's position: chunks of size 3
            // and 2 yield positions 2 and 4.
            allIndexInListIsAds.add((allIndexInListIsAds.lastOrNull() ?: -1) + it.size)
            listTemp.addAll(it)
        }
        listData.addAll(listTemp)
        _itemCount = data.size
        notifyDataSetChanged()
        jumpStepAddNativeAds = jumpStepAddNativeAds
        // request the missing native ads, or drop the extra ones
        if (allIndexInListIsAds.size > listNativeAds.size){
            requestLoadNativeAds?.invoke(allIndexInListIsAds.size - listNativeAds.size)
        }else if (allIndexInListIsAds.size < listNativeAds.size){
                // Trims from the end so the remaining ads stay matched to the first slots.
                while (listNativeAds.size > allIndexInListIsAds.size) {
                    listNativeAds.removeAt(listNativeAds.lastIndex)
                }
        }
    }

    /**
     * Indices are positions in the flattened media list in display order, and they must be
     * ascending and distinct. Reversing them deletes from the back, so earlier indices still point
     * at the right file: [a,b,c,d] with [1,3] removes d, then b, leaving [a,c]. The caller's list
     * is reversed in place, and the rebuild discards loaded ads and requests new ones.
     */
    fun deleteItems(listIndexDelete: MutableList<Int>){
            val listItemInFlat = mutableListOf<MediaFileInfo>()
            listData.forEach {
                it.first?.let { it1 -> listItemInFlat.add(it1) }
                it.second?.let { it1 -> listItemInFlat.add(it1) }
            }
            listIndexDelete.reverse()
            listIndexDelete.forEach {
                listItemInFlat.removeAt(it)
            }
            updateData(listItemInFlat)
    }

    /**
     * Flattens rows in display order and keeps files whose choose flag is set; ad rows add nothing
     * because their first and second are null.
     */
    fun getCheckedList(): List<MediaFileInfo>{
        val listItemInFlat = mutableListOf<MediaFileInfo>()
        listData.forEach {
            it.first?.let { it1 -> listItemInFlat.add(it1) }
            it.second?.let { it1 -> listItemInFlat.add(it1) }
        }
        return listItemInFlat.filter {
            it.choose
        }
    }

    /**
     * Ads fill slots in arrival order, and the filled slot is refreshed. An ad arriving after all
     * slots are full, or when there are none, is ignored.
     */
    fun addNativeAds(nativeAds: NativeAd) {
        if (listNativeAds.size < allIndexInListIsAds.size) {
            listNativeAds.add(nativeAds)
            notifyItemChanged(allIndexInListIsAds[listNativeAds.lastIndex])
        }
    }


    /**
     * Changes only the model flags, without notifying the adapter. Check boxes already on screen
     * show the new state once their rows are bound again, for example after
     * processCheckButtonOverLay.
     */
    fun checkSelect(select: Boolean){
        listData.forEach {
            it.first?.choose = select
            it.second?.choose = select
        }
    }

    /**
     * Switches every media cell between selection mode (check box shown, play icon and shadow
     * hidden) and normal mode, and rebinds all rows.
     */
    fun processCheckButtonOverLay(isShowCheckButton: Boolean){
        isSelectChoose = isShowCheckButton
        notifyDataSetChanged()
    }

    /**
     * Indices use the same flattened numbering that deleteItems takes. In ALL mode every file is
     * returned whatever its choose flag. Otherwise only chosen files are returned, each keeping
     * its original index, so [a, b*, c*] yields (b,1), (c,2).
     */
    fun getCheckListWithIndex(): List<Pair<MediaFileInfo, Int>>{
        val listItemInFlat = mutableListOf<MediaFileInfo>()
        listData.forEach {
            it.first?.let { it1 -> listItemInFlat.add(it1) }
            it.second?.let { it1 -> listItemInFlat.add(it1) }
        }

        return  if (viewModel?.selectMediaLiveData?.value == SelectMediaEnum.ALL){
            listItemInFlat.mapIndexed { index, mediaFileInfo ->
                mediaFileInfo to index
            }
        }else{
            listItemInFlat.mapIndexed { index, mediaFileInfo ->
                mediaFileInfo to index
            }.filter { it.first.choose }
        }
    }

    /**
     * Counts chosen files across both cells of each row; ad rows contribute nothing because their
     * cells are null.
     */
    fun countChecked(): Int {
        var count = 0
        listData.forEach {
            if (it.first?.choose == true) {
                count++
            }
            if (it.second?.choose == true) {
                count++
            }
        }
        return count
    }

    /**
     * Clears rows, ad slots and loaded ads; with zero slots and zero ads, no load request is made.
     */
    fun makeEmpty(){
        updateData(listOf())
    }

    /**
     * Inner so that the click handler can read the adapter's viewModel, isSelectChoose and
     * countChecked.
     */
    inner class MediaHolder(
        private val binding: ItemLibraryMediaBinding,
        val itemSelectedListening: ((MediaFileInfo) -> Unit)? = null,
        val handleToolbarText: ((Boolean) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context = itemView.context
        /**
         * Holders are recycled, so the image, check state, visibility and both listeners are set
         * afresh on every bind, replacing those of the file shown before.
         */
        fun bindOneItem(binding: LayoutOneItemLibraryMediaBinding, feature: MediaFileInfo) {
            Glide.with(context).load(feature.thumb)
                .into(binding.img)
            binding.btnCheck.isChecked = feature.choose
            binding.checkSection.setOnSingleClickListener {
                feature.choose = !feature.choose
                binding.btnCheck.isChecked = feature.choose
                // check all -> switch to single
                if (viewModel?.selectMediaLiveData?.value == SelectMediaEnum.ALL && !binding.btnCheck.isChecked) {
                    viewModel?.selectMediaLiveData?.let {
                        it.value = SelectMediaEnum.SINGLE
                    }
                }
                if (viewModel?.selectMediaLiveData?.value == SelectMediaEnum.SINGLE
                    && binding.btnCheck.isChecked
                    && countChecked() == itemCountReality-1)  {
                    viewModel?.selectMediaLiveData?.let {
                        it.value = SelectMediaEnum.SINGLE
                    }
                }
                // Passes true only when the chosen count equals the number of files, e.g. 4 of 4;
                // countChecked walks every row on each tap.
                handleToolbarText?.invoke(countChecked() == itemCountReality)
            }
            if (isSelectChoose) {
                binding.checkSection.show()
                binding.imgPlay.gone()
                binding.shadowOverlay.gone()
            } else {
                binding.checkSection.gone()
                binding.imgPlay.show()
                binding.shadowOverlay.show()
            }
            binding.img.setOnSingleClickListener {
                itemSelectedListening?.invoke(feature)
            }
        }

        fun bind(itemTwoMediaFileInfo: ItemTwoMediaFileInfo) {

            // A row holding an odd last file has no second, so that cell is hidden rather than
            // showing content left from a recycled row.
            itemTwoMediaFileInfo.first?.let {
                binding.first.root.visibility = View.VISIBLE
                bindOneItem(binding.first, it)
            } ?: kotlin.run { binding.first.root.visibility = View.GONE }
            itemTwoMediaFileInfo.second?.let {
                binding.second.root.visibility = View.VISIBLE
                bindOneItem(binding.second, it)
            } ?: kotlin.run { binding.second.root.visibility = View.GONE }
        }
    }
}
