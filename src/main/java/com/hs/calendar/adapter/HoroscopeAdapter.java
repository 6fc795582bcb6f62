/*
 * Supplies the twelve zodiac signs as rows for an Android adapter view, each built from parallel
 * arrays indexed by position: icon drawable, name string and date-range string. getItem returns
 * the English name, so a click handler can read it. The arrays must stay the same length and
 * order, since getCount and the bounds check use only englishNames. The last row or rows get
 * bottom-corner backgrounds.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;

public class HoroscopeAdapter extends BaseAdapter {

    private Context context;

    /**
     * Index order matches timeIds, dialogIcons and englishNames; position n in every array must be
     * the same sign.
     */
    private int[] nameIds = new int[]{R.string.horoscope_aries_name, R.string.horoscope_taurus_name,
            R.string.horoscope_gemini_name, R.string.horoscope_cancer_name, R.string.horoscope_leo_name,
            R.string.horoscope_virgo_name, R.string.horoscope_libra_name, R.string.horoscope_scorpio_name,
            R.string.horoscope_sagittarius_name, R.string.horoscope_capricorn_name, R.string.horoscope_aquarius_name,
            R.string.horoscope_pisces_name};

    private int[] timeIds = new int[]{R.string.horoscope_aries_time, R.string.horoscope_taurus_time,
            R.string.horoscope_gemini_time, R.string.horoscope_cancer_time, R.string.horoscope_leo_time,
            R.string.horoscope_virgo_time, R.string.horoscope_libra_time, R.string.horoscope_scorpio_time,
            R.string.horoscope_sagittarius_time, R.string.horoscope_capricorn_time, R.string.horoscope_aquarius_time,
            R.string.horoscope_pisces_time};


    private int[] dialogIcons = new int[]{R.drawable.horoscope_aries_dialog, R.drawable.horoscope_taurus_dialog,
            R.drawable.horoscope_gemini_dialog, R.drawable.horoscope_cancer_dialog, R.drawable.horoscope_leo_dialog,
            R.drawable.horoscope_virgo_dialog, R.drawable.horoscope_libra_dialog, R.drawable.horoscope_scorpio_dialog,
            R.drawable.horoscope_sagittarius_dialog, R.drawable.horoscope_capricorn_dialog, R.drawable.horoscope_aquarius_dialog,
            R.drawable.horoscope_pisces_dialog};

    /**
     * This array's length drives getCount and the bounds check in bindHolder.
     */
    private String[] englishNames = new String[]{"Aries", "Taurus",
            "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius",
            "Pisces"};

    public HoroscopeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.englishNames != null ? this.englishNames.length : 0;
    }

    /**
     * Positions are checked against englishNames only, so a shorter resource array would throw
     * here.
     */
    private void bindHolder(HoroscopeViewHolder holder, int position) {
        if (holder == null || position < 0 || position >= englishNames.length) {
            return;
        }

        holder.icon.setImageResource(dialogIcons[position]);
        holder.nameView.setText(nameIds[position]);
        holder.timeView.setText(timeIds[position]);

        // With an even count the last two positions get the left- and right-bottom backgrounds;
        // with 12 signs, position 10 is left-bottom and position 11 right-bottom. With an odd
        // count only the last position gets the left-bottom one, and every other position gets the
        // plain background, resetting recycled views.
        if (englishNames.length % 2 == 0) {
            if (position == englishNames.length - 1) {
                holder.root.setBackgroundResource(R.drawable.choose_horoscope_item_rightbottom_bg);
            } else if (position == englishNames.length - 2) {
                holder.root.setBackgroundResource(R.drawable.choose_horoscope_item_leftbottom_bg);
            } else {
                holder.root.setBackgroundResource(R.drawable.choose_horoscope_item_bg);
            }
        } else {
            if (position == englishNames.length - 1) {
                holder.root.setBackgroundResource(R.drawable.choose_horoscope_item_leftbottom_bg);
            } else {
                holder.root.setBackgroundResource(R.drawable.choose_horoscope_item_bg);
            }
        }
    }

    @Override
    public String getItem(int position) {
        if (englishNames != null && position >= 0 && position < englishNames.length) {
            return englishNames[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated only when none is recycled; otherwise the holder stored in its tag is
     * reused and rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoroscopeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.choose_horoscope_item_view, null);
            holder = new HoroscopeViewHolder();
            holder.root = convertView;
            holder.icon = (ImageView) convertView.findViewById(R.id.choose_horoscope_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.choose_horoscope_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.choose_horoscope_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (HoroscopeViewHolder) convertView.getTag();
        }

        bindHolder(holder, position);

        return convertView;
    }

    /**
     * root is the inflated row itself, kept so bindHolder can change its background.
     */
    private class HoroscopeViewHolder {
        View root;
        ImageView icon;
        TextView nameView;
        TextView timeView;
    }

}
