/*
 * Checks that AppState tracks resumed activities: creation alone leaves it in the background, and
 * it stays foreground until the last resumed activity pauses.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppStateTest {
	@Test
	public void foregroundWhileAnyActivityIsResumed() {
		AppState state = new AppState();
		state.onCreated(1);
		assertFalse(state.isForeground());
		state.onResumed(1);
		state.onCreated(2);
		state.onResumed(2);
		state.onPaused(1);
		assertTrue(state.isForeground());
		state.onPaused(2);
		assertFalse(state.isForeground());
	}
}
