/*
 * Shows one date's almanac explanations as a scrollable list of sections, with a side bar that
 * jumps between sections and slides off screen after a pause. start2 packs the date and a target
 * section into extras. onCreate calls initData, which reads them, asks the interstitial controller
 * to show an ad and starts HuangliLoadTask, then initViews wires the side bar, touch and scroll
 * listeners. The task fills the shared items list in the background, binds the adapter when done
 * and posts handler messages that scroll to the target section and later hide the bar; every show
 * or touch cancels the pending hide so only one is queued.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.HuangliTransAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.HuangliTrans;
import com.hs.calendar.bean.YiJiItem;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.interstitial.HuangliInterstitialController;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.QuickPositionSideBar;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class HuangliTransActivity extends CalendarBaseActivity implements OnLimitClickListener {

  /**
   * These keys hold the same strings that start2 and initData use as literal extra names;
   * KEY_HUANGLI_TRANS_JI is the posDetail value that scrollToPosition looks for.
   */
  public static final String KEY_HUANGLI_TRANS_POS = "huangli_trans_pos";
  public static final String KEY_HUANGLI_TRANS_POS_DETAIL = "huangli_trans_pos_detail";
  public static final String KEY_HUANGLI_TRANS_JI = "huangli_trans_ji";

  /**
   * Codes sent through the base activity's handler; onHandleMessage acts only on MSG_SCROLL_TO_POS
   * and MSG_HIDE_SIDEBAR.
   */
  public static final int MSG_SCROLL_TO_POS = 1;
  public static final int MSG_HIDE_SIDEBAR = 2;
  public static final int MSG_LOAD_DONE = 3;
  public static final int MSG_SHOW_SIDEBAR = 4;

  private ListView listView;
  private QuickPositionSideBar sideBar;
  private HuangliTransAdapter adapter;
  private String[] sectionNames;

  /**
   * Index of the section to open; posDetail, when it equals KEY_HUANGLI_TRANS_JI, narrows section
   * 0 to the part at the huangli_ji_icon view.
   */
  private int pos;
  private String posDetail;
  /**
   * Filled by HuangliLoadTask in section order: entry 0 is a List of YiJiItem, the later entries
   * are HuangliTrans objects.
   */
  private List<Object> items;
  private Calendar calendar;

  /**
   * Set when the side bar picks the last row, so onScroll keeps the last tab highlighted even
   * though that row may never become the first visible one; any scroll state change clears it.
   */
  private boolean scrolledToEnd = false;
  private boolean sideBarShown;
  private ImageView jiIcon;
  private MaskableImageView maskableImage;
  private View divider;

  private HuangliInterstitialController interstitialHelper;

  public static final int TAB_FIRST = 0;
  public static final int MSG_TAB_SELECT = 1;
  public static final int MSG_BACKGROUND = 2;
  public static final int MSG_EXTRA = 5;
  public static final int MSG_RESERVED = 6;

  /**
   * A null context does nothing and a null calendar means today; month is Calendar's zero-based
   * value, which initData passes straight back to calendar.set.
   */
  public static void start2(Context context, Calendar calendar, int pos, String posDetail) {
    if (context == null) return;
    if (calendar == null) calendar = Calendar.getInstance();
    HashMap<String, Object> params = new HashMap<>();
    params.put("year", calendar.get(Calendar.YEAR));
    params.put("month", calendar.get(Calendar.MONTH));
    params.put("day", calendar.get(Calendar.DAY_OF_MONTH));
    params.put("huangli_trans_pos", pos);
    params.put("huangli_trans_pos_detail", posDetail);
    CalendarUtils.startActivity(context, HuangliTransActivity.class, params);
  }

  private void initData() {
    calendar = Calendar.getInstance();
    interstitialHelper = new HuangliInterstitialController();
    interstitialHelper.showHuangliAd(this);

    Intent intent = getIntent();
    if (intent != null) {
      int year = intent.getIntExtra("year", -1);
      int month = intent.getIntExtra("month", -1);
      int day = intent.getIntExtra("day", -1);
      // The date is applied only when all three extras are present; otherwise today is kept, and
      // calendar.set leaves the current time-of-day fields unchanged.
      if (year != -1 && month != -1 && day != -1) {
        calendar.set(year, month, day);
      }
      // Missing position defaults to 0, the first section.
      pos = intent.getIntExtra("huangli_trans_pos", 0);
      posDetail = intent.getStringExtra("huangli_trans_pos_detail");
    }

    items = new ArrayList<>();
    sectionNames = getResources().getStringArray(R.array.huangli_trans_item);

    // The task clones the calendar, so it works on a snapshot of this date.
    HuangliLoadTask loadTask = new HuangliLoadTask(calendar);
    loadTask.execute();
  }

  private void initViews() {
    listView = (ListView) findViewById(R.id.listview);
    sideBar = (QuickPositionSideBar) findViewById(R.id.side_nav_bar);
    sideBar.setListener(new QuickPositionSideBar.OnTabActionListener() {

      @Override
      public void onTabSelected(int position) {
        if (listView == null) return;
        // The index is checked against the list's row count; choosing the final row sets
        // scrolledToEnd for onScroll.
        if (position >= 0 && position < listView.getCount()) {
          scrolledToEnd = (position == listView.getCount() - 1);
          listView.setSelection(position);
        }
        scheduleSideBarHide();
        // The report is checked against the section name array separately, since its length need
        // not equal the row count.
        if (position >= 0 && position < sectionNames.length) {
          StatisticReporter.reportEvent("" + sectionNames[position] + "");
        }
      }

      @Override
      public void onTabReselected(int position) {
        scheduleSideBarHide();
        if (position >= 0 && position < sectionNames.length) {
          StatisticReporter.reportEvent("" + sectionNames[position] + "");
        }
      }
    });

    // Returning false leaves scrolling to the ListView; a press shows the bar and a release starts
    // the hide timer.
    listView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          showSideBar();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
          scheduleSideBarHide();
        }
        return false;
      }
    });

    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolledToEnd = false;
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {
        if (scrolledToEnd) {
          // With scrolledToEnd set, the last tab stays selected; otherwise the tab follows the
          // first visible row.
          sideBar.setCurrentPosition(totalItemCount - 1);
        } else {
          sideBar.setCurrentPosition(firstVisibleItem);
        }
      }
    });

    findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));
  }

  /**
   * Removing before sending keeps a single pending hide, so the 3 s restarts from the latest
   * action: touches at 0 s and 2 s hide the bar at 5 s.
   */
  private void scheduleSideBarHide() {
    removeHandlerMessages(MSG_HIDE_SIDEBAR);
    sendMessageDelayed(MSG_HIDE_SIDEBAR, 3000);
  }

  private void showSideBar() {
    if (sideBar == null) return;
    removeHandlerMessages(MSG_HIDE_SIDEBAR);
    // The flag stops the slide-in animation from restarting while the bar is already shown; the
    // pending hide is cancelled either way.
    if (!sideBarShown) {
      sideBarShown = true;
      sideBar.animate().translationX(0).setDuration(500).start();
    }
  }

  private void hideSideBar() {
    if (sideBar != null) {
      sideBarShown = false;
      // Moving by the bar's width plus 3 dp puts it fully past the edge: a 40 px bar at density 2
      // moves 46 px.
      int offset = sideBar.getWidth() + DisplayUtils.dpToPx(3.0F);
      sideBar.animate().translationX(offset).setDuration(500).start();
    }
  }

  @Override
  public void onRefreshData() {
    if (interstitialHelper != null) {
      interstitialHelper.reset();
    }
  }

  private class HuangliLoadTask extends AsyncTask<Calendar, Void, List<Object>> {
    private Calendar date;
    private int[] lunarInfo;
    private int ganZhiYear;
    private int ganZhiDay;

    /**
     * Cloning keeps the task's date fixed even if the activity's calendar changes later.
     */
    HuangliLoadTask(Calendar calendar) {
      this.date = (Calendar) calendar.clone();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if (date == null) {
        cancel(true);
        return;
      }
      // These indices are computed on the UI thread before doInBackground reads them.
      int year = date.get(Calendar.YEAR);
      int month = date.get(Calendar.MONTH);
      int day = date.get(Calendar.DAY_OF_MONTH);
      lunarInfo = LunarCalendar.solarToLunar(year, month, day);
      ganZhiYear = LunarCalendar.getMonthIndex(year, month, day);
      ganZhiDay = LunarCalendar.getSerialDay(year, month, day);
    }

    @Override
    protected List<Object> doInBackground(Calendar... params) {
      if (isCancelled()) return null;
      List<YiJiItem> jiList = new ArrayList<>();
      // Java's remainder keeps the sign of the left side, so negative differences give values from
      // -11 to -1; for example ganZhiYear 5 gives 3, and ganZhiDay 20 then gives 5.
      int chongIdx = (ganZhiYear - 2) % 12;
      int shaIdx = (ganZhiDay - chongIdx) % 12;

      // Reduces the day index to the 60-day cycle: 125 becomes 5.
      int qianzhi = ganZhiDay % 60;
      String[] huangli = HuangliDataManager.queryHuangli(getApplicationContext(), shaIdx, qianzhi);

      String proper = null;
      String prohibit = null;
      String[] properArray = null;
      String[] prohibitArray = null;
      // Without at least two strings, jiList stays empty but is still added, so the first section
      // always exists.
      if (huangli != null && huangli.length >= 2) {
        proper = huangli[0];
        prohibit = huangli[1];

        if (!TextUtils.isEmpty(proper)) {
          properArray = proper.split(" ");
        }

        if (!TextUtils.isEmpty(prohibit)) {
          prohibitArray = prohibit.split(" ");
        }

        // Each space-separated word becomes one item with its looked-up explanation, favourable
        // words first and then the unfavourable ones.
        if (null != properArray) {
          for (String s : properArray) {
            YiJiItem bean = new YiJiItem();
            bean.setTitle(s);
            bean.setDesc(HuangliDataManager.queryTrans(getApplicationContext(), s));
            bean.setType("");
            jiList.add(bean);
          }
        }

        if (null != prohibitArray) {
          for (String s : prohibitArray) {
            YiJiItem bean = new YiJiItem();
            bean.setTitle(s);
            bean.setDesc(HuangliDataManager.queryTrans(getApplicationContext(), s));
            bean.setType("");
            jiList.add(bean);
          }
        }
      }

      // This writes to the activity's items field directly; onPostExecute later hands the same
      // list to the adapter.
      items.add(jiList);

      String twelveGod = HuangLiUtils.getTwelveGod(ganZhiYear, ganZhiDay);
      String dayPath = HuangLiUtils.getDayPathType(ganZhiYear, ganZhiDay);
      String placementPart = HuangLiUtils.getPlacementPart(ganZhiYear, ganZhiDay) + "";
      // Title format is twelveGod(dayPath placementPart); placementPart is turned into a string by
      // appending "".
      String zhidao = twelveGod + "(" + dayPath + placementPart + ")";

      HuangliTrans huangdao = new HuangliTrans();
      huangdao.setTitle(getString(R.string.huangli_huangdao_luckyday));
      huangdao.setTitleDesc(getString(R.string.huangli_huangdaojiri_desc));
      // The explanation fields are filled only when all three parts are non-empty; otherwise the
      // section shows just its title and description.
      if (!TextUtils.isEmpty(twelveGod)
          && !TextUtils.isEmpty(dayPath)
          && !TextUtils.isEmpty(placementPart)) {
        huangdao.setTransTitle1(zhidao);
        huangdao.setTransContent1(
            HuangliDataManager.queryTrans(getApplicationContext(), twelveGod));
        huangdao.setTransTitle2(placementPart);
        huangdao.setTransContent2(
            HuangliDataManager.queryTrans(getApplicationContext(), placementPart));
      }
      items.add(huangdao);

      HuangliTrans chongsha = new HuangliTrans();
      chongsha.setTitle(getString(R.string.huangli_chongsha));
      String chongshaTitle = HuangLiUtils.getClashText(ganZhiDay) + HuangLiUtils.getHourGod(ganZhiDay);
      // At least six characters are needed because characters 0, 3 and the last one are cut out;
      // g2 and g3 are each passed twice to the format string.
      if (!TextUtils.isEmpty(chongshaTitle) && chongshaTitle.length() >= 6) {
        // The month branch comes from the same serial day that onPreExecute stored in ganZhiDay.
        String monthBranch = LunarCalendar.getMonthBranch(
                LunarCalendar.getSerialDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)));
        String g1 = chongshaTitle.substring(0, 1);
        String g2 = chongshaTitle.substring(3, 4);
        String g3 = chongshaTitle.substring(chongshaTitle.length() - 1, chongshaTitle.length());
        String chongshaDetail = getApplication()
                .getString(R.string.huangli_format_chongsha, monthBranch, g1, g2, g2, g3, g3);
        chongsha.setTransTitle1(chongshaTitle);
        chongsha.setTransContent1(chongshaDetail);
      }
      items.add(chongsha);

      HuangliTrans wuxing = new HuangliTrans();
      wuxing.setTitle(getString(R.string.huangli_wuxing));
      wuxing.setTitleDesc(getString(R.string.huangli_wuxing_desc));
      // Combines element 1 of the lunar result with the day index.
      String wuxingStr = HuangLiUtils.getNayinOfStemHour(lunarInfo[1], ganZhiDay);
      if (!TextUtils.isEmpty(wuxingStr)) {
        String wuxingDetail = HuangliDataManager.queryTrans(getApplicationContext(), wuxingStr);
        wuxing.setTransTitle1(wuxingStr);
        wuxing.setTransContent1(wuxingDetail);
      }
      items.add(wuxing);

      HuangliTrans taishen = new HuangliTrans();
      taishen.setTitle(getString(R.string.huangli_taishen));
      taishen.setTitleDesc(getString(R.string.huangli_taishen_desc));
      String taishenTitle = HuangLiUtils.getHouseOccupation(ganZhiDay);
      if (!TextUtils.isEmpty(taishenTitle)) {
        // Line breaks are removed so the text matches the lookup key.
        taishenTitle = taishenTitle.replace("\n", "").replaceAll("", "");
        String taishenDetail = HuangliDataManager.queryTrans(getApplicationContext(), taishenTitle);
        taishen.setTransTitle1(taishenTitle);
        taishen.setTransContent1(taishenDetail);
      }
      items.add(taishen);

      HuangliTrans pengzubaiji = new HuangliTrans();
      pengzubaiji.setTitle(getString(R.string.huangli_pengzu_baiji));
      pengzubaiji.setTitleDesc(getString(R.string.huangli_peizu_desc));
      String pengzubaijiStr = HuangLiUtils.getDailyTaboo(ganZhiDay);
      if (!TextUtils.isEmpty(pengzubaijiStr)) {
        // Only a taboo string of exactly two lines fills the section, one line per title and
        // explanation pair.
        String[] jy = pengzubaijiStr.split("\n");
        if (null != jy && jy.length == 2) {
          pengzubaiji.setTransTitle1(jy[0]);
          pengzubaiji.setTransContent1(
              HuangliDataManager.queryTrans(getApplicationContext(), jy[0]));
          pengzubaiji.setTransTitle2(jy[1]);
          pengzubaiji.setTransContent2(
              HuangliDataManager.queryTrans(getApplicationContext(), jy[1]));
        }
      }
      items.add(pengzubaiji);

      HuangliTrans xingxiu = new HuangliTrans();
      xingxiu.setTitle(getString(R.string.huangli_constellation));
      xingxiu.setTitleDesc(getString(R.string.huangli_xingxiu_desc));
      String xingxiuStr = HuangLiUtils.getMansionOfDay(date);
      // Hyphens go first, so the length check and the key, characters 2 to 4, apply to the
      // stripped text.
      xingxiuStr = xingxiuStr.replace("-", "");
      if (!TextUtils.isEmpty(xingxiuStr) && xingxiuStr.length() >= 6) {
        String xingxiuDetail = HuangliDataManager.queryTrans(getApplicationContext(),
            xingxiuStr.substring(2, 5) + "");
        xingxiu.setTransTitle1(xingxiuStr);
        xingxiu.setTransContent1(xingxiuDetail);
      }
      items.add(xingxiu);

      // Returns the same list object as items.
      return items;
    }

    @Override
    protected void onPostExecute(List<Object> result) {
      // Skips binding when the views were never found.
      if (listView == null) return;

      adapter = new HuangliTransAdapter(HuangliTransActivity.this, items);
      listView.setAdapter(adapter);

      sideBar.setSections(sectionNames);

      // Treats the bar as visible at first so the next touch does not replay the slide-in; it
      // hides 3 s later.
      sideBarShown = true;

      long delay = 0;
      // When posDetail is set the scroll waits 500 ms after the adapter is attached, because
      // scrollToPosition reads the icon's y position from the laid-out list.
      if (!TextUtils.isEmpty(posDetail)) delay = 500;
      sendMessageDelayed(MSG_SCROLL_TO_POS, delay);

      // Posted without removing earlier hides, so a touch before this point may leave two queued.
      sendMessageDelayed(MSG_HIDE_SIDEBAR, 3000);
    }
  }

  @Override
  protected void onHandleMessage(Message msg) {
    // The base handler runs first; a null message stops here.
    super.onHandleMessage(msg);
    if (msg == null) return;
    switch (msg.what) {
      case MSG_SCROLL_TO_POS:
        scrollToPosition();
        break;
      case MSG_HIDE_SIDEBAR:
        hideSideBar();
        break;
    }
  }

  private void scrollToPosition() {
    // For section 0 the list scrolls smoothly by the icon's y offset over 200 ms, and only when
    // posDetail equals the JI key.
    if (pos == 0) {
      View icon = findViewById(R.id.huangli_ji_icon);
      if (icon != null && TextUtils.equals(posDetail, KEY_HUANGLI_TRANS_JI)) {
        int yPos = (int) icon.getY();
        if (listView != null) {
          listView.smoothScrollBy(yPos, 200);
        }
      }
      if (sideBar != null) {
        sideBar.setCurrentPosition(pos);
      }
    } else if (pos > 0 && pos < listView.getCount()) {
      if (listView != null) {
        listView.setSelection(pos);
      }
      if (sideBar != null) {
        sideBar.setCurrentPosition(pos);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back button is handled; the click arrives through LimitClickWrapper, which wraps
    // this listener.
    switch (v.getId()) {
      case R.id.title_back:
        finish();
        break;

    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_huangli_trans);

    setTransparentStatusBar();
    setClipPaddingView(findViewById(R.id.activity_title_bar));

    // initData must run first because initViews reads sectionNames; the task's onPostExecute runs
    // on the main thread after onCreate returns, so listView is already set by then.
    initData();
    initViews();

    Analytics.reportEvent(AnalyzeEventName.ANALYZE_EVENT_HUANGLI_TRANS_ENTER);
    ActionStatistics.INSTANCE.reportAction(4, null);
  }

  @Override
  protected void onDestroy() {
    // Resets the ad controller and drops it, so a later onRefreshData does nothing.
    super.onDestroy();
    if (interstitialHelper != null) {
      interstitialHelper.reset();
      interstitialHelper = null;
    }
  }
}
