/*
 * Serves a fixed set of four PageFragment pages, one per position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FeedingPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<PageFragment> fragments;

    public FeedingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragments().get(position);
    }

    /**
     * Creates all four pages on first use and returns the same list afterwards, so each position
     * maps to a single instance.
     */
    public ArrayList<PageFragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                fragments.add(new PageFragment());
            }
        }
        return fragments;
    }
}
