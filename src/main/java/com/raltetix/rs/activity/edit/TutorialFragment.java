package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.rs.activity.oneplus.R;

/**
 * One tutorial page that shows a single image chosen by the adapter.
 */
final class TutorialFragment extends Fragment {
    final AgreeActivity activity;
    /**
     * Stays 0 until setImageResource is called; call it before the view is built.
     */
    private int imageResource;

    public TutorialFragment(AgreeActivity agreeactivity) {
        this.imageResource = 0;
        this.activity = agreeactivity;
    }

    public final void setImageResource(int curr) {
        this.imageResource = curr;
    }

    /**
     * Inflated without attaching; the caller adds the returned view.
     */
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        ViewGroup viewgroup1 = (ViewGroup) layoutinflater.inflate(R.layout.item_tutorial,
                                                                  viewgroup, false);
        ((ImageView) viewgroup1.findViewById(R.id.descImage)).setBackgroundResource(imageResource);
        return viewgroup1;
    }
}
