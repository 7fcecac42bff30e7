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
import e.b.b.Intrinsics;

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
                    DownloadItem post = DownloadItemView.getPost((DownloadItemView) owner);
                    // The listener is cast to PresenterBinding, so any other ItemClickListener
                    // implementation fails here with a ClassCastException.
                    PresenterBinding fragmentBinding = (PresenterBinding) itemClickedListener;
                    if (post == null) {
                        Intrinsics.a("post");
                        throw null;
                    }
                    // The download status decides what has to be cleaned up.
                    int status = post.status;
                    // Status 2 and 3 drop the row and its file; status 2 also deletes the stored
                    // post and its task. Status 0 and 1 only cancel the tracked task. Any other
                    // status does nothing.
                    if (status == 2) {
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView((DownloadItemView) fragmentBinding.fragment.element);
                        DownloadFragment.getPresenter(fragmentBinding.host).deleteFile(post.video);
                        DownloadFragment.getPresenter(fragmentBinding.host).deletePost(post);
                        // Download tasks are keyed by updatedAt, so that field must stay unchanged
                        // while a download is tracked or removal misses it.
                        DownloadFragment.getDownloadTasks(fragmentBinding.host).remove(post.updatedAt);
                    } else if (status == 1) {
                        DownloadFragment.getDownloadTasks(fragmentBinding.host).remove(post.updatedAt);
                    } else if (status == 0) {
                        DownloadFragment.getDownloadTasks(fragmentBinding.host).remove(post.updatedAt);
                    } else if (status == 3) {
                        ((LinearLayout) fragmentBinding.host.findCachedViewById(ResourceIds.llDownload)).removeView((DownloadItemView) fragmentBinding.fragment.element);
                        DownloadFragment.getPresenter(fragmentBinding.host).deleteFile(post.video);
                        // When the action is deferred, the action count goes down by one instead
                        // of the pending-action path used by the other buttons.
                        if (DownloadFragment.shouldDeferAction(fragmentBinding.host, post)) {
                            DownloadFragment.getPresenter(fragmentBinding.host).updateActionCount(-1);
                        }
                    }
                }
                return;
            }
            case 1: {
                ItemClickListener itemClickedListener2 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener2 != null) {
                    DownloadItem post2 = DownloadItemView.getPost((DownloadItemView) owner);
                    PresenterBinding fragmentBinding2 = (PresenterBinding) itemClickedListener2;
                    if (post2 == null) {
                        Intrinsics.a("post");
                        throw null;
                    } else if (DownloadFragment.shouldDeferAction(fragmentBinding2.host, post2)) {
                        DownloadFragment.getPresenter(fragmentBinding2.host).setPendingDetail(true);
                        DownloadFragment.getPresenter(fragmentBinding2.host).updateActionCount(-1);
                    } else {
                        DialogFragment newInstance = DetailInfoDialogFragment.newInstance(post2.rowId);
                        FragmentActivity mActivity = (FragmentActivity) fragmentBinding2.host.getActivity();
                        // A detached fragment has no activity; this throws instead of showing the
                        // dialog.
                        if (mActivity != null) {
                            Intrinsics.a((Object) mActivity, "activity!!");
                            FragmentManager mManager = mActivity.getSupportFragmentManager();
                            newInstance.show(mManager, DetailInfoDialogFragment.class.getName());
                            return;
                        }
                        Intrinsics.a();
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                ItemClickListener itemClickedListener3 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener3 != null) {
                    DownloadItem post3 = DownloadItemView.getPost((DownloadItemView) owner);
                    PresenterBinding fragmentBinding3 = (PresenterBinding) itemClickedListener3;
                    if (post3 == null) {
                        Intrinsics.a("post");
                        throw null;
                    } else if (DownloadFragment.shouldDeferAction(fragmentBinding3.host, post3)) {
                        DownloadFragment.getPresenter(fragmentBinding3.host).setPendingPlay(true);
                        DownloadFragment.getPresenter(fragmentBinding3.host).updateActionCount(-1);
                    } else {
                        PostActions.playVideo(fragmentBinding3.host, post3.path);
                        DownloadFragment.getPresenter(fragmentBinding3.host).updateActionCount(1);
                    }
                }
                return;
            }
            case 3: {
                ItemClickListener itemClickedListener4 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener4 != null) {
                    DownloadItem post4 = DownloadItemView.getPost((DownloadItemView) owner);
                    PresenterBinding fragmentBinding4 = (PresenterBinding) itemClickedListener4;
                    if (post4 == null) {
                        Intrinsics.a("post");
                        throw null;
                    } else if (DownloadFragment.shouldDeferAction(fragmentBinding4.host, post4)) {
                        DownloadFragment.getPresenter(fragmentBinding4.host).setPendingRepost(true);
                        DownloadFragment.getPresenter(fragmentBinding4.host).updateActionCount(-1);
                    } else {
                        PostActions.repost(fragmentBinding4.host, post4);
                        DownloadFragment.getPresenter(fragmentBinding4.host).updateActionCount(1);
                    }
                }
                return;
            }
            case 4: {
                DownloadItemView downloadItemView = (DownloadItemView) owner;
                TextView tvStatus = (TextView) downloadItemView.findCachedViewById(ResourceIds.tvStatus);
                Intrinsics.a((Object) tvStatus, "tvStatus");
                // The status text and reset button are hidden before the listener check, so they
                // disappear even when no listener is set.
                tvStatus.setVisibility(View.GONE);
                ImageButton btnReset = (ImageButton) downloadItemView.findCachedViewById(ResourceIds.btnReset);
                Intrinsics.a((Object) btnReset, "btnReset");
                btnReset.setVisibility(View.GONE);
                ItemClickListener itemClickedListener5 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener5 != null) {
                    DownloadItem post5 = DownloadItemView.getPost((DownloadItemView) owner);
                    PresenterBinding fragmentBinding5 = (PresenterBinding) itemClickedListener5;
                    if (post5 == null) {
                        Intrinsics.a("post");
                        throw null;
                    }
                    // Retry removes the old file and task entry before restarting, so the new
                    // download doesn't collide with stale state.
                    DownloadFragment.getPresenter(fragmentBinding5.host).deleteFile(post5.video);
                    DownloadFragment.getDownloadTasks(fragmentBinding5.host).remove(post5.updatedAt);
                    DownloadFragment.getPresenter(fragmentBinding5.host).retryDownload(post5);
                }
                return;
            }
            case 5: {
                ItemClickListener itemClickedListener6 = ((DownloadItemView) owner).getItemClickedListener();
                if (itemClickedListener6 != null) {
                    DownloadItem post6 = DownloadItemView.getPost((DownloadItemView) owner);
                    PresenterBinding fragmentBinding6 = (PresenterBinding) itemClickedListener6;
                    if (post6 == null) {
                        Intrinsics.a("post");
                        throw null;
                    } else if (DownloadFragment.shouldDeferAction(fragmentBinding6.host, post6)) {
                        DownloadFragment.getPresenter(fragmentBinding6.host).setPendingShare(true);
                        DownloadFragment.getPresenter(fragmentBinding6.host).updateActionCount(-1);
                    } else {
                        PostActions.shareVideo(fragmentBinding6.host, post6.path);
                        DownloadFragment.getPresenter(fragmentBinding6.host).updateActionCount(1);
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
