/*
 * Review screen's view model, adding no state or behaviour beyond BaseViewModel.
 */
package velralin.map.swl.ui.review

import velralin.map.swl.base_lib.base.BaseViewModel

class ReviewViewModel : BaseViewModel() {
}
