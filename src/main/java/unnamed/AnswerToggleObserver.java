/*
 * Observes a Boolean stream and shows or hides one of four question answers in a
 * ManualDownloadDialogFragment, turning that question's arrow icon to match. The constructor fixes
 * which question is handled (kind 0 to 3, for answers 1 to 4) and the dialog that owns the views.
 * onChanged then reads each new value and updates only that question's two views. Each value must
 * be a non-null Boolean and host must be that dialog type, or the call throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.ResourceIds;
import app.dialog2.ManualDownloadDialogFragment;
import cylatix.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class AnswerToggleObserver<T> implements Observer<T> {

    /**
     * Question selector: 0 to 3 map to imgArrowQuestion1/llAnswer1 through
     * imgArrowQuestion4/llAnswer4, and any other value makes every onChanged call throw.
     */
    public final int kind;
    /**
     * Held as Object and cast to ManualDownloadDialogFragment on each call, so a host of another
     * type only fails, with ClassCastException, once a value arrives.
     */
    public final Object host;

    public AnswerToggleObserver(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    // Expands or collapses the answer of the question selected by kind.
    @Override
    public final void onChanged(Object value) {
        // The four cases differ only in their view ids; for example, kind 2 with value false sets
        // imgArrowQuestion3 to the up arrow and hides llAnswer3.
        switch (kind) {
            case 0: {
                Boolean bool = (Boolean) value;
                // A null emission is not read as false: Intrinsics.throwNpe throws a
                // NullPointerException, and both views keep their previous state.
                if (bool == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // True means expanded, shown by the down-arrow icon; false means collapsed, shown
                // by the up arrow.
                if (bool) {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion1)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer1);
                    // Throws with the name llAnswer1 if the lookup returned null, so a missing
                    // answer layout fails here rather than as a bare NullPointerException on
                    // setVisibility.
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer1");
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion1)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer1);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer1");
                    // GONE rather than INVISIBLE takes the collapsed answer out of the layout, so
                    // the views below it move up.
                    linearLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                Boolean bool = (Boolean) value;
                if (bool == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (bool) {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion2)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer2);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer2");
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion2)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer2);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer2");
                    linearLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                Boolean bool = (Boolean) value;
                if (bool == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (bool) {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion3)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer3);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer3");
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion3)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer3);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer3");
                    linearLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 3: {
                Boolean bool = (Boolean) value;
                if (bool == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (bool) {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion4)).setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer4);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer4");
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.imgArrowQuestion4)).setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    LinearLayout linearLayout = (LinearLayout) ((ManualDownloadDialogFragment) host).findCachedViewById(ResourceIds.llAnswer4);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "llAnswer4");
                    linearLayout.setVisibility(View.GONE);
                }
                return;
            }
            // A kind outside 0 to 3 reaches this point, and throw null raises a
            // NullPointerException.
            default:
                throw null;
        }
    }
}
