/*
 * Holds no state; it gives NoNetworkActivity the view model type its base activity expects.
 */
package velralin.map.swl.base_lib.network

import velralin.map.swl.base_lib.base.BaseViewModel

class NoNetworkViewModel : BaseViewModel()
