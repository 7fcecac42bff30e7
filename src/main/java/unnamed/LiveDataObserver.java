/*
 * Observer for a HistoryFragment that ignores the value it receives. Kind 0 hides the ads row, and
 * kind 1 asks the fragment to show ads. Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.ResourceIds;
import app.history.HistoryFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                LinearLayout llAds = (LinearLayout) ((HistoryFragment) this.target).findCachedViewById(ResourceIds.llAds);
                Intrinsics.checkNotNullExpressionValue(llAds, "llAds");
                // GONE also removes the row's space from the layout, which INVISIBLE would keep.
                llAds.setVisibility(View.GONE);
                return;
            }
            case 1: {
                ((HistoryFragment) this.target).showAds();
                return;
            }
            default:
                throw null;
        }
    }

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
