package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ResourceIds;
import app.download.view.DownloadItemView;
import app.download.view.ItemClickListener;
import app.ext.PostActions;
import app.feature.main.DownloadFragment;
import app.feature.main.PresenterBinding;
import app.dialog2.DetailInfoDialogFragment;
import app.model.DownloadItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener covers six download-row buttons; kind selects the action and owner must be
 * the DownloadItemView the button belongs to.
 */
public final class ItemActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;

    public ItemActionClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ItemClickListener itemClickedListener = ((DownloadItemView) owner).getItemClickedListener();
                // Without a registered listener the click is ignored, except in kind 4, which
                // still hides its status views first.
                if (itemClickedListener != null) {
                    DownloadItem post = ((DownloadItemView) owner).getPost();
                    // The listener is cast to PresenterBinding, so any other ItemClickListener
                    // implementation fails here with a ClassCastException.
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        throw null;
                    }
                    // The download status decides what has to be cleaned up.
                    int status = post.downloadState;
                    // Status 2 and 3 drop the row and its file; status 2 also deletes the stored
                    // post and its task. Status 0 and 1 only cancel the tracked task. Any other
                    // status does nothing.
                    if (status == 2) {
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView((DownloadItemView) fragmentBinding.fragment.element);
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
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView((DownloadItemView) fragmentBinding.fragment.element);
                        fragmentBinding.host.getPresenter().deleteFile(post.video);
                        // When the action is deferred, the action count goes down by one instead
                        // of the pending-action path used by the other buttons.
                        if (fragmentBinding.host.shouldDeferAction(post)) {
                            fragmentBinding.host.getPresenter().updateActionCount(-1);
                        }
                    }
                }
                return;
            }
            case 1: {
                ItemClickListener itemClickedListener2 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener2 != null) {
                    DownloadItem post2 = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding2 = (PresenterBinding) itemClickedListener2;
                    if (post2 == null) {
                        Intrinsics.checkNotNullParameter(post2, "post");
                        throw null;
                    } else if (fragmentBinding2.host.shouldDeferAction(post2)) {
                        fragmentBinding2.host.getPresenter().setPendingDetail(true);
                        fragmentBinding2.host.getPresenter().updateActionCount(-1);
                    } else {
                        DialogFragment newInstance = DetailInfoDialogFragment.newInstance(post2.rowId);
                        FragmentActivity mActivity = (FragmentActivity) fragmentBinding2.host.getActivity();
                        // A detached fragment has no activity; this throws instead of showing the
                        // dialog.
                        if (mActivity != null) {
                            Intrinsics.checkNotNullExpressionValue(mActivity, "activity!!");
                            FragmentManager mManager = mActivity.getSupportFragmentManager();
                            newInstance.show(mManager, DetailInfoDialogFragment.class.getName());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                ItemClickListener itemClickedListener3 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener3 != null) {
                    DownloadItem post3 = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding3 = (PresenterBinding) itemClickedListener3;
                    if (post3 == null) {
                        Intrinsics.checkNotNullParameter(post3, "post");
                        throw null;
                    } else if (fragmentBinding3.host.shouldDeferAction(post3)) {
                        fragmentBinding3.host.getPresenter().setPendingPlay(true);
                        fragmentBinding3.host.getPresenter().updateActionCount(-1);
                    } else {
                        PostActions.playVideo(fragmentBinding3.host, post3.path);
                        fragmentBinding3.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            case 3: {
                ItemClickListener itemClickedListener4 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener4 != null) {
                    DownloadItem post4 = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding4 = (PresenterBinding) itemClickedListener4;
                    if (post4 == null) {
                        Intrinsics.checkNotNullParameter(post4, "post");
                        throw null;
                    } else if (fragmentBinding4.host.shouldDeferAction(post4)) {
                        fragmentBinding4.host.getPresenter().setPendingRepost(true);
                        fragmentBinding4.host.getPresenter().updateActionCount(-1);
                    } else {
                        PostActions.repost(fragmentBinding4.host, post4);
                        fragmentBinding4.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            case 4: {
                DownloadItemView downloadItemView = (DownloadItemView) owner;
                TextView tvStatus = (TextView) downloadItemView.findCachedViewById(ResourceIds.tvStatus);
                Intrinsics.checkNotNullExpressionValue(tvStatus, "tvStatus");
                // The status text and reset button are hidden before the listener check, so they
                // disappear even when no listener is set.
                tvStatus.setVisibility(View.GONE);
                ImageButton btnReset = (ImageButton) downloadItemView.findCachedViewById(ResourceIds.btnReset);
                Intrinsics.checkNotNullExpressionValue(btnReset, "btnReset");
                btnReset.setVisibility(View.GONE);
                ItemClickListener itemClickedListener5 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener5 != null) {
                    DownloadItem post5 = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding5 = (PresenterBinding) itemClickedListener5;
                    if (post5 == null) {
                        Intrinsics.checkNotNullParameter(post5, "post");
                        throw null;
                    }
                    // Retry removes the old file and task entry before restarting, so the new
                    // download doesn't collide with stale state.
                    fragmentBinding5.host.getPresenter().deleteFile(post5.video);
                    fragmentBinding5.host.getDownloadTasks().remove(post5.downloadId);
                    fragmentBinding5.host.getPresenter().retryDownload(post5);
                }
                return;
            }
            case 5: {
                ItemClickListener itemClickedListener6 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener6 != null) {
                    DownloadItem post6 = ((DownloadItemView) owner).getPost();
                    PresenterBinding fragmentBinding6 = (PresenterBinding) itemClickedListener6;
                    if (post6 == null) {
                        Intrinsics.checkNotNullParameter(post6, "post");
                        throw null;
                    } else if (fragmentBinding6.host.shouldDeferAction(post6)) {
                        fragmentBinding6.host.getPresenter().setPendingShare(true);
                        fragmentBinding6.host.getPresenter().updateActionCount(-1);
                    } else {
                        PostActions.shareVideo(fragmentBinding6.host, post6.path);
                        fragmentBinding6.host.getPresenter().updateActionCount(1);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
