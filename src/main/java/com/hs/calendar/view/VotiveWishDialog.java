/*
 * A popup dialog where the user picks an offering price from a single-choice grid and submits it,
 * which creates an order through the API and opens payment. The constructor runs loadPrices while
 * wishType is still null, so the lamp list fills the grid first. setWishType reloads the list and
 * replaces the adapter. Title and default selection are applied in the dialog's onCreate, which
 * runs on the first show, so the setters should be called before show. A submit sends the checked
 * price's id with targetId and wishNote. Any response dismisses the dialog, while a network
 * failure only shows a toast.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.wish.WishOrderInfo;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.wish.adapter.VotivePriceAdapter;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.entity.VotivePrice;
import com.hs.calendar.wish.WishPayLauncher;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.Collections;
import java.util.List;

/**
 * Description : 供奉心愿 弹窗
 */
public class VotiveWishDialog implements OnLimitClickListener {
    private Context context;

    private Dialog dialog;
    private View contentView;
    private TextView titleView;
    private GridView gridView;
    private TextView meritValueView;
    private View closeView;
    private TextView submitView;

    private List<VotivePrice> votivePrices;
    private String wishNote;
    private String targetId;
    private String wishType; //许愿的类型
    // 标题标识
    private String dialogTitle;

    /**
     * loadPrices must run before initViews because initViews builds the grid adapter from
     * votivePrices. The anonymous Dialog's onCreate runs later, on the first show, when every view
     * field is already set.
     */
    public VotiveWishDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                titleView.setText(dialogTitle);
                // Preselects the entry whose price equals 8; if none matches, the first entry is
                // checked instead.
                selectDefaultPrice(8);
                setCanceledOnTouchOutside(true);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Back is consumed so it never closes the dialog; it closes only through the close
                // view, an outside touch, or a finished submit request.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        loadPrices(context);
        initViews(context);
    }

    /**
     * Maps the grid's checked position onto the list and returns null when nothing is checked
     * (negative position) or the position lies past the list.
     */
    private VotivePrice getCheckedPrice() {
        int selectPosition = gridView.getCheckedItemPosition();
        if (votivePrices != null && selectPosition >= 0 && selectPosition < votivePrices.size()) {
            return votivePrices.get(selectPosition);
        }
        return null;
    }

    /**
     * Only the exact string "incense" picks the incense list; any other value, including null,
     * loads the lamp list.
     */
    private void loadPrices(Context mContext) {
        if (TextUtils.equals(wishType, "incense")) {
            votivePrices = WishDataStore.loadVotivePrices(mContext);
        } else {
            votivePrices = WishDataStore.loadLampVotivePrices(mContext);
        }


        if (votivePrices != null) {
            // Sorts the returned list in place by VotivePrice's own ordering, so grid positions
            // follow that order.
            Collections.sort(votivePrices);
        }
    }

    private void initViews(Context mContext) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_votive_wish, null);
        titleView = contentView.findViewById(R.id.tv_votive_content);
        gridView = contentView.findViewById(R.id.votive_grid);
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        VotivePriceAdapter gridAdapter = new VotivePriceAdapter(mContext, votivePrices);
        gridView.setAdapter(gridAdapter);
        // meritValueView is assigned a few lines below, but the listener only fires on user clicks
        // after initViews has finished.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (votivePrices != null && position >= 0 && position < votivePrices.size()) {
                    VotivePrice price = votivePrices.get(position);
                    if (price != null) {
                        // Keeps the merit text in step with the tapped cell, using the same string
                        // resource as selectPrice.
                        meritValueView.setText(context.getString(R.string.votive_merit_value, price.getMerit()));
                    }
                }
            }
        });
        meritValueView = contentView.findViewById(R.id.iv_merit_value);
        closeView = contentView.findViewById(R.id.iv_close);
        submitView = contentView.findViewById(R.id.tv_submit);


        closeView.setOnClickListener(new LimitClickWrapper(this));
        submitView.setOnClickListener(new LimitClickWrapper(this));
    }

    /**
     * Description : 默认选择一个金币
     */
    private void selectDefaultPrice(int defaultPrice) {
        // Takes the first entry whose price matches; for example, prices 1, 8, 18 with default 8
        // check index 1. An empty or null list leaves nothing checked.
        if (votivePrices != null && votivePrices.size() > 0) {
            for (int i = 0; i < votivePrices.size(); i++) {
                VotivePrice price = votivePrices.get(i);
                if (price != null && price.getPrice() == defaultPrice) {
                    selectPrice(i, price);
                    return;
                }
            }
            // The fallback does nothing if entry 0 is null, because selectPrice returns early on
            // null.
            selectPrice(0, votivePrices.get(0));
        }
    }

    private void selectPrice(int position, VotivePrice price) {
        if (price == null) {
            return;
        }
        // Works as a selection only because the grid was put in CHOICE_MODE_SINGLE, which unchecks
        // any earlier item.
        gridView.setItemChecked(position, true);
        meritValueView.setText(context.getString(R.string.votive_merit_value, price.getMerit()));
    }

    /**
     * Description : 提交
     */
    private void submitWish() {
        VotivePrice selectPrice = getCheckedPrice();
        // Without a checked price nothing is reported or sent.
        if (selectPrice == null) {
            return;
        }
        StatisticReporter.reportEvent(selectPrice.getName() + "");

        String api = "";
        // The endpoint follows the same "incense" test as loadPrices, so the price id sent belongs
        // to the list shown.
        if ("incense".equals(wishType)) {
            api = ApiList.Companion.getHostUrl() + "/api/wish/votive";
        } else {
            api = ApiList.Companion.getHostUrl() + "/api/lamp/votive";
        }

        // The URL is passed as an argument, and the request also carries the user's pass id, the
        // target id, the chosen price id, the note and the shared common params.
        Call<Response<WishOrderInfo>> call = ApiProvider.Companion.getApiList().getWishOrderInfo(CalendarUserCenterHelper.getPassId(context), targetId, selectPrice.getId(), wishNote, XqlmDataManager.buildCommonParams(), api);
        call.enqueue(new Callback<Response<WishOrderInfo>>() {
            @Override
            public void onResponse(Call<Response<WishOrderInfo>> call, Response<WishOrderInfo> wishOrderInfoResponse) {
                // A null response shows nothing. A code other than 200 shows the server's message,
                // and a 200 with data opens the payment chooser for the returned order number.
                if (wishOrderInfoResponse != null) {
                    if (wishOrderInfoResponse.getCode() != 200) {
                        ToastUtils.showText(wishOrderInfoResponse.getMsg());
                    } else {
                        if (wishOrderInfoResponse.getData() != null) {
                            WishPayLauncher.launchChoosePay(context, wishOrderInfoResponse.getData().getOrderNo(), "back_pray");
                        }
                    }
                }
                // Runs for every response, even an error code, while onFailure below leaves the
                // dialog open so the user can retry.
                VotiveWishDialog.this.dismiss();
            }

            @Override
            public void onFailure(Call<Response<WishOrderInfo>> call, Throwable t) {
                ToastUtils.showNetworkError();
            }
        });
    }

    public void dismiss() {
        // Any exception thrown while dismissing is caught and printed rather than propagated.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VotiveWishDialog setWishNote(String wishNote) {
        this.wishNote = wishNote;
        return this;
    }

    public VotiveWishDialog setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    public VotiveWishDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public void show() {
        // Shows only when the context is an Activity that ActivityStateKt reports as valid;
        // otherwise the call does nothing.
        if (dialog != null && context != null && context instanceof Activity) {
            if (ActivityStateKt.isActivityValid((Activity) context)) {
                dialog.show();
            }
        }
    }

    /**
     * Reloads prices for the new type and swaps in a new adapter. The default check is applied
     * only in onCreate, so calling this after the first show leaves the grid unchecked.
     */
    public VotiveWishDialog setWishType(String wishType) {
        this.wishType = wishType;
        loadPrices(context);
        gridView.setAdapter(new VotivePriceAdapter(context, votivePrices));
        return this;
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_close) {
            this.dismiss();
        } else if (vid == R.id.tv_submit) {
            submitWish();
        }
    }
}
