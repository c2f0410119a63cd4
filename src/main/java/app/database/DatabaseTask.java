/*
 * Function0 that serves two unrelated deferred tasks, picked by kind. Kind 0 returns a Boolean
 * telling whether an action found on left's current destination for right's id has a target that
 * the owning graph can resolve. Any other kind opens a connection from left under the name in
 * right and sets it read-only before returning it.
 */
package app.database;

import M1.E_2;
import M1.N_2;
import M1.O;
import M1.P_2;
import M1.s_2;

import kotlin.jvm.functions.Function0;

public final class DatabaseTask implements Function0 {
    /**
     * Selects the branch in invoke(): 0 runs the destination check, and every other value,
     * negative ones included, opens the read-only connection.
     */
    public final int kind;
    public final Object left;
    public final Object right;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                E_2 this_currentDestinationHasDirections = (E_2) this.left;
                O directions = (O) this.right;
                // Stays false whenever a link in the chain is null, such as no current
                // destination, no matching action, or no graph entry for the action's target.
                boolean hasDirections = false;
                N_2 currentDestination = this_currentDestinationHasDirections.i();
                if (currentDestination != null) {
                    s_2 action = currentDestination.g(directions.b());
                    if (action != null) {
                        N_2 navDestination = this_currentDestinationHasDirections.i();
                        if (navDestination != null) {
                            // A destination that is itself a P_2 is searched directly; otherwise
                            // the graph comes from navDestination.o(), which may be null.
                            P_2 graph = navDestination instanceof P_2 ? (P_2) navDestination : navDestination.o();
                            if ((graph == null ? null : graph.A(action.b())) != null) {
                                hasDirections = true;
                            }
                        }
                    }
                }
                return Boolean.valueOf(hasDirections);
            default:
                h2.b_2 connection = ((Y1.c_2.a_2) this.left).a((String) this.right);
                h2.a_2.a(connection, "PRAGMA query_only = 1");
                return connection;
        }
    }

    public DatabaseTask(int kind, Object left, Object right) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }
}
