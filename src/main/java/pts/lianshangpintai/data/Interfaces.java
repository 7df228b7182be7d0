package pts.lianshangpintai.data;

/**
 * The backend's addresses. The base address is the system property "pts.server", by default this
 * machine.
 */
public class Interfaces {
	public static final String appKey = "frjw147";
	/**
	 * Read once, when the class loads; setting the property later changes none of the URLs.
	 */
	private static final String BASE = System.getProperty("pts.server", "http://127.0.0.1:8080");
	public static final String URL_HOME = BASE + "/home";
	public static final String URL_HOME_TWO = BASE + "/hometwo";
	public static final String URL_NEWS_TYPE = BASE + "/newstype";
	public static final String homeType = BASE + "/pdctype";
}
