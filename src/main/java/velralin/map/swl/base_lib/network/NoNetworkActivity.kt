/*
 * Shows an offline screen that the user can leave only by tapping retry once isConnect reports a
 * connection, because back presses do nothing. The companion flag isShow stops start from opening
 * a second copy while one is already up, and onDestroy clears it so a later start can open the
 * screen again.
 */
package velralin.map.swl.base_lib.network

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import co.solvaza.library.extension.isConnect

import velralin.map.swl.base_lib.base.BaseActivity
import velralin.map.swl.base_lib.databinding.ActivityNoNetworkBinding

class NoNetworkActivity : BaseActivity<ActivityNoNetworkBinding>(ActivityNoNetworkBinding::class.java) {
    override val viewModel: NoNetworkViewModel by viewModels()

    override fun setupView(savedInstanceState: Bundle?) {
        // Retry closes this screen once the device is back online.
        viewbinding.btnRetry.setOnClickListener { if (isConnect()) finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
    }

    // Back navigation is ignored on this screen
    override fun onBackPressed() {}

    companion object {
        var isShow = false
        fun start(context: Context?) {
            // FLAG_ACTIVITY_NEW_TASK is needed so the launch also works from a non-Activity
            // context, such as an application context.
            if (!isShow && context != null) context.startActivity(Intent(context, NoNetworkActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            if (context != null) isShow = true
        }
    }
}
