package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page of FeedingPagerAdapter.
 */
public class PageFragment extends Fragment {
}
