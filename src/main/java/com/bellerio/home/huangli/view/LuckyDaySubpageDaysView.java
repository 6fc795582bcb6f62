/*
 * Shows a match count in a bold digit font above a hint sentence built from a string resource with
 * auspicious and inauspicious words. The constructor inflates the layout and prepares the font and
 * one span, and bindText fills both texts.
 */
package com.bellerio.home.huangli.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;

/**
 * <pre>
 * desc   : 吉日查询分页的天数提示View
 * </pre>
 */

public class LuckyDaySubpageDaysView extends LinearLayout {

	private Context context;
	private TextView matchText;
	private Typeface typeface;
	private TextAppearanceSpan textSpan;
	private TextView keyText;

	public LuckyDaySubpageDaysView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_zejiri_subpage_days_hint, this);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		matchText = (TextView) findViewById(R.id.lucky_inquiry_current_month_match);
		keyText = (TextView) findViewById(R.id.tv_lucky_key);
		try {
			// If the font asset fails to load, the default typeface stays.
			typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/DIN_Bold.otf");
			if (null != typeface) {
				matchText.setTypeface(typeface);
			}
		} catch (Exception e) {
			// ignore
		}
		textSpan = new TextAppearanceSpan("sans", Typeface.BOLD,
				DensityUtils.toPixels(this.context.getApplicationContext(), 16.0f),
				getResources().getColorStateList(R.color.colorMain),
				getResources().getColorStateList(R.color.colorMain));
	}

	public void bindText(int key, int days, String auspicious, String inauspicious) {
		String allString = context.getString(key, auspicious, inauspicious);
		SpannableStringBuilder builder = new SpannableStringBuilder(allString);
		int length = String.valueOf(days).length();
		// The span covers as many characters as days has digits, ending one before the last: a
		// 20-character sentence and days 12 give the range 17 to 19, styling indices 17 and 18.
		builder.setSpan(textSpan, builder.length() - length - 1, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		matchText.setText(days + "");
		keyText.setText(builder);
	}
}
