/*
 * Connects to the Play billing service, queries in-app purchases and reports whether one product
 * is owned to the DownloadViewModel. onCreate starts a connection with CreateRunnable.
 * executeWhenReady and runWhenReady run a runnable at once when billingReady is true; otherwise
 * they hand it to startConnection, which wraps it in a ConnectionCallback. The client is built
 * lazily by BillingClientFactory on first access to billingClient.
 */
package cylatix.app.upgrade

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.core.billing.BillingClientFactory
import app.core.billing.ConnectionCallback
import app.core.billing.CreateRunnable
import app.core.billing.ToastOnUiRunnable
import app.core.billing.WhenReadyRunnable
import app.download.DownloadViewModel
import app.component.LifecycleComponent
import app.core.security.SignatureVerifier
import b.a.a.a.b_2
import b.a.a.a.h_2
import b.a.a.a.m
import b.a.a.b.a_2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class BillingComponent(val activity: AppCompatActivity,
                       val viewModel: DownloadViewModel): LifecycleComponent {
    private val billingClientLazy = lazy(BillingClientFactory(this))

    /**
     * Decides whether runnables run immediately or only after a connection attempt; no method in
     * this class changes it.
     */
    var billingReady = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
    }

    fun executeWhenReady() {
        val r = WhenReadyRunnable(this)
        if (billingReady) {
            r.run()
        }
        else {
            startConnection(r)
        }
    }

    fun runWhenReady(runnable: Runnable) {
        if (billingReady) {
            runnable.run()
        }
        else {
            startConnection(runnable)
        }
    }

    override fun onCreate() {
        startConnection(CreateRunnable(this))
    }

    /**
     * The client is closed only when billingClient.b() is true; otherwise nothing is done.
     */
    override fun onDestroy() {
        if (billingClient.b()) {
            billingClient.a()
        }
    }

    val billingClient: BillingClient
        get() = billingClientLazy.value

    /**
     * Steps through the client's connection by hand and reports to the ConnectionCallback through
     * listener.a. It passes 0 when manager.b() already holds, 5 when manager.a is 1 or 3, and 3
     * when no bindable service is found or the bind fails. On a successful bind it returns without
     * calling the listener.
     */
    fun startConnection(onResult: Runnable) {
        val client = billingClient
        val listener = ConnectionCallback(this, onResult)

        val manager = client as m

        if (manager.b()) {
            a_2.b("BillingClient", "Service connection is valid. No need to re-initialize.")
            listener.a(0)
        }
        else {
            if (manager.a == 1) {
                a_2.c("BillingClient", "Client is already in the process of connecting to billing service.")
                listener.a(5)
            }
            else {
                if (manager.a == 3) {
                    a_2.c("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
                    listener.a(5)

                }
                else {
                    // This is set before binding, so a second call made during the attempt takes
                    // the manager.a == 1 branch; every failure path below resets it to 0.
                    manager.a = 1
                    // Register the purchases-updated receiver once
                    val broadcastManager: b_2 = manager.c
                    val receiver: b_2.a_2 = broadcastManager.b_4
                    val context: Context = broadcastManager.a
                    val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                    // The receiver.b_4 flag stops the PURCHASES_UPDATED receiver from being
                    // registered twice across repeated connection attempts.
                    if (!receiver.b_4) {
                        context.registerReceiver(b_2.a(broadcastManager), filter)
                        receiver.b_4 = true
                    }
                    a_2.b("BillingClient", "Starting in-app billing setup.")
                    manager.h = manager.a_2(listener, null)
                    val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                    intent.setPackage("com.android.vending")
                    // Only the first resolved service is checked. It must belong to
                    // com.android.vending and have a class name, or the code falls through to the
                    // failure report.
                    val info = manager.d.getPackageManager().queryIntentServices(intent, 0)
                    if (info != null && !info.isEmpty()) {
                        val entry = info[0]
                        if (entry.serviceInfo != null) {
                            val packageName: String? = entry.serviceInfo.packageName
                            val className: String? = entry.serviceInfo.name
                            if ("com.android.vending" != packageName || className == null) {
                                a_2.c("BillingClient", "The device doesn't have valid Play Store.")
                            }
                            else {
                                val component = ComponentName(packageName, className);
                                val servIntent = Intent(intent);
                                servIntent.setComponent(component);
                                servIntent.putExtra("libraryVersion", "1.2.1");
                                if (manager.d.bindService(servIntent, manager.h, 1)) {
                                    a_2.b("BillingClient", "Service was bonded successfully.");
                                    return;
                                }

                                a_2.c("BillingClient", "Connection to Billing service is blocked.");
                            }
                        }
                    }

                    // Reached from every failed branch above: no matching service, no serviceInfo,
                    // the wrong package or a refused bind.
                    manager.a = 0;
                    a_2.b("BillingClient", "Billing service unavailable on device.");
                    listener.a(3);
                }
            }
        }
    }

    fun queryPurchases() {
        val manager = billingClient as m
        val purchasesResult: Purchase.PurchasesResult
        if (!manager.b()) {
            purchasesResult = Purchase.PurchasesResult(-1, null)
        }
        else if (TextUtils.isEmpty("inapp")) {
            a_2.c("BillingClient", "Please provide a valid SKU type.")
            purchasesResult = Purchase.PurchasesResult(5, null)
        }
        else {
            // The query waits on a future for at most 4500 ms, and a timeout or any other
            // exception becomes code 6 with an empty list; a disconnected client gives -1 instead.
            val future = manager.a(h_2(manager, "inapp"))
            purchasesResult = try {
                future.get(4500L, TimeUnit.MILLISECONDS) as Purchase.PurchasesResult
            } catch (e: Exception) {
                Purchase.PurchasesResult(6, ArrayList())
            }
        }

        // Only code 0 reads the list. Premium is set on the first purchase whose a() equals the
        // product string and whose signature verifies, and is false otherwise, with no toast.
        if (purchasesResult.a() == 0) {
            for (purchase in purchasesResult.purchasesList) {
                if (purchase.a() == "purchase_remove_ads_fb_video_downloader") {
                    if (verifySignature(purchase.originalJson, purchase.signature)) {
                        setPremiumState(true)
                        return
                    }
                }
            }
            setPremiumState(false)
            return
        }

        // Any other code, including -1 and 6, clears premium and passes the result to
        // ToastOnUiRunnable on the UI thread.
        setPremiumState(false)
        activity.runOnUiThread(ToastOnUiRunnable(this, purchasesResult))
    }

    /**
     * Only IOException is mapped to false; other exceptions from SignatureVerifier.verify reach
     * the caller.
     */
    fun verifySignature(signedData: String, signature: String): Boolean {
        return try {
            val publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
            SignatureVerifier.verify(publicKey, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

    fun showToast(message: String) {
        // DESTROYED is ordered below INITIALIZED, so a toast appears only once the activity is
        // CREATED or later and never after it is destroyed.
        if (activity.lifecycle.currentState > Lifecycle.State.INITIALIZED) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(messageRes: Int) {
        if (activity.lifecycle.currentState > Lifecycle.State.INITIALIZED) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * postValue lets callers off the main thread set the flag on viewModel.progressVisible.
     */
    fun setPremiumState(premium: Boolean) {
        viewModel.progressVisible.postValue(premium)
    }
}
