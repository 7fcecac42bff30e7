package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import app.ResourceIds;
import app.history.HistoryFragment;
import e.g_2;
import e.b.b.h_2;

/**
 * Observers for the history screen; kind 0 hides the ad area and kind 1 shows ads.
 */
public final class LiveDataObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                // The emitted value is not read; only the change itself triggers the action.
                g_2 value = (g_2) data;
                LinearLayout llAds = (LinearLayout) ((HistoryFragment) this.target).findCachedView(ResourceIds.llAds);
                h_2.a((Object) llAds, "llAds");
                llAds.setVisibility(View.GONE);
                return;
            }
            case 1: {
                g_2 value = (g_2) data;
                // Ad display is left to the fragment; this only signals that it should happen.
                HistoryFragment.invokeShowAds((HistoryFragment) this.target);
                return;
            }
            default:
                // Any other kind throws on the first change.
                throw null;
        }
    }

    public LiveDataObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
