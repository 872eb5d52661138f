package cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1;

/**
 * 替身：代替 Axis wsdl2java 由运营商 WSDL 生成的 ISAG 客户端类，只含本项目调用的成员。
 */
public class LocationInfo {

    private float latitude;

    private float longitude;

    private Float altitude;

    private int accuracy;

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public Float getAltitude() {
        return altitude;
    }

    public void setAltitude(Float altitude) {
        this.altitude = altitude;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }
}
