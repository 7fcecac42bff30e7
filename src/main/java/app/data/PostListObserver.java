package app.data;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.util.Set;

public class PostListObserver extends InvalidationTracker.Observer {
    public final PostListLiveData owner;

    public PostListObserver(PostListLiveData owner, String str, String... strArr) {
        super(str, strArr);
        this.owner = owner;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> set) {
        this.owner.invalidate();
    }
}
