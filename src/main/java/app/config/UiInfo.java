package app.config;

/**
 * Where the user is, as the app tells its web pages: the default location code and extra, and the
 * province, city and district names.
 */
public class UiInfo {
    private String defaultLocationCode;
    private String defaultLocationExtra;
    private String province;
    private String city;
    private String district;

    public String getDefaultLocationCode() {
        return defaultLocationCode;
    }

    public void setDefaultLocationCode(String defaultLocationCode) {
        this.defaultLocationCode = defaultLocationCode;
    }

    public String getDefaultLocationExtra() {
        return defaultLocationExtra;
    }

    public void setDefaultLocationExtra(String defaultLocationExtra) {
        this.defaultLocationExtra = defaultLocationExtra;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
