/*
 * Dialog button listener that holds a HomeActivity and a URL string as plain Objects. Kind 0 plays
 * the video at that URL. Kind 1 queues the URL for download and shows a long toast. Any other kind
 * throws NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import app.model.DownloadItem;
import app.ext.PostActions;
import cylatix.app.R;
import cylatix.app.ui.home.HomeActivity;
import java.util.Collections;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;
    public final Object url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                PostActions.playVideo((HomeActivity) this.activity, (String) this.url, true);
                return;
            case 1:
                String url = (String) this.url;

                // The URL fills two fields of a new DownloadItem with id 0, and that item is the
                // only entry in the list handed to the view model's download.
                HomeActivity.viewModelOf((HomeActivity) this.activity).download(Collections.singletonList(new DownloadItem(0L, "https://m.facebook.com/", "", url, url, 3, "N/A", 0L, 0L, "", "", -1, 0, 0, 0L)));
                Toast.makeText((HomeActivity) this.activity, R.string.start_downloading, Toast.LENGTH_LONG).show();
                return;
            default:
                throw null;
        }
    }

    public DownloadDialogClickListener(int kind, Object activity, Object url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }
}
