/*
 * onCreate inflates the binding, sets it as the content, then calls setupView, so setupView can
 * already use viewbinding. Subclasses must also name their view model. openPlaystoreAccount sends
 * the user to the subscription settings outside the app.
 */
package velralin.map.swl.base_lib.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.base.CommonBaseActivity
import co.solvaza.library.views.base.inflateBinding
import java.util.UUID

/**
 * An activity whose content is the binding of the given class. The RxBus subscriptions kept under
 * viewUUID are disposed with it.
 */
abstract class BaseActivity<VB : ViewBinding>(private val bindingClass: Class<VB>) : CommonBaseActivity() {
    abstract val viewModel: BaseViewModel
    lateinit var viewbinding: VB
        private set
    /**
     * Made on first use and fixed for the activity's life; onDestroy uses it to find this screen's
     * RxBus entry.
     */
    val viewUUID: Int by lazy { UUID.randomUUID().hashCode() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewbinding = bindingClass.inflateBinding(layoutInflater)
        setContentView(viewbinding.root)
        setupView(savedInstanceState)
    }

    /**
     * Opens Google Play's subscription page: for the sku when one is given, else the list of all.
     */
    fun openPlaystoreAccount(sku: String?) {
        val url = if (sku == null) "https://play.google.com/store/account/subscriptions"
        else "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Disposes before super.onDestroy; with no entry under viewUUID nothing happens.
        RxBus.tracking.remove(viewUUID)?.dispose()
        super.onDestroy()
    }
}
