/*
 * Provides a go-to-top button that hides by sliding down by a 55dp offset and shows by sliding
 * back, each animation taking 300 ms. Clicking it smooth-scrolls the list to position 0. showFab
 * and hideFab do nothing until initFab has found the button. The fabShown flag stops repeated
 * scroll events from restarting the same animation.
 */
package app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bitwise.social.comments.R;

import app.data.AppHelper;

/**
 * Base fragment that handles the go-to-top FAB
 */
public class ScrollTopFragment extends Fragment {
    public ImageView fabGoToTop;
    public boolean fabShown = false;
    public int fabOffset;

    public void scrollToTop() {
        // Only a CaptionListFragment supplies a list; for any other subclass a click does nothing.
        RecyclerView recyclerView = null;
        if (this instanceof CaptionListFragment)
            recyclerView = ((CaptionListFragment) this).recyclerView;
        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(0);
    }

    public void hideFab() {
        if (fabGoToTop == null || !fabShown) return;
        fabGoToTop.animate().translationY(fabOffset).setDuration(300).start();
        fabShown = false;
    }

    public void showFab() {
        if (fabGoToTop == null || fabShown) return;
        fabGoToTop.animate().translationY(0).setDuration(300).start();
        fabShown = true;
    }

    public void initFab(View view) {
        fabOffset = AppHelper.dpToPx(55, getActivity());
        fabGoToTop = view.findViewById(R.id.fabGoToTop);
        // The button starts off-screen, matching fabShown's initial false, so the first showFab
        // actually animates it in.
        fabGoToTop.setTranslationY(fabOffset);
        fabGoToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }
}
