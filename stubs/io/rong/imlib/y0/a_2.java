// Stand-in for RongCloud IMLib's io.rong.imlib.model.CSCustomServiceInfo (minified name): the customer's details for a customer-service chat.
package io.rong.imlib.y0;

import java.io.Serializable;

public class a_2 implements Serializable {

    /**
     * Only the nickname is kept, with no getter, unlike IMLib's class.
     */
    private final String nickName;

    private a_2(String nickName) {
        this.nickName = nickName;
    }

    // CSCustomServiceInfo.Builder
    public static class b_2 {

        private String nickName;

        // nickName(String)
        public b_2 a(String nickName) {
            this.nickName = nickName;
            return this;
        }

        // build()
        public a_2 a() {
            return new a_2(nickName);
        }
    }
}
