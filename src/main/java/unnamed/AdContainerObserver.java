package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import app.ResourceIds;
import app.feature.main.DownloadFragment;
import com.facebook.ads.NativeAdLayout;
import e.g_2;
import e.b.b.h_2;

/**
 * Observers for the download screen's ad area; kind 0 hides both containers and kind 1 loads an
 * ad.
 */
public final class AdContainerObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                g_2 value = (g_2) data;
                // Both ad containers are hidden together, so neither is left showing after the
                // event.
                FrameLayout nativeAdContainer = (FrameLayout) ((DownloadFragment) this.target).findCachedViewById(ResourceIds.nativeAdContainer);
                h_2.a((Object) nativeAdContainer, "nativeAdContainer");
                nativeAdContainer.setVisibility(View.GONE);
                NativeAdLayout nativeAdContainerFb = (NativeAdLayout) ((DownloadFragment) this.target).findCachedViewById(ResourceIds.nativeAdContainerFb);
                h_2.a((Object) nativeAdContainerFb, "nativeAdContainerFb");
                nativeAdContainerFb.setVisibility(View.GONE);
                return;
            }
            case 1: {
                g_2 value = (g_2) data;
                // The emitted value is ignored; the event alone triggers loading the ad.
                DownloadFragment.loadAd((DownloadFragment) this.target);
                return;
            }
            default:
                throw null;
        }
    }

    public AdContainerObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
