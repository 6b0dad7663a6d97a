/*
 * Empty view model for the onboarding screen, adding nothing to BaseViewModel.
 */
package velralin.map.swl.ui.onboard

import velralin.map.swl.base_lib.base.BaseViewModel

class OnBoardViewModel: BaseViewModel() {
}
