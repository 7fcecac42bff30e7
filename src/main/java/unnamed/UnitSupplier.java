/*
 * Provides two shared no-op callbacks, ON_POSITIVE (kind 0) and ON_NEGATIVE (kind 1); invoking
 * either one only returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitSupplier extends Lambda<Unit> implements Function0<Unit> {

    public static final UnitSupplier ON_POSITIVE = new UnitSupplier(0);
    public static final UnitSupplier ON_NEGATIVE = new UnitSupplier(1);

    public final int kind;

    public UnitSupplier(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            default:
                // Only a kind outside 0 and 1, passed through the public constructor, reaches this
                // NullPointerException.
                throw null;
        }
    }
}
