// Stand-in for zaaach CityPicker 2.x adapter.OnPickListener (com.zaaach.citypicker.adapter.OnPickListener); the code implements it with no methods and nothing calls it.
package b.v.a.c;

/**
 * Empty in this stub; CityPicker's OnPickListener declares onPick and onLocate.
 */
public interface a_2 {
}
