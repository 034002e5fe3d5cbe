/*
 * Supplies tutorial pages from a fixed list of three drawables, creating a new TutorialFragment
 * for each requested position and giving it that position's image. The page count is the length of
 * the list, so adding a drawable adds a page.
 */
package com.raltetix.rs.activity.edit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raltetix.rs.activity.oneplus.R;

final class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    final AgreeActivity activity;
    private int[] tutorialImages;

    public TutorialPagerAdapter(AgreeActivity agreeActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.tutorialImages = new int[]{R.drawable.tutorial_1,
                                        R.drawable.tutorial_2,
                                        R.drawable.tutorial_3,
                                        };
        this.activity = agreeActivity;
    }

    public final Fragment getItem(int position) {
        TutorialFragment tutorialFragment =
                new TutorialFragment(this.activity);
        // position must be in 0..2; the pager only asks for positions below getCount.
        tutorialFragment.setImageResource(this.tutorialImages[position]);
        return tutorialFragment;
    }

    public final int getCount() {
        return this.tutorialImages.length;
    }
}
