package com.weltedor.liulu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J24, J28, J32-J34: goods detail, its spec popup, collect, comments; goods lists. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    static final String PHONE = "13800000012";
    static final String PASSWORD = "pass12";

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T startWithId(Class<T> screen, int id) {
        return start(screen, new Intent().putExtra("id", id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsDetailShowsTheGoodsItsShopAndRelatedGoods() {
        GoodsDetailActivity detail = startWithId(GoodsDetailActivity.class, 2);
        TestSupport.waitFor("goods", () -> text(detail, R.id.tv_content).equals("3D眼镜"));
        assertEquals("99.0", text(detail, R.id.tv_price));
        assertEquals("2", text(detail, R.id.tv_pingjia_num));
        TestSupport.waitFor("shop card", () -> text(detail, R.id.tv_shop_name).equals("小红数码"));
        RecyclerView reco = detail.findViewById(R.id.rv_commend);
        TestSupport.waitFor("related goods", () -> reco.getAdapter() != null && reco.getAdapter().getItemCount() == 1);
    }
}
