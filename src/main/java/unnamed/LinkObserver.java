/*
 * Observer that passes each String a LiveData emits to a DownloadFragment. Kind 0 submits it as a
 * URL, and kind 1 scrolls to the matching download. Any other kind throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.feature.main.DownloadFragment;
import kotlin.jvm.internal.Intrinsics;

public final class LinkObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                String link = (String) data;
                DownloadFragment fragment = (DownloadFragment) this.target;
                // A null emission throws NullPointerException here, before the fragment is called.
                Intrinsics.checkNotNullExpressionValue(link, "link");
                fragment.submitUrl(link);
                return;
            }
            case 1: {
                String video = (String) data;
                DownloadFragment fragment = (DownloadFragment) this.target;
                // Same null check as kind 0; the string is then passed to scrollToDownload.
                Intrinsics.checkNotNullExpressionValue(video, "video");
                fragment.scrollToDownload(video);
                return;
            }
            default:
                throw null;
        }
    }

    public LinkObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
