/*
 * Full-screen consent screen driven by a PrivacyParams parcel taken from the launching intent.
 * onCreate inflates the layout, caches the views, then applyParams shows the optional title, logo
 * and buttons, builds the linked body text through bindContent, and adds one toggle row per
 * permission item whose checkbox writes back into that item. Every exit goes through
 * finishWithResult, which always reports RESULT_OK and carries the real outcome in EXTRA_RESULT.
 * On a positive choice, the params, with their updated checked flags, are sent back. Missing
 * params end with RESULT_NONE, an exception while binding ends with RESULT_ERROR, and the back key
 * does nothing.
 */
package com.galdetix.permissionsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PrivacyParams;
import com.galdetix.permissionsdk.bean.PrivacyPermissionItem;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;
import com.galdetix.permissionsdk.listener.OnLimitClickWrapper;
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity extends AppCompatActivity implements OnLimitClickListener {

    /**
     * EXTRA_PRIVACY_PARAMS is the key for the incoming params and also for the params returned on
     * a positive result.
     */
    public static final String EXTRA_PRIVACY_PARAMS = "extra_name_privacy";
    public static final String EXTRA_RESULT = "extra_name_result";

    /**
     * Outcome codes stored under EXTRA_RESULT; callers must read this extra because the activity
     * result itself is always RESULT_OK.
     */
    public static final int RESULT_NONE = 0;
    public static final int RESULT_NEGATIVE = 1;
    public static final int RESULT_POSITIVE = 2;
    public static final int RESULT_ERROR = 3;

    private ImageView logoIcon;
    private RelativeLayout titleLayout;
    private TextView smallTitleView;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout permissionContainer;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Stays null if the intent has no params, so finishWithResult checks it before attaching it.
     */
    private PrivacyParams params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Zero enter and exit animations so the screen appears without a transition; finish() does
        // the same on close.
        overridePendingTransition(0, 0);
        // Must run before applyParams, which writes into the cached views.
        bindViews();
        applyParams();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void applyParams() {
        Intent intent = getIntent();
        // A missing intent or missing params closes the screen at once with RESULT_NONE, leaving
        // params null.
        if (intent == null || intent.getParcelableExtra(EXTRA_PRIVACY_PARAMS) == null) {
            finishWithResult(RESULT_NONE);
            return;
        }
        // Any exception thrown while binding closes the screen with RESULT_ERROR instead of
        // leaving it partly set up.
        try {
            params = intent.getParcelableExtra(EXTRA_PRIVACY_PARAMS);
            // Optional parts are only ever switched to VISIBLE here, so when a value is absent the
            // part keeps the visibility set in the layout.
            if (params.showTitleLayout) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (params.logoRes != 0) {
                logoIcon.setVisibility(View.VISIBLE);
                logoIcon.setImageResource(params.logoRes);
            }
            if (!TextUtils.isEmpty(params.smallTitle)) {
                smallTitleView.setVisibility(View.VISIBLE);
                smallTitleView.setText(params.smallTitle);
            }
            if (!TextUtils.isEmpty(params.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(params.title);
            }
            // Custom text needs all three of content, placeholder and placeholderTypes, because
            // each placeholder occurrence is paired with a type; if any one is missing, the
            // built-in text and type list are used.
            boolean useDefaultText = TextUtils.isEmpty(params.content)
                    || TextUtils.isEmpty(params.placeholder)
                    || params.placeholderTypes == null;
            bindContent(params, useDefaultText);
            if (params.permissionItems != null && params.permissionItems.size() > 0) {
                permissionContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < params.permissionItems.size(); i++) {
                    // Inflated with no parent, so LayoutInflater drops the layout params of the
                    // row's root until addView gives the row its container's defaults.
                    View child = LayoutInflater.from(this).inflate(R.layout.item_privacy_permission, null);
                    final PrivacyPermissionItem item = params.permissionItems.get(i);
                    ImageView imageView = child.findViewById(R.id.iv_icon);
                    TextView tvTitle = child.findViewById(R.id.tv_name);
                    TextView tvContent = child.findViewById(R.id.tv_brief);
                    final CheckBox checkBox = child.findViewById(R.id.cb_pm);
                    // When permissionEnabled is false, both the checkbox and the row are disabled,
                    // so the items keep the checked values they came with.
                    checkBox.setEnabled(params.permissionEnabled);
                    if (item.iconRes != 0) {
                        imageView.setImageResource(item.iconRes);
                    }
                    if (!TextUtils.isEmpty(item.name)) {
                        tvTitle.setText(item.name);
                    }
                    if (!TextUtils.isEmpty(item.brief)) {
                        tvContent.setText(item.brief);
                    }
                    if (params.checkBoxBackground != 0) {
                        checkBox.setBackgroundResource(params.checkBoxBackground);
                    }

                    child.setEnabled(params.permissionEnabled);
                    // Tapping anywhere on the row flips the checkbox, which in turn fires the
                    // change listener below.
                    child.setOnClickListener(new OnLimitClickWrapper(new OnLimitClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }));

                    // The initial state is set before the listener is attached, so only user
                    // changes write to item.checked; the changed items are what a positive result
                    // returns.
                    checkBox.setChecked(item.checked);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            item.checked = isChecked;
                        }
                    });
                    permissionContainer.addView(child);
                }
            }
            // The negative button is optional, while the positive button is wired unconditionally
            // below.
            if (params.showNegative) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setOnClickListener(new OnLimitClickWrapper(this));
                if (!TextUtils.isEmpty(params.negativeText)) {
                    negativeButton.setText(params.negativeText);
                }
                if (params.negativeTextColor != 0) {
                    negativeButton.setTextColor(params.negativeTextColor);
                }
                if (params.negativeBackgroundColor != 0) {
                    negativeButton.setBackgroundColor(params.negativeBackgroundColor);
                }
                // Applied after the background colour, so when both are set the drawable resource
                // replaces the colour.
                if (params.negativeBackgroundRes != 0) {
                    negativeButton.setBackgroundResource(params.negativeBackgroundRes);
                }
            }
            // Both buttons route to onClick, which tells them apart by view id.
            positiveButton.setOnClickListener(new OnLimitClickWrapper(this));
            if (!TextUtils.isEmpty(params.positiveText)) {
                positiveButton.setText(params.positiveText);
            }
            if (params.positiveTextColor != 0) {
                positiveButton.setTextColor(params.positiveTextColor);
            }
            if (params.positiveBackgroundColor != 0) {
                positiveButton.setBackgroundColor(params.positiveBackgroundColor);
            }
            // As with the negative button, a background resource set here overrides any positive
            // background colour.
            if (params.positiveBackgroundRes != 0) {
                positiveButton.setBackgroundResource(params.positiveBackgroundRes);
            }
        } catch (Exception e) {
            finishWithResult(RESULT_ERROR);
        }
    }

    private void bindViews() {
        logoIcon = findViewById(R.id.iv_logo_icon);
        titleLayout = findViewById(R.id.rl_title);
        smallTitleView = findViewById(R.id.tv_small_title);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        permissionContainer = findViewById(R.id.ll_permission_container);
        negativeButton = findViewById(R.id.tv_negative);
        positiveButton = findViewById(R.id.tv_positive);
    }

    /**
     * Attaches params only for RESULT_POSITIVE and only when they were read; every other outcome
     * carries just the code.
     */
    private void finishWithResult(int result) {
        Intent intent = new Intent();
        if (result == RESULT_POSITIVE && params != null) {
            intent.putExtra(EXTRA_PRIVACY_PARAMS, params);
        }
        intent.putExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        int id = v.getId();
        if (id == R.id.tv_negative) {
            finishWithResult(RESULT_NEGATIVE);
        } else if (id == R.id.tv_positive) {
            finishWithResult(RESULT_POSITIVE);
        }
    }

    /**
     * Replaces placeholder occurrences one at a time in the order of the type list, records where
     * each link text starts, then attaches a clickable span at each recorded start.
     */
    private void bindContent(PrivacyParams params, boolean useDefaultText) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String content;
        String placeHolder;
        List<String> placeholderTypes;
        if (useDefaultText) {
            content = getString(R.string.pms_privacy_agreement_content);
            placeHolder = getString(R.string.default_place_holder);
            // Default type order; each entry consumes the next placeholder occurrence in the
            // default content.
            placeholderTypes = new ArrayList<String>() {
                {
                    add("privacy");
                    add("agreement");
                    add("privacy");
                }
            };
        } else {
            content = params.content;
            placeHolder = params.placeholder;
            placeholderTypes = params.placeholderTypes;
        }
        String privacyName;
        // Empty link names fall back to string resources.
        if (TextUtils.isEmpty(params.privacyName)) {
            privacyName = getString(R.string.default_privacy);
        } else {
            privacyName = params.privacyName;
        }
        String privacyAgreementName;
        if (TextUtils.isEmpty(params.agreementName)) {
            privacyAgreementName = getString(R.string.default_agreement);
        } else {
            privacyAgreementName = params.agreementName;
        }
        int linkColor = params.linkColor;
        // A link colour of 0 counts as unset and is replaced by the resource colour.
        if (linkColor == 0) {
            linkColor = getResources().getColor(R.color.default_privacy_agreement_color);
        }
        // 依次替换占位符，并记录每个链接文字的起始位置
        List<Integer> indexs = new ArrayList<>();
        // Example with content "See # and # and #", placeholder "#", names "Privacy" and "Terms",
        // and types privacy, agreement, privacy: the first pass gives "See Privacy and # and #"
        // and records 4. The second gives "See Privacy and Terms and #" and records 16. The third
        // gives "See Privacy and Terms and Privacy"; the first match at 4 is already taken, so the
        // search restarts at 4+7=11 and records 26.
        for (int i = 0; i < placeholderTypes.size(); i++) {
            String type = placeholderTypes.get(i);
            int index = content.indexOf(placeHolder);
            String linkText;
            // Any type other than "privacy" links the agreement name.
            if ("privacy".equals(type)) {
                linkText = privacyName;
            } else {
                linkText = privacyAgreementName;
            }
            if (index != -1) {
                // The first placeholder occurrence is replaced literally, so regex and '$' or '\'
                // characters in placeHolder or linkText are taken as they are.
                content = content.substring(0, index) + linkText + content.substring(index + placeHolder.length());
            }
            // When no placeholder is left, the content is unchanged but a start position is still
            // searched and recorded.
            int startIndex = content.indexOf(linkText);
            if (!indexs.contains(startIndex)) {
                indexs.add(startIndex);
            } else {
                // Skips starts already claimed by earlier entries; if the search runs out, -1 is
                // recorded and that entry gets no span.
                while (startIndex != -1 && indexs.contains(startIndex)) {
                    startIndex = content.indexOf(linkText, startIndex + linkText.length());
                }
                indexs.add(startIndex);
            }
        }
        spannableString.append(content);
        for (int i = 0; i < placeholderTypes.size(); i++) {
            String type = placeholderTypes.get(i);
            // indexs holds exactly one entry per type, in the same order, so index i belongs to
            // type i.
            int startIndex = indexs.get(i);
            if (startIndex != -1) {
                if ("privacy".equals(type)) {
                    // The span covers the name's length from the recorded start and gets code 0
                    // for privacy entries, or 1 otherwise.
                    spannableString.setSpan(new PrivacyClickableSpan(0, linkColor, params.privacyCallback, PrivacyActivity.this), startIndex, startIndex + privacyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new PrivacyClickableSpan(1, linkColor, params.privacyCallback, PrivacyActivity.this), startIndex, startIndex + privacyAgreementName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // A transparent highlight keeps a tapped link from showing a coloured selection box.
        contentView.setHighlightColor(0);
        contentView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
}
