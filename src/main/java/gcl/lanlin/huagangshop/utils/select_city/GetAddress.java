package gcl.lanlin.huagangshop.utils.select_city;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择: fills the picker with the provinces, cities and districts of assets/city.json; a choice
 * is written to the TextView (the three names) and reported to GetId with the ids and names.
 */
public class GetAddress {

    private GetId getId;

    /**
     * 选择结果: ids and names of the chosen province, city and district.
     */
    public interface GetId {
        void id(String provinceId, String provinceName, String cityId, String cityName, String districtId, String districtName);
    }

    //设置选择回调,选择时读取
    public void setGetId(GetId getId) {
        this.getId = getId;
    }

    /**
     * @param context only used to read the asset (an application context will do)
     * @param picker  the picker; it may already be showing
     * @param target  shows the chosen province + city + district names
     */
    public void getaddress(Context context, OptionsPickerView<String> picker, TextView target) {
        // The asset is read and parsed again on every call.
        final List<Region> provinces = readRegions(context);
        ArrayList<String> provinceNames = new ArrayList<>();
        ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
        for (Region province : provinces) {
            provinceNames.add(province.name);
            ArrayList<String> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> districtsOfCities = new ArrayList<>();
            // An entry without a children key keeps the empty list and so adds no cities or
            // districts.
            for (Region city : province.children) {
                cities.add(city.name);
                ArrayList<String> districts = new ArrayList<>();
                for (Region district : city.children) {
                    districts.add(district.name);
                }
                districtsOfCities.add(districts);
            }
            cityNames.add(cities);
            districtNames.add(districtsOfCities);
        }
        // The three lists are index-aligned: cityNames.get(i) holds the cities of province i, and
        // districtNames.get(i).get(j) the districts of city j. The listener maps the chosen
        // indexes back through the same order.
        picker.setPicker(provinceNames, cityNames, districtNames, true);
        picker.setOnoptionsSelectListener((options1, option2, options3) -> {
            Region province = provinces.get(options1);
            Region city = province.children.get(option2);
            Region district = city.children.get(options3);
            // The three names are joined without any separator.
            target.setText(province.name + city.name + district.name);
            // The callback is read at selection time, so setGetId may also be called after
            // getaddress.
            if (getId != null) {
                getId.id(String.valueOf(province.id), province.name, String.valueOf(city.id), city.name,
                        String.valueOf(district.id), district.name);
            }
        });
    }

    private static List<Region> readRegions(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("city.json");
            // Read as UTF-8 so the Chinese names decode correctly.
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), new TypeToken<List<Region>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked instead of giving an empty
            // picker.
            throw new IllegalStateException("assets/city.json cannot be read", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A province, city or district of city.json: {"id":110000,"name":"北京市","children":[...]}.
     */
    private static class Region {
        int id;
        String name;
        List<Region> children = new ArrayList<>();
    }
}
