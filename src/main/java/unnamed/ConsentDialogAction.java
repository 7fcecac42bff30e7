/*
 * Carries out one of two answers to a rating prompt owned by a RatingDialogProvider: kind 0
 * records "no", and kind 1 calls AdsHelper.show on the provider's activity and then records "yes".
 */
package unnamed;

import app.util.AdsHelper;
import app.answer.AnswerStore;
import app.download.RatingDialogProvider;
import cylatix.app.pref.Pref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentDialogAction extends Lambda<Unit> implements Function0<Unit> {

    public final int kind;
    public final Object target;

    public ConsentDialogAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                // Both answers set the rate preference to true before the answer is saved, so the
                // preference is set whichever answer is given.
                Pref.INSTANCE.setRate(true);
                AnswerStore.saveAnswer(((RatingDialogProvider) target).activity, "no");
                // The activity is finished only when showRating is set; otherwise it stays open
                // after the answer is saved.
                if (((RatingDialogProvider) target).showRating) {
                    ((RatingDialogProvider) target).activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Only "yes" opens the store page first.
                AdsHelper.show(((RatingDialogProvider) target).activity);
                Pref.INSTANCE.setRate(true);
                AnswerStore.saveAnswer(((RatingDialogProvider) target).activity, "yes");
                if (((RatingDialogProvider) target).showRating) {
                    ((RatingDialogProvider) target).activity.finish();
                }
                return Unit.INSTANCE;
            }
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
