package app.ui.setting

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.BuildConfig
import cylatix.app.R
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.fragment_setting.*
import unnamed.MenuClickListener
import unnamed.PrefCheckedListener

/**
 * Settings page of HomeActivity: the preference switches, the rows whose clicks MenuClickListener
 * serves by action code, the download folder and the app version.
 */
class SettingFragment : Fragment() {

    private var permissionGranted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each switch shows the stored value before its listener is set, so showing it stores
        // nothing.
        switchLoadSize.isChecked = Pref.isLoadSize
        switchLoadSize.setOnCheckedChangeListener(PrefCheckedListener.LOAD_SIZE)
        switchAutoDownload.isChecked = Pref.autoDownload
        switchAutoDownload.setOnCheckedChangeListener(PrefCheckedListener.AUTO_DOWNLOAD)
        switchHD.isChecked = Pref.isDownloadHQ
        switchHD.setOnCheckedChangeListener(PrefCheckedListener.DOWNLOAD_HQ)
        switchMediaStore.isChecked = Pref.isAddToGallery
        switchMediaStore.setOnCheckedChangeListener(PrefCheckedListener.ADD_TO_GALLERY)

        // the number is the MenuClickListener action code
        btnFollow.setOnClickListener(MenuClickListener(0, this))
        itemUse.setOnClickListener(MenuClickListener(1, this))
        itemShare.setOnClickListener(MenuClickListener(2, this))
        itemFeedback.setOnClickListener(MenuClickListener(3, this))
        itemRemoveAds.setOnClickListener(MenuClickListener(4, this))
        itemMoreApps.setOnClickListener(MenuClickListener(5, this))
        itemRate.setOnClickListener(MenuClickListener(6, this))
        itemPrivacy.setOnClickListener(MenuClickListener(7, this))
        itemReleaseNote.setOnClickListener(MenuClickListener(8, this))
        itemDownloadFolder.setOnClickListener(MenuClickListener(9, this))
        itemResetPurchase.setOnClickListener(MenuClickListener(10, this))
        itemDeactivate.setOnClickListener(MenuClickListener(11, this))
        itemActivate.setOnClickListener(MenuClickListener(12, this))
        item_twitter.setOnClickListener(MenuClickListener(13, this))

        showDownloadFolder()
        tvVersion.text = getString(R.string.setting_version, BuildConfig.VERSION_NAME)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 107
            && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            permissionGranted = true
        }
    }

    override fun onResume() {
        super.onResume()
        // The chooser asked for before the permission was granted opens now, once the page is
        // back in front.
        if (permissionGranted) {
            permissionGranted = false
            openFolderChooser()
        }
    }

    fun showDownloadFolder() {
        tvDownloadFolder.text = Pref.downloadPath
    }

    /**
     * True when the app may write to storage; otherwise asks for the permission and answers false.
     */
    fun checkStoragePermission(): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val result =
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        if (!result) {
            requestPermissions(arrayOf(permission), 107)
        }
        return result
    }

    fun openFolderChooser() {
        FolderChooserDialogFragment().show(childFragmentManager, FolderChooserDialogFragment::class.java.name)
    }
}
