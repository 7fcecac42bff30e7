package app.core.billing

import com.android.billingclient.api.Purchase
import cylatix.app.R
import cylatix.app.upgrade.BillingComponent

/**
 * Tells the user, on the UI thread, that the purchases could not be read, with the result code.
 */
class ToastOnUiRunnable(private val component: BillingComponent,
                        private val purchasesResult: Purchase.PurchasesResult) : Runnable {
    override fun run() {
        // The code from PurchasesResult.a() fills the string's placeholder, so the user sees which
        // failure occurred.
        component.showToast(component.activity.getString(R.string.billing_query_failed, purchasesResult.a()))
    }
}
