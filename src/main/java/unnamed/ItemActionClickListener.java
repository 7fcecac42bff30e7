/*
 * Handles taps on the controls of one DownloadItemView, with kind choosing the action: 0 removes
 * the item, 1 shows details, 2 plays, 3 reposts, 4 retries and 5 shares. Each case reads the
 * view's item-click listener and current post, casts the listener to PresenterBinding, and works
 * through its host fragment, presenter and download-task map. The details, play, repost and share
 * actions first ask host.shouldDeferAction. When it holds, a pending flag is set on the presenter
 * and updateActionCount(-1) is called instead of acting. A null listener makes the tap do nothing,
 * except that kind 4 still hides its status and reset views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ResourceIds;
import app.download.view.DownloadItemView;
import app.download.view.ItemClickListener;
import app.ext.PostActions;
import app.feature.main.DownloadFragment;
import app.feature.main.PresenterBinding;
import app.dialog2.DetailInfoDialogFragment;
import app.model.DownloadItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemActionClickListener implements View.OnClickListener {

    /**
     * Action selector from 0 to 5; other values make onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Must be a DownloadItemView, because it is cast on every click.
     */
    public final Object owner;

    public ItemActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A listener that is not a PresenterBinding fails at the cast below with
                // ClassCastException.
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    // checkNotNullParameter throws for a null post, so a view with no bound post
                    // fails the tap instead of removing anything.
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    }
                    // The download status decides what has to be cleaned up.
                    int status = post.downloadState;
                    // Status 2 removes everything: the row view from llDownload, the video file,
                    // the stored post and the task entry. Statuses 0 and 1 only drop the task
                    // entry. Status 3 removes the row and the file, keeps the stored post, and
                    // lowers the action count by one when shouldDeferAction holds. Any other
                    // status does nothing.
                    if (status == 2) {
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView(fragmentBinding.row.element);
                        fragmentBinding.host.getPresenter().deleteFile(post.video);
                        fragmentBinding.host.getPresenter().deletePost(post);
                        // Download tasks are keyed by downloadId, so that field must stay unchanged
                        // while a download is tracked or removal misses it.
                        fragmentBinding.host.getDownloadTasks().remove(post.downloadId);
                    } else if (status == 1) {
                        fragmentBinding.host.getDownloadTasks().remove(post.downloadId);
                    } else if (status == 0) {
                        fragmentBinding.host.getDownloadTasks().remove(post.downloadId);
                    } else if (status == 3) {
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView(fragmentBinding.row.element);
                        fragmentBinding.host.getPresenter().deleteFile(post.video);
                        // Example: status 3 with shouldDeferAction true runs deleteFile and
                        // updateActionCount(-1) but never deletePost, so the stored post is kept
                        // after its file is deleted.
                        if (fragmentBinding.host.shouldDeferAction(post)) {
                            fragmentBinding.host.getPresenter().updateActionCount(-1);
                        }
                    }
                }
                return;
            }
            case 1: {
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    } else if (fragmentBinding.host.shouldDeferAction(post)) {
                        fragmentBinding.host.getPresenter().setPendingDetail(true);
                        fragmentBinding.host.getPresenter().updateActionCount(-1);
                    } else {
                        // Unlike play, repost and share, showing the details dialog does not call
                        // updateActionCount(1).
                        DialogFragment dialog = DetailInfoDialogFragment.newInstance(post.rowId);
                        FragmentActivity activity = fragmentBinding.host.getActivity();
                        // A fragment detached from its activity gets null here, and the tap then
                        // throws a NullPointerException through throwNpe.
                        if (activity != null) {
                            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                            dialog.show(activity.getSupportFragmentManager(), DetailInfoDialogFragment.class.getName());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    } else if (fragmentBinding.host.shouldDeferAction(post)) {
                        fragmentBinding.host.getPresenter().setPendingPlay(true);
                        fragmentBinding.host.getPresenter().updateActionCount(-1);
                    } else {
                        // Play, repost and share follow one pattern: a deferred tap counts -1 and
                        // sets a pending flag, and an immediate tap acts and counts +1.
                        PostActions.playVideo(fragmentBinding.host, post.path);
                        fragmentBinding.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            case 3: {
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    } else if (fragmentBinding.host.shouldDeferAction(post)) {
                        fragmentBinding.host.getPresenter().setPendingRepost(true);
                        fragmentBinding.host.getPresenter().updateActionCount(-1);
                    } else {
                        PostActions.repost(fragmentBinding.host, post);
                        fragmentBinding.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            case 4: {
                DownloadItemView downloadItemView = (DownloadItemView) owner;
                // The status text and reset button are hidden before the listener check, so they
                // disappear even when no listener is set.
                TextView tvStatus = (TextView) downloadItemView.findCachedViewById(ResourceIds.tvStatus);
                Intrinsics.checkNotNullExpressionValue(tvStatus, "tvStatus");
                tvStatus.setVisibility(View.GONE);
                ImageButton btnReset = (ImageButton) downloadItemView.findCachedViewById(ResourceIds.btnReset);
                Intrinsics.checkNotNullExpressionValue(btnReset, "btnReset");
                btnReset.setVisibility(View.GONE);
                ItemClickListener itemClickedListener = downloadItemView.getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = downloadItemView.getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    }
                    // The cleanup runs before retryDownload: the old file is deleted and the task
                    // entry for the current downloadId is dropped, so the retry is requested only
                    // after both are gone.
                    fragmentBinding.host.getPresenter().deleteFile(post.video);
                    fragmentBinding.host.getDownloadTasks().remove(post.downloadId);
                    fragmentBinding.host.getPresenter().retryDownload(post);
                }
                return;
            }
            case 5: {
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    } else if (fragmentBinding.host.shouldDeferAction(post)) {
                        fragmentBinding.host.getPresenter().setPendingShare(true);
                        fragmentBinding.host.getPresenter().updateActionCount(-1);
                    } else {
                        PostActions.shareVideo(fragmentBinding.host, post.path);
                        fragmentBinding.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            default:
                // Reached only for kinds outside 0 to 5, and throws a NullPointerException.
                throw null;
        }
    }
}
