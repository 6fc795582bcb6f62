/*
 * Holds table names and CREATE TABLE statements as string constants; nothing here runs SQL. Each
 * CREATE statement is built from its table-name constant, so the name used at creation and in
 * queries stays the same. CityDatabase uses DOMESTIC_TABLE, INTERNATIONAL_TABLE and
 * DomesticColumns to address the city database. The nested interface lists column names shared by
 * both city tables.
 */
package com.hs.calendar.database;

public class DatabaseSchema {
    public static final String FESTIVAL_TABLE = "festival";
    public static final String FESTIVAL_DETAIL_TABLE = "festivaldetail";

    public static final String HUANGLI_TABLE = "huangli";
    public static final String HUANGLI_HOUR_TABLE = "huanglihour";
    public static final String HUANGLI_TRANS_TABLE = "huanglitrans";

    public static final String EVENTS_TABLE = "events";
    public static final String INSTANCES_TABLE = "instances";
    public static final String REMINDER_TABLE = "reminder";
    public static final String ALARMED_TABLE = "alarmed";
    public static final String TABLE_INFO_TABLE = "tableInfo";
    public static final String HOLIDAY_TABLE = "holiday";

    public static final String INSERT_AD_ANALYSE_TABLE = "insertAdAnalyse";
    public static final String NOTIFICATION_ANALYSE_TABLE = "notificationAnalyse";

    public static final String DREAMS_TABLE = "dreams";
    public static final String CATEGORY_TABLE = "category";
    /**
     * CityDatabase picks between this table and DOMESTIC_TABLE by its international flag.
     */
    public static final String INTERNATIONAL_TABLE = "international";
    public static final String DOMESTIC_TABLE = "domestic";
    public static final String AD_CALENDAR_CORNER_TABLE = "AdCalendarCorner";
    public static final String CALENDAR_AD_TABLE = "calendarAd";

    /**
     * Every statement here declares id as an INTEGER column and makes it the primary key with a
     * table-level PRIMARY KEY clause.
     */
    public static final String CREATE_HUANGLI_TABLE = "CREATE TABLE " + HUANGLI_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "jx INTEGER NOT NULL, " +
            "gz INTEGER NOT NULL, " +
            "ji TEXT, " +
            "yi TEXT, " +
            "PRIMARY KEY(id));";

    public static final String CREATE_HUANGLI_HOUR_TABLE = "CREATE TABLE " + HUANGLI_HOUR_TABLE
            + " (" +
            "id INTEGER NOT NULL, " +
            "sc INTEGER NOT NULL, " +
            "gz INTEGER NOT NULL, " +
            "ji TEXT, " +
            "yi TEXT, " +
            "PRIMARY KEY(id));";

    public static final String CREATE_HUANGLI_TRANS_TABLE = "CREATE TABLE " + HUANGLI_TRANS_TABLE
            + " (" +
            "id INTEGER NOT NULL, " +
            "key TEXT, " +
            "value TEXT, " +
            "PRIMARY KEY(id));";

    /**
     * dtstart and dtend are stored as integers. Flag and count columns are non-null with default
     * 0, so inserts may omit them.
     */
    public static final String CREATE_EVENTS_TABLE = "CREATE TABLE " + EVENTS_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "title TEXT NOT NULL, " +
            "description TEXT, " +
            "dtstart INTEGER, " +
            "dtend INTEGER, " +
            "eventTimezone TEXT, " +
            "duration TEXT, " +
            "lunar INTEGER NOT NULL DEFAULT 0, " +
            "accessLevel INTEGER NOT NULL DEFAULT 0, " +
            "hasAlarm INTEGER NOT NULL DEFAULT 0, " +
            "rrule TEXT, " +
            "rdate TEXT, " +
            "minutes INTEGER NOT NULL DEFAULT 0, " +
            "method INTEGER NOT NULL DEFAULT 0, " +
            "type INTEGER NOT NULL DEFAULT 0, " +
            "extra TEXT, " +
            "PRIMARY KEY(id)" +
            ");";

    /**
     * eventId holds an events id by value only. No foreign key clause is declared, so SQLite does
     * not tie instances to their event.
     */
    public static final String CREATE_INSTANCES_TABLE = "CREATE TABLE " + INSTANCES_TABLE + " ("
            + "" +
            "id INTEGER NOT NULL, " +
            "eventId INTEGER, " +
            "begin INTEGER, " +
            "end INTEGER, " +
            "startMinute INTEGER, " +
            "endMinute INTEGER, " +
            "PRIMARY KEY(id)" +
            ");";

    /**
     * This statement and the next three end without a semicolon; SQLite accepts a single statement
     * either way.
     */
    public static final String CREATE_REMINDER_TABLE = "CREATE TABLE " + REMINDER_TABLE + " ("
            + "" +
            "id INTEGER NOT NULL, " +
            "eventId INTEGER, " +
            "minutes INTEGER NOT NULL DEFAULT 0, " +
            "method INTEGER NOT NULL DEFAULT 0, " +
            "PRIMARY KEY(id)" +
            ")";

    public static final String CREATE_ALARMED_TABLE = "CREATE TABLE " + ALARMED_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "eventId INTEGER, " +
            "time INTEGER NOT NULL DEFAULT 0, " +
            "expiry INTEGER NOT NULL DEFAULT 0, " +
            "extra TEXT, " +
            "PRIMARY KEY(id)" +
            ")";

    /**
     * updateTime and expirationTime are TEXT columns defaulting to the string '0', not numbers.
     */
    public static final String CREATE_TABLE_INFO_TABLE = "CREATE TABLE " + TABLE_INFO_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "tableName TEXT NOT NULL, " +
            "version TEXT NOT NULL, " +
            "updateTime TEXT DEFAULT '0', " +
            "expirationTime TEXT DEFAULT '0', " +
            "PRIMARY KEY(id)" +
            ");";
    public static final String CREATE_NOTIFICATION_ANALYSE_TABLE = "CREATE TABLE " +
            NOTIFICATION_ANALYSE_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "msgId TEXT NOT NULL, " +
            "showFlag INTEGER DEFAULT 0, " +
            "lastRecordTime INTEGER DEFAULT 0, " +
            "arg1 TEXT, " +
            "arg2 TEXT, " +
            "PRIMARY KEY(id)" +
            ")";
    /**
     * showCount is declared TEXT NOT NULL, so counts are stored as text and must be supplied on
     * insert.
     */
    public static final String CREATE_INSERT_AD_ANALYSE_TABLE = "CREATE TABLE " +
            INSERT_AD_ANALYSE_TABLE + " (" +
            "id INTEGER NOT NULL, " +
            "adId TEXT NOT NULL, " +
            "showCount TEXT NOT NULL, " +
            "lastRecordTime INTEGER DEFAULT 0, " +
            "arg1 TEXT, " +
            "arg2 TEXT, " +
            "PRIMARY KEY(id)" +
            ")";

    /**
     * CityDatabase uses these names for both the domestic and the international table, for example
     * when it looks up cityId or cityZh. CONTINENT is read only for international rows. The "_id",
     * "type" and "cityEn" columns are named by literals in CityDatabase and are not listed here.
     */
    public interface DomesticColumns {
        String CITY_ID = "cityId";
        String CITY_ZH = "cityZh";
        String CITY_PY = "cityPy";
        String COUNTRY_ZH = "countryZh";
        String COUNTRY_EN = "countryEn";
        String PROVINCE_ZH = "provinceZh";
        String LEADER_ZH = "leaderZh";
        String SIMPLE_PY = "simplePy";
        String CONTINENT = "continent";
    }

}
