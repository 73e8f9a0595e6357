// Stand-in for WorkManager's package-private TaskExecutor: runs background work.
package unnamed;

import java.util.concurrent.Executor;

public interface nf2 extends Executor {
}
