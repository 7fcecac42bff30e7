/*
 * Click listener for the two answers of an EnjoyDialogFragment. Kind 0 closes the dialog and runs
 * its negative callback, and kind 1 closes it and runs its positive callback. The close comes
 * first and allows state loss, so it works even after the host has saved its state.
 */
package unnamed;

import android.view.View;

import app.dialog2.EnjoyDialogFragment;

public final class DismissSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((EnjoyDialogFragment) this.target).dismissAllowingStateLoss();
                ((EnjoyDialogFragment) this.target).getOnNegative().invoke();
                return;
            case 1:
                ((EnjoyDialogFragment) this.target).dismissAllowingStateLoss();
                ((EnjoyDialogFragment) this.target).getOnPositive().invoke();
                return;
            default:
                throw null;
        }
    }

    public DismissSheetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
