/*
 * Six shared Function0 callbacks, ZERO through FIVE, that do nothing but return Unit. A kind
 * outside 0 to 5 makes invoke throw.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Built once when the class loads, so one instance per kind can be reused.
     */
    static public final UnitAction ZERO = new UnitAction(0);
    static public final UnitAction ONE = new UnitAction(1);
    static public final UnitAction TWO = new UnitAction(2);
    static public final UnitAction THREE = new UnitAction(3);
    static public final UnitAction FOUR = new UnitAction(4);
    static public final UnitAction FIVE = new UnitAction(5);

    public final int kind;

    public UnitAction(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // Every handled kind returns Unit.INSTANCE, so kind only decides whether invoke returns or
        // throws a NullPointerException.
        switch (kind) {
            case 0: return Unit.INSTANCE;
            case 1: return Unit.INSTANCE;
            case 2: return Unit.INSTANCE;
            case 3: return Unit.INSTANCE;
            case 4: return Unit.INSTANCE;
            case 5: return Unit.INSTANCE;
            default: throw null;
        }
    }
}
