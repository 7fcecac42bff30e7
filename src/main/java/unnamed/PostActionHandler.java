/*
 * Carries out one post action for a ManageFragment when invoked with a DownloadItem: kinds 0 and 2
 * play the video, 1 shows its details, 3 reposts and 4 shares. Each case first asks the fragment's
 * shouldDeferAction. If it holds, the matching pending flag on the fragment's view model is set
 * and nothing else runs; otherwise the action happens at once. Unlike the download list's click
 * handler, this class updates no action count.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import app.ext.PostActions;
import app.history.ManageBaseFragment;
import app.history.ManageFragment;
import app.model.DownloadItem;
import app.dialog2.DetailInfoDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostActionHandler extends Lambda implements Function1 {

    /**
     * Selects the action from 0 to 4; other values throw a NullPointerException when invoked.
     */
    public final int kind;
    /**
     * Cast to ManageFragment on every call, so a value of another type fails with
     * ClassCastException.
     */
    public final Object owner;

    public PostActionHandler(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object presenter) {
        switch (kind) {
            case 0: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    // The names "post" and "gif" passed here only label the exception message, and
                    // cases 0 and 2 otherwise behave identically.
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((ManageFragment) owner).shouldDeferAction(downloadItem)) {
                    ((ManageFragment) owner).getViewModel().setPendingPlay(true);
                } else {
                    // Plays from the post's path field; the deferred branch sets
                    // setPendingPlay(true) without storing which item was tapped.
                    PostActions.playVideo((ManageFragment) owner, downloadItem.path);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((ManageFragment) owner).shouldDeferAction(downloadItem)) {
                    ((ManageFragment) owner).getViewModel().setPendingDetail(true);
                } else {
                    DialogFragment dialog = DetailInfoDialogFragment.newInstance(downloadItem.rowId);
                    // The dialog is shown with the fragment manager held in supportFragmentManager.
                    dialog.show(((ManageFragment) owner).getSupportFragmentManager(), DetailInfoDialogFragment.class.getName());
                }
                return Unit.INSTANCE;
            }
            case 2: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    Intrinsics.checkNotNullParameter(presenter, "gif");
                    throw null;
                } else if (((ManageFragment) owner).shouldDeferAction(downloadItem)) {
                    ((ManageFragment) owner).getViewModel().setPendingPlay(true);
                } else {
                    // This is the same as case 0, so two kinds lead to the same play action.
                    PostActions.playVideo((ManageFragment) owner, downloadItem.path);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    Intrinsics.checkNotNullParameter(presenter, "gif");
                    throw null;
                } else if (((ManageFragment) owner).shouldDeferAction(downloadItem)) {
                    ((ManageFragment) owner).getViewModel().setPendingRepost(true);
                } else {
                    PostActions.repost((ManageFragment) owner, downloadItem);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    Intrinsics.checkNotNullParameter(presenter, "gif");
                    throw null;
                } else if (((ManageFragment) owner).shouldDeferAction(downloadItem)) {
                    ((ManageFragment) owner).getViewModel().setPendingShare(true);
                } else {
                    PostActions.shareVideo((ManageFragment) owner, downloadItem.path);
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
