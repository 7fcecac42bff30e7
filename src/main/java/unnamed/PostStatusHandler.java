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

/**
 * DayPostsFragment callbacks; kind 1 opens the post link in a viewer, or sets a pending flag if
 * the action is deferred.
 */
public final class PostStatusHandler extends Lambda<Unit> implements Function1<DownloadItem, Unit> {

    public final int kind;
    public final Object host;

    public PostStatusHandler(int kind, Object host) {
        super(1);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Unit invoke(DownloadItem presenter) {
        switch (kind) {
            case 0: {
                DownloadItem downloadItem = (DownloadItem) presenter;
                if (downloadItem == null) {
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(downloadItem)) {
                    ((DayPostsFragment) host).getViewModel().setPendingPlay(true);
                } else {
                    PostActions.playVideo((DayPostsFragment) host, downloadItem.path);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                DownloadItem downloadItem2 = (DownloadItem) presenter;
                if (downloadItem2 == null) {
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(downloadItem2)) {
                    ((DayPostsFragment) host).getViewModel().setLinkRequested(true);
                } else {
                    Context activity = ((DayPostsFragment) host).getActivity();
                    if (activity != null) {
                        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                        String link = downloadItem2.link;
                        if (link != null) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                            intent.setAction("android.intent.action.VIEW");
                            // Same flags on every SDK level.
                            if (Build.VERSION.SDK_INT >= 21) {
                                intent.addFlags(1208483840);
                            } else {
                                intent.addFlags(1208483840);
                            }
                            // Falls back to a plain VIEW intent; it finds the same apps, so a
                            // link that none opens stays unopened.
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                try {
                                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                                } catch (ActivityNotFoundException ignored) {
                                }
                            }
                        } else {
                            // A missing link, or a detached fragment below, throws instead of
                            // silently skipping.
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
                DownloadItem downloadItem3 = (DownloadItem) presenter;
                if (downloadItem3 == null) {
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(downloadItem3)) {
                    ((DayPostsFragment) host).getViewModel().setPendingShare(true);
                } else {
                    PostActions.shareVideo((DayPostsFragment) host, downloadItem3.path);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                DownloadItem downloadItem4 = (DownloadItem) presenter;
                if (downloadItem4 == null) {
                    Intrinsics.checkNotNullParameter(presenter, "post");
                    throw null;
                } else if (((DayPostsFragment) host).shouldDeferAction(downloadItem4)) {
                    ((DayPostsFragment) host).getViewModel().setPendingRepost(true);
                } else {
                    PostActions.repost((DayPostsFragment) host, downloadItem4);
                }
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }
}
