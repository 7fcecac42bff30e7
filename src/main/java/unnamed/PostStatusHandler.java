/*
 * Handles actions on a post shown by a DayPostsFragment, with kind choosing among play (0),
 * opening its link (1), share (2) and repost (3). Each case rejects a null post and then asks the
 * fragment's shouldDeferAction. When it holds, only a flag on the fragment's view model is set;
 * otherwise the action runs at once. Every handled case returns Unit.INSTANCE.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.ext.PostActions;
import app.history.DayPostsFragment;
import app.model.DownloadItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostStatusHandler extends Lambda<Unit> implements Function1<DownloadItem, Unit> {

    /**
     * Action selector from 0 to 3; any other value throws a NullPointerException on invoke.
     */
    public final int kind;
    /**
     * Cast to DayPostsFragment on every call; it supplies shouldDeferAction, the view model and
     * the activity.
     */
    public final Object host;

    public PostStatusHandler(int kind, Object host) {
        super(1);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Unit invoke(DownloadItem post) {
        switch (kind) {
            case 0: {
                if (post == null) {
                    // A null post throws through checkNotNullParameter before any fragment call is
                    // made.
                    Intrinsics.checkNotNullParameter(post, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(post)) {
                    ((DayPostsFragment) host).getViewModel().setPendingPlay(true);
                } else {
                    // Playback starts from the local path; a deferred tap only sets pendingPlay
                    // and keeps no reference to the post.
                    PostActions.playVideo((DayPostsFragment) host, post.path);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (post == null) {
                    Intrinsics.checkNotNullParameter(post, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(post)) {
                    ((DayPostsFragment) host).getViewModel().setLinkRequested(true);
                } else {
                    // The link is opened only when the tap is not deferred, since a deferred tap
                    // only sets linkRequested, and only while the fragment still has an activity;
                    // a detached fragment throws below.
                    Context activity = ((DayPostsFragment) host).getActivity();
                    if (activity != null) {
                        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                        String link = post.link;
                        if (link != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            intent.setAction(Intent.ACTION_VIEW);
                            // API 21 and later use FLAG_ACTIVITY_NEW_DOCUMENT, and older releases
                            // use FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET; with NO_HISTORY and
                            // MULTIPLE_TASK the page opens in its own task and is not kept in the
                            // back stack.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            }
                            // Falls back to a plain VIEW intent; it finds the same apps, so a
                            // link that none opens stays unopened.
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                                } catch (ActivityNotFoundException ignored) {
                                }
                            }
                        } else {
                            // A post with a null link throws here, after the activity check has
                            // already passed.
                            Intrinsics.checkNotNullParameter(link, "link");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (post == null) {
                    Intrinsics.checkNotNullParameter(post, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(post)) {
                    ((DayPostsFragment) host).getViewModel().setPendingShare(true);
                } else {
                    // Shares from post.path, the same field that play uses.
                    PostActions.shareVideo((DayPostsFragment) host, post.path);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if (post == null) {
                    Intrinsics.checkNotNullParameter(post, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(post)) {
                    ((DayPostsFragment) host).getViewModel().setPendingRepost(true);
                } else {
                    // Repost receives the whole post rather than its path.
                    PostActions.repost((DayPostsFragment) host, post);
                }
                return Unit.INSTANCE;
            }
            default:
                // Reached only for kinds outside 0 to 3.
                throw null;
        }
    }
}
