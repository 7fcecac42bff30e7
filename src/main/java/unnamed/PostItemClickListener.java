/*
 * Click listener attached to one row of a PostListAdapter. Each kind reads a callback from the
 * row's adapter and calls it with the row's post, taken from the adapter's post list at the row's
 * current position. Delete is the exception: it receives the position itself. The position is read
 * when the click happens, so it stays correct after rows move. A callback that was never set
 * throws instead of being skipped.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history.PostListAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PostItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The row's view holder, which gives both the adapter and the row's current position.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Kinds: 0 row, 1 delete, 2 info, 3 play, 4 share, 5 open the post; ManageFragment sets
        // these on the adapter's onItemClick, onDeleteClick, onInfoClick, onPlayClick,
        // onShareClick and onExploreClick.
        // The adapter position is NO_POSITION (-1) while the row is being removed or rebound; a
        // tap then does nothing.
        if (((PostListAdapter.PostViewHolder) this.target).getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        switch (this.kind) {
            case 0: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnItemClick();

                // An unset callback throws UninitializedPropertyAccessException naming the
                // property, so every kind a row uses needs its callback set before the first tap.
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onItemClick");
                    throw null;
                }

                // The position is read again at this point. For example, the third row reports 2
                // and passes posts.get(2). If the list no longer has that index, get throws
                // IndexOutOfBoundsException.
                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapter().getPosts().get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 1: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnDeleteClick();
                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onDeleteClick");
                    throw null;
                }

                // Delete receives the position as an Integer, not the post. For example, the third
                // row passes 2.
                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition());
                return;
            }
            // Kinds 2 to 5 follow the same steps as kind 0 and differ only in which callback they
            // read.
            case 2: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnInfoClick();

                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onInfoClick");
                    throw null;
                }

                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapter().getPosts().get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 3: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnPlayClick();

                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onPlayClick");
                    throw null;
                }

                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapter().getPosts().get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 4: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnShareClick();

                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onShareClick");
                    throw null;
                }

                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapter().getPosts().get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 5: {
                Function1 listener = ((PostListAdapter.PostViewHolder) this.target).getAdapter().getOnExploreClick();

                if (listener == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onExploreClick");
                    throw null;
                }

                listener.invoke(((PostListAdapter.PostViewHolder) this.target).getAdapter().getPosts().get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            // Any kind outside 0 to 5 throws NullPointerException.
            default:
                throw null;
        }
    }

    public PostItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
