/*
 * Holds the key strings of system properties as public static final constants, so code can share
 * one spelling instead of repeating literals. Each value is a compile-time constant, so it is
 * copied into every class that uses it when that class is compiled. A changed value reaches those
 * classes only after they are rebuilt. Property lookups are case-sensitive and match the whole
 * string, so each value must be used exactly as written here.
 */
package ceej.util;

/**
 * Names of the system properties used by CEEJ.
 */
public final class CEEJProperties {

    public static final String AWT_FONT = "awt.font";
    public static final String AWT_FONT_SIZE = "awt.font.size";
    /**
     * ceej.font.verbose and ceej.font.verbose.load are separate keys, so setting one does not set
     * the other.
     */
    public static final String CEEJ_FONT_VERBOSE = "ceej.font.verbose";
    /**
     * This key and AWT_FONT_NO_SBIT end in the same words but sit under different prefixes,
     * ceej.font and awt.font, so they are two separate keys.
     */
    public static final String CEEJ_FONT_NO_SBIT = "ceej.font.no.sbit";
    public static final String CEEJ_FONT_VERBOSE_LOAD = "ceej.font.verbose.load";
    public static final String CEEJ_FONTPATH = "ceej.fontpath";
    public static final String AWT_REPAINT_TIMER = "awt.repaint.timer";
    public static final String AWT_NOERASE = "awt.noerase";
    public static final String AWT_COMPONENT_NOERASE = "awt.component.noerase";
    public static final String AWT_FOREGROUND = "awt.foreground";
    public static final String AWT_BACKGROUND = "awt.background";
    public static final String CEEJ_DEBUG = "ceej.debug";
    public static final String CEEJ_VERBOSE = "ceej.verbose";
    public static final String AWT_FONT_NOANTIALIAS = "awt.font.noantialias";
    public static final String AWT_FONT_ANTIALIAS_POINTSIZE = "awt.font.antialias.pointsize";
    public static final String AWT_FONT_TVTEXT = "awt.font.tvtext";
    public static final String AWT_FONT_LCDTEXT = "awt.font.lcdtext";
    public static final String AWT_FONT_LINEARMETRICS = "awt.font.linearmetrics";
    public static final String AWT_NOFRAMEDECORATION = "awt.noframedecoration";
    public static final String AWT_BITMAP_BOXTRANSFORM = "awt.bitmap.boxtransform";
    public static final String CEEJ_NET_HTTP_DISABLE_404_EXCEPTION = "ceej.net.http.disable404exception";
    public static final String CEEJ_DEBUG_DISPLAYURL = "ceej.debug.displayurl";
    /**
     * file.encoding is the standard Java system property name, not a CEEJ-specific one.
     */
    public static final String FILE_ENCODING = "file.encoding";
    public static final String CWT_SYSTEM_INFO = "cwt.system.info";
    public static final String DEVICE_MAXIMIZE_FRAMES = "device.maximize.frames";
    public static final String AWT_NODESKTOP = "awt.nodesktop";
    /**
     * The x, y and combined dpi keys are three separate entries, and none of them is derived from
     * the others here.
     */
    public static final String CEEJ_FONT_XDPI = "ceej.font.xdpi";
    public static final String CEEJ_FONT_YDPI = "ceej.font.ydpi";
    public static final String CEEJ_FONT_DPI = "ceej.font.dpi";
    public static final String CEEJ_FONTS = "ceej.fonts";
    public static final String CEEJ_UTIL_THREADPOOL_TIMEOUT = "ceej.util.threadpool.timeout";
    public static final String CEEJ_UTIL_THREADPOOL_DEBUG = "ceej.util.threadpool.debug";
    public static final String AWT_POSTFOCUSEVENT = "awt.postfocusevent";
    public static final String CEEJ_NTPTIME = "ceej.ntptime";
    public static final String CEEJ_NTPTIME_SERVER = "ceej.ntptime.server";
    public static final String CEEJ_NTPTIME_VERBOSE = "ceej.ntptime.verbose";
    public static final String CEEJ_CURRENTTIMEMILLIS = "ceej.currenttimemillis";
    public static final String CEEJ_CURRENTDATE = "ceej.currentdate";
    /**
     * The http.proxy* keys mix letter case, for example proxySet and proxyUserName, and lookups
     * must match that case exactly. http.proxyHost and http.proxyPort are also the standard Java
     * networking property names.
     */
    public static final String HTTP_PROXYSET = "http.proxySet";
    public static final String HTTP_PROXYHOST = "http.proxyHost";
    public static final String HTTP_PROXYPORT = "http.proxyPort";
    public static final String HTTP_PROXYUSERNAME = "http.proxyUserName";
    public static final String HTTP_PROXYPASSWORD = "http.proxyPassword";
    public static final String CEEJ_NET_PNGDECODER_VERBOSE = "ceej.net.pngdecoder.verbose";
    public static final String CEEJ_FTPD = "ceej.ftpd";
    public static final String CEEJ_UTIL_FTPD_ROOT = "ceej.util.ftpd.root";
    public static final String CEEJ_UTIL_FTPD_DEBUG = "ceej.util.ftpd.debug";
    public static final String CEEJ_UTIL_FTPD_PORT = "ceej.util.ftpd.port";
    public static final String COM_SUN_UTIL_PTIMER_VERBOSE = "com.sun.util.ptimer.verbose";
    public static final String AWT_BUTTON_NOFOCUS = "awt.button.nofocus";
    public static final String CEEJ_CWT_GETGRAPHICS_SETCLIP = "ceej.cwt.getgraphics.setclip";
    public static final String CEEJ_CWT_DESKTOP_BPP = "ceej.cwt.desktop.bpp";
    public static final String CEEJ_CWT_DESKTOP_WIDTH = "ceej.cwt.desktop.width";
    public static final String CEEJ_CWT_DESKTOP_HEIGHT = "ceej.cwt.desktop.height";
    public static final String AWT_TRACE_REPAINT = "awt.trace.repaint";
    public static final String CEEJ_SCREENLOCK = "ceej.screenlock";
    public static final String AWT_THREAD_DISPATCHER_COUNT = "awt.thread.dispatcher.count";
    public static final String AWT_CLEARCOLOR = "awt.clearcolor";
    public static final String CEEJ_AWT_COMPOSITE_SRC = "ceej.awt.composite.src";
    public static final String AWT_IMAGES_NOLOADLOCAL = "awt.images.noloadlocal";
    public static final String AWT_IMAGES_FASTLOAD = "awt.images.fastload";
    public static final String CEEJ_COMM_SERIAL_DEBUG = "ceej.comm.serial.debug";
    public static final String CWT_FRAME_CONTENT_UNDER_TITLEBAR = "cwt.frame.content.under.titlebar";
    public static final String CWT_BACKGROUND = "cwt.background";
    public static final String CEEJ_COLORTABLE = "ceej.colortable";
    public static final String CEEJ_TITLEBAR_FONT = "ceej.titlebar.font";
    public static final String CEEJ_TITLEBAR_FONTSIZE = "ceej.titlebar.fontsize";
    /**
     * jdbc.drivers is the standard property name that JDBC's DriverManager reads.
     */
    public static final String JDBC_DRIVERS = "jdbc.drivers";
    public static final String SYSTEM_SCOPE = "system.scope";
    public static final String SECURITY_PROVIDER = "security.provider";
    public static final String POLICY_ALLOWSYSTEMPROPERTY = "policy.allowSystemProperty";
    /**
     * java.security.policy and java.security.manager are standard Java security property names.
     */
    public static final String JAVA_SECURITY_POLICY = "java.security.policy";
    public static final String JAVA_SECURITY_VERBOSE = "java.security.verbose";
    public static final String JAVA_SECURITY_AUTH_LOGIN_CONFIG = "java.security.auth.login.config";
    public static final String CEEJ_SIMPLETIMEZONE = "ceej.simpletimezone";
    public static final String JAVA_NET_URL_DEBUG = "java.net.url.debug";
    public static final String CEEJ_NET_SNDTIMEOUT = "ceej.net.sndtimeout";
    /**
     * The constant name leaves out "server", but the value includes it, and only the value is used
     * as the key.
     */
    public static final String CEEJ_NET_REUSEADDR = "ceej.net.server.reuseaddr";
    public static final String JAVA_SECURITY_MANAGER = "java.security.manager";
    /**
     * java.library.path, java.protocol.handler.pkgs and java.content.handler.pkgs keep the
     * standard Java spellings.
     */
    public static final String JAVA_LIBRARY_PATH = "java.library.path";
    public static final String JAVA_PROTOCOL_HANDLER_PKGS = "java.protocol.handler.pkgs";
    public static final String IMPL_PREFIX = "impl.prefix";
    public static final String JAVA_CONTENT_HANDLER_PKGS = "java.content.handler.pkgs";
    public static final String CEEJ_AWT_CEEJIMAGE_DEBUG = "ceej.awt.ceejimage.debug";
    public static final String CEEJ_AWT_BIDI = "ceej.awt.bidi";
    public static final String CEEJ_AWT_TOOLKIT_MAXIMAGETHREADPOOL = "ceej.awt.toolkit.maximagethreadpool";
    public static final String CEEJ_GRAPHICS_DEBUG = "ceej.graphics.debug";
    public static final String CEEJ_UTIL_CEEJTIMEZONE_VERBOSE = "ceej.util.ceejtimezone.verbose";
    public static final String AWT_NOCURSOR = "awt.nocursor";
    public static final String CEEJ_AWT_PNG_GAMMASUPPORT = "ceej.awt.png.gammasupport";
    public static final String CEEJ_NET_IMAGE_GIFDECODER_VERBOSE = "ceej.net.image.gifdecoder.verbose";
    public static final String JAVA_NET_INETADDRESS_DNSCACHE = "java.net.inetaddress.dnscache";
    public static final String CWT_NOHWACC = "cwt.nohwacc";
    public static final String CEEJ_MAXHEAP = "ceej.maxheap";
    public static final String CEEJ_AWT_TOOLKIT_NOIMAGECACHE = "ceej.awt.toolkit.noimagecache";
    public static final String CEEJ_AWT_TOOLKIT_IMAGECACHE_DEBUG = "ceej.awt.toolkit.imagecache.debug";
    public static final String JAVA_LANG_REF_REFERENCEQUEUE_DEBUG = "java.lang.ref.referencequeue.debug";
    public static final String JAVA_LANG_SYSTEM_GC_FORCE = "java.lang.system.gc.force";
    public static final String CEEJ_UTIL_CLSCACHE_DEBUG = "ceej.util.clscache.debug";
    public static final String CEEJ_NET_SSL_NOROOTCERTS = "ceej.net.ssl.norootcerts";
    public static final String CEEJ_NET_SSL_CERTFILEDIR = "ceej.net.ssl.certfiledir";
    public static final String CEEJ_NET_SSL_VERBOSE = "ceej.net.ssl.verbose";
    public static final String CEEJ_NET_SSL_IGNORE_UNTRUSTED = "ceej.net.ssl.ignore.untrusted";
    /**
     * These six keys are the standard JSSE names for the key store and trust store locations,
     * passwords and types, written in camelCase.
     */
    public static final String JAVAX_NET_SSL_KEYSTORE = "javax.net.ssl.keyStore";
    public static final String JAVAX_NET_SSL_KEYSTORE_PASSWORD = "javax.net.ssl.keyStorePassword";
    public static final String JAVAX_NET_SSL_KEYSTORE_TYPE = "javax.net.ssl.keyStoreType";
    public static final String JAVAX_NET_SSL_TRUSTSTORE = "javax.net.ssl.trustStore";
    public static final String JAVAX_NET_SSL_TRUSTSTORE_PASSWORD = "javax.net.ssl.trustStorePassword";
    public static final String JAVAX_NET_SSL_TRUSTSTORE_TYPE = "javax.net.ssl.trustStoreType";
    /**
     * Enabling and disabling use separate keys, both for application assertions and for system
     * assertions. This constant and the three after it are therefore four independent entries.
     */
    public static final String CEEJ_ENABLE_ASSERTIONS = "ceej.enable.assertions";
    public static final String CEEJ_DISABLE_ASSERTIONS = "ceej.disable.assertions";
    public static final String CEEJ_ENABLE_SYSTEM_ASSERTIONS = "ceej.enable.system.assertions";
    public static final String CEEJ_DISABLE_SYSTEM_ASSERTIONS = "ceej.disable.system.assertions";
    public static final String CEEJ_SCREEN_PAINTER_SCHEDULER = "ceej.screen.painter.scheduler";
    public static final String CEEJ_APPLET_APPLETVIEWER_SPLASH = "ceej.applet.appletviewer.splash";
    public static final String CEEJ_APPLET_APPLETVIEWER_ENABLESAVE = "ceej.applet.appletviewer.enablesave";
    public static final String JAVA_NET_URLCONNECTION_PREFER_CEEJHANDLER = "java.net.urlconnection.prefer.ceejhandler";
    public static final String CEEJ_NET_COOKIES_HOSTS_ACCEPT = "ceej.net.cookies.hosts.accept";
    public static final String CEEJ_NET_COOKIES_HOSTS_REJECT = "ceej.net.cookies.hosts.reject";
    /**
     * PROXYSET, PROXYHOST and PROXYPORT have no "http." prefix, so they are different keys from
     * HTTP_PROXYSET, HTTP_PROXYHOST and HTTP_PROXYPORT. A value stored under one spelling is not
     * found under the other.
     */
    public static final String PROXYSET = "proxySet";
    public static final String PROXYHOST = "proxyHost";
    public static final String PROXYPORT = "proxyPort";
    /**
     * ceej.net.nonProxyHosts is a separate key from the standard http.nonProxyHosts on the next
     * line.
     */
    public static final String CEEJ_NET_NONPROXYHOSTS = "ceej.net.nonProxyHosts";
    public static final String HTTP_NONPROXYHOSTS = "http.nonProxyHosts";
    /**
     * socksProxyHost, socksProxyPort and socksProxyVersion match the standard Java SOCKS property
     * names, including their camelCase.
     */
    public static final String SOCKSPROXYHOST = "socksProxyHost";
    public static final String SOCKSPROXYPORT = "socksProxyPort";
    public static final String SOCKSPROXYVERSION = "socksProxyVersion";
    /**
     * This value contains capital letters, unlike most keys here, so a lookup in all lower case
     * will not find it.
     */
    public static final String CEEJ_NET_HTTPURLCONNECTION_ALLOWUI = "ceej.net.HttpURLConnection.AllowUI";
    /**
     * http.agent and java.home are standard Java system property names.
     */
    public static final String HTTP_AGENT = "http.agent";
    public static final String JAVA_SECURITY_DEBUG = "java.security.debug";
    public static final String JAVA_HOME = "java.home";
    public static final String SIEGE_SHOW_NETWORK_DATA = "siege.show.network.data";
    public static final String CEEJ_AUDIO_ENABLE = "ceej.audio.enable";
    /**
     * java.net.preferIPv4Stack and java.net.preferIPv6Addresses are the standard Java networking
     * names, with mixed case.
     */
    public static final String JAVA_NET_PREFERIPV4STACK = "java.net.preferIPv4Stack";
    public static final String JAVA_NET_PREFERIPV6ADDRESSES = "java.net.preferIPv6Addresses";
    public static final String CEEJ_CWT_DESKTOP_COLORTABLE_CACHE = "ceej.cwt.desktop.colortable.cache";
    public static final String CEEJ_STRICT = "ceej.strict";
    public static final String JAVA_UTIL_TIMER_DEBUG = "java.util.timer.debug";
    public static final String JAVA_UTIL_TIMER_NO_RESCHEDULE = "java.util.timer.no.reschedule";
    public static final String JAVA_UTIL_TIMER_KEEP_RUNNING = "java.util.timer.keep.running";
    public static final String CEEJ_SECURITY_ESCX509NAMES = "ceej.security.escx509names";
    public static final String JAVA_IO_OBJECTSTREAMCLASS_DISALBECACHE = "java.io.objectstreamclass.disablecache";
    /**
     * Handler in ceej.net.https reads this same text through VMSupport.getSystemPropertyBool,
     * together with the 1.0 key below. Handler writes the literals itself rather than using these
     * constants, so changing a value here does not change what it reads.
     */
    public static final String CEEJ_NET_HTTPCLIENT_1_1 = "ceej.net.httpclient.1.1";
    public static final String CEEJ_NET_HTTPCLIENT_1_0 = "ceej.net.httpclient.1.0";
    public static final String CEEJ_FONT_STROKE_WEIGHT = "ceej.font.stroke.weight";
    public static final String CEEJ_FONT_BOLD_PERCENTAGE_LARGE = "ceej.font.bold.percentage.large";
    public static final String CEEJ_FONT_BOLD_PERCENTAGE_SMALL = "ceej.font.bold.percentage.small";
    public static final String CEEJ_CWT_GAMMA = "ceej.cwt.gamma";
    public static final String JAVA_UTIL_TIMEZONE_CLS = "java.util.timezone.cls";
    /**
     * awt.font.no.sbit and awt.font.pin.sbit.leq are separate keys from ceej.font.no.sbit above.
     */
    public static final String AWT_FONT_NO_SBIT = "awt.font.no.sbit";
    public static final String AWT_FONT_PIN_SBIT_LEQ = "awt.font.pin.sbit.leq";
    public static final String AWT_FONT_ENABLE_SYSTEMFONTS = "awt.font.enable.systemfonts";
    /**
     * ceej.malloc.verbose, ceej.malloc.strings and awt.malloc.bitmaps sit under two different
     * prefixes, so each one must be set under its own name.
     */
    public static final String CEEJ_MALLOC_VERBOSE = "ceej.malloc.verbose";
    public static final String CEEJ_MALLOC_STRINGS = "ceej.malloc.strings";
    public static final String AWT_MALLOC_BITMAPS = "awt.malloc.bitmaps";
    public static final String FILE_DEFAULT_PARENT = "file.default.parent";
    public static final String THREAD_STOP_CLOSESOCKET = "thread.stop.closesocket";
    /**
     * cwt.bitmap.enable.16bit, cwt.bitmap.enable.4444, cwt.bitmap.require.8bit and
     * cwt.bitmap.nodither are four independent keys. Setting one does not set or clear any of the
     * others.
     */
    public static final String CWT_BITMAP_ENABLE_16BIT = "cwt.bitmap.enable.16bit";
    public static final String CWT_BITMAP_ENABLE_4444 = "cwt.bitmap.enable.4444";
    public static final String CWT_BITMAP_REQUIRE_8BIT = "cwt.bitmap.require.8bit";
    public static final String CWT_BITMAP_NODITHER = "cwt.bitmap.nodither";
}
