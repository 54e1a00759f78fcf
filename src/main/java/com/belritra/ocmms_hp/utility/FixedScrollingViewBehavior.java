/*
 * Sizes a match_parent scrolling view placed under an AppBarLayout in a CoordinatorLayout so it
 * fills the space below the bar plus the bar's scroll range. It steps in only when the child
 * depends on an AppBarLayout that has already been laid out; otherwise it returns false and the
 * coordinator measures the child its default way.
 */
package com.belritra.ocmms_hp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public FixedScrollingViewBehavior() {
        super();
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }

            final AppBarLayout appBar = findFirstAppBarLayout(dependencies);
            if (appBar != null && ViewCompat.isLaidOut(appBar)) {
                // Copies the bar's fits-system-windows flag onto the child so both receive the
                // same window insets.
                if (ViewCompat.getFitsSystemWindows(appBar)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }
                // Example: parent 1000, bar measured 200, scroll range 150, heightUsed 0 gives
                // 800, plus min(150, 1000) = 150, so the child is measured at exactly 950 and
                // fills the screen once the bar has scrolled away.
                int availableHeight = parent.getHeight() - appBar.getMeasuredHeight();
                int headerTopBottomOffset = appBar.getTotalScrollRange();
                int childTopBottomOffset = Math.min(headerTopBottomOffset, parent.getHeight() - heightUsed);
                availableHeight += childTopBottomOffset;
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight,
                        View.MeasureSpec.EXACTLY);
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                // Returning true tells the coordinator this child is already measured, so it skips
                // its own measurement.
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first AppBarLayout in dependency order, or null if none is present.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        for (int i = 0, z = views.size(); i < z; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout)view;
            }
        }
        return null;
    }
}
