package unnamed;

import androidx.lifecycle.Observer;

import app.feature.main.DownloadFragment;
import e.b.b.h_2;

/**
 * Observers for the download screen; kind 0 submits an incoming link and kind 1 scrolls to a
 * video.
 */
public final class LinkObserver<T> implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                String link = (String) data;
                DownloadFragment fragment = (DownloadFragment) this.target;
                // A null link fails here, before it reaches the fragment.
                h_2.a(link, "link");
                DownloadFragment.submitUrl(fragment, link);
                return;
            }
            case 1: {
                String video = (String) data;
                DownloadFragment fragment = (DownloadFragment) this.target;
                // A null video id fails here, before the scroll is attempted.
                h_2.a(video, "video");
                DownloadFragment.scrollToDownload(fragment, video);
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
