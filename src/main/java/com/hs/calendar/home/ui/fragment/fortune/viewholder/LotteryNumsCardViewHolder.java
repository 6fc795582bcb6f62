/*
 * Shows one of two lottery number cards in a list row, for today or tomorrow, and copies the
 * numbers when the row is tapped. bind picks the lottery from the weekday of the server time, or
 * the device time, then calls the matching bind method. That method reuses numbers kept in
 * LotteryCache when they were stored for the same day, or draws new random ones and writes them
 * back. The get and save helpers choose the cache slot by VIP status and dayOffset in the same
 * way. The bind methods fill numsText, which the click listener reads when the row is tapped.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import app.calendar.common.data.ServerTimeManager;
import app.calendar.common.util.LimitClickWrapper;
import app.calendar.common.util.AppInfo;
import app.calendar.common.util.lottery.LotteryCache;
import app.calendar.common.util.JulianDayUtil;
import app.calendar.common.util.CollectionUtils;
import app.stats.event.report.EventTracker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.view.CommonDialog;
import com.rj.base.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

/**
 * Expects the item layout to hold the name view, seven number views and both dividers; the
 * findViewById results are not checked here.
 */
public class LotteryNumsCardViewHolder extends RecyclerView.ViewHolder {

    public TextView lotteryName;
    public TextView num1;
    public TextView num2;
    public TextView num3;
    public TextView num4;
    public TextView num5;
    public TextView num6;
    public TextView num7;

    public View divider1,divider2;
    public Context context;

    /**
     * Copy text for the clipboard; it is null until a bind method reaches its end, and each later
     * bind replaces it.
     */
    public String numsText;

    //0：今天的彩票，1：明天的
    public int dayOffset;

    /**
     * dayOffset is fixed for the life of the holder and chooses both the displayed day and the
     * cache slots.
     */
    public LotteryNumsCardViewHolder(@NonNull View itemView,int dayOffset) {
        super(itemView);

        context = itemView.getContext();

        lotteryName = itemView.findViewById(R.id.tv_lottery_name);
        num1 = itemView.findViewById(R.id.tv_num_1);
        num2 = itemView.findViewById(R.id.tv_num_2);
        num3 = itemView.findViewById(R.id.tv_num_3);
        num4 = itemView.findViewById(R.id.tv_num_4);
        num5 = itemView.findViewById(R.id.tv_num_5);
        num6 = itemView.findViewById(R.id.tv_num_6);
        num7 = itemView.findViewById(R.id.tv_num_7);

        divider1 = itemView.findViewById(R.id.v_vertical_divider1);
        divider2 = itemView.findViewById(R.id.v_vertical_divider2);

        this.dayOffset = dayOffset;

    }


    //dayOffset = 0 说明缓存为 今日号码（julian day 为 今天）  = 1 说明缓存为 明日号码（julian day 为 明天）
    private void saveNums(boolean isVip,String nums){
        // VIP users get separate slots for today and tomorrow; all other users share one slot, so
        // dayOffset does not change where their numbers go.
        if (isVip){//会员
            if (dayOffset == 0){
                LotteryCache.INSTANCE.setVipTodayNums(nums);
            }else {
                LotteryCache.INSTANCE.setVipTomorrowNums(nums);
            }

        }else {
            LotteryCache.INSTANCE.setNums(nums);
        }
    }

    /**
     * Fills numsText and the seven number views. Cached numbers are reused only when the stored
     * time is non-zero, falls on the same day as timeMillis and the stored string is not empty;
     * otherwise new numbers are drawn, which also overwrites the cache.
     */
    private void bindDaletou(Long timeMillis){
        try {
            List<Integer> list = new ArrayList<>();
            boolean isVip = CalendarUserCenterHelper.isVip(BaseApplication.getAppContext());
            long saveDrawTime = getDrawTime(isVip);

            if (0L != saveDrawTime &&  JulianDayUtil.isSameDay(saveDrawTime,timeMillis)){
                String saveNums = getCachedNums(isVip);
                if (!TextUtils.isEmpty(saveNums)){
                    //如果str为空，转数组后，length变为1,内容还是长度为0的str

                    String [] nums = saveNums.split("-");

                    // The stored string ends with a dash, e.g. "03-11-"; split drops the trailing
                    // empty piece, giving ["03","11"], and parseInt turns "03" into 3. A piece
                    // that is not a number throws, and the catch below ends binding early.
                    for (String num : nums) {
                        list.add(Integer.parseInt(num));
                    }

                }else {
                    pickRandomDaletou(timeMillis,list);
                }
            }else {
                pickRandomDaletou(timeMillis, list);
            }


            // The copy text is a today or tomorrow prefix followed by the numbers padded to two
            // digits and separated by single spaces, with none after the last; for [3, 12] the
            // tail is "03 12".
            StringBuilder builder = new StringBuilder();

            if (dayOffset == 0){
                builder.append(context.getString(R.string.today_daletou_nums));
            }else {
                builder.append(context.getString(R.string.tomorrow_daletou_nums));
            }

            for (int i = 0; i < list.size(); i++) {
                int num = list.get(i);
                String b = "";
                if (i == list.size() - 1){
                    b = num < 10? "0"+num: String.valueOf(num);
                    builder.append(b);
                }else {
                    b = num < 10? "0"+num: String.valueOf(num);
                    builder.append(b);
                    builder.append(" ");
                }
            }
            numsText = builder.toString();

            // setNumText skips any view whose 1-based index is past the end of the list, so a
            // shorter cached list leaves the later views with their old text.
            setNumText(num1, 1, list);
            setNumText(num2, 2, list);
            setNumText(num3, 3, list);
            setNumText(num4, 4, list);
            setNumText(num5, 5, list);
            setNumText(num6, 6, list);
            setNumText(num7, 7, list);
        }catch (Exception e){

        }

    }

    /**
     * Same flow as bindDaletou with the Shuangseqiu strings. The cache slots are not keyed by
     * lottery, so a string stored on the same day is reused whichever lottery wrote it.
     */
    private void bindShuangseqiu(Long timeMillis){
        try {
            List<Integer> list = new ArrayList<>();
            boolean isVip = CalendarUserCenterHelper.isVip(BaseApplication.getAppContext());
            long saveDrawTime = getDrawTime(isVip);

            if (0L != saveDrawTime &&  JulianDayUtil.isSameDay(saveDrawTime,timeMillis)){
                String saveNums = getCachedNums(isVip);
                if (!TextUtils.isEmpty(saveNums)){
                    //如果str为空，转数组后，length变为1,内容还是长度为0的str
                    String [] nums = saveNums.split("-");

                    for (String num : nums) {
                        list.add(Integer.parseInt(num));
                    }

                }else {
                    pickRandomShuangseqiu(timeMillis,list);
                }
            }else {
                pickRandomShuangseqiu(timeMillis, list);
            }


            StringBuilder builder = new StringBuilder();

            if (dayOffset == 0){
                builder.append(context.getString(R.string.today_shuangseqiu_nums));
            }else {
                builder.append(context.getString(R.string.tomorrow_shuangseqiu_nums));
            }

            for (int i = 0; i < list.size(); i++) {
                int num = list.get(i);
                String b = "";
                if (i == list.size() - 1){
                    b = num < 10? "0"+num: String.valueOf(num);
                    builder.append(b);
                }else {
                    b = num < 10? "0"+num: String.valueOf(num);
                    builder.append(b);
                    builder.append(" ");
                }
            }
            numsText = builder.toString();
            setNumText(num1, 1, list);
            setNumText(num2, 2, list);
            setNumText(num3, 3, list);
            setNumText(num4, 4, list);
            setNumText(num5, 5, list);
            setNumText(num6, 6, list);
            setNumText(num7, 7, list);
        }catch (Exception e){

        }

    }

    /**
     * Draws five distinct numbers from 1 to 35 and two distinct numbers from 1 to 12, each group
     * sorted ascending by its TreeSet, and appends the first group, then the second, to list.
     */
    private void pickRandomDaletou(Long timeMillis,List<Integer> list){
        Random random = new Random();

        TreeSet<Integer> redSet = new TreeSet<>();
        TreeSet<Integer> blueSet = new TreeSet<>();
        while (redSet.size() < 5){
            int num = random.nextInt(35) + 1;
            redSet.add(num);
        }

        while (blueSet.size() < 2){
            int num = random.nextInt(12) + 1;
            // Second-group values already in the first group are rejected; at most five of the
            // twelve values are excluded, so this loop still ends.
            if (!redSet.contains(num)){
                blueSet.add(num);
            }
        }
        list.addAll(redSet);
        list.addAll(blueSet);
        // Saves the time, then the numbers, in the slot for the current VIP status; every number
        // is followed by a dash, e.g. [3, 11] becomes "03-11-".
        boolean isVip = CalendarUserCenterHelper.isVip(BaseApplication.getAppContext());
        saveDrawTime(timeMillis,isVip);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Integer num = list.get(i);
            String b = num < 10? "0"+num: String.valueOf(num);
            builder.append(b);
            builder.append("-");
        }
        saveNums(isVip, builder.toString());
    }

    /**
     * Draws six distinct numbers from 1 to 33, sorted, then appends one more from 1 to 16 after
     * them without re-sorting.
     */
    private void pickRandomShuangseqiu(Long timeMillis,List<Integer> list){
        Random random = new Random();

        TreeSet<Integer> redSet = new TreeSet<>();

        while (redSet.size() < 6){
            int num = random.nextInt(33) + 1;
            redSet.add(num);
        }

        list.addAll(redSet);

        // The list holds the six first-group values at this point, so this loop adds one number
        // when list was passed in empty. Candidates equal to any of the six are retried; at most
        // six of sixteen are excluded, so it ends.
        while (CollectionUtils.size(list) < 7){
            int num = random.nextInt(16) + 1;
            if (!redSet.contains(num)){
                list.add(num);
            }
        }

        boolean isVip = CalendarUserCenterHelper.isVip(BaseApplication.getAppContext());
        saveDrawTime(timeMillis,isVip);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Integer num = list.get(i);
            String b = num < 10? "0"+num: String.valueOf(num);
            builder.append(b);
            builder.append("-");
        }
        saveNums(isVip, builder.toString());
    }

    /**
     * Returns the stored time for the slot matching isVip and dayOffset; the bind methods treat 0
     * as no cached numbers.
     */
    private long getDrawTime(boolean isVip){
        if (isVip){
            if (dayOffset == 0){
                return LotteryCache.INSTANCE.getVipTodayTime();
            }else {
                return LotteryCache.INSTANCE.getVipTomorrowTime();
            }

        }else {
            return LotteryCache.INSTANCE.getTime();
        }

    }

    /**
     * Reads from the same slot that saveNums writes for this isVip and dayOffset.
     */
    @NonNull
    private String getCachedNums(boolean isVip) {
        if (isVip){
            if (dayOffset == 0){
                return LotteryCache.INSTANCE.getVipTodayNums();
            }else {
                return LotteryCache.INSTANCE.getVipTomorrowNums();
            }
        }else {
            return LotteryCache.INSTANCE.getNums();
        }
    }

    /**
     * Writes timeMillis to the slot that getDrawTime reads for the same isVip and dayOffset.
     */
    private void saveDrawTime(Long timeMillis,boolean isVip){
        if (isVip){
            if (dayOffset == 0){
                LotteryCache.INSTANCE.setVipTodayTime(timeMillis);
            }else {
                LotteryCache.INSTANCE.setVipTomorrowTime(timeMillis);
            }

        }else {
            LotteryCache.INSTANCE.setTime(timeMillis);
        }
    }

    /**
     * index is 1-based: view n shows element n-1, padded to two digits, so 7 shows "07".
     */
    private void setNumText(TextView textView,int index,List<Integer> nums){
        if (nums.size() < index){
            return;
        }
        Integer number = nums.get(index -1);
        String b = number < 10? "0"+number: String.valueOf(number);
        textView.setText(b);
    }

    /**
     * Sets the tap action, then fills the card. Only dayOffset == 1 shifts the date; the shift
     * picks the weekday and the title, while the bind methods get the unshifted timeMillis for
     * their cache check.
     */
    public void bind(){
        try {
            itemView.setOnClickListener(new LimitClickWrapper(v -> {

                // numsText is read at tap time, so the copy holds the numbers from the latest
                // bind.
                AppInfo.copyText(numsText);

                CommonDialog dialog = new CommonDialog(context, 1);
                dialog.setMessageText(context.getString(R.string.lottery_clip_dialog_message));
                dialog.hideTitle();
                dialog.setConfirmText(context.getString(R.string.calendar_confirm));
                dialog.showDialog();

                EventTracker.onEvent("运势-运势详情页-双色球卡片-复制弹窗-曝光");
            }));

            // The server time is multiplied by 1000, so it is treated as seconds; when it is null,
            // the device clock, already in milliseconds, is used.
            Long timeMillis = ServerTimeManager.INSTANCE.getServerTime();
            if (null == timeMillis){
                timeMillis = System.currentTimeMillis();
            }else {
                timeMillis = timeMillis * 1000L;
            }

            Calendar calendar = Calendar.getInstance();
            // 86400000 ms is one day, so the tomorrow card takes its weekday from the next day.
            calendar.setTimeInMillis( dayOffset == 1? timeMillis + 86400000L: timeMillis);
            int day = calendar.get(Calendar.DAY_OF_WEEK);

            // Monday, Wednesday, Friday and Saturday lead to the Daletou card and the other three
            // days to Shuangseqiu, so every weekday leads to one of the two branches.
            if (day == Calendar.MONDAY || day == Calendar.WEDNESDAY || day == Calendar.FRIDAY || day == Calendar.SATURDAY){
                if (dayOffset == 0){
                    lotteryName.setText(context.getString(R.string.today_daletou_title));
                }else {
                    lotteryName.setText(context.getString(R.string.tomorrow_daletou_title));

                }

                // In the Daletou list the sixth number is the first of the two second-group
                // numbers, so its view takes the blue background; in the other branch it is the
                // last of the six first-group numbers and takes red. Each branch shows one of the
                // two dividers and hides the other.
                num6.setBackgroundResource(R.drawable.bg_lottery_blue);
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);

                bindDaletou(timeMillis);
            }else if (day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SUNDAY){
                if (dayOffset == 0){
                    lotteryName.setText(context.getString(R.string.today_shuangseqiu_title));
                }else {
                    lotteryName.setText(context.getString(R.string.tomorrow_shuangseqiu_title));
                }

                num6.setBackgroundResource(R.drawable.bg_lottery_red);
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.VISIBLE);

                bindShuangseqiu(timeMillis);
            }
        }catch (Exception e){

        }
    }
}
