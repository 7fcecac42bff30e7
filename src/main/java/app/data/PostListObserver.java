/*
 * Relays Room table invalidations to one PostListLiveData, asking it to recompute its list
 * whenever any watched table changes.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class PostListObserver extends InvalidationTracker.Observer {
    public final PostListLiveData owner;

    public PostListObserver(PostListLiveData owner, String firstTable, String... rest) {
        super(firstTable, rest);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        this.owner.invalidate();
    }
}
