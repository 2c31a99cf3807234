// Stand-in for AMap search's com.amap.api.services.poisearch.PoiResult (minified name): one page of places for a query.
package b.b.a.b.j;

import b.b.a.b.d.c_2;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private final e_2.b_2 query;
    private final ArrayList<c_2> pois;
    private final int pageCount;

    d_2(e_2.b_2 query, ArrayList<c_2> pois, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    // getPois()
    public ArrayList<c_2> a() {
        return pois;
    }

    // getQuery()
    public e_2.b_2 b() {
        return query;
    }

    // getPageCount()
    public int c() {
        return pageCount;
    }

    // getSearchSuggestionKeywords(): none here
    public List<String> d() {
        return new ArrayList<>();
    }
}
