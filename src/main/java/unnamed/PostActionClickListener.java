package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history.DayAdapter;
import app.model.DownloadItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Routes the five buttons of a history day row to the adapter's callbacks; kind selects the
 * callback and holder must be a DayViewHolder.
 */
public final class PostActionClickListener implements View.OnClickListener {

    public final int kind;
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
            case 0: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = myAdapter.getOnItemClick();
                // Each callback must be set on the adapter before rows are clicked; an unset one
                // throws instead of doing nothing.
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClick");
                    throw  null;
                }
                // The item is looked up by the current adapter position.
                listener.invoke(myAdapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            case 1: {
                DayAdapter.DayViewHolder viewHolder2 = (DayAdapter.DayViewHolder) holder;
                Function1<? super Integer, ? extends Unit> listener2 = viewHolder2.adapter.getOnMoreClick();
                if (listener2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onMoreClick");
                    throw  null;
                }
                // The more callback receives the position itself, not the item.
                listener2.invoke(viewHolder2.getAdapterPosition());
                return;
            }
            case 2: {
                DayAdapter.DayViewHolder viewHolder3 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter2 = viewHolder3.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener3 = myAdapter2.getOnTweetClick();
                if (listener3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onTweetClick");
                    throw  null;
                }
                listener3.invoke(myAdapter2.posts.get(viewHolder3.getAdapterPosition()));
                return;
            }
            case 3: {
                DayAdapter.DayViewHolder viewHolder4 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter3 = viewHolder4.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener4 = myAdapter3.getOnRetweetClick();
                if (listener4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onRetweetClick");
                    throw  null;
                }
                listener4.invoke(myAdapter3.posts.get(viewHolder4.getAdapterPosition()));
                return;
            }
            case 4: {
                DayAdapter.DayViewHolder viewHolder5 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter4 = viewHolder5.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener5 = myAdapter4.getOnShareClick();
                if (listener5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onShareClick");
                    throw  null;
                }
                listener5.invoke(myAdapter4.posts.get(viewHolder5.getAdapterPosition()));
                return;
            }
            default:
                throw null;
        }
    }
}
