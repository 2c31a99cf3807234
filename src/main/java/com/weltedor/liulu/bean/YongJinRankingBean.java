// The app's own missing YongJinRankingBean: today's commission and rank.
package com.weltedor.liulu.bean;

/**
 * The outer class and MapBean hold no fields; only RecordResumeVoBean carries data.
 */
public class YongJinRankingBean {

    public static class MapBean {

        public static class RecordResumeVoBean {
            /**
             * Both fields are primitives, so an unfilled record reads money 0.0 and runm 0, which
             * is the unranked value.
             */
            private double money;
            /**
             * The rank; 0 means not ranked.
             */
            private int runm;

            public double getMoney() {
                return money;
            }

            public int getRunm() {
                return runm;
            }
        }
    }
}
