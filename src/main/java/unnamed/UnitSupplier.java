package unnamed;

import e.Unit;
import e.b.a.Function0;
import e.b.b.Lambda;

/**
 * Kind 0 and 1 both return Unit and do nothing; the shared instances serve as no-op callbacks.
 */
public final class UnitSupplier extends Lambda implements Function0 {

    public static final UnitSupplier noArgInstance = new UnitSupplier(0);
    public static final UnitSupplier oneArgInstance = new UnitSupplier(1);

    public final int kind;

    public UnitSupplier(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return Unit.a;
            }
            case 1: {
                return Unit.a;
            }
            default:
                throw null;
        }
    }
}
