/*
 * The base type that BaseDirectStoreAdapter requires of its view holders.
 */
package co.solvaza.library.views.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseRecycleViewHolder(view: View) : RecyclerView.ViewHolder(view)
