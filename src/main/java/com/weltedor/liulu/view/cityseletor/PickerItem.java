// The app's own missing PickerItem: one row of a picker wheel, its shown name and its id.
package com.weltedor.liulu.view.cityseletor;

/**
 * CityPicker uses the row's index in its list, as text, for the id.
 */
public class PickerItem {
    /**
     * The text shown on the wheel row.
     */
    private String name;
    /**
     * A string, kept as given.
     */
    private String id;

    public PickerItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
