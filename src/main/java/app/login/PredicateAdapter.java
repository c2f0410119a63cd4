/*
 * Adapts an AnimationController into a java.util.function.Predicate. test() invokes the controller
 * and unboxes its result, while and, negate and or delegate to the default-method helpers in
 * Predicate$_CC.
 */
package app.login;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final AnimationController function;

    public final Predicate and(Predicate other) {
        return Predicate$_CC.$default$and(this, other);
    }

    public final Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public final Predicate or(Predicate other) {
        return Predicate$_CC.$default$or(this, other);
    }

    @Override
    public final boolean test(Object t) {
        // The result is cast to Boolean and then unboxed, so a null result throws
        // NullPointerException and a non-Boolean one throws ClassCastException.
        return (Boolean) this.function.invoke(t);
    }

    public PredicateAdapter(AnimationController dashboardCardAnimationData) {
        this.function = dashboardCardAnimationData;
    }
}
