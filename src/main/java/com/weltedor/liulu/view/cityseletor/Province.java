/*
 * A serializable tree of place names four levels deep: a province holds cities, each city holds
 * counties, and each county holds towns. Every level carries a name. Nothing in these classes
 * assigns the fields, so the getters return whatever was stored by other means, or null.
 */
package com.weltedor.liulu.view.cityseletor;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    private String name;
    private List<City> cities;

    public List<City> getCityList() {
        return cities;
    }

    public String getName() {
        return name;
    }

    public static class City implements Serializable {
        private String name;
        private List<County> counties;

        /**
         * Returns the counties list, under the name District.
         */
        public List<County> getDistrictList() {
            return counties;
        }

        public String getName() {
            return name;
        }

        public static class County implements Serializable {
            private String name;
            private List<Town> towns;

            public List<Town> getTownList() {
                return towns;
            }

            public String getName() {
                return name;
            }

            public static class Town implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
