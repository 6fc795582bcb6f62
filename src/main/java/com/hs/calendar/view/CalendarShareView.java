/*
 * Inflates a share card layout and fills it from a CalendarShareBean with date text, week, yi and
 * ji lines, lunar text, a zodiac icon and a motto. The views and a typeface from assets are set up
 * in initViews, which every constructor calls. Mottos are loaded from HomeCache on the first bind
 * and kept. A Random picks one motto on each bind, and a string resource is used when none are
 * available.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.bean.CalendarShareBean;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.MottoInfo;

import java.util.List;
import java.util.Random;

public class CalendarShareView extends LinearLayout {

    private TextView yearView;
    private TextView monthDayView;
    private TextView weekView;
    private TextView dayView;
    private TextView lunarView;
    private ImageView zodiacView;
    private TextView yiView;
    private TextView jiView;
    private TextView wordsView;
    private Typeface typeface;
    private List<MottoInfo> mottos;
    private Random random;

    public CalendarShareView(Context context) {
        super(context);
        initViews(context);
    }

    public CalendarShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CalendarShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by all three constructors, so the view fields are set before bindData can run.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_calendar_share, this);
        monthDayView = findViewById(R.id.tv_date_month_day);
        yearView = findViewById(R.id.tv_date_year);
        weekView = findViewById(R.id.tv_date_week);
        dayView = findViewById(R.id.tv_day);
        lunarView = findViewById(R.id.tv_lunar);
        zodiacView = findViewById(R.id.iv_zodiac);
        yiView = findViewById(R.id.tv_yi);
        jiView = findViewById(R.id.tv_ji);
        wordsView = findViewById(R.id.tv_words);

        // The typeface is loaded from assets once per instance and applied only to the day number.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Bold.otf");
        dayView.setTypeface(typeface);
    }

    /**
     * Maps the zodiac string to its drawable, and returns 0 when nothing matches.
     */
    private int getZodiacResId(String zodiac) {
        int resId = 0;
        switch (zodiac) {
            case "鼠":
                resId = R.drawable.ic_shu;
                break;
            case "牛":
                resId = R.drawable.ic_niu;
                break;
            case "虎":
                resId = R.drawable.ic_hu;
                break;
            case "兔":
                resId = R.drawable.ic_tu;
                break;
            case "龙":
                resId = R.drawable.ic_long;
                break;
            case "蛇":
                resId = R.drawable.ic_she;
                break;
            case "马":
                resId = R.drawable.ic_ma;
                break;
            case "羊":
                resId = R.drawable.ic_yang;
                break;
            case "猴":
                resId = R.drawable.ic_hou;
                break;
            case "鸡":
                resId = R.drawable.ic_ji;
                break;
            case "狗":
                resId = R.drawable.ic_gou;
                break;
            case "猪":
                resId = R.drawable.ic_zhu;
                break;

        }
        return resId;
    }

    private String getWords() {
        // Loading is retried on each call while the cache returns null. An empty list stays cached
        // and is not reloaded.
        if (mottos == null) {
            mottos = HomeCache.getDataListFromVerCache(
                "cache_key_main_motto", MottoInfo.class);
            if (mottos != null && !mottos.isEmpty() && random == null) {
                // The seed is the list size, so instances with the same motto count pick the same
                // sequence. The Random is created only once.
                random = new Random(mottos.size());
            }
        }
        if (random != null && mottos != null && !mottos.isEmpty()) {
            // nextInt can be negative, so the remainder can be too, and abs turns it into a valid
            // index. For example, size 5 and -13 give -3, so index 3.
            int altID = Math.abs(random.nextInt() % mottos.size());
            return mottos.get(altID).getContent();
        }
        return getContext().getString(R.string.calendar_share_default_word);
    }

    public void bindData(CalendarShareBean data) {
        // A null bean leaves the previous content shown.
        if (data == null) {
            return;
        }
        yearView.setText(getContext().getString(
            R.string.calendar_share_title_lunar_year,
            data.getYear()));
        monthDayView.setText(getContext().getString(
            R.string.calendar_share_lunar_month_day,
            data.getMonth(),
            data.getDay()));
        dayView.setText(getContext().getString(
            R.string.calendar_share_title_lunar_day,
            data.getDay()));
        weekView.setText(data.getWeek());
        yiView.setText(data.getYi());
        jiView.setText(data.getJi());
        lunarView.setText(data.getLuanrMonthDay());
        // The zodiac icon is chosen from the bean's getLuanrYear value.
        zodiacView.setImageResource(getZodiacResId(data.getLuanrYear()));

        // A motto is picked again on each bind, so rebinding can change the text.
        wordsView.setText(getWords());
    }
}
