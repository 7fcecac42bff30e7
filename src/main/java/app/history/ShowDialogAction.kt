/*
 * Stores the tapped position as the view model's selectedIndex before showing the action dialog,
 * so the index is already set when the dialog opens.
 */
package app.history

import app.dialog2.ActionDialogFragment

class ShowDialogAction(private val fragment: GridFragment) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        fragment.viewModel.selectedIndex = index
        fragment.actionDialog.show(fragment.childFragmentManager, ActionDialogFragment::class.java.name)
    }
}
