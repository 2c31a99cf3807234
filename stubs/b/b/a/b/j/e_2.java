// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (minified name): answers from a small built-in place list on the main thread; no network.
package b.b.a.b.j;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.b.a.b.d.c_2;

import java.util.ArrayList;

public class e_2 {

    // AMapException codes: success, invalid parameter
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    // name, address, city, latitude, longitude, province, district
    private static final Object[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", "北京市", 39.903182, 116.397755, "北京市", "东城区"},
            {"王府井步行街", "北京市东城区王府井大街", "北京市", 39.914320, 116.410906, "北京市", "东城区"},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.894910, 116.321592, "北京市", "丰台区"},
            {"中关村大街", "北京市海淀区中关村大街", "北京市", 39.983424, 116.316833, "北京市", "海淀区"},
            {"上海虹桥火车站", "上海市闵行区申贵路1500号", "上海市", 31.194292, 121.320236, "上海市", "闵行区"},
            {"南京路步行街", "上海市黄浦区南京东路", "上海市", 31.235882, 121.479563, "上海市", "黄浦区"},
            {"广州塔", "广州市海珠区阅江西路222号", "广州市", 23.105881, 113.324520, "广东省", "海珠区"},
            {"深圳北站", "深圳市龙华区致远中路28号", "深圳市", 22.609725, 114.029113, "广东省", "龙华区"},
            {"西湖风景名胜区", "杭州市西湖区龙井路1号", "杭州市", 30.242815, 120.148746, "浙江省", "西湖区"},
            {"成都东站", "成都市成华区邛崃山路333号", "成都市", 30.629330, 104.140920, "四川省", "成华区"},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final b_2 query;
    private a_2 listener;

    public e_2(Context context, b_2 query) {
        this.query = query;
    }

    // setOnPoiSearchListener(OnPoiSearchListener)
    public void a(a_2 listener) {
        this.listener = listener;
    }

    // searchPOIAsyn()
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (query.keyword.isEmpty() && query.type.isEmpty()) {
                    listener.a((d_2) null, CODE_INVALID_PARAMETER);
                    return;
                }
                ArrayList<c_2> found = new ArrayList<>();
                for (Object[] place : PLACES) {
                    String name = (String) place[0];
                    String address = (String) place[1];
                    String city = (String) place[2];
                    boolean inCity = query.city.isEmpty() || city.contains(query.city) || query.city.contains(city);
                    // This stub matches only the keyword, against name and address, and ignores
                    // the query's type. So an empty keyword with a type returns every place in the
                    // city, unlike AMap's PoiSearch, which filters by the POI type.
                    if (inCity && (name.contains(query.keyword) || address.contains(query.keyword))) {
                        found.add(new c_2(new b.b.a.b.d.b_2((Double) place[3], (Double) place[4]), name, address,
                                (String) place[5], city, (String) place[6]));
                    }
                }
                int pageIndex = Math.max(query.pageNum, 1) - 1;
                ArrayList<c_2> page = new ArrayList<>();
                for (int i = pageIndex * query.pageSize; i < found.size() && i < (pageIndex + 1) * query.pageSize; i++) {
                    page.add(found.get(i));
                }
                int pageCount = (found.size() + query.pageSize - 1) / query.pageSize;
                listener.a(new d_2(query, page, pageCount), CODE_SUCCESS);
            }
        });
    }

    // PoiSearch.OnPoiSearchListener
    public interface a_2 {
        // onPoiSearched(PoiResult, int)
        void a(d_2 result, int rCode);

        // onPoiItemSearched(PoiItem, int)
        void a(c_2 item, int rCode);
    }

    // PoiSearch.Query
    public static class b_2 {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public b_2(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        // setPageSize(int)
        public void b(int pageSize) {
            this.pageSize = pageSize;
        }

        // setPageNum(int); 0 and 1 both mean the first page
        public void a(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
