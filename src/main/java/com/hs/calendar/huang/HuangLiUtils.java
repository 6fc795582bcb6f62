/*
 * Static lookup helpers that turn day serial numbers, sexagenary indices, hour indices and
 * Calendar dates into Chinese almanac text such as clash animals, god directions, daily taboos,
 * nayin elements, twelve gods, officers, mansions and house occupation. Most methods reduce an
 * integer by 5, 10, 12, 28 or 60 and index one of the constant tables. Others first ask
 * LunarCalendar for a branch string or a lunar year, then search a rotation table for it. Apart
 * from the SEXAGENARY_INDEX map, filled once when the class loads, there is no shared state;
 * getFullAlmanacHour composes getTwelveGod, getDayPathType and getPlacementPart, and
 * getAuspiciousSummary reads several direction tables at once.
 */
package com.hs.calendar.huang;

import android.text.format.Time;

import androidx.annotation.NonNull;

import com.hs.calendar.lunar.LunarCalendar;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class HuangLiUtils {
    /**
     * Filled by getClashText with the day's animal, then the opposing animal.
     */
    private static final String CLASH_DAY_FORMAT = "%s日冲%s";
    /**
     * Filled with the opposing animal, then its stem and branch, which appear in the parentheses.
     */
    private static final String CLASH_FORMAT = "冲%s(%s%s)";
    /**
     * Filled by getHourGod with one entry of CARDINAL_DIRECTIONS_12.
     */
    private static final String GOD_FORMAT = "煞%s";
    /**
     * Joins the stem taboo and the branch taboo on two lines in getDailyTaboo.
     */
    private static final String LINE_FORMAT = "%s\n%s";
    public static final String[] CHINESE_NUMERALS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    /**
     * ZODIAC_ANIMALS_FROM_HORSE below is this list rotated by six, so the same index in both
     * arrays gives an animal and the one six places from it.
     */
    private static final String[] ZODIAC_ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] ZODIAC_ANIMALS_FROM_HORSE = {"马", "羊", "猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇"};
    /**
     * Starts at 戊, so index stemBranchIdx % 10 here gives the stem four places after that index in
     * the usual 甲-first order.
     */
    private static final String[] HEAVENLY_STEMS = {"戊", "己", "庚", "辛", "壬", "癸", "甲", "乙", "丙", "丁"};
    /**
     * Starts at 午, so each entry is the branch of the animal at the same index in
     * ZODIAC_ANIMALS_FROM_HORSE.
     */
    private static final String[] EARTHLY_BRANCHES = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
    public static final String[] ORGANS = {"胆", "肝", "肺", "大肠", "胃", "脾", "心", "小肠", "膀胱", "肾", "心包", "三焦"};
    /**
     * Index 0 is the period that starts at 23:00; getHourGodText's (hour + 1) / 2 % 12 produces
     * the same numbering.
     */
    public static final String[] HOUR_RANGES = {"23:00—00:59", "01:00—02:59", "03:00—04:59", "05:00—06:59", "07:00—08:59", "09:00—10:59", "11:00—12:59", "13:00—14:59", "15:00—16:59", "17:00—18:59", "19:00—20:59", "21:00—22:59"};
    /**
     * Twelve rows of three animals, read by year branch and then by a value taken modulo 3.
     */
    private static final String[][] TRIAD_BRANCHES = {{"牛", "猴", "龙"}, {"鼠", "鸡", "蛇"}, {"猪", "马", "狗"}, {"狗", "猪", "羊"}, {"鸡", "鼠", "猴"}, {"猴", "鸡", "牛"}, {"羊", "虎", "狗"}, {"马", "猪", "兔"}, {"蛇", "鼠", "龙"}, {"龙", "蛇", "牛"}, {"兔", "虎", "马"}, {"虎", "兔", "羊"}};
    /**
     * Rows hold two or three directions, so callers take their column modulo the row's length
     * rather than modulo 3.
     */
    private static final String[][] DIRECTIONS_BY_BRANCH = {{"东北", "西南", "东南"}, {"正北", "正西", "东南"}, {"西北", "正南"}, {"西北", "西南"}, {"正西", "正北", "西南"}, {"西南", "正西", "东北"}, {"西南", "东北", "西北"}, {"正南", "西南", "正东"}, {"东南", "正北"}, {"东南", "东北"}, {"正东", "东北", "正南"}, {"东北", "正东", "西南"}};
    /**
     * Ten rows of eight columns; getDirectionTable reduces its arguments modulo 10 and 8 to stay
     * inside it.
     */
    private static final String[][] DIRECTION_TABLE_BY_STEM = {{"西北偏北", "西北偏北", "西北偏北", "西北偏北", "西南", "正北", "正西", "东北"},
            {"正北", "正北", "正北", "正北", "东北", "西北", "正东", "西南"},
            {"东北偏北", "东北偏北", "东北偏北", "东北偏北", "正东", "正北", "东北", "东南"},
            {"正东", "正东", "正东", "正东", "东南", "东北", "正南", "正北"},
            {"东南偏南", "东南偏南", "东南偏南", "东南偏南", "东南", "正南", "正东", "东北"},
            {"正南", "正南", "正南", "正南", "东南", "正东", "西南", "正西"},
            {"西南偏西", "西南偏西", "西南偏西", "西南偏西", "正南", "西南", "正西", "西北"},
            {"正西", "正西", "正西", "正西", "西南", "正南", "西北", "正北"},
            {"西南偏西", "西南偏西", "西南偏西", "西南偏西", "正西", "西北", "正南", "西南"},
            {"正西", "正西", "正西", "正西", "西北", "正北", "西南", "正南"}};
    /**
     * Indexed by (yearIdx - 4) % 12 in getBuddhaByYear.
     */
    private static final String[] BUDDHA_NAMES_BY_BRANCH = {"千手观音菩萨", "虚空藏菩萨", "虚空藏菩萨", "文殊菩萨", "普贤菩萨", "普贤菩萨", "大势至菩萨", "大日如来", "大日如来", "不动尊菩萨", "阿弥陀佛", "阿弥陀佛"};
    /**
     * The four directions repeat three times, so index % 12 here gives the same entry as index % 4
     * would.
     */
    private static final String[] CARDINAL_DIRECTIONS_12 = {"南", "东", "北", "西", "南", "东", "北", "西", "南", "东", "北", "西"};
    /**
     * In 甲 to 癸 order, picked by serialDay % 10.
     */
    private static final String[] DAILY_TABOO_BY_STEM = {"甲不开仓财物耗散", "乙不栽植千株不长", "丙不修灶必见灾殃", "丁不剃头头必生疮", "戊不受田田主不祥", "己不破券二比并亡", "庚不经络织机虚张", "辛不合酱主人不尝", "壬不汲水更难提防", "癸不词讼理弱敌强"};
    /**
     * In 子 to 亥 order, picked by serialDay % 12.
     */
    private static final String[] DAILY_TABOO_BY_BRANCH = {"子不问卜自惹祸殃", "丑不冠带主不还乡", "寅不祭祀神鬼不尝", "卯不穿井水泉不香", "辰不哭泣必主重丧", "巳不远行财物伏藏", "午不苫盖屋主更张", "未不服药毒气入肠", "申不安床鬼祟入房", "酉不会客醉坐颠狂", "戌不吃犬作怪上床", "亥不嫁娶不利新郎"};
    /**
     * Sixty strings of 吉 and 凶 characters, one for each value 0 to 59 stored in SEXAGENARY_INDEX.
     */
    private static final String[] LUCK_PATTERNS = {"吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶吉吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉凶凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉凶凶凶吉吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉凶凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉凶", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶凶吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉吉吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉凶", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉凶凶凶吉吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "吉吉凶吉凶凶吉凶吉吉凶凶", "吉吉凶凶吉吉凶吉凶凶吉凶", "凶凶吉凶吉吉凶凶吉吉凶吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉凶凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉", "凶凶吉吉凶吉凶凶吉凶吉吉", "吉凶吉吉凶凶吉吉凶吉凶凶", "凶吉凶凶吉凶吉吉凶凶吉吉"};
    /**
     * Keys are a stem-branch name followed by 日, listed stem by stem (all six 甲 days, then the 乙
     * days and so on), so the value is a position in this grouped order, not in the sixty-day
     * cycle; for example 甲寅日 maps to 1.
     */
    private static Map<String, Integer> SEXAGENARY_INDEX = new LinkedHashMap<String, Integer>() {{
        put("甲子日", 0);
        put("甲寅日", 1);
        put("甲辰日", 2);
        put("甲午日", 3);
        put("甲申日", 4);
        put("甲戌日", 5);
        put("乙丑日", 6);
        put("乙卯日", 7);
        put("乙巳日", 8);
        put("乙未日", 9);
        put("乙酉日", 10);
        put("乙亥日", 11);
        put("丙子日", 12);
        put("丙寅日", 13);
        put("丙辰日", 14);
        put("丙午日", 15);
        put("丙申日", 16);
        put("丙戌日", 17);
        put("丁丑日", 18);
        put("丁卯日", 19);
        put("丁巳日", 20);
        put("丁未日", 21);
        put("丁酉日", 22);
        put("丁亥日", 23);
        put("戊子日", 24);
        put("戊寅日", 25);
        put("戊辰日", 26);
        put("戊午日", 27);
        put("戊申日", 28);
        put("戊戌日", 29);
        put("己丑日", 30);
        put("己卯日", 31);
        put("己巳日", 32);
        put("己未日", 33);
        put("己酉日", 34);
        put("己亥日", 35);
        put("庚子日", 36);
        put("庚寅日", 37);
        put("庚辰日", 38);
        put("庚午日", 39);
        put("庚申日", 40);
        put("庚戌日", 41);
        put("辛丑日", 42);
        put("辛卯日", 43);
        put("辛巳日", 44);
        put("辛未日", 45);
        put("辛酉日", 46);
        put("辛亥日", 47);
        put("壬子日", 48);
        put("壬寅日", 49);
        put("壬辰日", 50);
        put("壬午日", 51);
        put("壬申日", 52);
        put("壬戌日", 53);
        put("癸丑日", 54);
        put("癸卯日", 55);
        put("癸巳日", 56);
        put("癸未日", 57);
        put("癸酉日", 58);
        put("癸亥日", 59);
    }};
    /**
     * getHouseOccupation pairs an entry from here, chosen by serialDay % 5, with one from
     * HOUSE_PARTS_6, chosen by serialDay % 6.
     */
    private static final String[] HOUSE_PARTS_5 = {"占门", "碓磨", "厨灶", "仓库", "房床"};
    private static final String[] HOUSE_PARTS_6 = {"碓", "厕", "炉", "门", "栖", "床"};
    /**
     * Thirty names, one for each pair of consecutive cycle positions, so the index is (n % 60) /
     * 2.
     */
    private static final String[] NAYIN_ELEMENTS = {"海中", "炉中", "大林", "路旁", "剑锋", "山头", "涧下", "城头", "白蜡", "杨柳", "井泉", "屋上", "霹雳", "松柏", "长流", "沙石", "山下", "平地", "壁上", "金箔", "覆灯", "天河", "大驿", "钗钏", "桑拓", "大溪", "沙中", "天上", "石榴", "大海"};
    /**
     * Indexed by (m2 + b2) % 5 in the two nayin methods.
     */
    private static final String[] FIVE_ELEMENTS = {"土", "木", "金", "水", "火"};
    private static final String[] TWELVE_OFFICERS = {"开", "闭", "建", "除", "满", "平", "定", "执", "破", "危", "成", "收"};
    /**
     * Each entry is a direction and mansion name, a hyphen, then 吉 or 凶; getMansionOfDay indexes
     * it by (julianDay + 11) % 28.
     */
    private static final String[] TWENTY_EIGHT_MANSIONS = {"东方角木蛟-吉", "东方亢金龙-凶", "东方氐土貉-凶", "东方房日兔-吉", "东方心月狐-凶", "东方尾火虎-吉", "东方箕水豹-吉", "北方斗木獬-吉", "北方牛金牛-凶", "北方女土蝠-凶", "北方虚日鼠-凶", "北方危月燕-凶", "北方室火猪-吉", "北方壁水貐-吉", "西方奎木狼-凶", "西方娄金狗-吉", "西方胃土雉-吉", "西方昴日鸡-凶", "西方毕月乌-吉", "西方觜火猴-凶", "西方参水猿-凶", "南方井木犴-吉", "南方鬼金羊-凶", "南方柳土獐-凶", "南方星日马-凶", "南方张月鹿-吉", "南方翼火蛇-凶", "南方轸水蚓-吉"};
    /**
     * getDirectionByStem reads it by serialDay % 10, while getAuspiciousSummary reads it by
     * (serialDay % 10) / 2, which only reaches indices 0 to 4.
     */
    private static final String[] STEM_DIRECTIONS = {"东北", "西南", "正西", "正西", "正北", "正北", "正东", "正东", "正南", "正南"};
    /**
     * Five entries indexed by a value modulo 5.
     */
    private static final String[] ELEMENT_DIRECTIONS = {"东北", "西北", "西南", "正南", "东南"};
    private static final String[] FIVE_DIRECTIONS = {"正北", "西南", "西北", "东南", "东北"};
    /**
     * This table and the next two are indexed by serialDay % 10 and feed the 阳贵, 阴贵 and 五鬼 entries
     * of getAuspiciousSummary.
     */
    private static final String[] STEM_DIRECTIONS_B = {"西南", "西南", "正南", "西北", "东北", "正北", "东北", "东北", "正东", "东南"};
    private static final String[] STEM_DIRECTIONS_C = {"东北", "正北", "西北", "正西", "西南", "西南", "西南", "正南", "东南", "正东"};
    private static final String[] STEM_DIRECTIONS_D = {"东南", "东北", "正北", "正北", "西南", "东南", "东北", "东北", "西北", "西南"};
    /**
     * Indexed by serialDay % 60; it supplies both getCycleDirection and the 生门 entry of
     * getAuspiciousSummary.
     */
    private static final String[] CYCLE60_DIRECTIONS = {"东北", "东北", "正西", "正西", "正西", "正西", "东南", "东南", "正南", "正南", "正南", "正南", "正北", "正北", "西北", "西北", "西北", "西北", "正东", "正东", "正东", "西南", "西南", "西南", "东北", "东北", "东北", "正西", "正西", "正西", "东南", "东南", "东南", "正南", "正南", "正南", "正北", "正北", "正北", "西北", "西北", "西北", "正东", "正东", "正东", "西南", "西南", "西南", "东北", "东北", "东北", "正西", "正西", "正南", "东南", "东南", "东南", "正南", "西北", "正南"};
    /**
     * Also indexed by serialDay % 60, for the 死门 entry.
     */
    private static final String[] CYCLE60_DIRECTIONS_ALT = {"东南", "西南", "正东", "正东", "正东", "正东", "西北", "西北", "正北", "正北", "正北", "正北", "正南", "正南", "正南", "东南", "东南", "东南", "正西", "正西", "正西", "东北", "东北", "东北", "西南", "西南", "西南", "正东", "正东", "正东", "西北", "西北", "西北", "正北", "正北", "正北", "正南", "正南", "正南", "东南", "东南", "正西", "正西", "正西", "正西", "东北", "东北", "东北", "西南", "西南", "西南", "正东", "正东", "正东", "西北", "西北", "西北", "正北", "正南", "正北"};
    /**
     * Labels in the order getAuspiciousSummary pairs them with its direction tables.
     */
    private static final String[] AUSPICIOUS_GODS = {"财神", "喜神", "福神", "阳贵", "阴贵", "五鬼", "生门", "死门"};
    /**
     * Position i here and in DAY_PATH_TYPES describe the same slot: the first six are 黄道 and the
     * last six are 黑道.
     */
    private static final String[] TWELVE_GODS = {"青龙", "明堂", "金匮", "天德", "玉堂", "司命", "天刑", "朱雀", "白虎", "天牢", "玄武", "勾陈"};
    private static final String[] DAY_PATH_TYPES = {"黄道", "黄道", "黄道", "黄道", "黄道", "黄道", "黑道", "黑道", "黑道", "黑道", "黑道", "黑道"};
    /**
     * Lists branches in pairs six places apart (寅 申, 卯 酉, and so on); getTwelveGod and
     * getDayPathType map each pair to one rotation, so opposite day branches share a rotation.
     */
    private static final String[] BRANCH_ORDER_A = {"寅", "申", "卯", "酉", "辰", "戌", "巳", "亥", "午", "子", "未", "丑"};
    /**
     * Each of the rotations A to F is the previous one with every branch moved forward two places;
     * for example, 子 in A becomes 寅 in B.
     */
    private static final String[] BRANCH_ROTATION_A = {"子", "丑", "辰", "巳", "未", "戌", "寅", "卯", "午", "申", "酉", "亥"};
    private static final String[] BRANCH_ROTATION_B = {"寅", "卯", "午", "未", "酉", "子", "辰", "巳", "申", "戌", "亥", "丑"};
    private static final String[] BRANCH_ROTATION_C = {"辰", "巳", "申", "酉", "亥", "寅", "午", "未", "戌", "子", "丑", "卯"};
    private static final String[] BRANCH_ROTATION_D = {"午", "未", "戌", "亥", "丑", "辰", "申", "酉", "子", "寅", "卯", "巳"};
    private static final String[] BRANCH_ROTATION_E = {"申", "酉", "子", "丑", "卯", "午", "戌", "亥", "寅", "辰", "巳", "未"};
    private static final String[] BRANCH_ROTATION_F = {"戌", "亥", "寅", "卯", "巳", "申", "子", "丑", "辰", "午", "未", "酉"};
    /**
     * Officer names starting at 建, indexed by how far the second branch lies past the first in
     * getPlacementPart.
     */
    private static final String[] TWELVE_OFFICERS_ROTATED = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    /**
     * G is the search order for the first branch; H to S each start one branch later, so the row
     * chosen for position i starts at the branch found at position i of G.
     */
    private static final String[] BRANCH_ROTATION_G = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    private static final String[] BRANCH_ROTATION_H = {"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
    private static final String[] BRANCH_ROTATION_I = {"卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅"};
    private static final String[] BRANCH_ROTATION_J = {"辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯"};
    private static final String[] BRANCH_ROTATION_K = {"巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰"};
    private static final String[] BRANCH_ROTATION_L = {"午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳"};
    private static final String[] BRANCH_ROTATION_M = {"未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午"};
    private static final String[] BRANCH_ROTATION_N = {"申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未"};
    private static final String[] BRANCH_ROTATION_O = {"酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申"};
    private static final String[] BRANCH_ROTATION_P = {"戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉"};
    private static final String[] BRANCH_ROTATION_Q = {"亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"};
    private static final String[] BRANCH_ROTATION_R = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] BRANCH_ROTATION_S = {"丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};

    public static String getFiveDirection(int serialDay) {
        int index = serialDay % 5;

        return FIVE_DIRECTIONS[index];
    }

    /**
     * Finds the first branch in G, takes the rotation starting at that branch, and returns the
     * officer at the second branch's position in it, which is the distance between the two; for
     * example, 卯 and 巳 give position 2 and return 满. It returns "" when either branch string
     * matches no table entry.
     */
    public static String getPlacementPart(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;
        // Negative values are clamped to zero before conversion to a branch string.
        String d = LunarCalendar.getMonthBranch(serialDay < 0 ? 0 : serialDay);
        String h = LunarCalendar.getMonthBranch(hourIndex);
        String[] branch = null;
        String[] rotation = BRANCH_ROTATION_G;
        for (int i = 0; i < rotation.length; i++) {
            if (rotation[i].equals(d)) {
                switch (i) {
                    case 0:
                        branch = BRANCH_ROTATION_H;
                        break;
                    case 1:
                        branch = BRANCH_ROTATION_I;
                        break;
                    case 2:
                        branch = BRANCH_ROTATION_J;
                        break;
                    case 3:
                        branch = BRANCH_ROTATION_K;
                        break;
                    case 4:
                        branch = BRANCH_ROTATION_L;
                        break;
                    case 5:
                        branch = BRANCH_ROTATION_M;
                        break;
                    case 6:
                        branch = BRANCH_ROTATION_N;
                        break;
                    case 7:
                        branch = BRANCH_ROTATION_O;
                        break;
                    case 8:
                        branch = BRANCH_ROTATION_P;
                        break;
                    case 9:
                        branch = BRANCH_ROTATION_Q;
                        break;
                    case 10:
                        branch = BRANCH_ROTATION_R;
                        break;
                    case 11:
                        branch = BRANCH_ROTATION_S;
                        break;
                }
            }
        }
        if (branch == null) {
            return "";
        }
        for (int i = 0; i < branch.length; i++) {
            if (branch[i].equals(h)) {
                return TWELVE_OFFICERS_ROTATED[i];
            }
        }
        return "";
    }

    /**
     * Returns "" for any negative index; for example, stemIdx 12 and branchIdx 9 select row 2,
     * column 1, which is 东北偏北.
     */
    public static String getDirectionTable(int stemIdx, int branchIdx) {
        if (stemIdx < 0 || branchIdx < 0) {
            return "";
        }
        return DIRECTION_TABLE_BY_STEM[stemIdx % 10][branchIdx % 8];
    }

    /**
     * Java's % keeps the sign, so any yearIdx below 4 gives a negative index and returns ""; for
     * example, 2024 gives 2020 % 12 = 4, which is 普贤菩萨.
     */
    public static String getBuddhaByYear(int yearIdx) {
        int index = (yearIdx - 4) % 12;
        // 如果小于0
        if (index < 0) {
            return "";
        }

        return BUDDHA_NAMES_BY_BRANCH[index];
    }

    /**
     * Returns the getBuddhaByYear text for the first element of solarToLunar's result, whatever
     * the method name suggests.
     */
    public static String getZodiacByYmd(int year, int month, int day) {
        int[] chineseCalendar = LunarCalendar.solarToLunar(year, month, day);
        int yearIndex = chineseCalendar[0];
        return getBuddhaByYear(yearIndex);
    }

    public static String getZodiacByCalendar(@NonNull Calendar c) {
        return getZodiacByYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the same value as the 阳贵 entry of getAuspiciousSummary for the same serialDay.
     */
    public static String getYangGui(int serialDay) {
        return STEM_DIRECTIONS_B[serialDay % 10];
    }

    public static String getHuangDiJiYuan(int lunarYear) {
        // For example, lunarYear 2024 gives 黄帝纪元4721年.
        return "黄帝纪元" + (lunarYear + 2697) + "年";
    }

    public static String getDirectionByStem(int serialDay) {
        // For example, serialDay 23 gives index 3, which is 正西.
        int index = serialDay % 10;
        return STEM_DIRECTIONS[index];
    }

    /**
     * Uses the day form of the clash text.
     */
    public static String getClashText(int stemBranchIdx) {
        return getClashText(stemBranchIdx, true);
    }

    /**
     * With stemBranchIdx 2, the day form gives 虎日冲猴 and the other form gives 冲猴(庚申), the stem
     * coming from 2 % 10 and the branch from 2 % 12. Negative input is treated as 0, which gives
     * 鼠日冲马 or 冲马(戊午).
     */
    public static String getClashText(int stemBranchIdx, boolean ymd) {
        stemBranchIdx = stemBranchIdx < 0 ? 0 : stemBranchIdx;
        int z1 = stemBranchIdx % 12;
        return ymd ? String.format(Locale.getDefault(), CLASH_DAY_FORMAT, ZODIAC_ANIMALS[z1], ZODIAC_ANIMALS_FROM_HORSE[z1]) : String.format(Locale.getDefault(), CLASH_FORMAT, ZODIAC_ANIMALS_FROM_HORSE[z1], HEAVENLY_STEMS[stemBranchIdx % 10], EARTHLY_BRANCHES[z1 % 12]);
    }

    /**
     * Passes hourIndex as the first (day) argument and cycleIndex as the second (hour) argument of
     * all three helpers. The result is god（path）, a newline, then the officer followed by 日; an
     * empty helper result still leaves the fixed characters, for example a bare 日 on the second
     * line.
     */
    public static String getFullAlmanacHour(int hourIndex, int cycleIndex) {
        if (cycleIndex < 0) {
            cycleIndex = 0;
        }
        if (hourIndex < 0) {
            hourIndex = 0;
        }

        String heavenExplain = HuangLiUtils.getTwelveGod(hourIndex, cycleIndex);
        String direction = HuangLiUtils.getDayPathType(hourIndex, cycleIndex);

        String twelveOfficersLabels = HuangLiUtils.getPlacementPart(hourIndex, cycleIndex) + "日";
        return heavenExplain + "（" + direction + "）" + "\n" + twelveOfficersLabels;
    }

    public static String getPregnancyGod(int serialDay) {
        if (serialDay < 0) {
            serialDay = 0;
        }

        // Concatenates the stem and the branch that LunarCalendar gives for the clamped value.
        return com.hs.calendar.lunar.LunarCalendar.getHeavenlyStem(serialDay) + com.hs.calendar.lunar.LunarCalendar.getMonthBranch(serialDay);
    }

    public static String getHourGodText(@NonNull Calendar c) {
        int serialDay = LunarCalendar.getSerialDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Groups the 24 hours into twelve periods with 23:00 to 00:59 as period 0: hour 23 gives
        // 12 % 12 = 0, hour 1 gives 1, and hour 13 gives 7.
        int hour = (c.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12;
        // hour * 2 passes an even hour of the day, from 0 to 22, to LunarCalendar.
        int index = LunarCalendar.getMonthSexagenaryIndex(serialDay, hour * 2);

        return getPregnancyGod(index);
    }

    public static String getFavorableDirection(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;

        // Values below 4 are raised to 4, which gives row 0. For example, serialDay 17 and
        // hourIndex 5 give row 13 % 12 = 1 and column 5 % 3 = 2, which is 东南.
        int yearBranch = ((serialDay < 4 ? 4 : serialDay) - 4) % 12;
        String[] directions = DIRECTIONS_BY_BRANCH[yearBranch];
        int index = hourIndex % directions.length;
        return directions[index];
    }

    public static String getDailyTaboo(int serialDay) {
        serialDay = serialDay < 0 ? 0 : serialDay;
        // For example, serialDay 13 joins the 丁 taboo from index 3 with the 丑 taboo from index 1.
        int i1 = serialDay % 10;
        int i2 = serialDay % 12;
        return String.format(Locale.getDefault(), LINE_FORMAT, DAILY_TABOO_BY_STEM[i1], DAILY_TABOO_BY_BRANCH[i2]);
    }

    public static String getFavorableDirectionByDate(int year, int month, int day) {
        int[] chineseCalendar = LunarCalendar.solarToLunar(year, month, day);
        int yearIndex = chineseCalendar[0];
        // Math.abs reflects year indices below 4 instead of clamping them. For example, 2024 gives
        // row 4, and day 10 gives column 10 % 3 = 1, which is 正北.
        int yearBranch = Math.abs(yearIndex - 4) % 12;
        String[] directions = DIRECTIONS_BY_BRANCH[yearBranch];
        int index = Math.abs(day) % directions.length;
        return directions[index];
    }

    public static String getFavorableDirectionOfDay(@NonNull Calendar c) {
        int day = c.get(Calendar.DAY_OF_MONTH);
        int[] chineseCalendar = LunarCalendar.solarToLunar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
        int yearIndex = chineseCalendar[0];
        // Passes the lunar year index as serialDay and the solar day of month as hourIndex.
        return getFavorableDirection(yearIndex, day);
    }

    public static String getTriadBranch(int year, int month, int day) {
        int[] chineseCalendar = LunarCalendar.solarToLunar(year, month, day);
        int yearIndex = chineseCalendar[0];
        // There is no clamping here, unlike getTriadBranchByHour; the column is day % 3.
        int yearBranch = (yearIndex - 4) % 12;
        int index = day % 3;
        return TRIAD_BRANCHES[yearBranch][index];
    }

    public static String getTriadBranchByHour(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;

        // Clamped the same way as getFavorableDirection, but every triad row has three entries, so
        // the column is hourIndex % 3.
        int yearBranch = ((serialDay < 4 ? 4 : serialDay) - 4) % 12;
        int index = hourIndex % 3;
        return TRIAD_BRANCHES[yearBranch][index];
    }

    public static String getHourGod(int hourBranchIdx) {
        hourBranchIdx = hourBranchIdx < 0 ? 0 : hourBranchIdx;
        // For example, 5 gives 东, which produces 煞东.
        return String.format(Locale.getDefault(), GOD_FORMAT, CARDINAL_DIRECTIONS_12[hourBranchIdx % 12]);
    }

    public static String getNayinOfStemHour(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;

        serialDay = serialDay < 0 ? 0 : serialDay;
        serialDay++;

        // The returned text is built from hourIndex. m2 maps each pair of stems to 1 to 5, b2 maps
        // each pair of branches to 1 to 3 repeating every six, and the element is (m2 + b2) % 5.
        // For example, 14 gives m2 3 and b2 2, so element 0 (土), and nayin index 7 (城头), which
        // produces 城头土.
        int m1 = hourIndex % 10;
        int m2 = (new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5})[m1];
        int b1 = hourIndex % 12;
        int b2 = (new int[]{1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3})[b1];
        int dLookupIndex = (hourIndex - (serialDay - 2) % 12) % 12;
        int d1 = hourIndex % 60;
        int nayDis = d1 / 2;

        return NAYIN_ELEMENTS[nayDis] + FIVE_ELEMENTS[(m2 + b2) % 5];
    }

    public static String getLuckPattern(int serialDay) {
        int index = 0;
        serialDay = serialDay < 0 ? 0 : serialDay;
        try {
            // If the lookup throws, for example because the key is absent and the null result
            // fails to unbox, the catch leaves index at 0 and the first pattern is returned.
            String date = com.hs.calendar.lunar.LunarCalendar.getYearGanZhi(serialDay) + "日";
            index = SEXAGENARY_INDEX.get(date);
        } catch (Exception ex) {

        }
        return LUCK_PATTERNS[index];
    }

    public static String getCycleDirection(int serialDay) {
        // Returns the same value as the 生门 entry of getAuspiciousSummary.
        int index = serialDay % 60;
        return CYCLE60_DIRECTIONS[index];
    }

    public static String getHouseOccupation(int serialDay) {
        serialDay = serialDay < 0 ? 0 : serialDay;

        int index = serialDay % 60;
        int occupationIndex = serialDay % 5;
        int waistbandIndex = serialDay % 6;
        // For example, serialDay 15 gives 15 % 5 = 0 (占门) and 15 % 6 = 3 (门), which produces 占门门;
        // the chain below renames that to 占大门, and index 15 then selects 外正南.
        String occupation = HOUSE_PARTS_5[occupationIndex] + HOUSE_PARTS_6[waistbandIndex];
        if (occupation.equals("占门门")) {
            occupation = "占大门";
        } else if (occupation.equals("碓磨碓")) {
            occupation = "占碓磨";
        } else if (occupation.equals("房床床")) {
            occupation = "占房床";
        } else if (occupation.equals("占门栖")) {
            occupation = "门鸡栖";
        }
        // Each branch of the chain below covers a range of cycle positions, tested in increasing
        // order, so only the first bound that index falls under applies.
        String posDir = "外正南";
        if (index < 2) {
            posDir = "外东南";
        } else if (index < 7) {
            posDir = "外正南";
        } else if (index < 14) {
            posDir = "外西南";
        } else if (index < 16) {
            posDir = "外正南";
        } else if (index < 18) {
            posDir = "外正西";
        } else if (index < 24) {
            posDir = "外西北";
        } else if (index < 29) {
            posDir = "外正北";
        } else if (index < 34) {
            posDir = "房内北";
        } else if (index < 40) {
            posDir = "房内南";
        } else if (index < 45) {
            posDir = "房内东";
        } else if (index < 51) {
            posDir = "外东北";
        } else if (index < 56) {
            posDir = "外正东";
        } else if (index < 60) {
            posDir = "外东南";
        } else {
            posDir = "外正东";
        }
        return occupation + "\n" + posDir;
    }

    public static String getNayinOfHour(int serialDay) {
        serialDay = serialDay < 0 ? 0 : serialDay;

        // Same formula as getNayinOfStemHour, applied to the clamped serialDay. For example, 0
        // gives m2 1 and b2 1, so element 2 (金), and nayin 0 (海中), which produces 海中金.
        int m1 = serialDay % 10;
        int m2 = (new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5})[m1];
        int b1 = serialDay % 12;
        int b2 = (new int[]{1, 1, 2, 2, 3, 3, 1, 1, 2, 2, 3, 3})[b1];
        int dLookupIndex = serialDay % 60;

        int nayinIndex = dLookupIndex / 2;
        return NAYIN_ELEMENTS[nayinIndex] + FIVE_ELEMENTS[(m2 + b2) % 5];
    }

    public static String getMansionOfDay(@NonNull Calendar c) {
        Time time = new Time();
        // Setting the Time from the millis fills gmtoff for the default time zone, so the Julian
        // day below follows local midnight rather than UTC.
        time.set(c.getTimeInMillis());
        int julianDay = Time.getJulianDay(c.getTimeInMillis(), time.gmtoff);
        // The offset of 11 aligns the 28-day cycle with the table; every mansion repeats each 28
        // days.
        int index = (julianDay + 11) % 28;
        return TWENTY_EIGHT_MANSIONS[index];
    }

    public static String getDirectionByElement(int serialDay) {
        int index = serialDay % 10;
        // For non-negative input this equals serialDay % 5 and matches the 喜神 entry of
        // getAuspiciousSummary.
        return ELEMENT_DIRECTIONS[index % 5];
    }

    public static String getTwelveGod(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;

        serialDay = serialDay < 0 ? 0 : serialDay;

        // The day's branch picks a rotation through BRANCH_ORDER_A; the position of the hour's
        // branch in that rotation picks the god. For example, day 寅 or 申 uses A, where hour 辰 sits
        // at position 2 and gives 金匮. It returns "" when either branch matches no table entry.
        String date = LunarCalendar.getMonthBranch(serialDay);
        String date2 = LunarCalendar.getMonthBranch(hourIndex);

        String[] branch = null;

        for (int i = 0; i < BRANCH_ORDER_A.length; i++) {
            if (date.equals(BRANCH_ORDER_A[i])) {
                switch (i) {
                    case 0:
                    case 1:
                        branch = BRANCH_ROTATION_A;
                        break;
                    case 2:
                    case 3:
                        branch = BRANCH_ROTATION_B;
                        break;
                    case 4:
                    case 5:
                        branch = BRANCH_ROTATION_C;
                        break;
                    case 6:
                    case 7:
                        branch = BRANCH_ROTATION_D;
                        break;
                    case 8:
                    case 9:
                        branch = BRANCH_ROTATION_E;
                        break;
                    case 10:
                    case 11:
                        branch = BRANCH_ROTATION_F;
                        break;
                }
            }
        }
        if (branch == null) {
            return "";
        }
        for (int i = 0; i < branch.length; i++) {
            if (date2.equals(branch[i])) {
                return TWELVE_GODS[i];
            }
        }

        return "";
    }

    /**
     * There is no clamping here. For example, serialDay 13 gives 财神 西南 喜神 正南 福神 东南 阳贵 西北 阴贵 正西 五鬼
     * 正北 生门 正北 死门 正南, separated by single spaces.
     */
    public static String getAuspiciousSummary(int serialDay) {
        int index = serialDay % 10;
        int index2 = (index / 2);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AUSPICIOUS_GODS[0] + " " + STEM_DIRECTIONS[index2] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[1] + " " + ELEMENT_DIRECTIONS[index % 5] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[2] + " " + FIVE_DIRECTIONS[index % 5] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[3] + " " + STEM_DIRECTIONS_B[index] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[4] + " " + STEM_DIRECTIONS_C[index] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[5] + " " + STEM_DIRECTIONS_D[index] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[6] + " " + CYCLE60_DIRECTIONS[serialDay % 60] + " ");
        stringBuilder.append(AUSPICIOUS_GODS[7] + " " + CYCLE60_DIRECTIONS_ALT[serialDay % 60]);
        return stringBuilder.toString();
    }

    /**
     * Uses the same rotation choice as getTwelveGod, so for equal arguments it returns the 黄道 or
     * 黑道 label of the god that method returns; for example, 金匮 at position 2 gives 黄道.
     */
    public static String getDayPathType(int serialDay, int hourIndex) {
        hourIndex = hourIndex < 0 ? 0 : hourIndex;

        serialDay = serialDay < 0 ? 0 : serialDay;

        String date = com.hs.calendar.lunar.LunarCalendar.getMonthBranch(serialDay);
        String date2 = com.hs.calendar.lunar.LunarCalendar.getMonthBranch(hourIndex);

        String[] branch = null;

        for (int i = 0; i < BRANCH_ORDER_A.length; i++) {
            if (date.equals(BRANCH_ORDER_A[i])) {
                switch (i) {
                    case 0:
                    case 1:
                        branch = BRANCH_ROTATION_A;
                        break;
                    case 2:
                    case 3:
                        branch = BRANCH_ROTATION_B;
                        break;
                    case 4:
                    case 5:
                        branch = BRANCH_ROTATION_C;
                        break;
                    case 6:
                    case 7:
                        branch = BRANCH_ROTATION_D;
                        break;
                    case 8:
                    case 9:
                        branch = BRANCH_ROTATION_E;
                        break;
                    case 10:
                    case 11:
                        branch = BRANCH_ROTATION_F;
                        break;
                }
            }
        }
        if (branch == null) {
            return "";
        }
        for (int i = 0; i < branch.length; i++) {
            if (date2.equals(branch[i])) {
                return DAY_PATH_TYPES[i];
            }
        }

        return "";
    }

}
