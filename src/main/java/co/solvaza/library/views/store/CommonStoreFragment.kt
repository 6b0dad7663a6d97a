/*
 * Shows a store list of in-app products, lets the user buy one or manage an active subscription in
 * the Play Store, and shows a loading dialog while no product details are loaded yet. setupView
 * builds the view model from the subclass's billing manager and wires the adapter's click handler.
 * It then observes two lists: skuList fills the rows, ordered by the store configuration, and
 * purchaseList disables buying once a lifetime product is owned. Subclasses supply
 * billClientManager, storeConfiguration, iapItemConfig and the layouts, and turn the loading
 * dialog on through useLoading.
 */
package co.solvaza.library.views.store

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.andexert.library.RippleView
import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.PRIVACY_POLICY
import co.solvaza.library.R
import co.solvaza.library.TERM_AND_CONDITIONS
import co.solvaza.library.databinding.StoreFragmentBinding
import co.solvaza.library.extension.checkReloadData
import co.solvaza.library.extension.dismissDialogError
import co.solvaza.library.extension.fromHTML
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.showDialogError
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import co.solvaza.library.views.base.CommonBaseActivity
import co.solvaza.library.views.base.CommonBaseFragment
import co.solvaza.library.views.customs.LoadingDSDialog

open class CommonStoreFragment :
    CommonBaseFragment<StoreFragmentBinding>(StoreFragmentBinding::class.java) {
    /**
     * Assigned only inside setupView when viewbinding is non-null; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StoreViewModelCommon

    /**
     * Runs from the loading dialog's dismiss callback when it reports failure; the error dialog
     * appears only while the activity is alive, and closing it leads to onCloseWhenError.
     */
    open fun onFailed() {
        activity?.takeIf { !it.isDestroyed && !it.isFinishing }?.let {
            it.showDialogError({ onCloseWhenError() })
        }
    }

    open fun onCloseWhenError() {
        activity?.takeIf { !it.isDestroyed && !it.isFinishing }?.let {
            val loadingDialog =
                maintainFragmentList.get(LoadingDSDialog::class.java.simpleName)?.run {
                    // Yields the stored dialog, or a new one from creator when none is stored or
                    // the stored one is being removed; with no registered entry the result is null
                    // and nothing is dismissed.
                    val isNeedAddNewOne = this.fragment == null || this.fragment?.isRemoving == true
                    if (isNeedAddNewOne) {
                        this.fragment = this.creator()
                    }

                    this.fragment
                }

            (loadingDialog as? LoadingDSDialog)?.dismiss()
            it.dismissDialogError()

            // pop back if no sku details were loaded
            val skuList = BaseApplication.instance.getBillingManager().skusWithSkuDetails.value
            // With product details still null or empty, the child back stack is popped; once
            // details exist the store stays open.
            if (skuList.isNullOrEmpty()) {
                this.childFragmentManager.popBackStack()
            }
        }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        try {
            // showLoadingDS runs here and again in onStart; exceptions are swallowed, since
            // fillInStackTrace only refreshes the trace.
            showLoadingDS()
        } catch (e: Exception) {
            e.fillInStackTrace()
        }

        viewbinding?.let { binding ->
            viewModel =
                ViewModelProvider(
                    this,
                    StoreVMFactory(requireActivity().application, billClientManager!!)
                )[StoreViewModelCommon::class.java]

            binding.listView.isNestedScrollingEnabled = false

            // Starts empty and is filled by the skuList observer; dsItemLayoutId lets subclasses
            // change the row layout.
            val adapter = PurchaseAdapter(mutableListOf(), dsItemLayoutId)
            adapter.setRecycleView(binding.listView)
            // An item with any auto-renewing purchase opens its Play Store page through the
            // activity's launcher, and the cast requires a CommonBaseActivity. Null or
            // non-renewing purchases take the buy path, which is skipped while the adapter is
            // disabled.
            adapter.setOnItemClick { _, item ->
                val activeSubscription = item.sku.purchases?.filter {
                    return@filter it.isAutoRenewing
                }

                if (!activeSubscription.isNullOrEmpty()) {
                    billClientManager?.getOpenPlayStoreIntent(item.sku.skuDetails.productId)
                        ?.let { intent ->
                            (requireActivity() as CommonBaseActivity).internalStartActivityResult.launch(
                                intent
                            )
                        }
                } else {
                    if (!adapter.isDisabled) {
                        viewModel.buy(requireActivity(), item.sku)
                    }
                }
            }

            viewModel.skuList.observe(this) { skuDetailsList ->
                showLog("Sku list " + skuDetailsList.size)
                val store = StoreConfigItem.getStoreConfig(storeConfiguration)
                val configItems = IAPItem.getConfigList(iapItemConfig)
                val skuIdList = store?.items ?: listOf()

                // Rows follow the order of ids in the store config, and ids without loaded details
                // are dropped: config [a, b, c] with details for c and a gives rows [a, c]. A null
                // store gives an empty list.
                skuIdList.mapNotNull { skuId ->
                    skuDetailsList.find { it.skuDetails.productId == skuId }
                }
                    .map {
                        SkuInfo(
                            sku = it,
                            iapItem = configItems.firstOrNull { ci -> ci.item == it.skuDetails.productId }!!
                        )
                    }
                    .also {
                        adapter.updateList(it)
                    }
            }

            viewModel.purchaseList.observe(this) {
                // One purchase with any product id containing LIFE_TIME_SKU disables buying for
                // every row; notifyDataSetChanged redraws all rows with the new flag.
                val bestItem = it.filter { purchases ->
                    purchases.products.any {
                        it.contains(LIFE_TIME_SKU)
                    }
                }

                adapter.isDisabled = bestItem.isNotEmpty()
                adapter.notifyDataSetChanged()
            }

            // Inflated into subscriptionTermsView with attach set to true, so the terms view is
            // added as its child.
            setupSubscriptionTermsView(subscriptionTermsLayoutId)
        }
    }

    private fun setupSubscriptionTermsView(layoutId: Int) {
        viewbinding?.let { binding ->
            val terms =
                LayoutInflater.from(context).inflate(layoutId, binding.subscriptionTermsView, true)

            // The terms layout must contain these ids with these view types; a missing id fails at
            // this non-null assignment.
            val privacyPolicyButton: RippleView =
                terms.findViewById(R.id.privacyPolicyTextView)
            val termsAndConditionButton: RippleView =
                terms.findViewById(R.id.termAndConditionsTextView)

            val termText = terms.findViewById<AppCompatTextView>(R.id.termTextView)

            privacyPolicyButton.setOnRippleCompleteListener {
                requireContext().openUrlBrowser(PRIVACY_POLICY, "Open Privacy Policy")
            }

            termsAndConditionButton.setOnRippleCompleteListener {
                requireContext().openUrlBrowser(TERM_AND_CONDITIONS, "Open Term And Conditions")
            }

            // The subscription_term string resource is rendered as HTML.
            termText.text = getString(R.string.subscription_term).fromHTML()
        }
    }

    open val subscriptionTermsLayoutId: Int
        get() = R.layout.subcription_terms_view

    open val dsItemLayoutId: Int
        get() = R.layout.item_purchase_store

    /**
     * Defaults to false, which makes showLoadingDS do nothing unless a subclass overrides it.
     */
    open fun useLoading(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()

        showLoadingDS()
    }

    private fun showLoadingDS() {
        if (useLoading()) {
            val billingSkuList =
                BaseApplication.instance.getBillingManager().skusWithSkuDetails.value

            // The dialog is shown only while product details are null or empty.
            if (billingSkuList.isNullOrEmpty()) {
                this.addMaintainFragment(
                    LoadingDSDialog::class.java.simpleName,
                    null,
                    creator = { LoadingDSDialog() }
                )

                // Each call that reaches here registers another observer tied to this fragment's
                // lifecycle. It dismisses with dismissAllowingStateLoss, which does not throw
                // after the state is saved.
                BaseApplication.instance.getBillingManager().skusWithSkuDetails.observe(this) {
                    val act = activity
                    if (act != null) {
                        // Dismiss only once sku details are non-empty, a fragment with the loading
                        // tag is found in the activity's manager, where it is shown, and the
                        // activity is still alive.
                        if (it.isNotEmpty()
                            && act.supportFragmentManager.findFragmentByTag(LoadingDSDialog.TAG) != null
                            && !act.isDestroyed && !act.isFinishing
                        ) {
                            (maintainFragmentList.get(LoadingDSDialog::class.java.simpleName)
                                ?.run {
                                    val isNeedAddNewOne = this.fragment == null || this.fragment?.isRemoving == true
                                    if (isNeedAddNewOne) {
                                        this.fragment = this.creator()
                                    }

                                    this.fragment
                                } as? LoadingDSDialog)?.dismissAllowingStateLoss()
                        }
                    }
                }

                (maintainFragmentList.get(LoadingDSDialog::class.java.simpleName)?.run {
                    val isNeedAddNewOne = this.fragment == null || this.fragment?.isRemoving == true
                    if (isNeedAddNewOne) {
                        this.fragment = this.creator()
                    }

                    this.fragment
                } as? LoadingDSDialog)?.let { ds ->
                    try {
                        activity?.let {
                            val oldDS = it.supportFragmentManager.findFragmentByTag(LoadingDSDialog.TAG)
                            // Any dialog already under TAG is dismissed first, so the new one is
                            // the only one shown with that tag.
                            if (oldDS != null && !it.isDestroyed && !it.isFinishing) {
                                (oldDS as LoadingDSDialog).dismiss()
                            }

                            // A failure result goes to onFailed, which shows an error first; any
                            // other result goes straight to onCloseWhenError.
                            ds.onDismissPressed = { isFailed ->
                                if (isFailed) {
                                    onFailed()
                                } else {
                                    onCloseWhenError()
                                }
                            }
                            ds.show(it.supportFragmentManager, LoadingDSDialog.TAG)

                            // Runs after the dialog is shown, so the reload starts with the
                            // loading dialog visible.
                            BaseApplication.instance.checkReloadData(it)
                        }
                    } catch (e: Exception) {
                        // Failures while showing or dismissing are printed and not rethrown, so
                        // onStart continues.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Default null; subclasses must override it before setupView runs, because the view model
     * factory needs it.
     */
    open val billClientManager: BillingClientManager?
        get() = null

    /**
     * Parsed by StoreConfigItem.getStoreConfig into the product ids and their order for the list.
     */
    open val storeConfiguration: String
        get() = ""

    /**
     * Parsed by IAPItem.getConfigList; each listed product id needs a matching item here.
     */
    open val iapItemConfig: String
        get() = ""
}
