// Stand-in for WorkManager's ConstraintController, whose constructor and abstract methods are package-private: judges work specs against a tracker's state.
package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public abstract class ConstraintController<T> {
    public final ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /** True when the work spec has this constraint. */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /** True when the given state holds the work back. */
    public abstract boolean isConstrained(T state);
}
