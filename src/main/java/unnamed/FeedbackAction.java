/*
 * A no-argument callback whose behaviour is chosen by the kind code given when it is built. Kind 0
 * stores a "no" answer, and kind 1 first tries to open a mailto intent and then stores "yes". Both
 * branches set the rate preference to true, save the answer through AnswerStore against the
 * holder's activity, and finish that activity when its showFeedback flag is set.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.answer.AnswerStore;
import app.download.FeedbackDialogProvider;
import cylatix.app.R;
import cylatix.app.pref.Pref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Chooses the branch in invoke; only 0 and 1 are handled.
     */
    public final int kind;
    /**
     * Declared as Object, but every branch casts it to FeedbackDialogProvider, so any other type
     * throws ClassCastException when invoke runs.
     */
    public final Object holder;

    public FeedbackAction(int kind, Object holder) {
        // Arity 0, which matches Function0.
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                // Declined: remember the answer without sending anything
                Pref.instance.setRate(true);
                AnswerStore.saveAnswer(((FeedbackDialogProvider) holder).activity, "no");
                if (((FeedbackDialogProvider) holder).showFeedback)
                    ((FeedbackDialogProvider) holder).activity.finish();
                return Unit.INSTANCE;
            }
            case 1: {
                // Accepted: open the mail app with the feedback address and subject
                final Context context = ((FeedbackDialogProvider) holder).activity;

                final String subject = context.getString(R.string.email_subject);
                final String email = context.getString(R.string.email_address);

                Uri uri = Uri.parse("mailto:" + email);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                // Starts the mail activity in a new task instead of stacking it on the caller's
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // An empty body, so the draft opens with only the subject filled in.
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // Without a mail app nothing opens; the answer is kept all the same.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }

                Pref.instance.setRate(true);
                AnswerStore.saveAnswer(((FeedbackDialogProvider) holder).activity, "yes");
                if (((FeedbackDialogProvider) holder).showFeedback)
                    ((FeedbackDialogProvider) holder).activity.finish();
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 reaches throw null, which throws a NullPointerException.
            default: throw null;
        }
    }
}
