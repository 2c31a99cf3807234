/*
 * Once the tab view is set up, posts the stored user id to the team endpoint and reads two ints
 * from the reply's "map" object into groupId and groupLevel. The tab content is built only
 * afterwards, from the response callback. There the indicator is set to two visible tabs, tabs
 * become scrollable and initData runs.
 */
package com.weltedor.liulu.activity.personal;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.base.BaseTabActivity;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseTabActivity {
    private int groupId;
    private int groupLevel;

    @Override
    public void initView() {
        super.initView();
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("userId", PrefsStore.getUserId(), new boolean[0]);
        NetHelper.postRequest(ApiUrls.INSTANCE.getMyTeamUrl(), params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> result) {
            }

            @Override
            public void onProgress(String json, int tag) {
                try {
                    JSONObject object = new JSONObject(json).getJSONObject("map");
                    groupId = object.getInt("userGroupererji");
                    groupLevel = object.getInt("");
                } catch (JSONException e) {
                    c_2.a("" + e.toString());
                    e.printStackTrace();
                } finally {
                    trackIndicator.setVisibleNum(2);
                    tabsScrollable = true;
                    initData();
                }
            }
        });
    }
}
