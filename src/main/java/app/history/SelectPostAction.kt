package app.history

import app.dialog2.ActionDialogFragment

class SelectPostAction(private val fragment: DayPostsFragment) : Function1<Int, Unit> {
    override fun invoke(position: Int) {

        fragment.viewModel.setSelectedPosition(position)

        // If trySelectPost accepts the post, it is marked selected; otherwise the action dialog is
        // shown instead.
        if (fragment.trySelectPost(fragment.viewModel.posts()[position])) {
            fragment.viewModel.setPostSelected(true)
        } else {
            fragment.actionDialog.show(fragment.childFragmentManager, ActionDialogFragment::class.java.name)
        }
    }
}
