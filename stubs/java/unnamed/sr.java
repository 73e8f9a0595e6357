// Stand-in for WorkManager's package-private ConstraintController: judges work specs against a tracker's state.
package unnamed;

public abstract class sr<T> {
    public final xj2.Tracker<T> tracker;

    public sr(xj2.Tracker<T> tracker) {
        this.tracker = tracker;
    }

    /** True when the work spec has this constraint. */
    public abstract boolean b(cz2 workSpec);

    /** True when the given state holds the work back. */
    public abstract boolean c(T state);

    /** True when the work spec has this constraint and the tracker's current state holds it back. */
    public boolean a(cz2 workSpec) {
        return b(workSpec) && c(tracker.a());
    }
}
