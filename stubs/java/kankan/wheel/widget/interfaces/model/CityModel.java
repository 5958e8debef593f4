// Stand-in for android-wheel's region models (kankan.wheel.widget.interfaces.model): a city with
// its districts.
package kankan.wheel.widget.interfaces.model;

import java.util.List;

/**
 * Plain holder: each field is set and read only through its matching getter and setter.
 */
public class CityModel {

    private String name;
    private String area_id;
    private List<DistrictModel> districtList;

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

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
