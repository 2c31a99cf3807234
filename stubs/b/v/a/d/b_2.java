// Stand-in for zaaach CityPicker 2.x model.LocatedCity (com.zaaach.citypicker.model.LocatedCity): the located city shown at the top of the picker.
package b.v.a.d;

/**
 * Unlike CityPicker's LocatedCity, this stub does not extend City.
 */
public class b_2 {
    private final String name;
    private final String province;
    private final String code;

    public b_2(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }
}
