/*
 * Keeps a row of page indicators in step with a ViewPager. The constructor inflates count
 * indicator items into the given container, colouring the first with c02 and the rest with c14.
 * onPageSelected later repaints them the same way for the chosen page, and shows the next button
 * only on the last page.
 */
package com.raltetix.rs.activity.edit;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltetix.rs.activity.oneplus.R;

final class TutorialIndicatorListener implements ViewPager.OnPageChangeListener {
    final AgreeActivity activity;
    private View[] indicators;
    private int indicatorCount;
    private ViewGroup container;

    public TutorialIndicatorListener(AgreeActivity agreeActivity,
                                     ViewGroup viewGroup, int count) {
        this.activity = agreeActivity;
        this.indicatorCount = 0;
        this.indicators = null;
        this.container = null;
        this.indicatorCount = count;
        this.container = viewGroup;
        // One slot per page; a count of 0 gives an empty array and adds nothing to the container.
        this.indicators = new View[count];
        for (int j = 0; j < count; j++) {
            LinearLayout linearLayout =
                    (LinearLayout) agreeActivity.getLayoutInflater()
                            .inflate(R.layout.item_tutorial_indicator,
                                     viewGroup, false);
            // Only the inner indicator view is kept for recolouring; the whole inflated item is
            // what goes into the container.
            this.indicators[j] = linearLayout.findViewById(R.id.indicator);
            View view = this.indicators[j];
            int k;
            // The first indicator starts highlighted before any page-selected callback arrives.
            if (j == 0)
                k = agreeActivity.getResources().getColor(R.color.c02);
            else
                k = agreeActivity.getResources().getColor(R.color.c14);
            view.setBackgroundColor(k);
            viewGroup.addView(linearLayout);
        }
    }

    /**
     * Changes the visibility of the whole indicator container, not of single indicators.
     */
    private void setContainerVisibility(int i) {
        this.container.setVisibility(i);
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPageScrolled(int i, float v, int pixels) {
    }

    /**
     * Recolours every indicator so exactly the one at position is highlighted. A position outside
     * 0..count-1 leaves none highlighted.
     */
    public final void onPageSelected(int position) {
        for (int j = 0; j < this.indicatorCount; j++)
            if (j == position)
                this.indicators[j].setBackgroundColor(
                        this.activity.getResources().getColor(R.color.c02));
            else
                this.indicators[j].setBackgroundColor(
                        this.activity.getResources().getColor(R.color.c14));
        // With 3 pages, selecting position 2 shows the next button. Positions 0 and 1 hide it with
        // GONE, so it takes up no layout space.
        if (position == this.indicatorCount - 1)
            this.activity.findViewById(R.id.nextButton)
                    .setVisibility(View.VISIBLE);
        else
            this.activity.findViewById(R.id.nextButton)
                    .setVisibility(View.GONE);
    }
}
