/*
 * Click listener for an OtherWayDialogFragment. Kind 0 runs the fragment's dismiss action and then
 * closes it, and kind 1 only closes it. Kinds 2 and 3 open a HowToDialogFragment on top, created
 * with false or true, and leave the current dialog showing. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.HowToDialogFragment;
import app.dialog2.OtherWayDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        Context context;
        switch (this.kind) {
            case 0:
                // The action runs first: dismiss() calls onDismiss at once, and onDismiss reads
                // what the action sets (BrowseFragment.loadAfterDismiss).
                ((OtherWayDialogFragment) this.target).getOnDismissAction().invoke();
                ((OtherWayDialogFragment) this.target).dismiss();
                return;
            case 1:
                ((OtherWayDialogFragment) this.target).dismiss();
                return;
            // The only difference between kinds 2 and 3 is whether newInstance gets false or true.
            case 2: {
                DialogFragment dialogFragment = HowToDialogFragment.Companion.newInstance(false);
                context = ((OtherWayDialogFragment) this.target).getActivity();
                // If the fragment is no longer attached to an activity, this throws
                // NullPointerException instead of showing the dialog.
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    // Fragment.getActivity() already returns a FragmentActivity. The cast is
                    // needed only because the value was stored in a Context variable.
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // The tag is the class name, the same tag DialogClickListener uses for this
                    // dialog.
                    dialogFragment.show(fragmentActivity.getSupportFragmentManager(), HowToDialogFragment.class.getName());
                    return;
                }
            }
            case 3: {
                DialogFragment dialogFragment = HowToDialogFragment.Companion.newInstance(true);
                context = ((OtherWayDialogFragment) this.target).getActivity();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    dialogFragment.show(fragmentActivity.getSupportFragmentManager(), HowToDialogFragment.class.getName());
                    return;
                }
            }
            default:
                throw null;
        }
    }

    public DialogNavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
