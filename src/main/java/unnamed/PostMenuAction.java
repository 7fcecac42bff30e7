/*
 * Runs one action from an ActionDialogFragment on the post currently selected in a
 * ManageBaseFragment's view model: 0 shows details, 1 reposts, 2 shares and 3 opens the post's
 * link. The post is looked up as posts.get(selectedIndex) when invoke runs, not when the action is
 * built, so a later change of selection changes the target. Cases 0 and 3 need the dialog to still
 * have an activity and throw otherwise.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.ActionDialogFragment;
import app.dialog2.DetailInfoDialogFragment;
import app.ext.PostActions;
import app.history.ManageBaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PostMenuAction extends Lambda implements Function0 {

    public final int kind;
    /**
     * Cast to ActionDialogFragment; it supplies the activity and is passed to PostActions as the
     * caller.
     */
    public final Object host;
    /**
     * Cast to ManageBaseFragment; only its view model's posts and selected index are read.
     */
    public final Object presenter;

    public PostMenuAction(int kind, Object host, Object presenter) {
        super(0);
        this.kind = kind;
        this.host = host;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Example: with selectedIndex 1, the dialog is created for the rowId of the second
                // post in the list.
                DialogFragment dialog = DetailInfoDialogFragment.newInstance(((ManageBaseFragment) presenter).getViewModel().getPosts().get(((ManageBaseFragment) presenter).getViewModel().getSelectedIndex()).rowId);
                FragmentActivity activity = ((ActionDialogFragment) host).getActivity();
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    dialog.show(activity.getSupportFragmentManager(), DetailInfoDialogFragment.class.getName());
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            case 1: {
                PostActions.repost((ActionDialogFragment) host, ((ManageBaseFragment) presenter).getViewModel().getPosts().get(((ManageBaseFragment) presenter).getViewModel().getSelectedIndex()));
                return Unit.INSTANCE;
            }
            case 2: {
                PostActions.shareVideo((ActionDialogFragment) host, ((ManageBaseFragment) presenter).getViewModel().getPosts().get(((ManageBaseFragment) presenter).getViewModel().getSelectedIndex()).path);
                return Unit.INSTANCE;
            }
            case 3: {
                Context activity = ((ActionDialogFragment) host).getActivity();
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    String link = ((ManageBaseFragment) presenter).getViewModel().getPosts().get(((ManageBaseFragment) presenter).getViewModel().getSelectedIndex()).link;
                    if (link != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        intent.setAction(Intent.ACTION_VIEW);
                        // From API 21 (LOLLIPOP), FLAG_ACTIVITY_NEW_DOCUMENT is used; older
                        // releases get FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, the flag it replaced.
                        // NO_HISTORY keeps the opened page out of the back stack, and
                        // MULTIPLE_TASK lets each open start its own task.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        }
                        // If no activity matches the flagged intent, a plain VIEW intent is tried;
                        // it finds the same apps, so a link that none opens stays unopened.
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                        return Unit.INSTANCE;
                    }
                    // A selected post without a link throws here through checkNotNullParameter, so
                    // no intent is started.
                    Intrinsics.checkNotNullParameter(link, "link");
                    throw null;
                }
                // Reached when the dialog has no activity; throwNpe raises a NullPointerException.
                Intrinsics.throwNpe();
                throw null;
            }
            default:
                // Kinds other than 0 to 3 throw a NullPointerException.
                throw null;
        }
    }
}
