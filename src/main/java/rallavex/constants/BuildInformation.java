/*
 * Holds the build's identifying values as public compile-time constants. Java inlines such
 * constants into the classes that read them, so those classes must be recompiled whenever a value
 * here changes.
 */
package rallavex.constants;

public final class BuildInformation {
	public static final String BUILDINFO_PRODUCTLINE = "QDX";
	public static final String BUILDINFO_SOFTWAREARCH = "G3";
	public static final String BUILDINFO_PROJECTCODENAME = "QDX";
	public static final String BUILDINFO_VERSION = "4.0.1";
	public static final String BUILDINFO_PROJECTPHASE = "Release";
	public static final String BUILDINFO_MODEL = "HUANGHE";

	public static final int BUILDINFO_BUILDNUMBER = 3040;

	public static final String BUILDINFO_DATETIME = "2010-06-02 01:13:44+0800";
	public static final String BUILDINFO_BUILDPERSON = "builduser";

	public static final String BUILDINFO_STREAM = "unknown";

	public static final String BUILDINFO_ENCRYPTION = "yes";
}
