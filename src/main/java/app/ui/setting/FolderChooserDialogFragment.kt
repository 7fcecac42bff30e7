package app.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cylatix.app.R
import cylatix.app.pref.Pref
import kotlinx.android.synthetic.main.fragment_folder_chooser.*
import java.io.File

/**
 * Lets the user walk the folders from the current download folder and store the chosen one in
 * Pref.downloadPath; shown by SettingFragment on its child fragment manager.
 */
class FolderChooserDialogFragment : DialogFragment() {

    private var folder = File(Pref.downloadPath)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_folder_chooser, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        directoryList.setOnItemClickListener { parent, _, position, _ ->
            openFolder(File(folder, parent.getItemAtPosition(position) as String))
        }
        btnNavUp.setOnClickListener { folder.parentFile?.let { openFolder(it) } }
        btnCreateFolder.setOnClickListener { promptNewFolder() }
        btnConfirm.setOnClickListener {
            Pref.downloadPath = folder.absolutePath
            (parentFragment as SettingFragment).showDownloadFolder()
            dismiss()
        }
        btnCancel.setOnClickListener { dismiss() }
        openFolder(folder)
    }

    private fun openFolder(dir: File) {
        folder = dir
        txtvSelectedFolder.text = dir.absolutePath
        // A folder that does not exist yet or can't be read lists nothing.
        val names = dir.listFiles()?.filter { it.isDirectory }?.map { it.name }?.sorted().orEmpty()
        directoryList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
    }

    private fun promptNewFolder() {
        val nameInput = EditText(requireContext())
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.folder_new)
            .setView(nameInput)
            .setPositiveButton(R.string.ok) { _, _ ->
                // The new folder is made inside the one shown, and opened.
                val dir = File(folder, nameInput.text.toString())
                if (dir.isDirectory || dir.mkdirs()) {
                    openFolder(dir)
                } else {
                    Toast.makeText(requireContext(), R.string.folder_not_created, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.folder_cancel, null)
            .show()
    }
}
