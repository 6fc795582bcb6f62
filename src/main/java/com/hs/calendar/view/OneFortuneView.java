/*
 * Horizontal card that shows one person's fortune: a donut progress ring for the total index with
 * its evaluation text, and four sub-index rows (money, health, work, love), each with a title, a
 * number and an up or down arrow. Each constructor runs initViews, which sets orientation, gravity
 * and padding in code and then inflates the card layout into this view before looking up the
 * children. bindFortune fills everything from a FortuneGeneralInterface; a null fortune leaves the
 * card unchanged.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.bean.FortuneGeneralInterface;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.utils.DisplayUtils;

public class OneFortuneView extends LinearLayout {

    private DonutProgress progress;
    private TextView userName;
    private TextView moneyTitle;
    private TextView healthTitle;
    private TextView workTitle;
    private TextView loveTitle;
    private TextView moneyValue;
    private TextView healthValue;
    private TextView workValue;
    private TextView loveValue;

    public OneFortuneView(Context context) {
        super(context);
        initViews(context);
    }

    public OneFortuneView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public OneFortuneView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    /**
     * A negative status picks the down arrow, and zero or positive picks the up arrow (for example
     * -1 gives down, 0 gives up). Bounds are set to the minimum size because setCompoundDrawables
     * draws with the drawable's existing bounds, so without them the arrow would have no size.
     */
    private Drawable getIndicatorDrawable(int indexStatus) {
        Drawable drawable;
        if (indexStatus < 0) {
            drawable = getResources().getDrawable(R.drawable.ic_fortune_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_fortune_up);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 10dp left, 16dp top, 15dp right and 15dp bottom; it is set after the
        // superclass constructor, so it replaces any padding given in XML attributes.
        setPadding(DisplayUtils.dp2px(10f), DisplayUtils.dp2px(16f),
                DisplayUtils.dp2px(15f), DisplayUtils.dp2px(15f));
        // Inflating with this as the root attaches the card's children directly to this
        // LinearLayout, so the lookups below find them.
        inflate(context, R.layout.card_one_fortune_view, this);
        progress = findViewById(R.id.fortune_progress);
        userName = findViewById(R.id.tv_card_fortune_user_name);
        moneyTitle = findViewById(R.id.tv_card_fortune_sub_desc_money);
        healthTitle = findViewById(R.id.tv_card_fortune_sub_desc_health);
        workTitle = findViewById(R.id.tv_card_fortune_sub_desc_work);
        loveTitle = findViewById(R.id.tv_card_fortune_sub_desc_love);
        moneyValue = findViewById(R.id.tv_fortune_money_value);
        healthValue = findViewById(R.id.tv_fortune_health_value);
        workValue = findViewById(R.id.tv_fortune_work_value);
        loveValue = findViewById(R.id.tv_fortune_love_value);
    }

    public void bindFortune(String name, FortuneGeneralInterface fortune) {
        if (fortune == null) {
            return;
        }
        // The ring's icon follows the same sign rule as the sub-index arrows: a total status below
        // zero gives the down icon.
        progress.setAttributeResourceId(
                fortune.getFortuneTotalIndexStatus() < 0 ? R.drawable.ic_fortune_down : R.drawable.ic_fortune_up);
        progress.setProgress(fortune.getFortuneTotalIndex());
        progress.setInnerBottomText(fortune.getFortuneTotalEvaluation());

        userName.setText(name);

        SubIndex fortuneMoney = fortune.getFortuneMoney();
        SubIndex fortuneHealth = fortune.getFortuneHealth();
        SubIndex fortuneLove = fortune.getFortuneLove();
        SubIndex fortuneWork = fortune.getFortuneWork();

        // Each row is updated only when its SubIndex is non-null; otherwise the row keeps what it
        // showed before, which matters when the card is bound again.
        if (fortuneMoney != null) {
            moneyTitle.setText(fortuneMoney.getAnalysisTitle());
            // Concatenating "" turns the index into text; an int passed directly to setText would
            // be read as a string resource id.
            moneyValue.setText(fortuneMoney.getIndex() + "");
            moneyValue.setCompoundDrawables(null, null, getIndicatorDrawable(fortuneMoney.getIndexStatus()), null);
        }

        if (fortuneHealth != null) {
            healthTitle.setText(fortuneHealth.getAnalysisTitle());
            healthValue.setText(fortuneHealth.getIndex() + "");
            healthValue.setCompoundDrawables(null, null, getIndicatorDrawable(fortuneHealth.getIndexStatus()), null);
        }

        if (fortuneWork != null) {
            workTitle.setText(fortuneWork.getAnalysisTitle());
            workValue.setText(fortuneWork.getIndex() + "");
            workValue.setCompoundDrawables(null, null, getIndicatorDrawable(fortuneWork.getIndexStatus()), null);
        }

        if (fortuneLove != null) {
            loveTitle.setText(fortuneLove.getAnalysisTitle());
            loveValue.setText(fortuneLove.getIndex() + "");
            loveValue.setCompoundDrawables(null, null, getIndicatorDrawable(fortuneLove.getIndexStatus()), null);
        }
    }
    


}
