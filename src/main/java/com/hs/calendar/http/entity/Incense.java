/*
 * Holds one incense item decoded from JSON. parse fills every field from a JSONObject, including a
 * nested Extra and a list of sub-items decoded as Incense, and compareTo orders items by ascending
 * priority. The drawable lookups map the id to local drawable resources, and a tab tag chooses
 * between variants for the god light and wall images. Every lookup switches on id, so parse or
 * setId must supply a non-null id first, since a switch on a null String throws
 * NullPointerException.
 */
package com.hs.calendar.http.entity;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.data.Decodeable;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功德香
 */
public class Incense implements Serializable, Comparable<Incense>, Decodeable {

  /**
   * Item ids matched by the drawable lookups below; "16" appears in no switch, so it gets 0 from
   * every lookup except getDefaultGodWallDrawableId.
   */
  public static final String INCENCE_SUIYUAN = "1";
  public static final String INCENCE_JIEYUAN = "2";
  public static final String INCENCE_ZENGYUAN = "3";
  public static final String INCENCE_GAOXIANG = "4";
  public static final String INCENCE_GAOXIANG_WU = "16";

  /**
   * Tab tags passed to getDefaultGodLightDrawableId and getDefaultGodWallDrawableId to choose
   * which image variant is returned.
   */
  public static final int TAG_INCENSE_WISH_MAIN = 0;
  public static final int TAG_INCENSE_SELECT = 1;
  public static final int TAG_INCENSE_BLESS_TAB = 2;

  public static final String INCENSE_TYPE_PAY = "pay";//购买
  public static final String INCENSE_TYPE_FREE = "free";//免费
  public static final String INCENSE_TYPE_REWARD = "reward";//赠送

  private String id;

  private String name;

  private String desc;

  private long time;

  private String icon;

  private String price;

  private String offeringsPrice;

  private String lampPrice;

  private int merit;

  private int offeringsMerit;

  private int lampMerit;

  private int gold;

  private int offeringsGold;

  private int growth;

  private int offeringsGrowth;

  private int priority;

  private String type;

  private String expire;

  private String refill;

  private String defaultSubIncenseId;

  private String givenLabel;

  private String givenDesc;

  public String getDefaultSubIncenseId() {
    return defaultSubIncenseId;
  }

  public void setDefaultSubIncenseId(String defaultSubIncenseId) {
    this.defaultSubIncenseId = defaultSubIncenseId;
  }

  /**
   * Read in parse through the JsonUtils.getInt overload that takes -1 as an extra argument, unlike
   * the other integer fields.
   */
  private int deprecated;

  /**
   * Child items of this same type, decoded in parse through DecodeUtils.parseArray with
   * Incense.class.
   */
  private List<Incense> subIncenseList;

  private Extra extra;

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getExpire() {
    return expire;
  }

  public void setExpire(String expire) {
    this.expire = expire;
  }

  public String getRefill() {
    return refill;
  }

  public void setRefill(String refill) {
    this.refill = refill;
  }

  public String getOfferingsPrice() {
    return offeringsPrice;
  }

  public void setOfferingsPrice(String offeringsPrice) {
    this.offeringsPrice = offeringsPrice;
  }

  public int getOfferingsMerit() {
    return offeringsMerit;
  }

  public void setOfferingsMerit(int offeringsMerit) {
    this.offeringsMerit = offeringsMerit;
  }

  public int getOfferingsGold() {
    return offeringsGold;
  }

  public void setOfferingsGold(int offeringsGold) {
    this.offeringsGold = offeringsGold;
  }

  public int getOfferingsGrowth() {
    return offeringsGrowth;
  }

  public void setOfferingsGrowth(int offeringsGrowth) {
    this.offeringsGrowth = offeringsGrowth;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public int getMerit() {
    return merit;
  }

  public void setMerit(int merit) {
    this.merit = merit;
  }

  public int getGold() {
    return gold;
  }

  public void setGold(int gold) {
    this.gold = gold;
  }

  public int getGrowth() {
    return growth;
  }

  public void setGrowth(int growth) {
    this.growth = growth;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLampPrice() {
    return lampPrice;
  }

  public void setLampPrice(String lampPrice) {
    this.lampPrice = lampPrice;
  }

  public int getLampMerit() {
    return lampMerit;
  }

  public void setLampMerit(int lampMerit) {
    this.lampMerit = lampMerit;
  }

  public int getDeprecated() {
    return deprecated;
  }

  public void setDeprecated(int deprecated) {
    this.deprecated = deprecated;
  }

  public String getGivenLabel() {
    return givenLabel;
  }

  public void setGivenLabel(String givenLabel) {
    this.givenLabel = givenLabel;
  }

  public String getGivenDesc() {
    return givenDesc;
  }

  public void setGivenDesc(String givenDesc) {
    this.givenDesc = givenDesc;
  }

  public List<Incense> getSubIncenseList() {
    return subIncenseList;
  }

  public void setSubIncenseList(List<Incense> subIncenseList) {
    this.subIncenseList = subIncenseList;
  }

  public Extra getExtra() {
    return extra;
  }

  public void setExtra(Extra extra) {
    this.extra = extra;
  }

  /**
   * Returns 0 for any id outside the four constants matched, including "16"; 0 here means no
   * matching drawable.
   */
  public int getLargeDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_SUIYUAN:
        drawableId = R.drawable.wish_incense_1;
        break;
      case INCENCE_JIEYUAN:
        drawableId = R.drawable.wish_incense_2;
        break;
      case INCENCE_ZENGYUAN:
        drawableId = R.drawable.wish_incense_3;
        break;
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_incense_4;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * Same id mapping as getLargeDrawableId but with the small variants, and also 0 for unmatched
   * ids.
   */
  public int getSmallDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_SUIYUAN:
        drawableId = R.drawable.wish_incense_small_1;
        break;
      case INCENCE_JIEYUAN:
        drawableId = R.drawable.wish_incense_small_2;
        break;
      case INCENCE_ZENGYUAN:
        drawableId = R.drawable.wish_incense_small_3;
        break;
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_incense_small_4;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * Only ids "3" and "4" have a default flower; "1", "2" and any other id return 0.
   */
  public int getDefaultRightFlowerDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_ZENGYUAN:
        drawableId = R.drawable.wish_main_flower_plumeria_right;
        break;
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_main_flower_lotus_right;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * Ids "2", "3" and "4" share one apple drawable; "1" and unmatched ids return 0.
   */
  public int getDefaultRightFruitDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_JIEYUAN:
      case INCENCE_ZENGYUAN:
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_main_fruit_apple_right;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * Left-side counterpart of getDefaultRightFlowerDrawableId; the same ids return 0.
   */
  public int getDefaultLeftFlowerDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_ZENGYUAN:
        drawableId = R.drawable.wish_main_flower_plumeria_left;
        break;
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_main_flower_lotus_left;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * Left-side counterpart of getDefaultRightFruitDrawableId; the same ids "2" to "4" match.
   */
  public int getDefaultLeftFruitDrawableId() {
    int drawableId = 0;
    switch (id) {
      case INCENCE_JIEYUAN:
      case INCENCE_ZENGYUAN:
      case INCENCE_GAOXIANG:
        drawableId = R.drawable.wish_main_fruit_apple_left;
        break;
      default:
        break;
    }
    return drawableId;
  }

  /**
   * For ids "1" to "3", only TAG_INCENSE_SELECT picks the selection light, and every other tag,
   * including TAG_INCENSE_BLESS_TAB, gets the main light. Only id "4" has a separate bless tab
   * image. Example: id "4" with tag 2 gives bless_tab_god_light_gx, while id "2" with tag 2 gives
   * wish_main_god_light_jy.
   */
  public int getDefaultGodLightDrawableId(int tabTag) {
    int drawableId = 0;
    switch (id) {
      case INCENCE_SUIYUAN:
        if (tabTag == TAG_INCENSE_SELECT) {
          drawableId = R.drawable.wish_incense_light_sy;
        } else {
          drawableId = R.drawable.wish_main_god_light_sy;
        }
        break;
      case INCENCE_JIEYUAN:
        if (tabTag == TAG_INCENSE_SELECT) {
          drawableId = R.drawable.wish_incense_light_jy;
        } else {
          drawableId = R.drawable.wish_main_god_light_jy;
        }
        break;
      case INCENCE_ZENGYUAN:
        if (tabTag == TAG_INCENSE_SELECT) {
          drawableId = R.drawable.wish_incense_light_zy;
        } else {
          drawableId = R.drawable.wish_main_god_light_zy;
        }
        break;
      case INCENCE_GAOXIANG:
        // Any tag other than 0 or 2, including TAG_INCENSE_SELECT, falls through to the selection
        // light.
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_light_gx;
        } else if (tabTag == TAG_INCENSE_BLESS_TAB) {
          drawableId = R.drawable.bless_tab_god_light_gx;
        } else {
          drawableId = R.drawable.wish_incense_light_gx;
        }
        break;
      default:
        break;
    }
    return drawableId;
  }

  public int getDefaultGodWallDrawableId(int tabTag) {
    // Starts from a non-zero default, so unlike the other lookups this never returns 0: an
    // unmatched id gets the main wall for TAG_INCENSE_WISH_MAIN and this selection wall for every
    // other tag.
    int drawableId = R.drawable.wish_incense_wall_sy;
    switch (id) {
      case INCENCE_SUIYUAN:
        // Only TAG_INCENSE_WISH_MAIN picks the main wall; TAG_INCENSE_SELECT and
        // TAG_INCENSE_BLESS_TAB both get the selection wall.
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_wall_sy;
        } else {
          drawableId = R.drawable.wish_incense_wall_sy;
        }
        break;
      case INCENCE_JIEYUAN:
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_wall_jy;
        } else {
          drawableId = R.drawable.wish_incense_wall_jy;
        }
        break;
      case INCENCE_ZENGYUAN:
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_wall_zy;
        } else {
          drawableId = R.drawable.wish_incense_wall_zy;
        }
        break;
      case INCENCE_GAOXIANG:
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_wall_gx;
        } else {
          drawableId = R.drawable.wish_incense_wall_gx;
        }
        break;
      default:
        if (tabTag == TAG_INCENSE_WISH_MAIN) {
          drawableId = R.drawable.wish_main_god_wall_sy;
        }
        break;
    }
    return drawableId;
  }

  /**
   * Overwrites every field from the given object with a fixed key-to-field mapping; a key that is
   * absent gets whatever JsonUtils returns for it.
   */
  @Override
  public void parse(JSONObject json) {
    setId(JsonUtils.getString(json, "id"));
    setName(JsonUtils.getString(json, "name"));
    setDesc(JsonUtils.getString(json, "desc"));
    setTime(JsonUtils.getLong(json, "time"));
    setIcon(JsonUtils.getString(json, "icon"));
    setPrice(JsonUtils.getString(json, "price"));
    setOfferingsPrice(JsonUtils.getString(json, "offeringsPrice"));
    setLampPrice(JsonUtils.getString(json, "lampPrice"));
    setMerit(JsonUtils.getInt(json, "merit"));
    setOfferingsMerit(JsonUtils.getInt(json, "offeringsMerit"));
    setLampMerit(JsonUtils.getInt(json, "lampMerit"));
    setGold(JsonUtils.getInt(json, "gold"));
    setOfferingsGold(JsonUtils.getInt(json, "offeringsGold"));
    setGrowth(JsonUtils.getInt(json, "growth"));
    setOfferingsGrowth(JsonUtils.getInt(json, "offeringsGrowth"));
    setType(JsonUtils.getString(json, "type"));
    setPriority(JsonUtils.getInt(json, "priority"));
    setExpire(JsonUtils.getString(json, "expire"));
    setRefill(JsonUtils.getString(json, "refill"));
    setGivenLabel(JsonUtils.getString(json, "givenLabel"));
    setGivenDesc(JsonUtils.getString(json, "givenDesc"));
    setDefaultSubIncenseId(JsonUtils.getString(json, "defaultSubIncenseId"));
    setDeprecated(JsonUtils.getInt(json, "deprecated", -1));
    // Extra and the sub-item list are decoded through DecodeUtils, the list with Incense.class, so
    // nested entries are decoded as Incense items too.
    JSONObject ext = JsonUtils.getJSONObject(json, "extra");
    setExtra(DecodeUtils.parseObject(Extra.class, ext));
    JSONArray array = JsonUtils.getJSONArray(json, "subIncenseList");
    setSubIncenseList(DecodeUtils.parseArray(Incense.class, array));
  }

  /**
   * Orders by ascending priority: priorities 3 and 5 give -1, so the 3 sorts first. Equal
   * priorities give 0, with no tie-break on any other field.
   */
  @Override
  public int compareTo(@NonNull Incense o) {
    try {
      int pre = this.getPriority();
      int next = o.getPriority();
      if (pre < next) {
        return -1;
      } else if (pre == next) {
        return 0;
      } else {
        return 1;
      }
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Image URLs and description entries read from the item's extra object; it is Serializable as
   * well, since Java serialization of an Incense also writes this field.
   */
  public static class Extra implements Decodeable, Serializable {

    public String flowerImgUrl;

    public String fruitImgUrl;

    public List<Description> description;

    @Override
    public void parse(JSONObject json) {
      flowerImgUrl = JsonUtils.getString(json, "flowerImgUrl");
      fruitImgUrl = JsonUtils.getString(json, "fruitImgUrl");
      JSONArray array = JsonUtils.getJSONArray(json, "description");
      description = DecodeUtils.parseArray(Description.class, array);
    }
  }

  /**
   * One description entry inside Extra, decoded from an array element with three string keys.
   */
  public static class Description implements Decodeable, Serializable {

    public String icon;

    public String name;

    public String desc;

    @Override
    public void parse(JSONObject json) {
      icon = JsonUtils.getString(json, "icon");
      name = JsonUtils.getString(json, "name");
      desc = JsonUtils.getString(json, "desc");
    }
  }
}
