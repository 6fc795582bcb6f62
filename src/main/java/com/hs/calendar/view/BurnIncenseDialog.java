/*
 * Runs a bottom-anchored dialog where the user picks an incense, then one of its sub-incenses
 * (time-length options), may add a lamp, picks a pay method and submits a wish. The constructor
 * inflates the layout, wires listeners, loads and filters the stored incense list, may swap in the
 * first-incense config list, and preselects incense "2". The setters must run before show(),
 * because the dialog's onCreate reads cancelable, lampIconRes, lampName and dialogWidth on first
 * show. Selection lives in the two grids' checked positions and is read back by getSelectedIncense
 * and getSelectedSubIncense. Submitting goes through onSubmitClicked and submitWish to
 * WishNetwork, then either finishes a free wish with EventBus posts or hands the order to
 * PayManager.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.event2.UnusedMarkerOne;
import com.hs.calendar.event2.BurnFreeIncenseEvent;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.http.entity.wish.SubmitWishInfo;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.pay.PayManager;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.SpanTextBuilder;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.prefs.TaskPreferences;
import com.hs.calendar.wish.adapter.BlessIncenseTimeAdapter;
import com.hs.calendar.wish.adapter.IncenseAdapter;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.view.IncenseToast;
import com.hs.calendar.wish.view.WishCommonDialog;
import com.bellerio.wxapi.WxApiHelper;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 点高香选中加持神灯
 * 首页-祝福-点高香  弹窗
 */
public class BurnIncenseDialog implements OnLimitClickListener
{
    /**
     * Column count at which the incense grid takes the full width; refreshIncenseGrid narrows the
     * grid in proportion when there are fewer items.
     */
    private static final int MAX_VISIBLE_COLUMNS = 4;
    private Context context;
    private Dialog dialog;
    private View contentView;
    private ImageView closeButton;
    private MeasureGridView incenseGrid;
    private LinearLayout incenseTimeLengthLayout;
    private MeasureGridView timeLengthGrid;
    private BlessIncenseTimeAdapter timeLengthAdapter;
    private LinearLayout freeTimeLengthLayout;
    private TextView freeTimeLengthText;
    private RelativeLayout meritPriceLayout;
    private TextView meritText;
    private RelativeLayout lampSelectLayout;
    private ImageView lampImage;
    private TextView lampTitleText;
    private TextView lampMeritText;
    private CheckBox lampCheckBox;
    private TextView priceLeftText;
    private TextView priceText;
    private View submitLayout;
    private LinearLayout payLayout;
    private TextView givenDescText;
    private RelativeLayout weixinPayLayout;
    private ImageView weixinSelectedImage;
    private RelativeLayout alipayLayout;
    private ImageView alipaySelectedImage;
    /**
     * Pay source sent with a paid submit: 1 for the weixin row, 2 for the alipay row. The
     * constructor sets it from whether WxApiHelper reports the app installed, and onClick changes
     * it.
     */
    private int payType;
    /**
     * Sorted list backing incenseGrid; its indexes match the grid's checked item position, which
     * getSelectedIncense relies on.
     */
    private List<Incense> incenseList;
    private IncenseAdapter incenseAdapter;
    /**
     * Set from the first-incense config item in initFirstIncense and cleared by resetPriceLabel;
     * here it only decides which price label is shown.
     */
    private boolean firstIncenseFlag;
    private UserWish userWish;

    /**
     * Read in the dialog's onCreate for outside-touch cancel and in onKeyDown for the back key;
     * defaults to true.
     */
    private boolean cancelable;
    private int lampIconRes;
    private CharSequence lampName;
    private CharSequence lampTitle;
    /**
     * Values 1 and 2 pick which guidance dialog showFreeIncenseDialog shows for a free
     * sub-incense; any other value lets the submit go ahead.
     */
    private int wishType = 0;
    /**
     * submitWish returns without sending a request while this is null; setGod ignores null, so
     * once set it can't be cleared.
     */
    private God god;
    /**
     * Code of the last submit response, kept after the callback returns.
     */
    private int responseCode;
    /**
     * Window width applied in onCreate; set to the screen width at the end of the constructor.
     */
    private int dialogWidth;
    private SubmitWishInfo submitWishInfo;

    /**
     * Builds all views and the default selection immediately; the Dialog itself is only created,
     * and its onCreate deferred, until show() is called.
     */
    public BurnIncenseDialog(Context inContext) {
        context = inContext;
        // onCreate runs once, on the first show(), so it picks up whatever the setters left at
        // that moment; later setter calls don't reach the window or lamp views.
        dialog = new Dialog(context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(contentView);
                if (this.getWindow() != null) {
                    final WindowManager.LayoutParams attrParams = this.getWindow().getAttributes();
                    attrParams.width = dialogWidth;
                    attrParams.gravity = Gravity.BOTTOM;
                    this.getWindow().setWindowAnimations(R.style.PopupAnimation);
                    this.getWindow().setAttributes(attrParams);
                }
                closeButton.setOnClickListener(new LimitClickWrapper(BurnIncenseDialog.this));
                submitLayout.setOnClickListener(new LimitClickWrapper(BurnIncenseDialog.this));
                lampImage.setImageResource(lampIconRes);
                // The lamp title is formatted from lampName here, so the default name from the
                // constructor is used unless setLampName ran before the first show().
                lampTitle = context.getString(R.string.lamp_title_with_placeholder, lampName);
                lampTitleText.setText(lampTitle);
                setCanceledOnTouchOutside(cancelable);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Consumes the back key when not cancelable, so the dialog can only be closed
                // through the close button or a dismiss() call.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_burn_incense, null);
        closeButton = contentView.findViewById(R.id.iv_close);
        incenseGrid = contentView.findViewById(R.id.mgv_incense);
        incenseTimeLengthLayout = contentView.findViewById(R.id.ll_incense_time_length);
        timeLengthGrid = contentView.findViewById(R.id.mgv_incense_time_length);
        // Single choice mode makes getCheckedItemPosition return the tapped option, which
        // getSelectedSubIncense reads.
        timeLengthGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        timeLengthAdapter = new BlessIncenseTimeAdapter(context);
        timeLengthGrid.setAdapter(timeLengthAdapter);
        freeTimeLengthLayout = contentView.findViewById(R.id.ll_free_time_length);
        freeTimeLengthText = contentView.findViewById(R.id.tv_free_time_length);
        meritPriceLayout = contentView.findViewById(R.id.rl_merit_price);
        meritText = contentView.findViewById(R.id.tv_merit);
        lampSelectLayout = contentView.findViewById(R.id.rl_bless_selected_incense_lamp);
        lampSelectLayout.setOnClickListener(new LimitClickWrapper(this));
        lampImage = contentView.findViewById(R.id.iv_lamp);
        lampTitleText = contentView.findViewById(R.id.tv_lamp_title);
        lampMeritText = contentView.findViewById(R.id.tv_lamp_merit);
        lampCheckBox = contentView.findViewById(R.id.cb_lamp);
        // Toggling the lamp swaps the shown merit and price between the lamp and plain values, but
        // only for a selected sub-incense that has a lamp price; otherwise the views keep what
        // updatePriceInfo last wrote.
        lampCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u9009\u4e2d-\u70b9\u51fb");
            } else {
                StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u53d6\u6d88\u9009\u4e2d-\u70b9\u51fb");
            }
            Incense subIncense = getSelectedSubIncense();
            if (subIncense != null && !TextUtils.isEmpty(subIncense.getLampPrice())) {
                meritText.setText(String.format("+%s", String.valueOf(isChecked ? subIncense.getLampMerit() : subIncense.getMerit())));
                priceText.setText(isChecked ? subIncense.getLampPrice() : subIncense.getPrice());
            }
        });
        priceLeftText = contentView.findViewById(R.id.tv_price_left);
        priceText = contentView.findViewById(R.id.tv_price);
        submitLayout = contentView.findViewById(R.id.ll_bless_wish_submit);
        payLayout = contentView.findViewById(R.id.ll_pay);
        givenDescText = contentView.findViewById(R.id.tv_bless_given_desc);
        weixinPayLayout = contentView.findViewById(R.id.rl_weixin_pay);
        weixinPayLayout.setOnClickListener(new LimitClickWrapper(this));
        weixinSelectedImage = contentView.findViewById(R.id.iv_weixin_pay_selected);
        alipayLayout = contentView.findViewById(R.id.rl_alipay);
        alipayLayout.setOnClickListener(new LimitClickWrapper(this));
        alipaySelectedImage = contentView.findViewById(R.id.iv_alipay_selected);
        // Defaults the pay method: the weixin row (payType 1) when its app is installed, otherwise
        // that row is hidden and alipay (payType 2) is preselected.
        if (WxApiHelper.isWechatInstalled(context)) {
            weixinPayLayout.setVisibility(View.VISIBLE);
            weixinPayLayout.setSelected(true);
            payType = 1;
            weixinSelectedImage.setVisibility(View.VISIBLE);
            alipaySelectedImage.setVisibility(View.GONE);

        } else {
            weixinPayLayout.setVisibility(View.GONE);
            weixinPayLayout.setSelected(false);
            payType = 2;
            weixinSelectedImage.setVisibility(View.GONE);
            alipaySelectedImage.setVisibility(View.VISIBLE);
        }
        //incense grid
        incenseGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // The incense list hasn't been loaded yet at this point; it reaches the adapter later
        // through refreshIncenseGrid.
        incenseAdapter = new IncenseAdapter(context, incenseList);
        if (incenseList != null && incenseList.size() > 0) {
            incenseGrid.setNumColumns(incenseList.size());
        }
        incenseGrid.setAdapter(incenseAdapter);
        incenseGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores clicks whose position doesn't index the current list, so a tap can't read
            // past a list that was replaced.
            if (incenseList == null || position < 0 || position >= incenseList.size()) {
                return;
            }
            Incense incense = incenseList.get(position);
            if (incense != null && !TextUtils.isEmpty(incense.getName())) {
                StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-##-\u70b9\u51fb".replace("##", incense.getName()));
            }
            selectIncense(incense);
        });

        // By the time this runs the grid has already moved its checked position, so
        // getSelectedSubIncense returns the tapped option; the adapter position is set separately
        // so it can draw the highlight.
        timeLengthGrid.setOnItemClickListener((parent, view, position, id)->{
            timeLengthAdapter.setSelectedPosition(position);
            Incense incense = getSelectedIncense();
            Incense subIncense = getSelectedSubIncense();
            onSubIncenseSelected(incense, subIncense);
            if (incense != null && subIncense != null && !TextUtils.isEmpty(incense.getName()) && !TextUtils.isEmpty(subIncense.getRefill())) {
                StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-##-\u70b9\u51fb".replace("##", subIncense.getRefill()));
            }
        });


        // Order matters: load the stored list, possibly replace it with the first-incense config
        // list, then preselect "2" in whichever list is current so that grid positions match.
        loadIncenseList();
        initFirstIncense();
        selectDefaultIncense("2");
        // These defaults are assigned after the view setup; setters called by the owner overwrite
        // them before show().
        cancelable = true;
        lampIconRes = R.drawable.bless_tab_lamp_income_closed;
        lampName = context.getString(R.string.default_lamp_name);
        dialogWidth = DisplayUtils.getScreenWidth();
    }

    /**
     * The setters return this so calls can be chained before show(); none of them touch views
     * directly.
     */
    public BurnIncenseDialog setUserWish(UserWish wish) {
        this.userWish = wish;
        return this;
    }

    public BurnIncenseDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BurnIncenseDialog setLampIconRes(int lampIconRes) {
        this.lampIconRes = lampIconRes;
        return this;
    }

    public BurnIncenseDialog setGod(God god) {
        if(god != null) {
            this.god = god;
        }
        return this;
    }

    /**
     * An empty or null name is ignored, so the default lamp name from the constructor stays.
     */
    public BurnIncenseDialog setLampName(String lampName) {
        if (!TextUtils.isEmpty(lampName)) {
            this.lampName = lampName;
        }
        return this;
    }

    public BurnIncenseDialog setWishType(int wishType) {
        this.wishType = wishType;
        return this;
    }

    /**
     * Shows only when the context is an Activity that ActivityStateKt reports as valid; otherwise
     * nothing happens. Any exception from show() is printed instead of thrown.
     */
    public void show() {
        try {
            if (context instanceof Activity && ActivityStateKt.isActivityValid(((Activity) context))) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the id against incense ids and their sub-incense ids; an unknown id falls back to
     * position 0. For example, sorted ids "1","2","3" give position 1 for "2". The getCount check
     * makes sure the adapter already holds that row before it is checked.
     */
    private void selectDefaultIncense(String incenseId) {
        if (incenseList == null || incenseList.size() <= 0 || TextUtils.isEmpty(incenseId)) {
            return;
        }
        int position = findIncensePosition(incenseId);
        if (position < 0) {
            position = 0;
        }
        if (position < incenseList.size()) {
            Incense defaultIncense = incenseList.get(position);
            if (defaultIncense != null && position < incenseGrid.getCount()) {
                incenseGrid.setItemChecked(position, true);
                selectIncense(defaultIncense);
            }
        }
    }

    /**
     * Reshapes the sheet for the chosen incense, then checks its default sub-incense. A free
     * incense hides the lamp and pay rows and shows the free-length row; INVISIBLE on the time
     * grid keeps its space so the layout height doesn't jump.
     */
    private void selectIncense(Incense incense) {
        if (incense == null) {
            return;
        }
        incenseTimeLengthLayout.setVisibility(View.VISIBLE);
        meritPriceLayout.setVisibility(View.VISIBLE);
        if ("free".equals(incense.getType())) {
            lampSelectLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            freeTimeLengthLayout.setVisibility(View.VISIBLE);
            timeLengthGrid.setVisibility(View.INVISIBLE);
        } else {
            lampSelectLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            freeTimeLengthLayout.setVisibility(View.INVISIBLE);
            timeLengthGrid.setVisibility(View.VISIBLE);

        }
        String defaultSubIncenseId = incense.getDefaultSubIncenseId();
        // incense "4" takes its default sub incense from the stored config
        if ("4".equals(incense.getId())) {
            defaultSubIncenseId = ConfigPrefs.getSignAwardIncenseId(context);
        }
        // -1 when the default id isn't in the sub list; then no sub-incense is checked and the
        // price views keep their old values.
        int subIncensePosition  = findSubIncensePosition(incense, defaultSubIncenseId);

        List<Incense> subIncenseList = incense.getSubIncenseList();
        if (subIncenseList != null) {
            // One column per sub-incense, so all options sit in a single row.
            timeLengthGrid.setNumColumns(subIncenseList.size());
            timeLengthAdapter.setIncenses(subIncenseList);
            timeLengthAdapter.notifyDataSetChanged();
            if (subIncensePosition >= 0 && subIncensePosition < subIncenseList.size()) {
                timeLengthAdapter.setSelectedPosition(subIncensePosition);
                timeLengthGrid.setItemChecked(subIncensePosition, true);
                onSubIncenseSelected(incense, subIncenseList.get(subIncensePosition));
            }
        }
    }

    private void onSubIncenseSelected(Incense incense, Incense subIncense) {
        if (incense ==  null || subIncense == null) {
            return;
        }
        String freeTimeLengthString;
        // Only a free sub-incense writes its refill text; a paid one leaves the previous text in
        // place.
        if ("free".equals(subIncense.getType())) {
            freeTimeLengthString = subIncense.getRefill();
            freeTimeLengthText.setText(freeTimeLengthString);
        }
        updatePriceInfo(subIncense);
    }

    /**
     * Selects by position rather than id: a negative position is clamped to 0, and one past the
     * list or grid count is ignored.
     */
    private void selectIncenseAt(int position) {
        if (incenseList != null && incenseList.size() > 0) {
            if (position < 0) {
                position = 0;
            }
            if (position < incenseList.size()) {
                Incense incense = incenseList.get(position);
                if (incense != null && position < incenseGrid.getCount()) {
                    incenseGrid.setItemChecked(position, true);
                    selectIncense(incense);
                }
            }
        }
    }

    /**
     * If the store returns null the list becomes null and refreshIncenseGrid leaves the grid as it
     * was.
     */
    private void loadIncenseList() {
        List<Incense> loadedList = WishDataStore.loadIncense(context);
        incenseList = filterIncenseList(loadedList);
        refreshIncenseGrid();
    }

    /**
     * Falls back to the stored list and the plain price label when the switch is off or there is
     * no config item. Otherwise the config item's list replaces the current one as given, without
     * going through filterIncenseList.
     */
    private void initFirstIncense() {
        if (!SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled()) {
            resetPriceLabel();
            loadIncenseList();
            return;
        }
        FirstIncenseManager manager = FirstIncenseManager.INSTANCE;
        FirstIncenseConfig.ConfigItem configItem = manager.getConfigItem();
        if(configItem == null){
            resetPriceLabel();
            loadIncenseList();
            return;
        }
        firstIncenseFlag = configItem.isFirstIncense() == 1;
        if (firstIncenseFlag) {
            SpanTextBuilder stringBuilder = new SpanTextBuilder();
            // Two styled runs, sizes 16 and 14 in the same color, make the first-incense label.
            stringBuilder.append("\u5934\u9999  ", 16, "#862a02", true, false).append("\u9650\u65f6\u5949\u8bf7\u4ef7\uff1a", 14, "#862a02", true, false);
            priceLeftText.setText(stringBuilder.build());

        } else {
            priceLeftText.setText(R.string.wish_incense_price);
        }

        if (incenseAdapter != null) {
            incenseList = configItem.getIncenseList();
            refreshIncenseGrid();
        }
    }

    /**
     * Clears the first-incense flag and restores the plain label; the null check allows a call
     * before the view is bound.
     */
    private void resetPriceLabel() {
        firstIncenseFlag = false;
        if (priceLeftText != null) {
            priceLeftText.setText(R.string.wish_incense_price);
        }
    }

    /**
     * Picks merit and price from the lamp or plain fields. For example, merit 10, lamp merit 30
     * and lamp checked show "+30", and the lamp row offers the difference, 30 - 10 = 20. A
     * sub-incense with no lamp price, or a free one, hides the lamp row and uses the plain values.
     */
    private void updatePriceInfo(Incense mSubIncense) {
        if (mSubIncense == null) {
            return;
        }
        String merit;
        String price;
        if (TextUtils.isEmpty(mSubIncense.getLampPrice()) || "free".equals(mSubIncense.getType())) {
            lampSelectLayout.setVisibility(View.GONE);
            merit = String.valueOf(mSubIncense.getMerit());
            price = mSubIncense.getPrice();
        } else {
            lampSelectLayout.setVisibility(View.VISIBLE);
            merit = String.valueOf(lampCheckBox.isChecked() ? mSubIncense.getLampMerit() : mSubIncense.getMerit());
            price = lampCheckBox.isChecked() ? mSubIncense.getLampPrice() : mSubIncense.getPrice();
            String lampMerit = String.valueOf(mSubIncense.getLampMerit() - mSubIncense.getMerit());
            lampMeritText.setText(context.getString(R.string.light_lamp_get_some_merit, lampMerit));
        }
        meritText.setText(String.format("+%s", merit));
        priceText.setText(price);
        // The given description is shown only to logged-in users and only when non-empty.
        if (!TextUtils.isEmpty(mSubIncense.getGivenDesc()) && CalendarUserCenterHelper.isLoggedIn(context)) {
            givenDescText.setText(mSubIncense.getGivenDesc());
            givenDescText.setVisibility(View.VISIBLE);
        } else {
            givenDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first incense whose own id matches, or that owns a sub-incense with that id; -1
     * when nothing matches or the id or list is empty. So "4" can pick an incense that merely
     * contains sub-incense "4".
     */
    private int findIncensePosition(String id) {
        if (!TextUtils.isEmpty(id) && incenseList != null && incenseList.size() > 0) {
            for (int i = 0; i < incenseList.size(); i++) {
                Incense incense = incenseList.get(i);
                if (TextUtils.equals(incense.getId(), id)) {
                    return i;
                } else if (findSubIncensePosition(incense, id) >= 0) {
                    return i;
                }
            }
        }
        return -1;

    }

    /**
     * Linear search by sub-incense id; -1 for a null incense, a null sub list or an empty id.
     */
    private int findSubIncensePosition(Incense mIncense, String subId) {
        if (mIncense == null || mIncense.getSubIncenseList() == null || TextUtils.isEmpty(subId)) {
            return -1;
        }
        List<Incense> subIncenseList = mIncense.getSubIncenseList();
        for (int i = 0; i < subIncenseList.size(); i++) {
            if (TextUtils.equals(subIncenseList.get(i).getId(), subId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The grid reports -1 when nothing is checked, which maps to null here.
     */
    private Incense getSelectedIncense() {
        int position = incenseGrid.getCheckedItemPosition();
        if (incenseList != null && position >= 0 && position < incenseList.size()) {
            return incenseList.get(position);
        }
        return null;
    }

    /**
     * The time grid position is resolved against the currently selected incense's sub list, so a
     * position beyond that list yields null.
     */
    private Incense getSelectedSubIncense() {
        Incense mIncense = getSelectedIncense();
        if (mIncense != null) {
            List<Incense> subIncenseList = mIncense.getSubIncenseList();
            int position = timeLengthGrid.getCheckedItemPosition();
            if (subIncenseList != null && position >= 0 && position < subIncenseList.size()) {
                return subIncenseList.get(position);
            }
        }
        return null;
    }

    /**
     * Returns null for null input. Drops null incenses, incenses with deprecated == 1 and incenses
     * with no sub-incenses; keeps only sub-incenses whose deprecated is -1. Each kept incense has
     * its sub list replaced in place, and one whose subs are all dropped stays with an empty list.
     */
    private List<Incense> filterIncenseList(List<Incense> incenseList) {
        if (incenseList == null) {
            return null;
        }
        List<Incense> result = new ArrayList<>();
        for (Incense incense : incenseList) {
            if (incense == null || incense.getDeprecated() == 1) {
                continue;
            }
            List<Incense> subIncenseList = incense.getSubIncenseList();
            if (subIncenseList == null || subIncenseList.size() <= 0) {
                continue;
            }
            List<Incense> subIncenseResult = new ArrayList<>();
            for (Incense subIncense : subIncenseList) {
                if (subIncense != null && subIncense.getDeprecated() == -1) {
                    subIncenseResult.add(subIncense);
                }
            }
            incense.setSubIncenseList(subIncenseResult);
            result.add(incense);
        }
        return result;
    }

    /**
     * Returns true when the submit may continue. A free sub-incense with wishType 2 or 1 instead
     * shows a guidance dialog and returns false; null returns false; a paid one or another
     * wishType returns true. god is non-null here because submitWish checks it first.
     */
    private boolean showFreeIncenseDialog(Incense incense) {
        if (incense == null) {
            return false;
        }
        if ("free".equals(incense.getType())) {
            String title = "";
            String content = "";
            String clickEventKey = "";
            if (wishType == 2) {
                title = context.getString(R.string.wish_free_incense_once, god.getName());
                content = context.getString(R.string.wish_charged_incense);
                if(!TextUtils.isEmpty(god.getName())) {
                    clickEventKey = "##-\u6b21\u6570\u4ed8\u8d39\u5f15\u5bfc-\u4f9b\u5949\u9ad8\u9999-\u70b9\u51fb".replace("##", god.getName());
                }
            } else  if (wishType == 1) {
                title = context.getString(R.string.wish_no_free_incense_special_day, god.getName());
                content = context.getString(R.string.wish_charged_incense);
                if(!TextUtils.isEmpty(god.getName())) {
                    clickEventKey = "##-\u519c\u5386\u4ed8\u8d39\u5f15\u5bfc-\u4f9b\u5949\u9ad8\u9999-\u70b9\u51fb".replace("##", god.getName());
                }
            } else {
             return true;
            }
            // Confirm jumps to the incense found for id "4"; when none exists it opens the
            // coming-soon web page. The event key is reported only when the god name was
            // non-empty.
            WishCommonDialog commonDialog = new WishCommonDialog(context);
            commonDialog.setTitle(title);
            commonDialog.setContent(content);
            commonDialog.setShowCancel(true);
            String finalClickEventKey = clickEventKey;
            commonDialog.setOnConfirmClickListener(onConfirmClickListener -> {
                int position = findIncensePosition("4");
                if (position < 0) {
                    WebViewActivity.startWithUrl(context, context.getString(R.string.wish_incense_coming_soon), ApiList.Companion.getHostUrl() + "/merit/comingSoon/wish", true);
                } else {
                    selectIncenseAt(position);
                    if (!TextUtils.isEmpty(finalClickEventKey)) {
                        StatisticReporter.reportEvent(finalClickEventKey);
                    }

                }
            });
            commonDialog.show();
            return false;

        }
        return true;
    }

    /**
     * A free incense without the lamp submits at once with pay source -1 and no login check.
     * Otherwise a login is required when the switch asks for it, and the current payType is sent.
     */
    private void onSubmitClicked() {
        Incense incense = getSelectedIncense();
        if (incense == null) {
            return;
        }
        Incense subIncense = getSelectedSubIncense();
        if (subIncense == null) {
            return;
        }
        if ("free".equals(incense.getType()) && !lampCheckBox.isChecked()) {
            submitWish(-1);
            StatisticReporter.reportEvent("\u4e0a\u9999-\u4fe1\u9999\u652f\u4ed8\u9875-\u514d\u8d39\u9999-\u7acb\u5373\u4f9b\u5949");
            return;
        }
        StatisticReporter.reportEvent("\u4e0a\u9999-\u4fe1\u9999\u652f\u4ed8\u9875-\u7acb\u5373\u4f9b\u5949");
        String userId = CalendarUserCenterHelper.getPassId(context);
        if (SwitchPrefs.LocationServiceChecker.isLoginRequired() && TextUtils.isEmpty(userId)) {
            // The cast requires the context to be an Activity; with no pass id the flow stops and
            // the user must submit again after logging in.
            CalendarUserCenterHelper.requireLogin(((Activity) context), null);
            return;
        }
        if (payType == 1) {
            StatisticReporter.reportEvent("\u4e0a\u9999-\u4fe1\u9999\u652f\u4ed8\u9875-\u786e\u8ba4\u4f9b\u54c1\u5f39\u7a97-\u5fae\u4fe1");
        } else if (payType == 2) {
            StatisticReporter.reportEvent("\u4e0a\u9999-\u4fe1\u9999\u652f\u4ed8\u9875-\u786e\u8ba4\u4f9b\u54c1\u5f39\u7a97-\u652f\u4ed8\u5b9d");
        }
        submitWish(payType);
    }

    /**
     * Order: a god must be set, then the free guidance check must pass; a null sub-incense makes
     * that check return false, so the request is only built with a selected sub-incense. The cast
     * requires the context to be a CalendarBaseActivity.
     */
    private void submitWish(int paySource) {
        Incense subIncense = getSelectedSubIncense();
        if(god == null){
            return;
        }
        if(!showFreeIncenseDialog(subIncense)){
            return;
        }
        CalendarBaseActivity activity = (CalendarBaseActivity) context;
        // The lamp flag is sent as 1 when checked and -1 otherwise; userWish goes as last set,
        // possibly null.
        WishNetwork.submitWish2(((CalendarBaseActivity) context), god.getId(), subIncense.getId(),
                lampCheckBox.isChecked() ? 1 : -1, userWish, paySource,"calendar_qf_qs",
                new Callback<Response<SubmitWishInfo>>() {
                    @Override
                    public void onResponse(Call<Response<SubmitWishInfo>> call, Response<SubmitWishInfo> response) {
                        activity.dismissLoading();
                        // Only code 200 continues: 2306 opens the coming-soon page, 101 shows the
                        // offline tip, and any other code shows the server message.
                        if (response == null) {
                            return;
                        } else {
                            responseCode = response.getCode();
                            if (responseCode == 2306) {
                                UrlRouter.openWebPage(activity, BaseApplication.getInstance().getString(R.string.wish_incense_coming_soon),
                                        ApiList.Companion.getHostUrl() + "/merit/comingSoon/wish", true,"", "", "",false,"calendar_qf_qs");
                                return;
                            } else if (responseCode == 101) {
                                IncenseToast.Companion.showStringRes(R.string.wish_offline_net_tip);
                                return;
                            } else if (responseCode != 200) {
                                IncenseToast.Companion.showMessageOrNetworkError(response.getMsg());
                                return;
                            }
                        }
                        submitWishInfo = response.getData();
                        if (submitWishInfo == null) {
                            return;
                        }
                        // A free result dismisses the dialog, updates the task, new-user and
                        // local-push prefs, and posts three events; a paid result dismisses the
                        // dialog and starts third-party pay with the order data.
                        if ("free".equals(submitWishInfo.getType())) {
                            dismiss();
                            TaskPreferences.INSTANCE.setNewTask("16", false);
                            EventBus.getDefault().post(new WishLampHolder());
                            NewUserPrefs.INSTANCE.markWished();
                            LocalPushPrefs.INSTANCE.recordUserAction(10);
                            BurnFreeIncenseEvent wishHolder = new BurnFreeIncenseEvent();
                            wishHolder.wishInfo = submitWishInfo;
                            EventBus.getDefault().post(wishHolder);
                            EventBus.getDefault().post(new UnusedMarkerOne());
                        } else {
                            dismiss();

                            // If the put fails, the pay call still runs with whatever the object
                            // holds.
                            JSONObject dataObj = new JSONObject();
                            try {
                                dataObj.put("wish_given_vip", submitWishInfo.getGivenVip());
                            } catch (Throwable e) {
                            }
                            PayManager.INSTANCE.payWithThirdParty(activity, submitWishInfo.getPayMode(),
                                    submitWishInfo.getOrderInfo(), new PayExtra(3, submitWishInfo.getOrderNo(), dataObj.toString()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<SubmitWishInfo>> call, Throwable throwable) {
                        // On transport failure the loading view is closed, a network error toast
                        // is shown, and task "15" gets two status dispatches.
                        activity.dismissLoading();
                        IncenseToast.Companion.showNetworkError();
                        TaskHandlerFactory.dispatchStatusWithMessage(activity, "15", 1, "2");
                        TaskHandlerFactory.dispatchStatus(activity, "15", -1);
                    }
                });

    }

    /**
     * Every registered view goes through LimitClickWrapper. Tapping the lamp row toggles the
     * checkbox, which fires its change listener and updates merit and price.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bless_wish_submit) {
            onSubmitClicked();
            StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u7acb\u5373\u5949\u8bf7-\u70b9\u51fb");
        } else if (id == R.id.iv_close) {
            dismiss();
            StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u5173\u95ed-\u70b9\u51fb");
        } else if (id == R.id.rl_bless_selected_incense_lamp) {
            if (lampCheckBox != null) {
                lampCheckBox.setChecked(!lampCheckBox.isChecked());
            }
        } else if (id == R.id.rl_weixin_pay) {
            payType = 1;
            weixinSelectedImage.setVisibility(View.VISIBLE);
            weixinPayLayout.setSelected(true);
            alipayLayout.setSelected(false);
            alipaySelectedImage.setVisibility(View.GONE);
            StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u5fae\u4fe1-\u70b9\u51fb");
        } else if (id == R.id.rl_alipay) {
            payType = 2;
            weixinSelectedImage.setVisibility(View.GONE);
            weixinPayLayout.setSelected(false);
            alipayLayout.setSelected(true);
            alipaySelectedImage.setVisibility(View.VISIBLE);
            StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u4e0a\u9999-\u652f\u4ed8\u5b9d-\u70b9\u51fb");
        }
    }

    /**
     * Sorts the list in place and sizes the grid to the item count. Below four items the width is
     * a share of the screen minus margins; for example, on a 1080 px, 3x screen with two items it
     * is (1080 - 72 - 30) * 2 / 4 = 489 px. An empty or null list leaves the grid unchanged.
     */
    private void refreshIncenseGrid() {
        if (incenseList == null || incenseAdapter == null || incenseGrid == null) {
            return;
        }
        final int incenseListCount = incenseList.size();
        if (incenseListCount <= 0) {
            return;
        }
        Collections.sort(incenseList);

        final ViewGroup.LayoutParams layoutParams = incenseGrid.getLayoutParams();
        if (incenseListCount < MAX_VISIBLE_COLUMNS) {
            layoutParams.width = (DisplayUtils.getScreenWidth()
                    - DisplayUtils.dp2px(24.0F)
                    - DisplayUtils.dp2px((MAX_VISIBLE_COLUMNS - incenseListCount) * 5)) * incenseListCount / MAX_VISIBLE_COLUMNS;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        incenseGrid.setLayoutParams(layoutParams);
        incenseGrid.setNumColumns(incenseListCount);
        incenseAdapter.setIncenses(incenseList);
        incenseAdapter.notifyDataSetChanged();
    }
}
