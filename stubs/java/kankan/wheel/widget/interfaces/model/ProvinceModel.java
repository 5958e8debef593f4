// Stand-in for android-wheel's region models (kankan.wheel.widget.interfaces.model): a province
// with its cities.
package kankan.wheel.widget.interfaces.model;

import java.util.List;

/**
 * Plain holder: each field is set and read through its matching getter and setter.
 */
public class ProvinceModel {

    private String name;
    private String area_id;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
