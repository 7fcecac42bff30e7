package unnamed;

import android.view.View;

import app.history.PostListAdapter;
import e.b.a.b_2;
import e.b.b.h_2;

/**
 * Click handler for a row in the post list; kind selects which callback of the adapter is invoked.
 */
public final class PostItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Each callback must be set on the adapter before a click, or the click fails
                // naming the missing callback.
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onItemClick;

                if (curr == null) {
                    h_2.b("onItemClick");
                    throw null;
                }

                // The position is read at click time, so the item matches the row's current place
                // in the list.
                curr.a(((PostListAdapter.PostViewHolder) this.target).outer.posts.get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 1: {
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onDeleteItemClick;
                if (curr == null) {
                    h_2.b("onDeleteItemClick");
                    throw null;
                }

                // Delete receives the position itself rather than the post, so the receiver can
                // remove by index.
                curr.a(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition());
                return;
            }
            case 2: {
                // Kinds 2 to 5 differ only in the callback; each passes the post at the current
                // position.
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onInfoItemClick;

                if (curr == null) {
                    h_2.b("onInfoItemClick");
                    throw null;
                }

                curr.a(((PostListAdapter.PostViewHolder) this.target).outer.posts.get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 3: {
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onPlayItemClick;

                if (curr == null) {
                    h_2.b("onPlayItemClick");
                    throw null;
                }

                curr.a(((PostListAdapter.PostViewHolder) this.target).outer.posts.get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 4: {
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onShareItemClick;

                if (curr == null) {
                    h_2.b("onShareItemClick");
                    throw null;
                }

                curr.a(((PostListAdapter.PostViewHolder) this.target).outer.posts.get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            case 5: {
                b_2 curr = ((PostListAdapter.PostViewHolder) this.target).outer.onRePostItemClick;

                if (curr == null) {
                    h_2.b("onRePostItemClick");
                    throw null;
                }

                curr.a(((PostListAdapter.PostViewHolder) this.target).outer.posts.get(((PostListAdapter.PostViewHolder) this.target).getAdapterPosition()));
                return;
            }
            default:
                throw null;
        }
    }

    public PostItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
