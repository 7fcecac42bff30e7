/*
 * Routes taps on a DayAdapter row to the adapter's callbacks, with kind set to one ActionType
 * value for each tappable control. onClick first ignores taps on a row that has no adapter
 * position. It then fetches the matching callback from the holder's adapter and passes it the post
 * at the row's current position, or for MORE_CLICK the position itself. A callback that was never
 * set makes the tap throw.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history.ActionType;
import app.history.DayAdapter;
import app.model.DownloadItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PostActionClickListener implements View.OnClickListener {

    /**
     * Compared against ActionType constants in the switch, so those must be compile-time int
     * constants; a value matching none of them throws a NullPointerException in onClick.
     */
    public final int kind;
    /**
     * Cast to DayAdapter.DayViewHolder on every tap, including for the position check.
     */
    public final Object holder;

    public PostActionClickListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Kinds are app.history.ActionType, one per part of the row, each calling the adapter's
        // callback of the same name.
        // The adapter position is NO_POSITION (-1) while the row is being removed; a tap then
        // does nothing.
        if (((DayAdapter.DayViewHolder) holder).getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        switch (kind) {
            case ActionType.ITEM_CLICK: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter adapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = adapter.getOnItemClick();
                // A null callback raises UninitializedPropertyAccessException naming onItemClick,
                // the same outcome as reading an unset lateinit property in Kotlin.
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClick");
                    throw  null;
                }
                // The item is looked up by the current adapter position.
                listener.invoke(adapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            case ActionType.MORE_CLICK: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                Function1<? super Integer, ? extends Unit> listener = viewHolder.adapter.getOnMoreClick();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onMoreClick");
                    throw  null;
                }
                // MORE_CLICK hands over the position, not the post, so its callback must look the
                // post up itself; for example, a tap on the third row passes 2.
                listener.invoke(viewHolder.getAdapterPosition());
                return;
            }
            case ActionType.TWEET_CLICK: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter adapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = adapter.getOnTweetClick();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onTweetClick");
                    throw  null;
                }
                // The position is read again at call time, so a row bound at position 4 passes the
                // post at index 3 once a row above it has been removed from the list.
                listener.invoke(adapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            case ActionType.RETWEET_CLICK: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter adapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = adapter.getOnRetweetClick();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onRetweetClick");
                    throw  null;
                }
                listener.invoke(adapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            case ActionType.SHARE_CLICK: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter adapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = adapter.getOnShareClick();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onShareClick");
                    throw  null;
                }
                listener.invoke(adapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            default:
                // Reached only for a kind that matches no ActionType case, and throws a
                // NullPointerException.
                throw null;
        }
    }
}
