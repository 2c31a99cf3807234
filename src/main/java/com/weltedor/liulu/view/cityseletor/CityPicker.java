/*
 * Shows a three-level address picker in a popup. A JSON asset of provinces is parsed with Gson
 * into Province objects; each province has cities, each city has districts, and districts have
 * towns. Three PickerScrollView wheels start on the first entry at each level, and moving an upper
 * wheel refills the wheels below it. The wheel listeners write the chosen names into static
 * fields, and the confirm button hands those fields to OnAddressSelectListener and dismisses the
 * popup. Because that state is static, opening a second picker overwrites the names and dialog
 * held for the first.
 */
package com.weltedor.liulu.view.cityseletor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.PopupHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 3级联动地址选择器
 */
public class CityPicker {
    /**
     * Shows the popup, wires the confirm button, loads and parses the asset, fills the three
     * wheels and attaches their listeners, in that order. The listener is called with no null
     * check, so it must be non-null. Because the popup is shown before the asset is read, a read
     * or parse failure lands in the catch blocks at the end while the popup is already open.
     */
    public static void showPicker(final Activity context, final OnAddressSelectListener listener) {
        String fileName = "address.json";
        View outerView = View.inflate(context, R.layout.picker_view0, null);
        PopupHelper popupHelper = PopupHelper.create(context, outerView);
        popupHelper.show();
        // Kept in a static field so the confirm click can dismiss it; a later call replaces it.
        pickerDialog = popupHelper;
        final PickerScrollView pickerViewProvince = (PickerScrollView) outerView.findViewById(R.id.pickerscrlllview1);
        final PickerScrollView pickerViewCounty = (PickerScrollView) outerView.findViewById(R.id.pickerscrlllview2);
        final PickerScrollView pickerViewTown = (PickerScrollView) outerView.findViewById(R.id.pickerscrlllview3);
        try {
            View pickerYesBtn = outerView.findViewById(R.id.picker_yes);
            // The click reads the static names when it fires, so it reports whatever the wheel
            // listeners last wrote, or the first-entry defaults if no wheel was moved.
            pickerYesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    c_2.a("a,b,c:"+provinceName+cityName+districtName);
                    listener.onAddressSelected(provinceName, cityName, districtName);
                    if (pickerDialog != null) {
                        pickerDialog.dismiss();
                    }
                }
            });
            // An IOException from opening the asset is caught by the first catch at the end of
            // this method.
            InputStream is = context.getAssets().open(fileName);
            final String text = readStream(is);
            c_2.a("textStr:"+text);
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, which erasure would otherwise lose, so
            // Gson builds Province objects and not plain maps.
            List<Province> provinceBeanList = gson.fromJson(text, new com.google.gson.reflect.TypeToken<List<Province>>(){}.getType());
            c_2.a("____" + provinceBeanList.size());
            final ArrayList<PickerItem> provinceList = new ArrayList<>();//省
            for (int i = 0; i <provinceBeanList.size(); i++) {//循环 将省显示在popuwindow上
                // Each item's id is its list index as a string; for example, the third province
                // gets id "2". The province listener parses the id back to index provinceBeanList.
                provinceList.add(new PickerItem(provinceBeanList.get(i).getName(), i + ""));
                // The first entry's name is preset so that confirming without scrolling still
                // returns a province.
                if (i==0){
                    provinceName = provinceBeanList.get(i).getName();
                    provinceIndex = 0;
                }

            }
            pickerViewProvince.setData(provinceList);//省回显
            pickerViewProvince.setSelected(0);

            //按照 最初始的 加载一下数据
            final ArrayList<PickerItem> cityList = new ArrayList<>();
            // The initial city list always comes from province 0, which matches the province wheel
            // being set to index 0.
            for (int i = 0; i <provinceBeanList.get(0).getCityList().size(); i++) {
                cityList.add(new PickerItem(provinceBeanList.get(0).getCityList().get(i).getName(), i + ""));
                if (i==0){
                    cityName = provinceBeanList.get(0).getCityList().get(i).getName();
                }

            }
            pickerViewCounty.setData(cityList);//市
            pickerViewCounty.setSelected(0);

            final ArrayList<PickerItem> districtList = new ArrayList<>();
            // A null district list leaves the town wheel empty.
            if (provinceBeanList.get(0).getCityList().get(0).getDistrictList() != null) {
                for (int i = 0; i <provinceBeanList.get(0).getCityList().get(0).getDistrictList().size(); i++) {
                    districtList.add(new PickerItem(provinceBeanList.get(0).getCityList().get(0).getDistrictList().get(i).getName(), i + ""));
                    if (i==0){
                        districtName = provinceBeanList.get(0).getCityList().get(0).getDistrictList().get(i).getName();
                    }

                }
            }
            pickerViewTown.setData(districtList);//镇
            // The selection is set only when there is an entry at index 0.
            if (districtList.size() > 0) {//镇列表不为null的情况
                pickerViewTown.setSelected(0);
            }

            //设置监听器 滚动选择
            pickerViewProvince.setOnSelectListener(new PickerScrollView.OnSelectListener() {
                @Override
                public void onSelect(PickerItem pickers) {
                    try {
                        // The parsed id becomes the index that the city listener also uses.
                        provinceIndex = Integer.parseInt(pickers.getId());
                        provinceName = pickers.getName();
                        // cityList is the same list object given to the city wheel earlier; it is
                        // cleared, refilled and then handed back through setData.
                        cityList.clear();
                        for (int i = 0; i <provinceBeanList.get(provinceIndex).getCityList().size(); i++) {
                            cityList.add(new PickerItem(provinceBeanList.get(provinceIndex).getCityList().get(i).getName(), i + ""));
                            if (i==0){
                                cityName = provinceBeanList.get(provinceIndex).getCityList().get(i).getName();
                            }

                        }
                        pickerViewCounty.setData(cityList);
                        pickerViewCounty.setSelected(0);
                        // Reset because the city wheel has just been moved back to its first
                        // entry.
                        cityIndex = 0;
                        districtList.clear();
                        // Blanked first, so a city with no districts makes confirm return "" for
                        // the district.
                        districtName = "";
                        if (provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList() == null) {//如果镇也为null 表示该地区不用具体到镇
                        } else {
                            // When a city has exactly one district and that district has the
                            // city's own name (a city "X" whose only district is "X"), the
                            // repeated level is skipped and that district's towns fill the third
                            // wheel. The third name returned is then a town.
                            if (provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().size() == 1 && TextUtils.equals(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getName(), provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getName())) {//表示直辖市 并且该直辖下区的 name 与直辖市的name 相同 所以直接加载该区下一级的列表

                                for (int i = 0; i <provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().size(); i++) {
                                    districtList.add(new PickerItem(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().get(i).getName(), i + ""));
                                    if (i==0){
                                        districtName = provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().get(i).getName();
                                    }
                                }

                            } else {
                                for (int i = 0; i <provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().size(); i++) {
                                    districtList.add(new PickerItem(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(i).getName(), i + ""));
                                    if (i==0){
                                        districtName = provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(i).getName();
                                    }
                                }
                            }
                        }
                        pickerViewTown.setData(districtList);
                        if (districtList != null && districtList.size() > 0) {//镇列表不为null的情况
                            pickerViewTown.setSelected(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pickerViewCounty.setOnSelectListener(new PickerScrollView.OnSelectListener() {
                @Override
                public void onSelect(PickerItem pickers) {
                    try {
                        // The district lookup uses provinceIndex as last set by the province
                        // wheel, or 0 from the initial fill.
                        cityIndex = Integer.parseInt(pickers.getId());
                        cityName = pickers.getName();
                        districtList.clear();
                        districtName = "";
                        if (provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList() == null) {//如果镇也为null 表示该地区不用具体到镇
                        } else {
                            // Applies the same rule as the province listener: a single district
                            // named like its city is replaced by its towns.
                            if (provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().size() == 1 && TextUtils.equals(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getName(), provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getName())) {//该地区只有一个区 且区和市同名 所以直接加载该区下一级的列表
                                for (int i = 0; i <provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().size(); i++) {
                                    districtList.add(new PickerItem(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().get(i).getName(), i + ""));
                                    if (i==0){
                                        districtName = provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getTownList().get(i).getName();
                                    }
                                }
                            } else {
                                for (int i = 0; i <provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().size(); i++) {
                                    districtList.add(new PickerItem(provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(i).getName(), i + ""));
                                    if (i==0){
                                        districtName = provinceBeanList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(i).getName();
                                    }
                                }
                            }
                        }
                        pickerViewTown.setData(districtList);
                        if (districtList != null && districtList.size() > 0) {//镇列表不为null的情况
                            pickerViewTown.setSelected(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            pickerViewTown.setOnSelectListener(new PickerScrollView.OnSelectListener() {
                @Override
                public void onSelect(PickerItem pickers) {
                    try {
                        // The town wheel changes only the third name; the indices are untouched.
                        districtName = pickers.getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after each line, the last one
     * included. Gson ignores that whitespace.
     */
    private static String readStream(InputStream inStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inStream, "utf-8");
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * 地址选择回调
     */
    public interface OnAddressSelectListener {
        /**
         * district may be "" when the city has no districts, or a town name when the district
         * level was collapsed.
         */
        void onAddressSelected(String province, String city, String district);
    }

    /**
     * cityIndex is null until the first wheel callback sets it; provinceIndex is reset to 0 each
     * time a picker opens. Every static field here is shared by all showPicker calls.
     */
    private static Integer cityIndex;//市 的 角标
    private static Integer provinceIndex;//省 的 角标
    /**
     * Holds the popup from the most recent showPicker call.
     */
    private static PopupHelper pickerDialog;

    /**
     * The province, city and district names are written by the initial fill and by the wheel
     * listeners, and are read by the confirm click.
     */
    private static String provinceName;//选择的省
    private static String cityName;//选择的市
    private static String districtName;//选择的区
}
