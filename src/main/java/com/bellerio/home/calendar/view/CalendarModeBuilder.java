/*
 * Builds and shows a popup dialog where the user picks a calendar mode from a grid. The
 * constructor inflates the dialog at once. Callers then set whether the second mode is offered and
 * a selection listener before calling show(). show() fills the shared modes list that both the
 * grid adapter and the item-click handler read. Picking an item reports its mode to the listener
 * and dismisses the dialog, while tapping the root area only dismisses it.
 */
package com.bellerio.home.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.bellerio.R;
import com.bellerio.home.calendar.view.adapter.CalendarModeAdapter;
import com.bellerio.home.userinfo.countdown.CountdownState;
import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.MeasureGridView;

import java.util.ArrayList;
import java.util.List;

public class CalendarModeBuilder {

    private final Context context;
    private final int currentMode;
    private boolean secondModeEnabled;
    private Dialog dialog;
    private MeasureGridView modeGrid;

    private CalendarModeSelectedListener modeSelectedListener;

    private final List<CountdownState> modes = new ArrayList<>();

    /**
     * The mode passed to the listener is getRemaining() of the CountdownState at the clicked grid
     * position, looked up in modes as the latest show() filled it.
     */
    private void initView() {
        dialog = new Dialog(context, R.style.PopupDialogNormal);
        View contentView = LayoutInflater.from(context).inflate(R.layout.calendar_switch_mode_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.ll_calendar_mode_root).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        modeGrid = contentView.findViewById(R.id.gv_calendar_mode_grid);
        modeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int mode = modes.get(position).getRemaining();
                if (modeSelectedListener != null) {
                    modeSelectedListener.onModeSelected(mode);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * initView runs here, so the dialog and grid exist before any setter or show() is called.
     */
    public CalendarModeBuilder(Activity context, int currentMode) {
        this.context = context;
        this.currentMode = currentMode;
        initView();
    }

    public CalendarModeBuilder setSecondModeEnabled(boolean enabled) {
        secondModeEnabled = enabled;
        return this;
    }

    public CalendarModeBuilder setModeSelectedListener(CalendarModeSelectedListener modeSelectedListener) {
        this.modeSelectedListener = modeSelectedListener;
        return this;
    }

    /**
     * Rebuilds modes on every call: mode 0 is always added and mode 1 only when enabled, with the
     * second constructor argument marking whichever equals currentMode.
     */
    public void show() {
        modes.clear();
        CountdownState state0 = new CountdownState(0, currentMode == 0);
        modes.add(state0);
        if (secondModeEnabled) {
            CountdownState state1 = new CountdownState(1, currentMode == 1);
            modes.add(state1);
        }
        // Example: with secondModeEnabled false, modes holds one entry, 1 < 2 is true, and the
        // method returns before setting an adapter or showing the dialog.
        if (modes.size() < 2) {
            //不够两个，不能显示
            return;
        }
        modeGrid.setAdapter(new CalendarModeAdapter(context, modes));
        if (dialog != null) dialog.show();
    }

    public interface CalendarModeSelectedListener {
        void onModeSelected(int mode);
    }
}
