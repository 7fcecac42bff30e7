/*
 * Click listener for a ReleaseNoteDialogFragment in which both kinds close the dialog with
 * dismissAllowingStateLoss, so it closes even after the host has saved its state. Any kind other
 * than 0 or 1 throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.dialog2.ReleaseNoteDialogFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((ReleaseNoteDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            case 1:
                ((ReleaseNoteDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            default:
                throw null;
        }
    }

    public DismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
