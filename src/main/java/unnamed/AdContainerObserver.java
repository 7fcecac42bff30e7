/*
 * Observer that updates a DownloadFragment when a LiveData changes and never reads the value it
 * receives. Kind 0 hides both native ad containers, and kind 1 asks the fragment to load an ad.
 * Any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import app.ResourceIds;
import app.feature.main.DownloadFragment;
import com.facebook.ads.NativeAdLayout;
import kotlin.jvm.internal.Intrinsics;

public final class AdContainerObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            // Both containers are set to GONE, so neither one keeps its space in the layout. If
            // either view is missing from the fragment's layout, the null check throws.
            case 0: {
                FrameLayout nativeAdContainer = (FrameLayout) ((DownloadFragment) this.target).findCachedViewById(ResourceIds.nativeAdContainer);
                Intrinsics.checkNotNullExpressionValue(nativeAdContainer, "nativeAdContainer");
                nativeAdContainer.setVisibility(View.GONE);
                NativeAdLayout nativeAdContainerFb = (NativeAdLayout) ((DownloadFragment) this.target).findCachedViewById(ResourceIds.nativeAdContainerFb);
                Intrinsics.checkNotNullExpressionValue(nativeAdContainerFb, "nativeAdContainerFb");
                nativeAdContainerFb.setVisibility(View.GONE);
                return;
            }
            // Kind 1 leaves the visibility of both containers to loadAd.
            case 1: {
                ((DownloadFragment) this.target).loadAd();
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
