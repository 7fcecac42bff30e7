/*
 * Checked-change listener that writes a switch's new state straight into the shared Pref instance.
 * The kind picks the setting: load size, auto download, download HQ or add to gallery. Any other
 * kind throws NullPointerException.
 */
package unnamed;

import android.widget.CompoundButton;

import cylatix.app.pref.Pref;

public final class PrefCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0:
                Pref.instance.setLoadSize(isChecked);
                return;
            case 1:
                Pref.instance.setAutoDownload(isChecked);
                return;
            case 2:
                Pref.instance.setDownloadHQ(isChecked);
                return;
            case 3:
                Pref.instance.setAddToGallery(isChecked);
                return;
            default:
                throw null;
        }
    }

    public PrefCheckedListener(int kind) {
        this.kind = kind;
    }


    /**
     * These listeners hold no state of their own, so one shared instance for each setting can
     * serve any number of buttons.
     */
    public static final PrefCheckedListener LOAD_SIZE = new PrefCheckedListener(0);
    public static final PrefCheckedListener AUTO_DOWNLOAD = new PrefCheckedListener(1);
    public static final PrefCheckedListener DOWNLOAD_HQ = new PrefCheckedListener(2);
    public static final PrefCheckedListener ADD_TO_GALLERY = new PrefCheckedListener(3);
}
