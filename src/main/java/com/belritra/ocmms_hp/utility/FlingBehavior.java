/*
 * Changes the consumed flag an AppBarLayout receives for flings coming from a nested RecyclerView.
 */
package com.belritra.ocmms_hp.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float
                velocityY, boolean consumed) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;

            // For a RecyclerView, the super call gets consumed as false only for a downward fling
            // (velocityY 0 or below) while the list sits at its top offset of 0; any other target
            // keeps the flag it arrived with.
            if (velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0) {
                consumed = true;
            } else {
                consumed = false;
            }
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
