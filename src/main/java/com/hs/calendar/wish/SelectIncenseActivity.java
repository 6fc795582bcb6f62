/*
 * Lets the user pick an incense and optional offerings for a god, shows the matching scene and
 * price, then submits the choice either directly or through a payment dialog. onCreate reads the
 * intent extras and the stored incense list, builds the views, and may swap in the list from the
 * first-incense config; refreshGrid then sorts and sizes the grid and applies the default
 * selection. Picking a top-level incense fills the sub-incense grid and preselects a sub item, and
 * that sub item plus the offering checkbox set the price. The grids' checked positions, thingId,
 * firstIncense and payType are the state that selection, pricing and submission share. EventBus
 * events reload the config, or, for a matching PayResultEvent, open the wish main page with the
 * order number.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.event2.FlagHolder;
import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ScaledImageViewTarget;
import com.hs.calendar.utils.SpanTextBuilder;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.view.MeasureGridView;
import com.hs.calendar.wish.adapter.IncenseAdapter;
import com.hs.calendar.wish.adapter.IncenseAutoBurnAdapter;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.data.WishResourceManager;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.view.WishCommonDialog;
import com.hs.calendar.wish.view.WishIncensePayDialog;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SelectIncenseActivity extends CalendarBaseActivity
        implements OnLimitClickListener {

    /**
     * Keys of the intent extras that readIntentExtras reads; the "sourceFrom" key there is used as
     * a literal.
     */
    public static final String GOD_ID_EXTRA = "";
    public static final String WISH_CONTENT_KEY = "wish_content";
    public static final String FREE_STATUS_KEY = "wish_today_free_status";
    public static final String TASK_STATUS_KEY = "wish_today_task_status";
    public static final String DEFAULT_INCENSE_KEY = "wish_default_incense";

    /**
     * Values of the task status extra; PENDING is the value used when the extra is absent.
     */
    public static final int TASK_STATUS_PENDING = 0;
    public static final int TASK_STATUS_COMPLETE = 1;

    /**
     * Values of the free status extra; handleFreeIncense blocks a free incense for ONCE and
     * SPECIAL_DAY and lets any other value through.
     */
    public static final int FREE_STATUS_NONE = 0;
    public static final int FREE_STATUS_SPECIAL_DAY = 1;
    public static final int FREE_STATUS_ONCE = 2;

    /**
     * Compared as its String form "4" against incense ids; it is preselected for a wish thing or
     * when no default id is given, and the dialog in handleFreeIncense switches to it.
     */
    private static final int FREE_INCENSE_ID = 4;

    /**
     * Key of the wish thing id stored in thingId; a non-empty value changes default selection,
     * pricing and whether payment is needed.
     */
    public static final String WISH_THING_ID_KEY = "wish_thing_id";


    private UserWish userWish;
    private God god;
    /**
     * One of the FREE_STATUS_* values taken from the intent.
     */
    private int freeStatus;
    private int taskStatus;
    /**
     * After readIntentExtras runs with an intent, this is never empty because it falls back to the
     * fixed incense id.
     */
    private String defaultIncenseId;

    /**
     * -1 means no payment, 1 is set by the WeiXin pay listener and 2 by the AliPay listener;
     * submitIncense sends it and then puts it back to -1.
     */
    private int payType;
    private String sourceFrom;

    /**
     * Set from the first-incense config item; it changes the price label and is passed to the pay
     * dialog.
     */
    private boolean firstIncense;


    private ImageView godWallView;
    private ImageView godLightView;
    private ImageView godImageView;
    private ImageView flowerLeftView;
    private ImageView flowerRightView;
    private ImageView fruitLeftView;
    private ImageView fruitRightView;
    private ImageView firstIncenseDescView;
    /**
     * Single-choice grid whose checked position indexes incenseList.
     */
    private MeasureGridView incenseGrid;

    private IncenseAdapter incenseAdapter;

    /**
     * Sorted top-level incenses after filterValidIncenses; each kept item's sub list holds only
     * sub incenses flagged -1.
     */
    private List<Incense> incenseList;

    private CheckBox offeringCheckBox;
    private RelativeLayout offeringsDescLayout;
    private LinearLayout offeringSubLayout;
    private LinearLayout offeringSubLayout2;
    private ImageView offeringIconView;
    private TextView offeringNameView;
    private TextView offeringDescView;
    private ImageView offeringIconView2;
    private TextView offeringNameView2;
    private TextView offeringDescView2;

    private LinearLayout freeTimeLayout;
    private TextView freeTimeView;
    /**
     * Single-choice grid whose checked position indexes the sub list of the selected incense.
     */
    private MeasureGridView autoBurnGrid;
    private IncenseAutoBurnAdapter autoBurnAdapter;
    private TextView priceView;
    private TextView priceValueView;

    private TextView givenDescView;

    private View payButton;

    /**
     * refreshGrid does nothing while the adapter or grid is null, so when this runs from
     * readIntentExtras before initViews it only fills incenseList.
     */
    private void loadIncenses() {
        incenseList = WishDataStore.loadIncense(this);
        incenseList = filterValidIncenses(incenseList);
        refreshGrid();
    }

    /**
     * Keeps top-level items whose deprecated flag is not 1 and whose sub list is non-empty, and
     * replaces each kept item's sub list with only the subs flagged exactly -1. The items are
     * changed in place. For example, an item flagged -1 with subs flagged -1, 1 and 0 is kept with
     * one sub. A null list gives null, which refreshGrid treats as nothing to show.
     */
    private List<Incense> filterValidIncenses(List<Incense> oriList) {
        if (oriList == null) {
            return null;
        }

        List<Incense> validList = new ArrayList<>();

        for (Incense item: oriList) {
            if (item == null) {
                continue;
            }
            if (item.getDeprecated() == 1) {
                continue;
            }

            List<Incense> subList = item.getSubIncenseList();
            if (subList == null || subList.size() <= 0) {
                continue;
            }

            List<Incense> validSubList = new ArrayList<>();
            for (Incense subItem: subList) {
                if (subItem == null) {
                    continue;
                }
                if (subItem.getDeprecated() == -1) {
                    validSubList.add(subItem);
                }
            }

            // A kept item can end with an empty sub list when none of its subs is flagged -1; it
            // still shows in the grid.
            item.setSubIncenseList(validSubList);

            validList.add(item);
        }

        return validList;
    }

    /**
     * Position of the incense whose own id or one of whose sub incense ids matches, or -1.
     */
    private int findIncensePosition(String incenseId) {
        // Sub ids are searched too, so a default id that names a sub incense selects its parent;
        // the first match in list order wins, and after refreshGrid that is the sorted order.
        if (TextUtils.isEmpty(incenseId) || incenseList == null || incenseList.size() <= 0) {
            return -1;
        }
        Incense incense;
        for (int i = 0; i < incenseList.size(); i++) {
            incense = incenseList.get(i);
            if (TextUtils.equals(incense.getId(), incenseId)) {
                return i;
            }

            if (findSubIncensePosition(incense, incenseId) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The checked incense, or null.
     */
    private Incense getSelectedIncense() {
        // getCheckedItemPosition gives -1 when nothing is checked, and the range check turns that
        // into null.
        int index = incenseGrid.getCheckedItemPosition();
        if (incenseList != null && index >= 0 && index < incenseList.size()) {
            return incenseList.get(index);
        } else {
            return null;
        }
    }

    /**
     * The checked sub incense of the checked incense, or null.
     */
    private Incense getSelectedSubIncense() {
        Incense incense = getSelectedIncense();
        if (incense != null) {
            List<Incense> subList = incense.getSubIncenseList();
            // The sub index comes from autoBurnGrid alone, so it only refers to this incense once
            // updateIncenseDisplay has loaded this incense's sub list into the adapter.
            int index = autoBurnGrid.getCheckedItemPosition();
            if (subList != null && index >= 0 && index < subList.size()) {
                return subList.get(index);
            }
        }
        return null;
    }

    /**
     * Index of the sub incense with the given id in the incense's sub list, or -1 for a null
     * incense, a null sub list, an empty id or no match.
     */
    private int findSubIncensePosition(Incense incense, String selectedId) {
        if (incense == null || incense.getSubIncenseList() == null || TextUtils.isEmpty(selectedId)) {
            return -1;
        }

        List<Incense> subIncenses = incense.getSubIncenseList();
        Incense item;
        for (int i = 0; i < subIncenses.size(); i++) {
            item = subIncenses.get(i);
            if (TextUtils.equals(item.getId(), selectedId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used when the first-incense config is off or missing, so the page falls back to the plain
     * price label and no first-incense flag.
     */
    private void resetPriceView() {
        firstIncense = false;

        if (firstIncenseDescView != null) {
            firstIncenseDescView.setVisibility(View.GONE);
        }
        if (priceView != null) {
            priceView.setText(R.string.wish_incense_price);
        }
    }

    private void readIntentExtras() {
        // Runs first so incenseList exists before initViews builds the incense adapter from it.
        loadIncenses();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String godId = intent.getStringExtra(GOD_ID_EXTRA);
        // Without a god id, god stays null and onCreate finishes the activity.
        if (godId != null) {
            god = WishDataStore.getGodById(this, godId);
        }
        thingId = intent.getStringExtra(WISH_THING_ID_KEY);

        userWish = (UserWish) intent.getSerializableExtra(WISH_CONTENT_KEY);
        taskStatus = intent.getIntExtra(TASK_STATUS_KEY, TASK_STATUS_PENDING);
        freeStatus = intent.getIntExtra(FREE_STATUS_KEY, FREE_STATUS_NONE);
        defaultIncenseId = intent.getStringExtra(DEFAULT_INCENSE_KEY);
        // A wish thing or a missing default always preselects the fixed incense
        if (!TextUtils.isEmpty(thingId) || TextUtils.isEmpty(defaultIncenseId)) {
            defaultIncenseId = String.valueOf(FREE_INCENSE_ID);
        }
        sourceFrom = intent.getStringExtra("sourceFrom");
    }

    /**
     * Binds nothing when god is null; onCreate has already finished the activity in that case. The
     * local godImageView below shows the god's picture, while the field of the same name, bound
     * later, shows the incense image.
     */
    private void initViews() {
        if (god == null) {
            return;
        }

        ImageView godImageView = findViewById(R.id.wish_incense_god_image);
        if (!TextUtils.isEmpty(god.getIcon())) {
            ImageLoadUtils.loadImageWithErrorResource(this, god.getIcon(), godImageView, R.drawable.wish_main_god_default);
        } else {
            // Without an icon URL, a locally stored god image file is loaded. Glide's error
            // drawable covers a failed load, and the catch covers an exception thrown while the
            // request is built.
            File godImage = WishResourceManager.getGodImage(god.getId());
            try {
                Glide.with(this)
                        .load(godImage)
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                        .into(godImageView);
            } catch (Exception e) {
                godImageView.setImageResource(R.drawable.wish_main_god_default);
            }
        }

        FrameLayout godSignifyLayout = findViewById(R.id.fl_wish_incense_god_signify);
        TextView godSignifyText = findViewById(R.id.wish_incense_god_signify);
        if (!TextUtils.isEmpty(god.getSignify())) {
            // The signify text is shown in vertical form, and its whole frame is hidden when the
            // text is empty.
            godSignifyText.setText(CalendarUtils.toVerticalText(god.getSignify()));
            godSignifyLayout.setVisibility(View.VISIBLE);
        } else {
            godSignifyLayout.setVisibility(View.GONE);
        }

        godWallView = findViewById(R.id.wish_incense_wall);
        godLightView = findViewById(R.id.wish_incense_god_light);
        this.godImageView = findViewById(R.id.wish_incense_image_view);
        flowerLeftView = findViewById(R.id.iv_flower_left);
        flowerRightView = findViewById(R.id.iv_flower_right);
        fruitLeftView = findViewById(R.id.iv_fruit_left);
        fruitRightView = findViewById(R.id.iv_fruit_right);
        firstIncenseDescView = findViewById(R.id.iv_first_incense_desc);

        incenseGrid = findViewById(R.id.incense_gridview);
        incenseGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        incenseAdapter = new IncenseAdapter(this, incenseList);
        // One column per incense keeps all incenses in a single row; refreshGrid sets this again
        // after the list is sorted.
        if (incenseList != null && incenseList.size() > 0) {
            incenseGrid.setNumColumns(incenseList.size());
        }
        incenseGrid.setAdapter(incenseAdapter);

        offeringCheckBox = (CheckBox) findViewById(R.id.cb_wish_incense_offering);
        // Toggling offerings shows or hides the flower and fruit views and reprices the selected
        // sub incense, using the offerings price when checked; a statistics event is reported only
        // for a named incense.
        offeringCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Incense incense = getSelectedIncense();
                updateOfferingsVisibility(incense, isChecked);
                updatePriceDisplay(getSelectedSubIncense(), ConfigPrefs.getSignAwardIncenseId(SelectIncenseActivity.this), isChecked);

                if (incense != null && !TextUtils.isEmpty(incense.getName())) {
                    if (isChecked) {
                        StatisticReporter.reportEvent(
                                "".replace(
                                        "##",
                                        incense.getName()));
                    } else {
                        StatisticReporter.reportEvent(
                                "".replace(
                                        "##",
                                        incense.getName()));
                    }
                }

            }
        });
        offeringsDescLayout = (RelativeLayout) findViewById(R.id.ll_wish_incense_offerings_desc);
        offeringSubLayout = (LinearLayout) findViewById(R.id.ll_wish_incense_offering_sub);
        offeringIconView = (ImageView) findViewById(R.id.item_offering_icon);
        offeringNameView = (TextView) findViewById(R.id.item_offering_name);
        offeringDescView = (TextView) findViewById(R.id.item_offering_desc);
        offeringSubLayout2 = (LinearLayout) findViewById(R.id.ll_wish_incense_offering_sub2);
        offeringIconView2 = (ImageView) findViewById(R.id.item_offering_icon2);
        offeringNameView2 = (TextView) findViewById(R.id.item_offering_name2);
        offeringDescView2 = (TextView) findViewById(R.id.item_offering_desc2);

        freeTimeLayout = (LinearLayout) findViewById(R.id.ll_select_free_time);
        freeTimeView = (TextView) findViewById(R.id.tv_select_free_time);

        autoBurnGrid = (MeasureGridView) findViewById(R.id.incense_auto_burn_gridview);
        autoBurnGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        autoBurnAdapter = new IncenseAutoBurnAdapter(this);
        autoBurnGrid.setAdapter(autoBurnAdapter);

        priceView = (TextView) findViewById(R.id.wish_incense_price);
        priceValueView = (TextView) findViewById(R.id.wish_incense_price_value);

        givenDescView = (TextView) findViewById(R.id.tv_wish_incense_given_desc);

        payButton = findViewById(R.id.select_incense_pay);
        // Listeners are bound last, after every view they touch has been looked up.
        bindListeners();
    }

    private void bindListeners() {
        // The wrapper passes clicks to this activity's onClick, which handles the back and pay
        // ids.
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));

        incenseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has already checked the tapped position; updateIncenseDisplay then
                // refills the sub grid for the new incense.
                if (incenseList != null && position >= 0 && position < incenseList.size()) {
                    Incense item = incenseList.get(position);
                    if (item != null && !TextUtils.isEmpty(item.getName())) {
                        StatisticReporter.reportEvent("".replace(
                                "##",
                                item.getName()));
                    }
                    updateIncenseDisplay(item);
                }
            }
        });
        autoBurnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's own highlight is kept in step with the grid's checked position,
                // which getSelectedSubIncense reads.
                autoBurnAdapter.setSelectedPosition(position);
                Incense incense = getSelectedIncense();
                Incense subIncense = getSelectedSubIncense();
                updateSubIncenseInfo(incense, subIncense);

                if (incense != null && subIncense != null) {
                    // Reported only when both the incense name and the sub incense refill text are
                    // non-empty.
                    if (!TextUtils.isEmpty(incense.getName()) && !TextUtils.isEmpty(subIncense.getRefill())) {
                        StatisticReporter.reportEvent("".replace(
                                "INCENSE",
                                incense.getName()
                        ).replace(
                                "##",
                                subIncense.getRefill()
                        ));
                    }
                }
            }
        });

        payButton.setOnClickListener(new LimitClickWrapper(this));
    }

    /**
     * Whether the incense may be submitted. A used-up free incense shows a dialog
     * offering the charged one instead and is not submitted.
     */
    private boolean handleFreeIncense(Incense incense) {
        boolean clicked = false;
        // A null incense or a missing god blocks submission without any dialog.
        if (incense == null || god == null) {
            return false;
        }

        // Only a free incense is checked further; every other type may be submitted.
        if ("free".equals(incense.getType())) {
            String title = "";
            String message = "";
            String reportEvent = "";
            if (freeStatus == FREE_STATUS_ONCE) {
                title = getString(R.string.wish_free_incense_once, god.getName());
                message = getString(R.string.wish_charged_incense);
                if (!TextUtils.isEmpty(god.getName())) {
                    reportEvent = "".replace(
                            "##",
                            god.getName()
                    );
                }
            } else if (freeStatus == FREE_STATUS_SPECIAL_DAY) {
                title = getString(R.string.wish_no_free_incense_special_day, god.getName());
                message = getString(R.string.wish_charged_incense);
                if (!TextUtils.isEmpty(god.getName())) {
                    reportEvent = "".replace(
                            "##",
                            god.getName()
                    );
                }
            } else {
                // Any status other than ONCE or SPECIAL_DAY, such as NONE, lets the free incense
                // through.
                clicked = true;
            }

            if (!clicked) {
                // Copied into a final local so the confirm lambda can capture it.
                String event = reportEvent;
                WishCommonDialog dialog = new WishCommonDialog(SelectIncenseActivity.this);
                dialog.setTitle(title);
                dialog.setContent(message);
                dialog.setShowCancel(true);
                dialog.setOnConfirmClickListener(element -> {
                  // On confirm, the fixed incense is selected if the list holds it; otherwise a
                  // coming-soon web page on the API host is opened. In either case nothing is
                  // submitted, so the user must press pay again.
                  int index = findIncensePosition(String.valueOf(FREE_INCENSE_ID));
                  if (index < 0) {
                    WebViewActivity.startWithUrl(
                        SelectIncenseActivity.this,
                        getString(R.string.wish_incense_coming_soon),
                        ApiList.Companion.getHostUrl() + "/merit/comingSoon/wish",
                        true
                    );
                  } else {
                    selectIncenseAt(index);
                    if (!TextUtils.isEmpty(event)) {
                      StatisticReporter.reportEvent(event);
                    }
                  }
                });
                dialog.show();
            }
            return clicked;
        }

        return true;
    }

    /**
     * Updates the wall, light and incense image, the offering views and the free-time or sub grid.
     * It then loads the incense's sub list into the sub grid and preselects a default sub incense,
     * which reprices the page. When no sub id matches, the price is not updated here.
     */
    private void updateIncenseDisplay(Incense item) {
        if (item == null) {
            return;
        }

        godWallView.setImageResource(item.getDefaultGodWallDrawableId(1));
        godLightView.setImageResource(item.getDefaultGodLightDrawableId(1));
        if (!TextUtils.isEmpty(item.getIcon())) {
            try {
                // The previous drawable stays as placeholder while the bitmap loads at original
                // size into the scaled target; a failed load shows the bundled large drawable, and
                // a build exception is ignored, leaving the old image.
                Glide.with(godImageView)
                        .asBitmap()
                        .load(item.getIcon())
                        .apply(RequestOptions.placeholderOf(godImageView.getDrawable())
                                .error(item.getLargeDrawableId())
                                .override(Target.SIZE_ORIGINAL))
                        .into(new ScaledImageViewTarget(godImageView, 1f));
            } catch (Exception e) {}
        } else {
            godImageView.setImageResource(item.getLargeDrawableId());
        }
        updateOfferingsVisibility(item, offeringCheckBox.isChecked());

        // A free incense shows its refill time instead of the sub grid, but the sub list is still
        // loaded below so a sub item can be selected and submitted.
        if ("free".equals(item.getType())) {
            freeTimeLayout.setVisibility(View.VISIBLE);
            autoBurnGrid.setVisibility(View.GONE);
        } else {
            freeTimeLayout.setVisibility(View.GONE);
            autoBurnGrid.setVisibility(View.VISIBLE);
        }

        // With a wish thing, the fixed incense preselects the sign award sub incense
        String subId = item.getDefaultSubIncenseId();
        // This local shadows the field, so the intent default stays unchanged for later calls to
        // selectDefaultIncense.
        String defaultIncenseId = subId;
        if (!TextUtils.isEmpty(thingId) && String.valueOf(FREE_INCENSE_ID).equals(item.getId())) {
            defaultIncenseId = ConfigPrefs.getSignAwardIncenseId(SelectIncenseActivity.this);
        }
        int index = findSubIncensePosition(item, defaultIncenseId);

        List<Incense> subList = item.getSubIncenseList();
        if (subList != null) {
            // One column per sub incense keeps the sub grid in a single row.
            autoBurnGrid.setNumColumns(subList.size());
            autoBurnAdapter.setIncenses(subList);
            autoBurnAdapter.notifyDataSetChanged();
            if (index >= 0 && index < subList.size()) {
                // Both the adapter highlight and the grid check are set, so the display and
                // getSelectedSubIncense agree.
                autoBurnAdapter.setSelectedPosition(index);
                autoBurnGrid.setItemChecked(index, true);
                updateSubIncenseInfo(item, subList.get(index));
            }
        }
    }

    /**
     * For a free sub incense the refill text fills the free-time label; the price then follows the
     * current offering checkbox.
     */
    private void updateSubIncenseInfo(Incense item, Incense subItem) {
        if (item == null || subItem == null) {
            return;
        }

        String specialPid = ConfigPrefs.getSignAwardIncenseId(this);
        if ("free".equals(subItem.getType())) {
            freeTimeView.setText(subItem.getRefill());
        }
        updatePriceDisplay(subItem, specialPid, offeringCheckBox.isChecked());
    }

    /**
     * Shows at most the first two non-null offering descriptions.
     */
    private void showOfferingDescriptions(List<Incense.Description> descList) {
        if (descList == null) {
            return;
        }
        // Null entries are skipped and not counted, and entries after the second are ignored. For
        // example, [null, A, B, C] fills the first slot with A and the second with B, and the
        // second slot is shown because the count reaches 2.
        if (descList.size() > 0) {
            Incense.Description item;
            int count = 0;
            for (int i = 0; i < descList.size(); i++) {
                item = descList.get(i);
                if (item == null) {
                    continue;
                }
                count++;
                if (count == 1) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        ImageLoadUtils.loadImage(this, item.icon, offeringIconView);
                    }
                    offeringNameView.setText(BaseApplication.getInstance().getString(R.string.wish_incense_offering_name, item.name));
                    offeringDescView.setText(item.desc);
                } else if (count == 2) {
                    if (!TextUtils.isEmpty(item.icon)) {
                        ImageLoadUtils.loadImage(this, item.icon, offeringIconView2);
                    }
                    offeringNameView2.setText(BaseApplication.getInstance().getString(R.string.wish_incense_offering_name, item.name));
                    offeringDescView2.setText(item.desc);
                }
            }
            // With only null entries the count stays 0 and the whole description block is hidden.
            if (count < 1) {
                offeringsDescLayout.setVisibility(View.GONE);
            } else {
                if (count > 1) {
                    offeringSubLayout2.setVisibility(View.VISIBLE);
                } else {
                    offeringSubLayout2.setVisibility(View.GONE);
                }
                offeringsDescLayout.setVisibility(View.VISIBLE);
            }
        } else {
            offeringsDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the list, adapter and grid all exist; an empty list leaves the grid
     * unchanged.
     */
    private void refreshGrid() {
        if (incenseList == null || incenseAdapter == null || incenseGrid == null) {
            return;
        }
        int count = incenseList.size();
        if (count > 0) {
            // Sorting uses Incense's natural order and changes incenseList in place, so grid
            // positions match the sorted order.
            Collections.sort(incenseList);
            ViewGroup.LayoutParams gridLayoutParams = incenseGrid.getLayoutParams();
            // Fewer than four items take a matching share of a four-column width
            if (count < 4) {
                // Example: with 2 items, and if dp2px(24) gives 72 and dp2px(10) gives 30 on a
                // 1080 px screen, the width is (1080 - 72 - 30) * 2 / 4 = 489 px; the product
                // comes before the integer division.
                int baseSpacing = DisplayUtils.dp2px(24);
                int itemsSpacing = DisplayUtils.dp2px((4 - count) * 5);
                gridLayoutParams.width = (DisplayUtils.getScreenWidth() - baseSpacing - itemsSpacing) * count / 4;
            } else {
                gridLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            incenseGrid.setLayoutParams(gridLayoutParams);
            incenseGrid.setNumColumns(count);
            incenseAdapter.setIncenses(incenseList);
            incenseAdapter.notifyDataSetChanged();
            // Runs after each refresh, so a config reload puts the default selection back.
            selectDefaultIncense();
        }
    }

    /**
     * Called from onCreate and on each FlagHolder event. When the location switch is off or there
     * is no config item, it goes back to the stored list with the plain price label. Otherwise it
     * applies the config's first-incense flag, description image and incense list.
     */
    private void loadFirstIncenseConfig() {
        if (!SwitchPrefs.checker.isLocationEnabled()) {
            resetPriceView();
            loadIncenses();
            return;
        }

        FirstIncenseConfig.ConfigItem item = FirstIncenseManager.INSTANCE.getConfigItem();
        if (item == null) {
            resetPriceView();
            loadIncenses();
            return;
        }

        // Only a flag value of exactly 1 counts as a first incense.
        firstIncense = item.isFirstIncense() == 1;

        if (!TextUtils.isEmpty(item.getIncenseDesc())) {
            ImageLoadUtils.loadImage(SelectIncenseActivity.this, item.getIncenseDesc(), firstIncenseDescView);
            firstIncenseDescView.setVisibility(View.VISIBLE);
        } else {
            firstIncenseDescView.setVisibility(View.GONE);
        }
        if (firstIncense) {
            // The label becomes a two-part styled text instead of the plain price string.
            SpanTextBuilder builder = new SpanTextBuilder();

            builder.append("", 16, "", true, false)
                    .append("\u9650\u65f6\u5949\u8bf7\u4ef7\uff1a", 14, "", false, true);

            priceView.setText(builder.build());
        } else {
            priceView.setText(R.string.wish_incense_price);
        }
        // The config list replaces incenseList only once the adapter exists; before initViews the
        // list is left as it is.
        if (incenseAdapter != null) {
            this.incenseList = filterValidIncenses(item.getIncenseList());
            refreshGrid();
        }
    }

    /**
     * readIntentExtras reads the map's values under the key constants above and "sourceFrom".
     */
    public static void start(Context context, HashMap<String, Object> hashMap) {
        CalendarUtils.startActivity(context, SelectIncenseActivity.class, hashMap);
    }

    /**
     * A non-empty value selects the fixed incense with offerings unchecked, preselects the sign
     * award sub incense, and prices and submits that sub incense for free when offerings are
     * unchecked.
     */
    private String thingId;

    private void selectDefaultIncense() {
        if (!TextUtils.isEmpty(thingId)) {
            selectIncenseById(String.valueOf(FREE_INCENSE_ID));
            // setChecked runs the checkbox listener only when the state changes, which then hides
            // the offerings and reprices.
            offeringCheckBox.setChecked(false);
        } else {
            // An id that matches nothing falls back to the first incense in selectIncenseById.
            selectIncenseById(defaultIncenseId);
        }
    }

    /**
     * Both an incense and a sub incense must be checked, or the tap does nothing.
     */
    private void onPayClicked() {
        Incense incense = getSelectedIncense();
        if (incense == null) {
            return;
        }
        Incense subIncense = getSelectedSubIncense();
        if (subIncense == null) {
            return;
        }

        String signAwardId = ConfigPrefs.getSignAwardIncenseId(SelectIncenseActivity.this);
        // Free incense, or the sign award incense of a wish thing without offerings, needs no payment
        if ("free".equals(incense.getType()) || (!TextUtils.isEmpty(thingId) && TextUtils.equals(subIncense.getId(), signAwardId) && !offeringCheckBox.isChecked())) {
            // -1 marks a submission without payment.
            payType = -1;
            submitIncense();
            StatisticReporter.reportEvent("");
            return;
        }
        StatisticReporter.reportEvent("");

        String passId = CalendarUserCenterHelper.getPassId(this);
        // When login is required and there is no pass id, the login prompt is shown instead of the
        // pay dialog.
        if (SwitchPrefs.checker.isLoginRequired() && TextUtils.isEmpty(passId)) {
            CalendarUserCenterHelper.requireLogin(this, null);
            return;
        }

        WishIncensePayDialog payDialog = new WishIncensePayDialog(SelectIncenseActivity.this);
        // Each listener sets payType before submitIncense, which sends it and then resets it.
        payDialog.setOnWeiXinPayListener(v -> {
            payType = 1;
            submitIncense();
            StatisticReporter.reportEvent("");
        });
        payDialog.setOnAliPayListener(v -> {
            payType = 2;
            submitIncense();
            StatisticReporter.reportEvent("");
        });

        String priceText = "";
        StringBuilder builder = new StringBuilder();
        // With offerings checked, the dialog text is the incense name followed by the names of the
        // non-null offering descriptions. singleSeparated records whether a separator was added
        // between names and chooses the prefix form. With no descriptions the text stays empty.
        if (offeringCheckBox.isChecked()) {
            if (incense.getExtra() != null && incense.getExtra().description != null && incense.getExtra().description.size() > 0) {
                Incense.Description desc;
                int descCount = incense.getExtra().description.size();
                boolean singleSeparated = false;
                for (int i = 0; i < descCount; i++) {
                    desc = incense.getExtra().description.get(i);
                    if (desc == null) {
                        continue;
                    }
                    if (builder.length() > 0 && !TextUtils.isEmpty(desc.name)) {
                        builder.append("");
                        singleSeparated = true;
                    }
                    builder.append(desc.name);
                }
                if (singleSeparated) {
                    builder.insert(0, incense.getName() + "");
                } else {
                    builder.insert(0, incense.getName() + "");
                }

            }
            // The same price choice as in updatePriceDisplay: offerings price when checked, plain
            // price otherwise.
            priceText = subIncense.getOfferingsPrice();
        } else {
            builder.append(incense.getName());
            priceText = subIncense.getPrice();
        }

        payDialog.setIncenseTime(builder.toString());
        payDialog.setPriceText(priceText);
        payDialog.setOfferingText(subIncense.getRefill());

        payDialog.setFirstIncense(firstIncense);
        payDialog.show();
    }

    /**
     * Shows or hides the flower and fruit offerings of the incense.
     */
    private void updateOfferingsVisibility(Incense incense, boolean visible) {
        // An incense without extra hides the checkbox too, so offerings cannot be toggled for it.
        if (incense == null || incense.getExtra() == null) {
            flowerLeftView.setVisibility(View.GONE);
            flowerRightView.setVisibility(View.GONE);
            fruitLeftView.setVisibility(View.GONE);
            fruitRightView.setVisibility(View.GONE);
            offeringCheckBox.setVisibility(View.GONE);
            offeringsDescLayout.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            Incense.Extra extra = incense.getExtra();
            flowerLeftView.setVisibility(View.VISIBLE);
            flowerRightView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithErrorResource(this, extra.flowerImgUrl, flowerLeftView, incense.getDefaultLeftFlowerDrawableId());
            // The right flower and fruit use a flipped bitmap of the same URL as the left, so the
            // two sides mirror each other.
            ImageLoadUtils.loadFlippedBitmap(this, extra.flowerImgUrl, flowerRightView, incense.getDefaultRightFlowerDrawableId());
            fruitLeftView.setVisibility(View.VISIBLE);
            fruitRightView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageWithErrorResource(this, extra.fruitImgUrl, fruitLeftView, incense.getDefaultLeftFruitDrawableId());
            ImageLoadUtils.loadFlippedBitmap(this, extra.fruitImgUrl, fruitRightView, incense.getDefaultRightFruitDrawableId());
            offeringCheckBox.setVisibility(View.VISIBLE);

            showOfferingDescriptions(extra.description);
            offeringsDescLayout.setVisibility(View.VISIBLE);
        } else {
            flowerLeftView.setVisibility(View.GONE);
            flowerRightView.setVisibility(View.GONE);
            fruitLeftView.setVisibility(View.GONE);
            fruitRightView.setVisibility(View.GONE);
            offeringsDescLayout.setVisibility(View.GONE);
            // The checkbox stays visible when offerings are hidden so they can be checked again.
            offeringCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids reach here through LimitClickWrapper; other ids are ignored.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.select_incense_pay:
                onPayClicked();
                break;
        }
    }

    /**
     * A negative offset becomes 0 and an offset past the end is ignored; the grid count check
     * ensures the adapter already holds the item before it is checked.
     */
    private void selectIncenseAt(int offset) {
        if (incenseList == null || incenseList.size() <= 0) {
            return;
        }
        if (offset < 0) {
            offset = 0;
        }
        if (offset >= incenseList.size()) {
            return;
        }

        Incense item = incenseList.get(offset);
        if (item == null) {
            return;
        }

        if (offset < incenseGrid.getCount()) {
            incenseGrid.setItemChecked(offset, true);
            updateIncenseDisplay(item);
        }
    }

    private void selectIncenseById(String pid) {
        if (this.incenseList == null || this.incenseList.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(pid)) {
            return;
        }

        // An id not found falls back to index 0, so a config list without the default incense
        // selects its first item; an empty id returns above and selects nothing.
        int index = findIncensePosition(pid);
        if (index < 0) {
            index = 0;
        }

        if (index >= incenseList.size()) {
            return;
        }

        Incense item = incenseList.get(index);
        if (item == null) {
            return;
        }

        if (index < incenseGrid.getCount()) {
            incenseGrid.setItemChecked(index, true);
            updateIncenseDisplay(item);
        }
    }

    /**
     * isMake is the offering checkbox state. Example: with a thingId, a sub id equal to
     * signAwardId and offerings unchecked, the text is "0" and the free label is shown.
     */
    private void updatePriceDisplay(Incense item, String signAwardId, boolean isMake) {
        if (item == null) {
            return;
        }

        String priceText = "";
        if (isMake) {
            priceText = item.getOfferingsPrice();
        } else if (!TextUtils.isEmpty(thingId) && TextUtils.equals(item.getId(), signAwardId)) {
            // The sign award incense of a wish thing is free without offerings
            priceText = "0";
        } else {
            priceText = item.getPrice();
        }
        // Only the exact string "0" counts as free; any other text is shown as a styled price.
        if ("0".equals(priceText)) {
            priceValueView.setText(R.string.wish_incense_free);
        } else {
            SpanTextBuilder builder = new SpanTextBuilder();

            builder.append("", 14, "#feeac8")
                    .append(priceText, 28, "#feeac8", true, false);

            priceValueView.setText(builder.build());
        }
        // The given description shows only for a logged-in user with non-empty text.
        if (!TextUtils.isEmpty(item.getGivenDesc()) && CalendarUserCenterHelper.isLoggedIn(this)) {
            givenDescView.setText(item.getGivenDesc());
            givenDescView.setVisibility(View.VISIBLE);
        } else {
            givenDescView.setVisibility(View.GONE);
        }
    }

    /**
     * The free-incense check runs on the selected sub incense; a null god or a null sub incense
     * stops submission. Offerings go as 1 when checked and -1 otherwise.
     */
    private void submitIncense() {
        Incense item = getSelectedSubIncense();
        if (god != null && handleFreeIncense(item)) {
            WishNetwork.submitPaidWish(
                    SelectIncenseActivity.this,
                    god.getId(),
                    item.getId(),
                    offeringCheckBox.isChecked() ? 1 : -1,
                    userWish,
                    payType,
                    thingId,
                    sourceFrom
            );
            // Reset after each submit so a later free submission does not carry the last payment
            // type.
            payType = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_incense);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        // Registered before setup so events that arrive while the page is being built are
        // delivered; onDestroy unregisters, including after the early finish below.
        EventBus.getDefault().register(this);

        // Must come before initViews, which needs god and incenseList; without a god the page
        // closes before any view is bound.
        readIntentExtras();
        if (god == null) {
            finish();
            return;
        }
        initViews();

        loadFirstIncenseConfig();
        FirstIncenseManager.INSTANCE.setNeedRefresh(false);
        // Applies the default again after the config load; refreshGrid may already have done this.
        selectDefaultIncense();
        StatisticReporter.reportEvent("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        FirstIncenseManager.INSTANCE.setCallback(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstIncenseEvent(FlagHolder flag) {
        if (!ActivityStateKt.isActivityAlive(this)) {
            return;
        }
        loadFirstIncenseConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayIncenseEvent(PayResultEvent infoHolder) {
        if (!ActivityStateKt.isActivityAlive(this)) {
            return;
        }

        PayExtra payInfo = infoHolder.getExtra();
        // Only a result whose extra has page-down value 4 and whose amount is 0 is handled; all
        // others are ignored.
        if (payInfo == null || payInfo.getPageDown() != 4 || infoHolder.getAmount() != 0) {
            return;
        }
        if (payInfo.getCustomExtra() != null) {
            // A custom extra with wish_given_vip equal to 1 refetches user info for a logged-in
            // user; a parse error or a missing key is swallowed and handling goes on.
            try {
                JSONObject fromServerObject = new JSONObject(payInfo.getCustomExtra());
                if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getInstance()) && fromServerObject.getInt("wish_given_vip") == 1) {
                    XqlmDataManager.fetchUserInfo(BaseApplication.getInstance(), true, null);
                }
            } catch (Throwable e) {
            }
        }

        String oid = payInfo.getOrderNo();

        // Refreshes the wish state, opens the wish main page with the order number, then finishes
        // the wish activities on the stack.
        WishNetwork.refreshWishState();
        String tradeNo = oid;
        WishMainActivity.startWithTradeNo(
                SelectIncenseActivity.this,
                tradeNo
        );
        ActivityStackManager.getInstance().finishWishActivities();
    }
}
