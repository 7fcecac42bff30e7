/*
 * Click listener for the buttons of a TutorialDialogFragment. Kind 0 closes the tutorial and opens
 * a HowToDialogFragment created with false. Kind 1 only closes the tutorial. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.HowToDialogFragment;
import app.dialog2.TutorialDialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The tutorial is closed before its activity is read. dismiss() only schedules the
            // removal, so getActivity() still returns the host. If there is no host activity, this
            // throws NullPointerException.
            case 0:
                ((TutorialDialogFragment) this.target).dismiss();
                DialogFragment dialogFragment = HowToDialogFragment.Companion.newInstance(false);
                FragmentActivity activity = ((TutorialDialogFragment) this.target).getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                // The class name is used as the fragment tag, so the dialog can be found by that
                // name in the activity's fragment manager.
                dialogFragment.show(activity.getSupportFragmentManager(), HowToDialogFragment.class.getName());
                return;
            case 1:
                ((TutorialDialogFragment) this.target).dismiss();
                return;
            default:
                throw null;
        }
    }

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
