/*
 * One tutorial page that shows a single drawable as the background of an inflated image view. The
 * drawable id is set after construction, saved under the key "image", and read back when the view
 * is created from saved state.
 */
package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.rs.activity.oneplus.R;

public final class TutorialFragment extends Fragment {
    final AgreeActivity activity;
    private int imageResource;

    public TutorialFragment(AgreeActivity agreeactivity) {
        // Stays zero until setImageResource is called, and a page shown with zero gets no
        // background.
        this.imageResource = 0;
        this.activity = agreeactivity;
    }

    /** The system re-creates the page with this one; its image comes back from the saved state. */
    public TutorialFragment() {
        this(null);
    }

    public final void setImageResource(int curr) {
        this.imageResource = curr;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("image", imageResource);
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        // Saved state overrides any id set earlier, so a re-created page keeps its image.
        if (savedInstanceState != null)
            imageResource = savedInstanceState.getInt("image");
        // attachToRoot is false because the pager adds the returned view itself.
        ViewGroup viewgroup1 = (ViewGroup) layoutinflater.inflate(R.layout.item_tutorial,
                                                                  viewgroup, false);
        ((ImageView) viewgroup1.findViewById(R.id.descImage)).setBackgroundResource(imageResource);
        return viewgroup1;
    }
}
