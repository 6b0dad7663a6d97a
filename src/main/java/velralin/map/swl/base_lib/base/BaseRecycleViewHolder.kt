/*
 * Common base type for RecyclerView view holders, adding nothing beyond the view it wraps.
 */
package velralin.map.swl.base_lib.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecycleViewHolder(view: View) : RecyclerView.ViewHolder(view)
