/*
 * Click listener for the rows of an ActionDialogFragment. Each kind first closes the dialog and
 * then calls one of the callbacks the fragment holds: info, share, retweet, original tweet, add to
 * media storage or delete. Kind 6 only closes the dialog.
 */
package unnamed;

import android.view.View;

import app.dialog2.ActionDialogFragment;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // dismissAllowingStateLoss closes the dialog even after the host activity has saved
            // its state, where dismiss() would throw IllegalStateException. The callback runs only
            // after the close has been requested.
            case 0:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnInfo().invoke();
                return;
            case 1:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnShare().invoke();
                return;
            case 2:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnReTweet().invoke();
                return;
            case 3:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnOriginalTweet().invoke();
                return;
            case 4:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnAddMediaStorage().invoke();
                return;
            case 5:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                ((ActionDialogFragment) this.target).getOnDelete().invoke();
                return;
            case 6:
                ((ActionDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            // Any kind outside 0 to 6 throws NullPointerException.
            default:
                throw null;
        }
    }

    public DialogDismissClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
