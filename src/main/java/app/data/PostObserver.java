package app.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

/**
 * Forwards Post table invalidations to PostLiveData so it recomputes.
 */
public class PostObserver extends InvalidationTracker.Observer {
    public final PostLiveData owner;

    public PostObserver(PostLiveData owner, String str, String... strArr) {
        super(str, strArr);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        // Marks the owner stale; its compute runs again on its executor.
        this.owner.invalidate();
    }
}
