/*
 * Binds a whole-fortune summary into a fortune list row. The constructor looks up the container
 * and five text views once. bind then fills them from a FortuneWhole and chooses between the
 * bottom and middle shadow backgrounds by its shadow type.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;

/**
 * 运势 - 综合运势
 */
public class WholeFortuneViewHolder extends RecyclerView.ViewHolder {

    /**
     * Container whose background is switched between the two shadow drawables in bind.
     */
    private View wholeLayout;
    private TextView titleView;
    private TextView indexView;
    private TextView evaluationView;
    private TextView analysisTitleView;
    private TextView analysisView;

    public WholeFortuneViewHolder(@NonNull View itemView, int sceneType) {
        super(itemView);

        wholeLayout = itemView.findViewById(R.id.wholeLayout);
        titleView = itemView.findViewById(R.id.wholeTitleTv);
        indexView = itemView.findViewById(R.id.wholeIndexTv);
        evaluationView = itemView.findViewById(R.id.wholeEvaluationTv);
        analysisTitleView = itemView.findViewById(R.id.wholeAnalysisTitleTv);
        analysisView = itemView.findViewById(R.id.wholeAnalysisTv);
    }

    /**
     * Objects of any other type are ignored, so a reused holder keeps whatever it showed last.
     */
    public void bind(Object obj) {
        if (obj instanceof FortuneWhole) {
            FortuneWhole whole = (FortuneWhole) obj;
            // Shadow type 1 selects the bottom shadow, and every other value selects the middle
            // one.
            if (whole.getShadowType() == 1) {
                wholeLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
            } else {
                wholeLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
            }
            titleView.setText(whole.getTitle());
            // The index is turned into text with String.valueOf, because passing a bare int to
            // setText would be taken as a string resource id.
            indexView.setText(String.valueOf(whole.getIndex()));
            evaluationView.setText(whole.getEvaluation());
            analysisTitleView.setText(whole.getAnalysisTitle());
            analysisView.setText(whole.getAnalysis());
        }
    }
}
