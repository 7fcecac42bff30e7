package app.history

import app.dialog2.ActionDialogFragment

class SelectPostAction(private val fragment: DayPostsFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {

        fragment.viewModel.selectedIndex = position

        // A deferred action asks for the dialog on the next resume; otherwise it is shown now.
        if (fragment.shouldDeferAction(fragment.viewModel.posts[position])) {
            fragment.viewModel.setDialogRequested(true)
        } else {
            fragment.actionDialog.show(fragment.childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }
}
