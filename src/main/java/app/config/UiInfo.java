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

    public void setDefaultLocationCode(String defaultLocationCode) {
        this.defaultLocationCode = defaultLocationCode;
    }

    public void setDefaultLocationExtra(String defaultLocationExtra) {
        this.defaultLocationExtra = defaultLocationExtra;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
