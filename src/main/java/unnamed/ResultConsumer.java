/*
 * RxJava consumer that passes DownloadItem results to a DownloadViewModel. Kind 0 handles a newly
 * found item, and kind 1 hands an item to onItemResult. A null item throws NullPointerException,
 * and so does any kind other than 0 or 1.
 */
package unnamed;

import android.view.View;

import app.download.DownloadViewModel;
import app.model.DownloadItem;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer<T> implements Consumer {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                DownloadItem item = (DownloadItem) value;
                DownloadViewModel viewModel = (DownloadViewModel) this.target;
                Intrinsics.checkNotNullExpressionValue(item, "item");
                viewModel.onNewItem(item);
                // The new item goes to index 0, so it appears first in the list. The load
                // indicator then becomes INVISIBLE and the item becomes the selected post.
                // postValue can be called from any thread, so these updates work whichever
                // scheduler delivers the item.
                viewModel.getItems().add(0, item);
                viewModel.getLoadState().postValue(View.INVISIBLE);
                viewModel.getSelectedPost().postValue(item);
                return;
            }
            case 1: {
                DownloadItem item = (DownloadItem) value;
                DownloadViewModel viewModel = (DownloadViewModel) this.target;
                Intrinsics.checkNotNullExpressionValue(item, "item");
                viewModel.onItemResult(item);
                return;
            }
            default:
                throw null;
        }
    }

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
