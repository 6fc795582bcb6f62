// Setting read by the location stand-ins (com.baidu.location, com.amap.api.location): the place they report.
package stub;

public final class StubLocation {
    // System property "stub.location" = "province,city,district,latitude,longitude"; tests may also set the fields.
    private static final String[] V = System.getProperty("stub.location", "北京市,北京市,东城区,39.9288,116.4164").split(",");
    public static String province = V[0];
    public static String city = V[1];
    public static String district = V[2];
    public static double latitude = Double.parseDouble(V[3]);
    public static double longitude = Double.parseDouble(V[4]);

    private StubLocation() {
    }
}
