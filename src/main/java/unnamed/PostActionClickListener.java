package unnamed;

import android.view.View;

import app.history.DayAdapter;
import app.model.DownloadItem;
import e.Unit;
import e.b.a.Function1;
import e.b.b.Intrinsics;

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
        switch (kind) {
            case 0: {
                DayAdapter.DayViewHolder viewHolder = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter = viewHolder.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener = myAdapter.onPlayClick;
                // Each callback must be set on the adapter before rows are clicked; an unset one
                // throws instead of doing nothing.
                if (listener == null) {
                    Intrinsics.b("onPlayClick");
                    throw  null;
                }
                // The item is looked up by the current adapter position, which is NO_POSITION (-1)
                // while the row is being removed, so get would throw.
                listener.invoke(myAdapter.posts.get(viewHolder.getAdapterPosition()));
                return;
            }
            case 1: {
                DayAdapter.DayViewHolder viewHolder2 = (DayAdapter.DayViewHolder) holder;
                Function1<? super Integer, ? extends Unit> listener2 = viewHolder2.adapter.onMoreClick;
                if (listener2 == null) {
                    Intrinsics.b("onMoreClick");
                    throw  null;
                }
                // The more callback receives the position itself, not the item.
                listener2.invoke(viewHolder2.getAdapterPosition());
                return;
            }
            case 2: {
                DayAdapter.DayViewHolder viewHolder3 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter2 = viewHolder3.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener3 = myAdapter2.onTweetClick;
                if (listener3 == null) {
                    Intrinsics.b("onTweetClick");
                    throw  null;
                }
                listener3.invoke(myAdapter2.posts.get(viewHolder3.getAdapterPosition()));
                return;
            }
            case 3: {
                DayAdapter.DayViewHolder viewHolder4 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter3 = viewHolder4.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener4 = myAdapter3.onRePostClick;
                if (listener4 == null) {
                    Intrinsics.b("onRePostClick");
                    throw  null;
                }
                listener4.invoke(myAdapter3.posts.get(viewHolder4.getAdapterPosition()));
                return;
            }
            case 4: {
                DayAdapter.DayViewHolder viewHolder5 = (DayAdapter.DayViewHolder) holder;
                DayAdapter myAdapter4 = viewHolder5.adapter;
                Function1<? super DownloadItem, ? extends Unit> listener5 = myAdapter4.onShareClick;
                if (listener5 == null) {
                    Intrinsics.b("onShareClick");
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
