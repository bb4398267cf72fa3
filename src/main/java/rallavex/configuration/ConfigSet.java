/*
 * Static helpers that size conferences and pick a VCR output mode from the system type, option
 * keys and monitor settings. The three endpoint limits share one rule: when this system is not
 * part of a conference and the path navigator value is Dynamic or Always, they return
 * MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS. Otherwise the total and audio limits build on the video
 * limit, which depends on the MP option key, SystemType and the 4-port or 8-port keys.
 * getVCROutputStates reads six monitor settings from ConfigurationManager and hands them to
 * getIkeVCROutputBasedOnConfigurations, whose integer codes are labelled by its trace messages.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

public class ConfigSet {
  /**
   * There are certain models which are limited to the presence of a specific product key: 4PORTMP,
   * 8PORTMP. The MP endpoints are broken down into VIDEO and AUDIO.
   */
  public static int MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS = 9;
  public static int MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY = 3;
  public static int MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_8PORT_KEY = 7;

  /**
   * Total endpoints are the video limit plus one, or plus two when a VTX is attached. Example:
   * type 15 with the MP and 8-port keys, no VTX and no path navigator gives 7 + 1 = 8.
   */
  public static final int getMaxEndpointsPerConference(String pathNavValue) {

    // Path navigator limit applies unless this system is part of a conference
    IConferenceStats
        confStats =
        (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
    // A null lookup counts the same as amIConference() returning 0. Any other return value skips
    // the path navigator limit.
    if (null == confStats || confStats.amIConference() == 0) {
      // The value is matched ignoring case; null, empty or any other value falls through to the
      // hardware-based limit.
      if (null != pathNavValue && pathNavValue.length() > 0
          && (pathNavValue.equalsIgnoreCase("Dynamic") || pathNavValue
          .equalsIgnoreCase("Always"))) {
        return MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS;
      }
    }

    if (SystemSetting.isVTXAttached()) {
      return (getMaxVideoEndpointsPerConference(pathNavValue) + 2);
    }
    //max-video + 1 audio_only
    return (getMaxVideoEndpointsPerConference(pathNavValue) + 1);
  }

  public static final int getMaxVideoEndpointsPerConference(String pathNavValue) {
    // This is the result when there is no MP option key, and it is kept for types 15 to 26 when
    // none of their port keys is set.
    int rc = 1;

    // Path navigator limit applies unless this system is part of a conference
    IConferenceStats
        confStats =
        (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
    if (null == confStats || confStats.amIConference() == 0) {
      if (null != pathNavValue && pathNavValue.length() > 0
          && (pathNavValue.equalsIgnoreCase("Dynamic") || pathNavValue
          .equalsIgnoreCase("Always"))) {
        return MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS;
      }
    }

    boolean hasOptionKey = ConfigurationManager.isMPEnabled();
    if (hasOptionKey) {
      // Type codes are plain integers here. With the MP key, types 1, 4 and 8 get a fixed 5 and
      // any unlisted type gets 3.
      switch (SystemType.getType()) {
        case 1:
        case 4:
        case 8:
          return 5;

        case 15:
        case 16:
        case 17:
          // If MP with 4port key then 3 endpoints
          if (ConfigurationManager.is4PortMPEnabled()) {
            rc = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY;
          }
          // If MP with 8port key then 7 endpoints
          if (ConfigurationManager.is8PortMPEnabled()) {
            rc = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_8PORT_KEY;
          }
          break;

        // These types honour only the 4-port key, which gives 3; otherwise the limit stays 1, and
        // an 8-port key alone changes nothing.
        case 18:
        case 19:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
          // If MP with 4port key then 3 endpoints
          if (ConfigurationManager.is4PortMPEnabled()) {
            rc = MAX_NUMBER_MP_VIDEO_ENDPOINTS_WITH_4PORT_KEY;
          }
          break;

        default:
          rc = 3;
      }
    }

    return rc;
  }

  /**
   * How many real audio endpoints are supported
   *
   */
  public static final int getMaxAudioEndpointsPerConference(String pathNavValue) {

    // Path navigator limit applies unless this system is part of a conference
    IConferenceStats
        confStats =
        (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
    if (null == confStats || confStats.amIConference() == 0) {
      if (null != pathNavValue && pathNavValue.length() > 0
          && (pathNavValue.equalsIgnoreCase("Dynamic") || pathNavValue
          .equalsIgnoreCase("Always"))) {
        return MAX_NUMBER_PATHNAV_SUPPORTED_ENDPOINTS;
      }
    }

    // Same arithmetic as the total limit: the video limit plus two with a VTX attached, plus one
    // otherwise.
    if (SystemSetting.isVTXAttached()) {
      return (getMaxVideoEndpointsPerConference(pathNavValue) + 2);
    }
    return (getMaxVideoEndpointsPerConference(pathNavValue) + 1);
  }

  /**
   * Returns the IKE system VCR output state for the given monitor configuration.
   *
   */
  public static final int getIkeVCROutputBasedOnConfigurations(String mon1SignalType, String mon2SignalType,
                                                               String mon1VgaRes, String mon2VgaRes,
                                                               String mon1DviRes, String mon2DviRes) {
    // Stays 0 when mon1SignalType is none of VGA, DVI or Component_YPbPr. Per the trace messages,
    // 1 copies monitor 1, 2 copies monitor 2, 3 allows either and 4 disables the output.
    int nRC = 0;
    String
        ntscOrPal =
        ConfigurationManager.getInstance().getConfigVar("cameratype");

    // Resolutions are tested by substring, so any value containing 1280x720 counts as 720p.
    // Callers must pass non-null signal types and each resolution the chosen branch reads.
    if (mon1SignalType.equals("VGA")) {
      if (mon1VgaRes.indexOf("1280x720") == -1) {
        // Monitor 2 counts as non-720p only when it is VGA or DVI and its matching resolution
        // lacks 1280x720. A 720p VGA/DVI monitor 2, or any signal type other than these and
        // Component_YPbPr, lands in the final else.
        if ((mon2SignalType.equals("VGA") && mon2VgaRes.indexOf("1280x720") == -1)
            || (mon2SignalType.equals("DVI") && mon2DviRes.indexOf("1280x720") == -1)) {
          // Example: mon1 VGA 1024x768 and mon2 DVI 1920x1080, neither holding 1280x720, gives 4
          // whatever the camera type.
          nRC = 4;
          Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, DISABLED");
        } else if (mon2SignalType.equals("Component_YPbPr")) {
          // Only an exact NTSC cameratype gives a monitor-2 copy here; any other value disables
          // the output.
          if (ntscOrPal.equals("NTSC")) {
            nRC = 2;
            Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 compoent, ntsc, COPY of MON2");
          } else {
            nRC = 4;
            Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 compoent, pal,DISABLED");
          }
        } else {
          nRC = 2;
          Trace.traceDebug("getVCROutputStates: mon1 vga except 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON2");
        }
      } else {
        if ((mon2SignalType.equals("VGA") && mon2VgaRes.indexOf("1280x720") == -1)
            || (mon2SignalType.equals("DVI") && mon2DviRes.indexOf("1280x720") == -1)) {
          nRC = 1;
          Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, COPY of MON1");
        } else if (mon2SignalType.equals("Component_YPbPr")) {
          if (ntscOrPal.equals("NTSC")) {
            // Example: mon1 VGA 1280x720, mon2 Component_YPbPr and cameratype NTSC gives 3.
            nRC = 3;
            Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 component, ntsc, COPY of MON1 or MON2");
          } else {
            nRC = 1;
            Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 component, pal, COPY of MON1");
          }
        } else {
          nRC = 3;
          Trace.traceDebug("getVCROutputStates: mon1 vga AT 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON1 or MON2");
        }
      }

    } else if (mon1SignalType.equals("DVI")) {

      // This branch mirrors the VGA branch, testing mon1DviRes instead of mon1VgaRes, and yields
      // the same codes.
      if (mon1DviRes.indexOf("1280x720") == -1) {
        if ((mon2SignalType.equals("VGA") && mon2VgaRes.indexOf("1280x720") == -1)
            || (mon2SignalType.equals("DVI") && mon2DviRes.indexOf("1280x720") == -1)) {
          nRC = 4;
          Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, DISABLED");
        } else if (mon2SignalType.equals("Component_YPbPr")) {
          if (ntscOrPal.equals("NTSC")) {
            nRC = 2;
            Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, ntsc, COPY of MON2");
          } else {
            nRC = 4;
            Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, pal,DISABLED");
          }
        } else {
          nRC = 2;
          Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON2");
        }
      } else {
        if ((mon2SignalType.equals("VGA") && mon2VgaRes.indexOf("1280x720") == -1)
            || (mon2SignalType.equals("DVI") && mon2DviRes.indexOf("1280x720") == -1)) {
          nRC = 1;
          Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 vga/dvi except 1280x720, pal or ntsc, COPY of MON1");
        } else if (mon2SignalType.equals("Component_YPbPr")) {
          if (ntscOrPal.equals("NTSC")) {
            nRC = 3;
            Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 component, ntsc, COPY of MON1 or MON2");
          } else {
            nRC = 1;
            Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 component, pal, COPY of MON1");
          }
        } else {
          nRC = 3;
          Trace.traceDebug("getVCROutputStates: mon1 dvi AT 1280x720, mon2 vga/dvi AT 1280x720, pal or ntsc, COPY of MON1 or MON2");
        }
      }

    } else if (mon1SignalType.equals("Component_YPbPr")) {
      // With monitor 1 on component there is no mon1 resolution test, so the outcome depends only
      // on monitor 2 and the camera type. A non-NTSC camera type never yields 1 or 3.
      if ((mon2SignalType.equals("VGA") && mon2VgaRes.indexOf("1280x720") == -1)
          || (mon2SignalType.equals("DVI") && mon2DviRes.indexOf("1280x720") == -1)) {
        if (ntscOrPal.equals("NTSC")) {
          nRC = 1;
          nRC = 1;
          Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi except 1280x720, ntsc, COPY of MON1");
        } else {
          nRC = 4;
          Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi except 1280x720, pal, DISABLED");
        }
      } else if (mon2SignalType.equals("Component_YPbPr")) {
        if (ntscOrPal.equals("NTSC")) {
          nRC = 3;
          Trace.traceDebug("getVCROutputStates: mon1 dvi except 1280x720, mon2 compoent, ntsc, COPY of MON1 or MON2");
        } else {
          nRC = 4;
          Trace.traceDebug("getVCROutputStates: mon1 component, mon2 compoent, pal,DISABLED");
        }
      } else {
        if (ntscOrPal.equals("NTSC")) {
          nRC = 3;
          Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi AT 1280x720, ntsc, COPY of MON1 or MON2");
        } else {
          // A non-NTSC camera type with a 720p monitor 2, or another signal type, still copies
          // monitor 2.
          nRC = 2;
          Trace.traceDebug("getVCROutputStates: mon1 component, mon2 vga/dvi AT 1280x720, pal, COPY of MON2");
        }
      }
    }
    return nRC;
  }

  /**
   * Returns the VCR output state for the current system type and monitor configuration.
   */
  public static final int getVCROutputStates() {
    int nRC = 0;

    switch (SystemType.getType()) {
      // These types report 0, as does any type not listed in the switch.
      case SystemType.HDX9006:
      case SystemType.HDX9004:
      case SystemType.HDX9003:
      case SystemType.HDX9002:
      case SystemType.HDX9001:
        nRC = 0;
        break;

      // Only these four types consult the monitor settings. When monitor2display is Off, the
      // result is 0 without reading them.
      case SystemType.HDX8000HD:
      case SystemType.HDX8000:
      case SystemType.HDX7000:
      case SystemType.HDX7000HD:
        if (ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off")) {
          nRC = 0;
        } else {
          ConfigurationManager configMgr = ConfigurationManager.getInstance();
          String
              mon1SignalType =
              configMgr.getConfigVar("monitoroutputsignal");
          String
              mon2SignalType =
              configMgr.getConfigVar("monitoroutputsignal1");
          String mon1VgaRes = configMgr.getConfigVar("vgaresolution");
          String mon2VgaRes = configMgr.getConfigVar("vgaresolution1");
          String mon1DviRes = configMgr.getConfigVar("dviresolution");
          String mon2DviRes = configMgr.getConfigVar("dviresolution1");

          // Settings without the 1 suffix feed the mon1 arguments and those with it feed the mon2
          // arguments.
          nRC = getIkeVCROutputBasedOnConfigurations(mon1SignalType, mon2SignalType, mon1VgaRes, mon2VgaRes, mon1DviRes, mon2DviRes);
        }
        break;

      case SystemType.HDX4000HD:
      case SystemType.HDX4000:
      case SystemType.HDX6000HD:
        // These types always report 4, the disabled code in the trace messages.
        nRC = 4;
        break;

    }
    return nRC;
  }

}
