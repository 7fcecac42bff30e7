/*
 * After a remote config fetch finishes, promotes successfully fetched values to the active set
 * under the config's write lock, persists them and records the activation, then continues the ad
 * and update flow. The fetch result only affects activation: initAds runs unless force is set, and
 * checkForUpdate runs in every case, even when the fetch failed.
 */
package app.download

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigContainer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.PersistConfigTask
import cylatix.app.ui.home.HomeActivity

class UpdateCheckListener(private val component: HomeActivity.AdsComponent,
                          private val config: FirebaseRemoteConfig,
                          private val force: Boolean) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            config.lock.writeLock().lock()

            try {
                if (config.fetchedConfigs != null) {
                    // Swaps only when nothing is active yet or the fetched values are newer.
                    if (config.activeConfigs == null || config.activeConfigs.fetchTime < config.fetchedConfigs.fetchTime) {
                        val latest = config.fetchedConfigs.fetchTime
                        config.activeConfigs = config.fetchedConfigs
                        // The active copy is stamped with the activation time, not its fetch time.
                        config.activeConfigs.fetchTime = System.currentTimeMillis()
                        // Keeps the old fetch time in the new pending entry so later comparisons
                        // still work.
                        config.fetchedConfigs = ConfigContainer(null, latest, null)
                        FirebaseRemoteConfig.persist(PersistConfigTask(config.context, config.activeConfigs.configs))
                        config.recordActivation()
                    }
                }
            } finally {
                // Unlocks in finally so an exception during the swap can't leave the lock held.
                config.lock.writeLock().unlock()
            }
        }

        if (!force) component.initAds()
        component.checkForUpdate()
    }
}
