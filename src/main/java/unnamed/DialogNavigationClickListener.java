package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog2.HowToDialogFragment;
import app.dialog2.OtherWayDialogFragment;
import e.b.b.h_2;

/**
 * Buttons of the other-way dialog: close with or without a follow-up action, or open the how-to
 * dialog.
 */
public final class DialogNavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        Context context;
        switch (this.kind) {
            case 0:
                ((OtherWayDialogFragment) this.target).dismiss();
                ((OtherWayDialogFragment) this.target).onDismissAction.b();
                return;
            case 1:
                ((OtherWayDialogFragment) this.target).dismiss();
                return;
            case 2: {
                HowToDialogFragment.Companion companion = HowToDialogFragment.Companion;
                // Kind 2 uses the default how-to setup; kind 3 builds it with true instead.
                DialogFragment dialogFragment = companion.newInstanceWithDefaults(companion, false, 1);
                context = (Context) ((OtherWayDialogFragment) this.target).getActivity();
                // The fragment must still be attached, otherwise the click fails before anything
                // is shown.
                if (context == null) {
                    h_2.a();
                    throw null;
                } else {
                    Context activity = context;
                    h_2.a(activity, "activity!!");
                    // The activity is cast so its support fragment manager can host the new
                    // dialog.
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Unlike kind 0, this dialog stays open while the how-to dialog is shown over
                    // it.
                    dialogFragment.show(fragmentActivity.getSupportFragmentManager(), HowToDialogFragment.class.getName());
                    return;
                }
            }
            case 3: {
                // Kind 3 builds the how-to dialog with its flag set to true.
                DialogFragment dialogFragment = HowToDialogFragment.Companion.newInstance(true);
                context = (Context) ((OtherWayDialogFragment) this.target).getActivity();
                if (context == null) {
                    h_2.a();
                    throw null;
                } else {
                    Context activity = context;
                    h_2.a(activity, "activity!!");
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
