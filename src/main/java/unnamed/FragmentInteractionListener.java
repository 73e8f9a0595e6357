package unnamed;

/**
 * The host of the feeding parts: told when the days are loaded (onFragmentInteraction(1)) and when
 * the graph needs the month created (onFragmentAction(1)).
 */
public interface FragmentInteractionListener {
    void onFragmentInteraction(int action);

    void onFragmentAction(int action);
}
