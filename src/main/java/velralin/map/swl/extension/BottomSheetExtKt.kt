/*
 * Shows a bottom sheet under a tag after dismissing whatever fragment is already registered with
 * that tag, so repeated calls replace the sheet.
 */
package velralin.map.swl.extension

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.show(tag: String, fragmentManager: FragmentManager) {
    fragmentManager.findFragmentByTag(tag)?.let {
        (it as BottomSheetDialogFragment).dismiss()
    }
    show(fragmentManager, tag)
}
