/*
 * Tab screen whose behaviour comes entirely from BaseTabActivity; it adds no members.
 */
package com.weltedor.liulu.activity.personal.set;

import com.weltedor.liulu.base.BaseTabActivity;

public class YongJinRankingActivity extends BaseTabActivity {
}
