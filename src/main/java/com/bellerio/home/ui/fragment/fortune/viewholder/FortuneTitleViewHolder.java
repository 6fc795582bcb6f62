/*
 * Binds a section title row: it sets the text and gives only the row at position 0 a 6dp top
 * margin above the title background.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;

public class FortuneTitleViewHolder extends RecyclerView.ViewHolder {

    private View titleBgView;
    private TextView titleView;

    public FortuneTitleViewHolder(View itemView) {
        super(itemView);
        titleBgView = itemView.findViewById(R.id.titleBgView);
        titleView = itemView.findViewById(R.id.titleTv);
    }

    /**
     * Non-String objects are ignored and exceptions are swallowed. Every position other than 0
     * resets the top margin to 0, so a holder reused from the first row loses that gap.
     */
    public void bind(Object object, int position) {
        try {
            if (object instanceof String) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBgView.getLayoutParams();
                if (layoutParams != null) {
                    if (position == 0) {
                        layoutParams.topMargin = DensityUtils.dp2px(6);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    titleBgView.setLayoutParams(layoutParams);
                }
                titleView.setText((String) object);
            }
        } catch (Exception e) {
        }
    }
}
