/*
 * Supplies the onboarding pager with exactly three pages. Each holder wraps an ItemOnboardBinding
 * container, and bind empties that container and adds the page layout matching its position, so
 * one holder can show any page when it is recycled.
 */
package velralin.map.swl.ui.onboard.ob_v2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velralin.map.swl.R
import velralin.map.swl.databinding.ItemOnboardBinding

class OnboardAdapterV2(private val context: Context) :
    RecyclerView.Adapter<OnboardAdapterV2.OnBoardingViewHolder>() {
    inner class OnBoardingViewHolder(private val binding: ItemOnboardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // Recycled holders still contain the earlier page's view; without this step the pages
            // would stack in one container.
            binding.root.removeAllViews()
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
            val view: View? = when (position) {
                0 -> {
                    // Inflating with a null root means the page root's own layout_ attributes are
                    // not applied by this call.
                    inflater?.inflate(R.layout.layout_onboard_v2_page_1, null)
                }
                1 -> {
                    inflater?.inflate(R.layout.layout_onboard_v2_page_2, null)
                }
                2 -> {
                    inflater?.inflate(R.layout.layout_onboard_v2_page_3, null)
                }
                else -> {
                    // Positions beyond 2 do not occur while getItemCount returns 3.
                    inflater?.inflate(R.layout.layout_onboard_v2_page_1, null)
                }
            }
            binding.root.addView(view)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemOnboardBinding.inflate(inflater, parent, false)
        return OnBoardingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 3
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        holder.bind(position)
    }

}
