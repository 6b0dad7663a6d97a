package velralin.map.swl.extension

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

fun BottomSheetDialogFragment.show(tag: String) {
    // Dismiss any sheet already under this tag so duplicates never stack.
    childFragmentManager.findFragmentByTag(tag)?.let {
        (it as BottomSheetDialogFragment).dismiss()
    }
    show(childFragmentManager, tag)
}
