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

/**
 * One listener class shared by several views; kind picks the action and target holds what it acts
 * on.
 */
public final class ActionClickListener implements View.OnClickListener {
    // selects which of the shared click actions runs
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kinds 0, 1, 2 and 7 each flip a Boolean LiveData, and all four share the rule that
            // follows.
            case 0: {
                MutableLiveData liveData = (MutableLiveData) this.target;

                Boolean data = (Boolean) liveData.getValue();

                // A LiveData with no value yet makes the click fail rather than guess a starting
                // state.
                if (data == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Sets true when the value was false and false when it was true.
                liveData.setValue(!data);
                return;
            }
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
                // The view is looked up twice; both lookups must find llFaq, or the checks that
                // follow fail.
                LinearLayout llFaq = (LinearLayout) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.llFaq);
                Intrinsics.checkNotNullExpressionValue((Object) llFaq, "llFaq");
                LinearLayout llFaqCurrent = (LinearLayout) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.llFaq);
                Intrinsics.checkNotNullExpressionValue((Object) llFaqCurrent, "llFaq");
                // toggles the FAQ section
                llFaq.setVisibility(llFaqCurrent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            case 4: {
                CheckBox checkBox;

                // Kind 4 saves the do-not-show choice before dismissing, so a checked box survives
                // the dialog closing.
                checkBox = (CheckBox) ((ManualDownloadDialogFragment) this.target).findCachedViewById(ResourceIds.cbDoNotShowAgain);
                Intrinsics.checkNotNullExpressionValue((Object) checkBox, "cbDoNotShowAgain");

                if (checkBox.isChecked())
                    Pref.instance.setDoNotShow(true);

                ((ManualDownloadDialogFragment) this.target).dismiss();
                return;
            }
            case 5: {
                // Kinds 5 and 6 open a URL from string resources; the fragment must still be
                // attached to an activity.
                Context context = (Context) ((ManualDownloadDialogFragment) this.target).getActivity();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    String appPackageName = ((ManualDownloadDialogFragment) this.target).getString(R.string.web_view_url);
                    Intrinsics.checkNotNullExpressionValue(appPackageName, "getString(R.string.web_view_url)");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appPackageName));
                    // The action is also given in the constructor, so setting it again changes
                    // nothing.
                    intent.setAction("android.intent.action.VIEW");
                    // no history, new document, multiple task
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Both branches add the same flags, so the API level check does not change
                        // behaviour.
                        intent.addFlags(1208483840);
                    } else {
                        intent.addFlags(1208483840);
                    }

                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // If the flagged intent finds no handler, it retries with a plain view
                        // intent for the same URL; a second failure propagates.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appPackageName)));
                        return;
                    }
                }
            }
            case 6: {
                // Same as kind 5 but opens the privacy policy URL.
                Context context = (Context) ((ManualDownloadDialogFragment) this.target).getActivity();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Context activity = context;
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    String appPackageName = ((ManualDownloadDialogFragment) this.target).getString(R.string.privacy_policy_url);
                    Intrinsics.checkNotNullExpressionValue(appPackageName, "getString(R.string.privacy_policy_url)");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(appPackageName));
                    intent.setAction("android.intent.action.VIEW");
                    // no history, new document, multiple task
                    if (Build.VERSION.SDK_INT >= 21) {
                        intent.addFlags(1208483840);
                    } else {
                        intent.addFlags(1208483840);
                    }

                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appPackageName)));
                        return;
                    }
                }
            }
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
            default:
                // An unknown kind throws when the view is clicked, not when the listener is built.
                throw null;
        }
    }

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
