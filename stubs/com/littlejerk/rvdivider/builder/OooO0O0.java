// Stand-in for rvdivider's grid divider builder of this name: column gap (dp), row gap (dp), edges on/off,
// colour; OooO00o() builds an ItemDecoration that spaces the grid cells and paints the gaps.
package com.littlejerk.rvdivider.builder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps are converted from dp when the decoration is built, then the column gap is split so each
 * cell in a grid row gets equal total offset: with 30 px, 3 columns and edges on, left/right are
 * 30/10, 20/20, 10/30. Non-grid managers count as one column; onDraw paints each child's offset
 * band.
 */
public class OooO0O0 {
    private final float density;
    private float horizontalGapDp;
    private float verticalGapDp;
    private boolean includeEdge;
    private int color;

    public OooO0O0(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public OooO0O0 OooOo00(float dp) {
        horizontalGapDp = dp;
        return this;
    }

    public OooO0O0 OooOoo(float dp) {
        verticalGapDp = dp;
        return this;
    }

    public OooO0O0 OooOo0O(boolean edge) {
        includeEdge = edge;
        return this;
    }

    public OooO0O0 OooOO0o(int color) {
        this.color = color;
        return this;
    }

    public RecyclerView.ItemDecoration OooO00o() {
        final int h = Math.round(horizontalGapDp * density);
        final int v = Math.round(verticalGapDp * density);
        final boolean edge = includeEdge;
        final Paint paint = new Paint();
        paint.setColor(color);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                int spanCount = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
                int column = position % spanCount;
                if (edge) {
                    outRect.left = h - column * h / spanCount;
                    outRect.right = (column + 1) * h / spanCount;
                    outRect.top = position < spanCount ? v : 0;
                    outRect.bottom = v;
                } else {
                    outRect.left = column * h / spanCount;
                    outRect.right = h - (column + 1) * h / spanCount;
                    outRect.top = position >= spanCount ? v : 0;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    Rect r = new Rect();
                    getItemOffsets(r, child, parent, state);
                    c.drawRect(child.getLeft() - r.left, child.getTop() - r.top, child.getRight() + r.right, child.getTop(), paint);
                    c.drawRect(child.getLeft() - r.left, child.getBottom(), child.getRight() + r.right, child.getBottom() + r.bottom, paint);
                    c.drawRect(child.getLeft() - r.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + r.right, child.getBottom(), paint);
                }
            }
        };
    }
}
