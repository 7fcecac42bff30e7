/*
 * Forwards Room table invalidations to one PostLiveData, which then recomputes its single item.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class PostObserver extends InvalidationTracker.Observer {
    public final PostLiveData owner;

    public PostObserver(PostLiveData owner, String firstTable, String... rest) {
        super(firstTable, rest);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        this.owner.invalidate();
    }
}
