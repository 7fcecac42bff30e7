package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.facebook.ads.AdSettings;

import app.model.DownloadItem;
import b.e.b.b.e.e.e_2;
import cylatix.app.R;
import cylatix.app.ui.home.HomeActivity;

/**
 * Dialog buttons that act on a URL for the home screen; kind 0 passes it on and kind 1 starts a
 * download.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;
    public final Object url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                e_2.a((HomeActivity) this.activity, (String) this.url, true);
                return;
            case 1:
                String url = (String) this.url;

                // The URL fills both link fields of a new item, and numeric fields start at zero.
                HomeActivity.viewModelOf((HomeActivity) this.activity).download(AdSettings.a(new DownloadItem(0L, "https://m.facebook.com/", "", url, url, 3, "N/A", 0L, 0L, (String) null, (String) null, 0, 0, 0, 0L, 32640)));
                // A toast confirms the download has started once it has been queued.
                Toast.makeText((HomeActivity) this.activity, R.string.start_downloading, 1).show();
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
