package unnamed;

import app.helper.AdsHelper;
import app.helper.AnswerStore;
import app.download.RatingDialogProvider;
import cylatix.app.pref.Pref;
import e.Unit;
import e.b.a.Function0;
import e.b.b.Lambda;

/**
 * Handles the two buttons of the rating prompt; target must be a RatingDialogProvider.
 */
public final class ConsentDialogAction extends Lambda implements Function0 {

    public final int kind;
    public final Object target;

    public ConsentDialogAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Both answers set the rate flag and save the answer, so the prompt counts as
                // handled whichever button is pressed.
                Pref.INSTANCE.setRate(true);
                AnswerStore.saveAnswer(((RatingDialogProvider) target).activity, "no");
                // When showRating is set, the activity finishes after the answer is recorded.
                if (((RatingDialogProvider) target).showRating) {
                    ((RatingDialogProvider) target).activity.finish();
                }
                return Unit.a;
            }
            case 1: {
                // Only "yes" shows an ad first.
                AdsHelper.showWithDefaults(AdsHelper.INSTANCE, ((RatingDialogProvider) target).activity, null, 2);
                Pref.INSTANCE.setRate(true);
                AnswerStore.saveAnswer(((RatingDialogProvider) target).activity, "yes");
                if (((RatingDialogProvider) target).showRating) {
                    ((RatingDialogProvider) target).activity.finish();
                }
                return Unit.a;
            }
            default:
                throw null;
        }
    }
}
