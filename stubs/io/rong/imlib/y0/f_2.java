// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (minified name); only its ConversationType is used.
package io.rong.imlib.y0;

public class f_2 {

    // Conversation.ConversationType
    public enum c_2 {
        /**
         * Only two of IMLib's conversation types exist here.
         */
        PRIVATE("private"),
        CUSTOMER_SERVICE("customer_service");

        private final String name;

        c_2(String name) {
            this.name = name;
        }

        // getName()
        public String a() {
            return name;
        }
    }
}
