/*
 * Maps a located province, city and district onto a CommonCity row from CityDatabase by narrowing
 * three levels in turn: a province name, then a leader name within that province, then a city row
 * under both. At each level two names match when either one contains the other, and the first hit
 * in list order is taken. Any empty input, or a miss at the province or leader level, returns
 * null.
 */
package com.hs.calendar.utils.location;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.database.CityDatabase;

import java.util.List;

public class CityMatcher {

    public static CommonCity findCity(Context context, String province, String city, String region) {
        CommonCity result = null;
        String matchProvince = null;
        String matchLeader = null;
        if (TextUtils.isEmpty(province)) {
            return result;
        }
        if (TextUtils.isEmpty(city)) {
            return result;
        }
        if (TextUtils.isEmpty(region)) {
            return result;
        }
        List<String> provinceList = CityDatabase.queryProvinces(context, false);

        if (provinceList != null && provinceList.size() > 0) {
            for(String pro: provinceList) {
                // Two-way containment lets a short database name match a longer located one and
                // the reverse; for example, "Guangdong Province" contains "Guangdong".
                if (province.contains(pro) || pro.contains(province)) {
                    matchProvince = pro;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(matchProvince)) {
            return result;
        }
        List<String> leaderList = CityDatabase.queryLeadersByProvince(context, matchProvince, false);
        if (leaderList != null && leaderList.size() > 0) {
            for(String leader: leaderList) {
                if (leader.contains(city) || city.contains(leader)) {
                    matchLeader = leader;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(matchLeader)) {
            return result;
        }

        List<CommonCity> cityList = CityDatabase.queryCitiesByLeaderAndProvince(context, matchProvince, matchLeader);
        if (cityList != null && cityList.size() > 0) {
            for(CommonCity cityM: cityList) {
                // Concatenating with an empty string turns a null name into the text "null", so
                // contains never sees null.
                String oneCity = cityM.getCityZh() + "";
                String oneLeader = cityM.getLeaderZh() + "";
                // A region match is taken at once and ends the loop.
                if (oneCity.contains(region) || region.contains(oneCity)) {
                    result = cityM;
                    break;
                } else if (oneLeader.equals(oneCity)) {
                    if (oneCity.contains(matchLeader) || region.contains(matchLeader)) {
                        result = cityM;
                    }
                }
            }
        }
        return result;
    }
}
