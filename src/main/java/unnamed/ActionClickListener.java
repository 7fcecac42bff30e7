/*
 * One click listener class serves many buttons. The kind set at construction picks the action, and
 * target is the object that action works on, cast to the type that action expects. Kinds 0, 1, 2
 * and 7 flip a Boolean held in a MutableLiveData. Kinds 3 to 6 act on a
 * ManualDownloadDialogFragment: they show or hide its FAQ section, save the do-not-show choice and
 * close the dialog, or open the web view or privacy policy page in another app. A target of the
 * wrong type fails with ClassCastException only when the button is clicked.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import app.ResourceIds;
import app.dialog2.ManualDownloadDialogFragment;
import cylatix.app.R;
import cylatix.app.pref.Pref;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    // selects which of the shared click actions runs
    public final int kind;
    /**
     * The object the chosen action reads or changes. Its type must match kind, because the casts
     * in onClick depend on it.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Toggle: a LiveData holding true becomes false, and false becomes true. setValue must
            // run on the main thread, and click callbacks do.
            case 0: {
                MutableLiveData liveData = (MutableLiveData) this.target;

                Boolean data = (Boolean) liveData.getValue();

                // A LiveData that was never given a value throws NullPointerException here instead
                // of being read as false.
                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                liveData.setValue(!data);
                return;
            }
            // Same toggle as kind 0, for whichever LiveData this listener was built with.
            case 1: {
                MutableLiveData liveData = (MutableLiveData) this.target;

                Boolean data = (Boolean) liveData.getValue();

                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                liveData.setValue(!data);
                return;
            }
            case 2: {
                MutableLiveData liveData = (MutableLiveData) this.target;

                Boolean data = (Boolean) liveData.getValue();

                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                liveData.setValue(!data);
                return;
            }
            case 3: {
                // Both lookups return the same cached view, and its current visibility decides the
                // new one. VISIBLE becomes GONE, and any other state, GONE or INVISIBLE, becomes
                // VISIBLE.
                LinearLayout llFaq = (LinearLayout) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.llFaq);
                Intrinsics.checkNotNullExpressionValue(llFaq, "llFaq");
                LinearLayout llFaqCurrent = (LinearLayout) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.llFaq);
                Intrinsics.checkNotNullExpressionValue(llFaqCurrent, "llFaq");
                // toggles the FAQ section
                llFaq.setVisibility(llFaqCurrent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 4: {
                CheckBox checkBox;

                checkBox = (CheckBox) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.cbDoNotShowAgain);
                Intrinsics.checkNotNullExpressionValue(checkBox, "cbDoNotShowAgain");

                // The preference is written only when the box is ticked. An unticked box leaves an
                // earlier true value in place. The dialog closes in both cases.
                if (checkBox.isChecked())
                    Pref.instance.setDoNotShow(true);

                ((ManualDownloadDialogFragment) this.target).dismiss();
                return;
            }
            case 5: {
                Context context = ((ManualDownloadDialogFragment) this.target).getActivity();
                // If the fragment is no longer attached to an activity, this throws
                // NullPointerException and nothing opens.
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    String url = ((ManualDownloadDialogFragment) this.target).getString(R.string.web_view_url);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.web_view_url)");
                    // The constructor already sets the VIEW action, so the setAction call that
                    // follows changes nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    // no history, new document, multiple task
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // FLAG_ACTIVITY_NEW_DOCUMENT is defined with the same bit as
                        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, so both branches end up setting the
                        // same flags.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    // If no app accepts the flagged intent, the code tries once more with a plain
                    // VIEW intent for the same URL. An ActivityNotFoundException from that second
                    // try is not caught and leaves onClick.
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    }
                }
            }
            // Same steps as kind 5, but with the privacy policy URL string.
            case 6: {
                Context context = ((ManualDownloadDialogFragment) this.target).getActivity();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    String url = ((ManualDownloadDialogFragment) this.target).getString(R.string.privacy_policy_url);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.privacy_policy_url)");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    // no history, new document, multiple task
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }

                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return;
                    }
                }
            }
            // Same toggle as kind 0, for a fourth LiveData.
            case 7: {
                MutableLiveData liveData = (MutableLiveData) this.target;

                Boolean data = (Boolean) liveData.getValue();

                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                liveData.setValue(!data);
                return;
            }
            // Any kind outside 0 to 7 throws NullPointerException.
            default:
                throw null;
        }
    }

    /**
     * The constructor stores kind and target without checking them, so a wrong pairing shows up
     * only when the button is clicked.
     */
    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
