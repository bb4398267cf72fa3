/*
 * Serves web system commands by mapping a sub-command code in parms[0] onto calls to SysCmdAgent,
 * APICmdAgent, ApiMessageListener or direct ConfigurationManager writes, then hands the resulting
 * string back as bytes through setResults. processDefaultEvent holds the whole dispatch: a long
 * else-if chain picks exactly one branch, reads that branch's extra arguments from parms as
 * Integer or byte[] values, and leaves one string in results. The security-update and
 * password-update branches write configuration inside a websecurity feedback group and may
 * schedule a delayed reboot. The class also reacts to the user-question pop-up being shown or
 * hidden and reports that state to the native side as a text message.
 */
package rallavex.webagents;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.UnsupportedEncodingException;

import rallavex.api.APICmdAgent;
import rallavex.api.ApiMessageListener;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemType;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.WorkerEvent;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.Assert;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Handler instances are keyed, and the key goes straight to CommandHandler. The class does two
 * jobs. It answers NC_WEB_SYSCMD_COMMAND requests through processDefaultEvent. As a
 * ComponentListener it also reports pop-up visibility. Of the four ComponentListener callbacks,
 * only componentShown and componentHidden do any work; the other two are empty. There are no
 * instance fields, so each request is handled with locals only and no state is kept in this object
 * between calls; any state lives in the singletons it calls.
 */
class SysCmdHandler extends CommandHandler implements ComponentListener {
    /**
     * Compile-time constant set to false; it is private, so changing it can only affect code
     * inside this class.
     */
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Delay in milliseconds, passed to BigBadMama.sleep inside each scheduled reboot event before
     * initiateReboot is called. The value 5000 matches the five seconds named in the trace message
     * of the security branch, so changing it means changing that text as well to keep the log
     * accurate.
     */
    private static final int RESTART_TIME = 5000;

    /**
     * Passes the key to CommandHandler. It then looks up the entry stored under the exact text
     * IUserQuestion in InterfaceStore. If that entry is present, this object is added as a
     * listener on it. If it is missing, construction still completes and no listener is added.
     * Nothing in this class retries the registration later, so that handler never gets the
     * feedback.
     */
    public SysCmdHandler(int key) {
        super(key);

        // to be notified of user feedback
        IUserQuestion questionInterface = (IUserQuestion)
                InterfaceStore.getInstance().get("IUserQuestion");
        // The null check means the handler can be built before, or entirely without, an
        // IUserQuestion being registered. In that case the cast on the line above simply yields
        // null and nothing is added. The cast itself throws ClassCastException only if the stored
        // object is of some other type.
        if (questionInterface != null) questionInterface.addListener(this);
    }

    /**
     * This is the entry point for a native command. cmdID picks the command family. parms holds
     * the sub-command at index 0 and that sub-command's arguments after it. The time argument is
     * not read anywhere in this method. Exactly one branch of the chain runs, or none if the code
     * is unknown, and it leaves a string in results. After the try block the method reaches
     * setResults on every path, because all Throwables are caught. It passes either a one-element
     * array holding the string's bytes, or null.
     */
    public void processDefaultEvent(int cmdID, Object[] parms, long time) {
        // results starts as the empty string rather than null. So a cmdID other than
        // NC_WEB_SYSCMD_COMMAND, an unrecognised sub-command, and the security and password
        // branches, which never assign results, all return an empty byte array and not null.
        // Example: any other cmdID skips the whole block, and setResults receives new Object[]{new
        // byte[0]}. To reply with null instead, a branch must assign null on purpose.
        String results = "";

        // The try covers the whole dispatch. Any Throwable from a branch is caught by the handler
        // at the end of the method and turned into the text false. That includes a
        // ClassCastException from an argument of the wrong type, an ArrayIndexOutOfBoundsException
        // from a short parms array, and an exception thrown inside an agent call. The caller
        // therefore gets false rather than a propagated exception, whichever branch failed.
        try {
            // Only this command ID is handled. There is no else branch, so any other ID falls
            // through with results still empty, and the caller receives an empty byte array.
            if (cmdID == NativeAccess.NC_WEB_SYSCMD_COMMAND) {

                try {
                    // parms must contain an Integer sub-command at index 0. Any exception raised
                    // by Assert.test is caught on the spot, so control always reaches the read
                    // below. If parms is empty, that read throws, and the outer handler makes the
                    // reply false. The many other length checks in this method are wrapped the
                    // same way.
                    Assert.test(parms.length > 0);
                } catch (Exception e) {
                }
                // The sub-command code chooses the branch below. It is cast to Integer and
                // unboxed. A byte[] in parms[0] fails the cast with ClassCastException, and a null
                // fails the unboxing with NullPointerException. Both go to the outer handler,
                // which answers false.
                int subcmd = ((Integer) parms[0]).intValue();
                // -1 means no size request. Branches that accept an optional second Integer
                // overwrite it from parms[1]. When the value equals SYSCMD_COMMAND_GETSIZE, the
                // branch asks for the size of the XML or list instead of the content. Any other
                // value, and a missing second entry, give the content itself.
                int sizecmd = -1;

                // System information has an optional size switch. Example: parms {GETSYSTEMINFO,
                // GETSIZE} returns the string from getSizeofSystemXML, while parms
                // {GETSYSTEMINFO}, or a second value other than GETSIZE, returns getSystemXML.
                // parms[1] is read only when the array has at least two entries, so a one-element
                // request is accepted here. It must hold an Integer, otherwise the cast fails and
                // the reply is false.
                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GETSYSTEMINFO) {
                    if (parms.length > 1)
                        sizecmd = ((Integer) parms[1]).intValue();
                    if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                        // The size variant is computed by the agent. This handler only converts
                        // the returned string to bytes, so the size reported is whatever text that
                        // method produces.
                        results = SysCmdAgent.getInstance().getSizeofSystemXML();
                    } else {
                        results = SysCmdAgent.getInstance().getSystemXML();
                    }
                } else {
                    // Interface status works like system information: a second Integer equal to
                    // GETSIZE asks for getSizeofInterfaceXML, and a missing or different second
                    // value asks for getInterfaceXML. sizecmd is shared by all branches but starts
                    // at -1 on every call, so one request's size flag never carries into the next.
                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GETINTERFACESTATUS) {
                        if (parms.length > 1)
                            sizecmd = ((Integer) parms[1]).intValue();
                        if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                            results = SysCmdAgent.getInstance().getSizeofInterfaceXML();
                        } else {
                            results = SysCmdAgent.getInstance().getInterfaceXML();
                        }
                    } else {
                        // Adding a URL needs the URL text as a byte[] in parms[1]. If parms has
                        // only the sub-command, reading index 1 throws, and the outer handler
                        // answers false. If index 1 holds an Integer instead, the cast to byte[]
                        // fails the same way.
                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_ADDGMSURL) {
                            try {
                                Assert.test(parms.length > 1);
                            } catch (Exception e) {
                            }
                            // new String(byte[]) decodes with the platform default charset. Every
                            // text argument in this method is decoded this way, except the
                            // configuration value in CONFIGWRITE, which is decoded again as UTF-8.
                            // Non-ASCII text sent here therefore depends on the runtime's default
                            // charset.
                            String url = new String((byte[]) parms[1]);
                            // The string returned by addGMSURL is the whole reply. This handler
                            // adds no status of its own and does not check whether the URL was
                            // already present.
                            results = SysCmdAgent.getInstance().addGMSURL(url);
                        } else {
                            // Removal mirrors ADDGMSURL: the same byte[] argument at index 1 is
                            // decoded and passed to removeGMSURL. Its returned string becomes the
                            // reply unchanged.
                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_REMOVEGMSURL) {
                                try {
                                    Assert.test(parms.length > 1);
                                } catch (Exception e) {
                                }
                                String url = new String((byte[]) parms[1]);
                                results = SysCmdAgent.getInstance().removeGMSURL(url);
                            } else {
                                // The message text from parms[1] goes to SysCmdAgent.sendMessage.
                                // The reply is that method's return value, not a fixed
                                // acknowledgement, so callers must read it to learn the outcome.
                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_SENDMESSAGE) {
                                    try {
                                        Assert.test(parms.length > 1);
                                    } catch (Exception e) {
                                    }
                                    String msg = new String((byte[]) parms[1]);
                                    results = SysCmdAgent.getInstance().sendMessage(msg);
                                } else {
                                    // The two toggle sub-commands and the time query take nothing
                                    // beyond parms[0]. Extra entries in parms are ignored, so
                                    // sending arguments with them has no effect.
                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TOGGLECOLORBAR) {
                                        results = SysCmdAgent.getInstance().toggleColorBar();
                                    } else {
                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TOGGLENEARENDLOOP) {
                                            results = SysCmdAgent.getInstance().toggleNearEndLoop();
                                        } else {
                                            // The current time comes back as text from
                                            // queryCurrentTime and is returned as its bytes. Its
                                            // format is decided by the agent, not here.
                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_TIME) {
                                                results = SysCmdAgent.getInstance().queryCurrentTime();
                                            } else {
                                                // The new time arrives as text in parms[1] and is
                                                // passed to updateCurrentTime without any parsing.
                                                // Any format checking happens inside that method.
                                                // This handler only returns its result string.
                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_UPDATETIME) {
                                                    try {
                                                        Assert.test(parms.length > 1);
                                                    } catch (Exception e) {
                                                    }
                                                    String strTime = new String((byte[]) parms[1]);
                                                    results = SysCmdAgent.getInstance().updateCurrentTime(strTime);
                                                } else {
                                                    // The no-argument queries in this part of the chain
                                                    // return whatever string the agent gives. That
                                                    // string is converted to bytes with the default
                                                    // charset and sent back.
                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISMPENABLED) {
                                                        results = SysCmdAgent.getInstance().isMpEnabled();
                                                    } else {
                                                        // The option name is decoded from parms[1] and
                                                        // passed to isOptionEnabled, which produces the
                                                        // reply text. The handler does not check the name,
                                                        // so an unknown option is handled entirely by the
                                                        // agent.
                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISOPTIONENABLED) {
                                                            try {
                                                                Assert.test(parms.length > 1);
                                                            } catch (Exception e) {
                                                            }
                                                            String strOption = new String((byte[]) parms[1]);
                                                            results = SysCmdAgent.getInstance().isOptionEnabled(strOption);
                                                        } else {
                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISVGAINENABLED) {
                                                                results = SysCmdAgent.getInstance().isVGAINEnabled();
                                                            } else {
                                                                // Unlike the text sub-commands, TESTCMD reads
                                                                // parms[1] as an Integer type code. Sending bytes
                                                                // there raises ClassCastException, which the outer
                                                                // handler turns into the reply false. The code is
                                                                // passed unchanged to testCmd.
                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TESTCMD) {
                                                                    try {
                                                                        Assert.test(parms.length > 1);
                                                                    } catch (Exception e) {
                                                                    }
                                                                    int cmdType = ((Integer) parms[1]).intValue();
                                                                    results = SysCmdAgent.getInstance().testCmd(cmdType);
                                                                } else {
                                                                    // Dialing speeds use the same optional size switch.
                                                                    // GETSIZE in parms[1] returns
                                                                    // getSizeOfPossibleDialingSpeeds, and anything else
                                                                    // returns the list from getPossibleDialingSpeeds.
                                                                    // With only the sub-command present, sizecmd stays
                                                                    // at -1 and the branch asks for the list.
                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_POSSIBLE_DIALINGSPEEDS) {

                                                                        if (parms.length > 1)
                                                                            sizecmd = ((Integer) parms[1]).intValue();
                                                                        if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                            results = SysCmdAgent.getInstance().getSizeOfPossibleDialingSpeeds();
                                                                        } else {
                                                                            results = SysCmdAgent.getInstance().getPossibleDialingSpeeds();
                                                                        }
                                                                    } else {
                                                                        // Gateway prefix and suffix data uses the size
                                                                        // switch as well. GETSIZE in parms[1] selects
                                                                        // getSizeOfPossibleGatwaySfxPfx, called under
                                                                        // exactly that spelling, and anything else selects
                                                                        // getPossibleGatewaySfxPfx.
                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_GATEWAY_PREFIX_SUFFIX) {
                                                                            if (parms.length > 1)
                                                                                sizecmd = ((Integer) parms[1]).intValue();
                                                                            if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                results = SysCmdAgent.getInstance().getSizeOfPossibleGatwaySfxPfx();
                                                                            } else {
                                                                                results = SysCmdAgent.getInstance().getPossibleGatewaySfxPfx();
                                                                            }
                                                                        } else {
                                                                            // The selected dialing speeds arrive as one decoded
                                                                            // string. Splitting and validating it is left to
                                                                            // setDialingSpeeds, whose return text is the reply.
                                                                            // The extra parentheses around the argument change
                                                                            // nothing.
                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_SET_DIALINGSPEEDS) {
                                                                                try {
                                                                                    Assert.test(parms.length > 1);
                                                                                } catch (Exception e) {
                                                                                }
                                                                                String strSelectedDialingSpeeds = new String((byte[]) parms[1]);
                                                                                results = SysCmdAgent.getInstance().setDialingSpeeds((strSelectedDialingSpeeds));
                                                                            } else {
                                                                                // The chosen gateway prefix and suffix arrive as one
                                                                                // decoded string from parms[1] and go to
                                                                                // setGatewayPfxSfx. The reply is that method's
                                                                                // return value.
                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_SET_GATEWAY_PREFIX_SUFFIX) {
                                                                                    try {
                                                                                        Assert.test(parms.length > 1);
                                                                                    } catch (Exception e) {
                                                                                    }
                                                                                    String strSelectedGatewayPfxSfx = new String((byte[]) parms[1]);
                                                                                    results = SysCmdAgent.getInstance().setGatewayPfxSfx((strSelectedGatewayPfxSfx));
                                                                                } else {
                                                                                    // The chosen V35 gateway profile is decoded from
                                                                                    // parms[1] and passed to setV35GatewayProfile.
                                                                                    // Unlike the reads below, this is a separate write
                                                                                    // call for the V35 family.
                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_SET_V35GATEWAY_PROFILE) {
                                                                                        try {
                                                                                            Assert.test(parms.length > 1);
                                                                                        } catch (Exception e) {
                                                                                        }
                                                                                        String strSelectedGatewayProfile = new String((byte[]) parms[1]);
                                                                                        results = SysCmdAgent.getInstance().setV35GatewayProfile((strSelectedGatewayProfile));
                                                                                    } else {
                                                                                        // This branch calls the same two SysCmdAgent methods
                                                                                        // as GET_GATEWAY_PREFIX_SUFFIX. For the same size
                                                                                        // switch, both sub-commands therefore return
                                                                                        // identical text, and any change to one reply also
                                                                                        // changes the other.
                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_V35GATEWAY_PREFIX_SUFFIX) {
                                                                                            if (parms.length > 1)
                                                                                                sizecmd = ((Integer) parms[1]).intValue();
                                                                                            if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                results = SysCmdAgent.getInstance().getSizeOfPossibleGatwaySfxPfx();
                                                                                            } else {
                                                                                                results = SysCmdAgent.getInstance().getPossibleGatewaySfxPfx();
                                                                                            }
                                                                                        } else {
                                                                                            // Writes for the V35 family go through
                                                                                            // setV35GatewayPfxSfx. So the two families share a
                                                                                            // read path but differ on write, as this branch and
                                                                                            // SET_GATEWAY_PREFIX_SUFFIX show.
                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_SET_V35GATEWAY_PREFIX_SUFFIX) {
                                                                                                try {
                                                                                                    Assert.test(parms.length > 1);
                                                                                                } catch (Exception e) {
                                                                                                }
                                                                                                String strSelectedGatewayPfxSfx = new String((byte[]) parms[1]);
                                                                                                results = SysCmdAgent.getInstance().setV35GatewayPfxSfx((strSelectedGatewayPfxSfx));
                                                                                            } else {
                                                                                                // This is the non-test form of the call-status XML.
                                                                                                // bTest is false and a repeat count of -1 are passed
                                                                                                // to both the size call and the content call. Only
                                                                                                // the optional GETSIZE switch in parms[1] varies. A
                                                                                                // further parms[2] is ignored here, unlike the test
                                                                                                // form below.
                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_V35CALLSTATUS_XML) {
                                                                                                    if (parms.length > 1)
                                                                                                        sizecmd = ((Integer) parms[1]).intValue();
                                                                                                    boolean bTest = false;
                                                                                                    if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                        results = SysCmdAgent.getInstance().getSizeOfV35CallStatusXML(bTest, -1);
                                                                                                    } else {
                                                                                                        results = SysCmdAgent.getInstance().getV35CallStatusXML(bTest, -1);
                                                                                                    }
                                                                                                } else {
                                                                                                    // This is the test form. bTest is true, and a repeat
                                                                                                    // count is taken from the arguments. parms[1] has
                                                                                                    // two possible roles: it is either the GETSIZE
                                                                                                    // marker, or the repeat count itself when it is any
                                                                                                    // other value.
                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_V35CALLSTATUSTEST_XML) {
                                                                                                        boolean bTest = true;
                                                                                                        int repcount = -1;
                                                                                                        if (parms.length > 1)
                                                                                                            sizecmd = ((Integer) parms[1]).intValue();
                                                                                                        // When parms[1] is GETSIZE, the count comes from
                                                                                                        // parms[2] if present and otherwise stays -1; in
                                                                                                        // every other case the count is parms[1]. Example:
                                                                                                        // parms {sub, 3}, with 3 not equal to GETSIZE, gives
                                                                                                        // repcount 3 and the full XML. parms {sub, GETSIZE,
                                                                                                        // 4} gives repcount 4 and only the size. parms {sub}
                                                                                                        // leaves both sizecmd and repcount at -1.
                                                                                                        if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                            if (parms.length > 2)
                                                                                                                repcount = ((Integer) parms[2]).intValue();
                                                                                                        } else {
                                                                                                            repcount = sizecmd;
                                                                                                        }
                                                                                                        // The GETSIZE test is repeated here to choose
                                                                                                        // between the size call and the content call. The
                                                                                                        // same value that decided where the count came from
                                                                                                        // also decides which method runs, so the two always
                                                                                                        // agree.
                                                                                                        if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                            results = SysCmdAgent.getInstance().getSizeOfV35CallStatusXML(bTest, repcount);
                                                                                                        } else {
                                                                                                            results = SysCmdAgent.getInstance().getV35CallStatusXML(bTest, repcount);
                                                                                                        }
                                                                                                    } else {
                                                                                                        // This is the non-test system-status XML. It works
                                                                                                        // like the non-test call status: bTest is false, the
                                                                                                        // count is -1, and only the optional GETSIZE switch
                                                                                                        // in parms[1] changes the call.
                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_SYSTEMSTATUS_XML) {
                                                                                                            if (parms.length > 1)
                                                                                                                sizecmd = ((Integer) parms[1]).intValue();
                                                                                                            boolean bTest = false;
                                                                                                            if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                                results = SysCmdAgent.getInstance().getSizeOfSystemStatusXML(bTest, -1);
                                                                                                            } else {
                                                                                                                results = SysCmdAgent.getInstance().getSystemStatusXML(bTest, -1);
                                                                                                            }
                                                                                                        } else {
                                                                                                            // This is the test form of system status. parms[1]
                                                                                                            // is either GETSIZE, in which case the count comes
                                                                                                            // from parms[2], or the count itself. Example: {sub,
                                                                                                            // 2} asks getSystemStatusXML for count 2, and {sub,
                                                                                                            // GETSIZE} asks getSizeOfSystemStatusXML for count
                                                                                                            // -1.
                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_SYSTEMSTATUSTEST_XML) {
                                                                                                                boolean bTest = true;
                                                                                                                int repcount = -1;
                                                                                                                if (parms.length > 1)
                                                                                                                    sizecmd = ((Integer) parms[1]).intValue();
                                                                                                                if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                                    if (parms.length > 2)
                                                                                                                        repcount = ((Integer) parms[2]).intValue();
                                                                                                                } else {
                                                                                                                    repcount = sizecmd;
                                                                                                                }
                                                                                                                if (sizecmd == SysCmdAgent.SYSCMD_COMMAND_GETSIZE) {
                                                                                                                    results = SysCmdAgent.getInstance().getSizeOfSystemStatusXML(bTest, repcount);
                                                                                                                } else {
                                                                                                                    results = SysCmdAgent.getInstance().getSystemStatusXML(bTest, repcount);
                                                                                                                }
                                                                                                            } else {
                                                                                                                // Mute-state queries go to APICmdAgent rather than
                                                                                                                // SysCmdAgent. The string returned there is passed
                                                                                                                // through unchanged as this reply, so its format is
                                                                                                                // set by that agent.
                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISSYSTEMMUTED) {
                                                                                                                    results = APICmdAgent.getInstance().getMuteState();
                                                                                                                } else {
                                                                                                                    // The far-end mute query also goes to APICmdAgent,
                                                                                                                    // and both mute answers are plain text. No
                                                                                                                    // parameters beyond the sub-command are read.
                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISFARSYSTEMMUTED) {
                                                                                                                        results = APICmdAgent.getInstance().getFarMuteState();
                                                                                                                    } else {
                                                                                                                        // Closed-caption text comes from parms[1] as bytes,
                                                                                                                        // decoded with the default charset, and goes to
                                                                                                                        // writeClosedCaption. The reading counterpart,
                                                                                                                        // GET_CLOSEDCAPTION, takes no argument.
                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_WRITE_CLOSEDCAPTION) {
                                                                                                                            try {
                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                            } catch (Exception e) {
                                                                                                                            }
                                                                                                                            String text = new String((byte[]) parms[1]);
                                                                                                                            results = SysCmdAgent.getInstance().writeClosedCaption(text);
                                                                                                                        } else {
                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_CLOSEDCAPTION) {
                                                                                                                                results = SysCmdAgent.getInstance().getClosedCaption();
                                                                                                                            } else {
                                                                                                                                // A configuration write needs a name in parms[1] and
                                                                                                                                // a value in parms[2], both as byte[]. With fewer
                                                                                                                                // than three entries, one of the reads below throws,
                                                                                                                                // and the outer handler answers false.
                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_CONFIGWRITE) {
                                                                                                                                    try {
                                                                                                                                        Assert.test(parms.length > 2);
                                                                                                                                    } catch (Exception e) {
                                                                                                                                    }
                                                                                                                                    // The configuration name stays decoded with the
                                                                                                                                    // platform default charset only. Unlike the value,
                                                                                                                                    // it is not converted through LanguageBuilder.
                                                                                                                                    String strConfigName = new String((byte[]) parms[1]);
                                                                                                                                    // This default-charset decoding of the value is kept
                                                                                                                                    // only as a fallback. It is replaced below whenever
                                                                                                                                    // the UTF-8 decoding succeeds.
                                                                                                                                    String strConfigValue = new String((byte[]) parms[2]);
                                                                                                                                    String nativeValue = null;
                                                                                                                                    try {
                                                                                                                                        // The value is decoded a second time, as UTF-8.
                                                                                                                                        // UTF-8 is one of the charsets every Java platform
                                                                                                                                        // must support, so UnsupportedEncodingException is
                                                                                                                                        // not expected. The catch only sets nativeValue to
                                                                                                                                        // null, which is what leaves the default-charset
                                                                                                                                        // copy in use.
                                                                                                                                        nativeValue = new String((byte[]) parms[2], "UTF-8");
                                                                                                                                    } catch (UnsupportedEncodingException ue) {
                                                                                                                                        nativeValue = null;
                                                                                                                                    }

                                                                                                                                    if (nativeValue != null) {
                                                                                                                                        // The UTF-8 text passes through
                                                                                                                                        // LanguageBuilder.getAsciiString, with false as the
                                                                                                                                        // second argument, and that result replaces the
                                                                                                                                        // value. The string handed to configWrite is
                                                                                                                                        // therefore the converted form, not the raw decoded
                                                                                                                                        // bytes.
                                                                                                                                        strConfigValue = LanguageBuilder.getAsciiString(nativeValue, false);
                                                                                                                                    }
                                                                                                                                    // configWrite receives the decoded name and the
                                                                                                                                    // converted value. Its returned string is the reply,
                                                                                                                                    // so any success or error text comes from the agent.
                                                                                                                                    results = SysCmdAgent.getInstance().configWrite(strConfigName, strConfigValue);
                                                                                                                                } else {
                                                                                                                                    // Registration takes no arguments. The reply is
                                                                                                                                    // whatever registerSabre returns.
                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_REGISTER_SYSTEM) {
                                                                                                                                        results = SysCmdAgent.getInstance().registerSabre();
                                                                                                                                    } else {
                                                                                                                                        // The group name is decoded from parms[1] and passed
                                                                                                                                        // to configGroupEnter. The matching leave comes as a
                                                                                                                                        // separate sub-command, so nothing in this handler
                                                                                                                                        // pairs the two calls or checks that a leave follows
                                                                                                                                        // an enter.
                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_CONFIG_GROUPENTER) {
                                                                                                                                            try {
                                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                                            } catch (Exception e) {
                                                                                                                                            }
                                                                                                                                            String strGroupName = new String((byte[]) parms[1]);
                                                                                                                                            results = SysCmdAgent.getInstance().configGroupEnter(strGroupName);
                                                                                                                                        } else {
                                                                                                                                            // GROUPLEAVE reads its group name in the same way as
                                                                                                                                            // GROUPENTER, from parms[1] as bytes, and returns
                                                                                                                                            // the text from configGroupLeave.
                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_CONFIG_GROUPLEAVE) {
                                                                                                                                                try {
                                                                                                                                                    Assert.test(parms.length > 1);
                                                                                                                                                } catch (Exception e) {
                                                                                                                                                }
                                                                                                                                                String strGroupName = new String((byte[]) parms[1]);
                                                                                                                                                results = SysCmdAgent.getInstance().configGroupLeave(strGroupName);
                                                                                                                                            } else {
                                                                                                                                                // Encryption and path-navigator queries take no
                                                                                                                                                // arguments. Each returns the agent's text directly.
                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISENCRYPTIONENABLED) {
                                                                                                                                                    results = SysCmdAgent.getInstance().getIsEncryptionEnabled();
                                                                                                                                                } else {
                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISPATHNAVIGATOR) {
                                                                                                                                                        results = SysCmdAgent.getInstance().getIsPathNavigator();
                                                                                                                                                    } else {
                                                                                                                                                        // The address text from parms[1] goes to ping. The
                                                                                                                                                        // reply is whatever that call returns, so this
                                                                                                                                                        // handler's own code adds no wait or timeout.
                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_PING) {
                                                                                                                                                            try {
                                                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                            }
                                                                                                                                                            String address = new String((byte[]) parms[1]);
                                                                                                                                                            results = SysCmdAgent.getInstance().ping(address);
                                                                                                                                                        } else {
                                                                                                                                                            // The current screen name comes from APICmdAgent,
                                                                                                                                                            // like the mute queries. All other state queries in
                                                                                                                                                            // this chain, except the last-connection message,
                                                                                                                                                            // use SysCmdAgent.
                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_CURRENT_SCREEN_NAME) {
                                                                                                                                                                results = APICmdAgent.getInstance().getCurrentScreen();
                                                                                                                                                            } else {
                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_VTX_STATE) {
                                                                                                                                                                    results = SysCmdAgent.getInstance().getVtxState();
                                                                                                                                                                } else {
                                                                                                                                                                    // The file name from parms[1] is handed to
                                                                                                                                                                    // provisionSystemFromCSV. A separate sub-command,
                                                                                                                                                                    // GET_PROVISION_RESULTS, reads
                                                                                                                                                                    // getSystemProvisionResults, so the outcome of a
                                                                                                                                                                    // provisioning run is fetched by another request.
                                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_PARSE_DAT_INFO_FROM_CSV) {
                                                                                                                                                                        try {
                                                                                                                                                                            Assert.test(parms.length > 1);
                                                                                                                                                                        } catch (Exception e) {
                                                                                                                                                                        }
                                                                                                                                                                        String filename = new String((byte[]) parms[1]);
                                                                                                                                                                        results = SysCmdAgent.getInstance().provisionSystemFromCSV(filename);
                                                                                                                                                                    } else {
                                                                                                                                                                        // Only getSystemProvisionResults is called here.
                                                                                                                                                                        // Beyond the sub-command, parms is used only by the
                                                                                                                                                                        // length check, and no entry past index 0 is read.
                                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_PROVISION_RESULTS) {
                                                                                                                                                                            try {
                                                                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                            }
                                                                                                                                                                            results = SysCmdAgent.getInstance().getSystemProvisionResults();
                                                                                                                                                                        } else {
                                                                                                                                                                            // The request flag is set before requestVideoOnWeb
                                                                                                                                                                            // runs, so the agent already sees it as true during
                                                                                                                                                                            // the request. Swapping the two lines would change
                                                                                                                                                                            // what the agent observes while it handles the call.
                                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_START_VIDEO_ON_WEB) {
                                                                                                                                                                                SysCmdAgent.getInstance().setRequestVOW(true);
                                                                                                                                                                                results = SysCmdAgent.getInstance().requestVideoOnWeb();
                                                                                                                                                                            } else {
                                                                                                                                                                                // The stop path clears the same flag first, then
                                                                                                                                                                                // calls stopVideoOnWeb. This keeps the flag and the
                                                                                                                                                                                // stop call in the same order as the start path.
                                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_STOP_VIDEO_ON_WEB) {
                                                                                                                                                                                    SysCmdAgent.getInstance().setRequestVOW(false);
                                                                                                                                                                                    results = SysCmdAgent.getInstance().stopVideoOnWeb();
                                                                                                                                                                                } else {
                                                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_IS_DEFAULTPASSWORD) {
                                                                                                                                                                                        results = SysCmdAgent.getInstance().isDefaultPassword();
                                                                                                                                                                                    } else {
                                                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_REQUEST_HELP) {
                                                                                                                                                                                            results = SysCmdAgent.getInstance().requestHelp();
                                                                                                                                                                                        } else {
                                                                                                                                                                                            // The last connection message comes from the
                                                                                                                                                                                            // ApiMessageListener singleton, while
                                                                                                                                                                                            // GET_CONNECTION_MSG below asks SysCmdAgent. The two
                                                                                                                                                                                            // sub-commands read different sources and need not
                                                                                                                                                                                            // return the same text.
                                                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_LAST_CONNECTION_MSG) {
                                                                                                                                                                                                results = ApiMessageListener.getInstance().getLastMessage();
                                                                                                                                                                                            } else {
                                                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_CONNECTION_MSG) {
                                                                                                                                                                                                    results = SysCmdAgent.getInstance().getConnectionMessage();
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    // parms[1] names a directory server, either by a
                                                                                                                                                                                                    // number or by the fixed name tested below. Unlike
                                                                                                                                                                                                    // most branches, this one logs a failed length check
                                                                                                                                                                                                    // through Trace.traceDebug before going on to read
                                                                                                                                                                                                    // the argument.
                                                                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_DIRECTORY_SERVICE_STATE) {
                                                                                                                                                                                                        try {
                                                                                                                                                                                                            Assert.test(parms.length > 1);
                                                                                                                                                                                                        } catch (Exception e) {
                                                                                                                                                                                                            Trace.traceDebug(e.toString());
                                                                                                                                                                                                        }
                                                                                                                                                                                                        String server = new String((byte[]) parms[1]);
                                                                                                                                                                                                        // An argument that starts with a digit is converted
                                                                                                                                                                                                        // by rallavex.util.Math.atoi. The name is written in
                                                                                                                                                                                                        // full because the simple name Math would mean
                                                                                                                                                                                                        // java.lang.Math. An empty argument makes charAt(0)
                                                                                                                                                                                                        // throw StringIndexOutOfBoundsException, which the
                                                                                                                                                                                                        // outer handler turns into the reply false.
                                                                                                                                                                                                        if (Character.isDigit(server.charAt(0))) {
                                                                                                                                                                                                            results = SysCmdAgent.getInstance().getDirectoryServiceState(rallavex.util.Math.atoi(server));
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // This check runs regardless of the digit test
                                                                                                                                                                                                        // above. A string that starts with a digit cannot
                                                                                                                                                                                                        // equal this name, so at most one of the two
                                                                                                                                                                                                        // assignments happens. Any other argument leaves
                                                                                                                                                                                                        // results empty. The availability flag becomes the
                                                                                                                                                                                                        // text true or false.
                                                                                                                                                                                                        if (server.equalsIgnoreCase("LCS")) {
                                                                                                                                                                                                            results = SIPRegistrarStatus.isMicrosoftLCSAvailable() ? "true" : "false";
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        // Traceroute is split over three sub-commands. START
                                                                                                                                                                                                        // passes the address text from parms[1] to
                                                                                                                                                                                                        // startTraceRoute, while STOP and RESULTS take no
                                                                                                                                                                                                        // arguments. Results are therefore fetched by a
                                                                                                                                                                                                        // separate request rather than returned by START.
                                                                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TRACEROUTE_START) {
                                                                                                                                                                                                            try {
                                                                                                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                                                            }
                                                                                                                                                                                                            String address = new String((byte[]) parms[1]);
                                                                                                                                                                                                            results = SysCmdAgent.getInstance().startTraceRoute(address);
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TRACEROUTE_STOP) {
                                                                                                                                                                                                                results = SysCmdAgent.getInstance().stopTraceRoute();
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_TRACEROUTE_RESULTS) {
                                                                                                                                                                                                                    results = SysCmdAgent.getInstance().getTraceRouteResults();
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    // The file name for the profile center file comes
                                                                                                                                                                                                                    // from parms[1] as bytes. It is passed unchanged to
                                                                                                                                                                                                                    // createProfileCenterFile, whose text is the reply.
                                                                                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_CREATE_PROFILE_CENTER_FILE) {
                                                                                                                                                                                                                        try {
                                                                                                                                                                                                                            Assert.test(parms.length > 1);
                                                                                                                                                                                                                        } catch (Exception e) {
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        String filename = new String((byte[]) parms[1]);
                                                                                                                                                                                                                        results = SysCmdAgent.getInstance().createProfileCenterFile(filename);
                                                                                                                                                                                                                    } else {

                                                                                                                                                                                                                        // This branch reads indices 1 to 10. Indices 1, 2,
                                                                                                                                                                                                                        // 3, 5, 6, 7, 8 and 10 are Integer flags; index 4
                                                                                                                                                                                                                        // holds the encryption type text and index 9 the web
                                                                                                                                                                                                                        // access port text, both as byte[]. A flag counts as
                                                                                                                                                                                                                        // true only when it equals 1, so 0, 2 or -1 all read
                                                                                                                                                                                                                        // as false. This branch never assigns results, so
                                                                                                                                                                                                                        // the reply is an empty byte array.
                                                                                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_UPDATE_SECURITY) {
                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                Assert.test(parms.length > 10);
                                                                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            boolean bSecureModeEnabled = ((Integer) parms[1]).intValue() == 1;
                                                                                                                                                                                                                            boolean bOutofBoxMode = ((Integer) parms[2]).intValue() == 1;
                                                                                                                                                                                                                            boolean bAllowUserSetup = ((Integer) parms[3]).intValue() == 1;
                                                                                                                                                                                                                            String strEncryptionType = new String((byte[]) parms[4]);
                                                                                                                                                                                                                            boolean bFTPEnabled = ((Integer) parms[5]).intValue() == 1;
                                                                                                                                                                                                                            boolean bWEBEnabled = ((Integer) parms[6]).intValue() == 1;
                                                                                                                                                                                                                            boolean bTELNETEnabled = ((Integer) parms[7]).intValue() == 1;
                                                                                                                                                                                                                            boolean bSNMPEnabled = ((Integer) parms[8]).intValue() == 1;
                                                                                                                                                                                                                            String strWebAccessPort = new String((byte[]) parms[9]);
                                                                                                                                                                                                                            boolean bUseRoomPassword = ((Integer) parms[10]).intValue() == 1;

                                                                                                                                                                                                                            // The current secure mode is read once, before any
                                                                                                                                                                                                                            // write. Every comparison below uses this value from
                                                                                                                                                                                                                            // before the change, because the writes do not
                                                                                                                                                                                                                            // update the local variable.
                                                                                                                                                                                                                            boolean bCurrentSecureMode = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");
                                                                                                                                                                                                                            // When SystemType reports encryption as unavailable,
                                                                                                                                                                                                                            // both the current and the requested secure mode are
                                                                                                                                                                                                                            // forced to false. They then match, so the
                                                                                                                                                                                                                            // secure-mode write and the mode-change reboot are
                                                                                                                                                                                                                            // skipped. Web port and SNMP edits are also allowed,
                                                                                                                                                                                                                            // because the current mode counts as off.
                                                                                                                                                                                                                            if (!SystemType.getEncryptionStatus()) {
                                                                                                                                                                                                                                bCurrentSecureMode = false;
                                                                                                                                                                                                                                bSecureModeEnabled = false;
                                                                                                                                                                                                                            }

                                                                                                                                                                                                                            // Every setConfigVar call in this branch passes
                                                                                                                                                                                                                            // objUI and false, between onGroupEntering and
                                                                                                                                                                                                                            // onGroupLeaving for the websecurity group. A new
                                                                                                                                                                                                                            // write added here must stay between those two calls
                                                                                                                                                                                                                            // to belong to the same group.
                                                                                                                                                                                                                            WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
                                                                                                                                                                                                                            objUI.onGroupEntering("websecurity");

                                                                                                                                                                                                                            // Outside out-of-box mode, each setting is compared
                                                                                                                                                                                                                            // with the stored value and written only when it
                                                                                                                                                                                                                            // differs. Boolean settings are stored as the text
                                                                                                                                                                                                                            // True or False, and "True".equalsIgnoreCase returns
                                                                                                                                                                                                                            // false for null, so a missing entry reads as false.
                                                                                                                                                                                                                            // Example: stored ftpenabled "true" and FTP flag 1
                                                                                                                                                                                                                            // compare equal, so nothing is written.
                                                                                                                                                                                                                            if (!bOutofBoxMode)  // if not factory default
                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                boolean bCheckValue;
                                                                                                                                                                                                                                // AllowUserSetup (remote access)
                                                                                                                                                                                                                                bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("allowusersetup"));
                                                                                                                                                                                                                                // The allow-user-setup flag is written as True or
                                                                                                                                                                                                                                // False only when it differs from the stored value.
                                                                                                                                                                                                                                // The encryption type is then compared as text,
                                                                                                                                                                                                                                // ignoring case, and it is written whenever the
                                                                                                                                                                                                                                // stored entry is missing.
                                                                                                                                                                                                                                if (bCheckValue != bAllowUserSetup)
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("allowusersetup", bAllowUserSetup ? "True" : "False", false, objUI);

                                                                                                                                                                                                                                // encryption
                                                                                                                                                                                                                                if (!strEncryptionType.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("encryptionenable")))
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("encryptionenable", strEncryptionType, false, objUI);

                                                                                                                                                                                                                                // FTP
                                                                                                                                                                                                                                bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("ftpenabled"));
                                                                                                                                                                                                                                if (bCheckValue != bFTPEnabled)
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("ftpenabled", bFTPEnabled ? "True" : "False", false, objUI);

                                                                                                                                                                                                                                // WEB
                                                                                                                                                                                                                                bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("webenabled"));
                                                                                                                                                                                                                                if (bCheckValue != bWEBEnabled)
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("webenabled", bWEBEnabled ? "True" : "False", false, objUI);

                                                                                                                                                                                                                                // TELNET
                                                                                                                                                                                                                                bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("telnetenabled"));
                                                                                                                                                                                                                                if (bCheckValue != bTELNETEnabled)
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("telnetenabled", bTELNETEnabled ? "True" : "False", false, objUI);


                                                                                                                                                                                                                                // UseRoomPassword
                                                                                                                                                                                                                                bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("useroompassword"));
                                                                                                                                                                                                                                // useroompassword is written only when the requested
                                                                                                                                                                                                                                // flag differs from the stored one. The copy of
                                                                                                                                                                                                                                // roomsw into sw happens only in the same changed
                                                                                                                                                                                                                                // case, when the flag turns on. A request that keeps
                                                                                                                                                                                                                                // the flag on does not resync sw, and turning it off
                                                                                                                                                                                                                                // leaves sw as it was.
                                                                                                                                                                                                                                if (bCheckValue != bUseRoomPassword) {
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("useroompassword", bUseRoomPassword ? "True" : "False", false, objUI);
                                                                                                                                                                                                                                    // if UseRoomPassword is set, then
                                                                                                                                                                                                                                    // administrator password must be the same as room system password
                                                                                                                                                                                                                                    if (bUseRoomPassword)
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("sw", ConfigurationManager.getInstance().getConfigVar("roomsw"), false, objUI);

                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                // snmp and web port changes are only applied when not currently in secure mode
                                                                                                                                                                                                                                if (!bCurrentSecureMode) {
                                                                                                                                                                                                                                    // web port
                                                                                                                                                                                                                                    if (!strWebAccessPort.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("webaccessport")))
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("webaccessport", strWebAccessPort, false, objUI);

                                                                                                                                                                                                                                    // SNMP
                                                                                                                                                                                                                                    if (bCurrentSecureMode != bSecureModeEnabled) {
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        // This point is reached only when the current and
                                                                                                                                                                                                                                        // requested secure modes are both false. SNMP is
                                                                                                                                                                                                                                        // therefore edited here only while the system stays
                                                                                                                                                                                                                                        // out of secure mode. When the mode changes, SNMP is
                                                                                                                                                                                                                                        // set by the mode-change block below instead, and
                                                                                                                                                                                                                                        // this inner test always holds where it sits.
                                                                                                                                                                                                                                        if (!bCurrentSecureMode) {
                                                                                                                                                                                                                                            bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("snmpenabled"));
                                                                                                                                                                                                                                            // The requested SNMP flag is compared with the
                                                                                                                                                                                                                                            // stored True/False text and written only when
                                                                                                                                                                                                                                            // different. Example: stored snmpenabled missing and
                                                                                                                                                                                                                                            // flag 0 compare equal, because a missing entry
                                                                                                                                                                                                                                            // reads as false.
                                                                                                                                                                                                                                            if (bCheckValue != bSNMPEnabled)
                                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("snmpenabled", bSNMPEnabled ? "True" : "False", false, objUI);
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }

                                                                                                                                                                                                                            // set secure mode and SNMP if the secure mode changes
                                                                                                                                                                                                                            if (bCurrentSecureMode != bSecureModeEnabled) {
                                                                                                                                                                                                                                // A mode change writes securemode to the requested
                                                                                                                                                                                                                                // value and snmpenabled to its opposite. Example:
                                                                                                                                                                                                                                // current false and requested true give securemode
                                                                                                                                                                                                                                // True and snmpenabled False; the reverse gives
                                                                                                                                                                                                                                // False and True. This runs whether or not
                                                                                                                                                                                                                                // out-of-box mode was requested, so the out-of-box
                                                                                                                                                                                                                                // defaults that follow may write SNMP again.
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("securemode", bSecureModeEnabled ? "True" : "False", false, objUI);
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("snmpenabled", bSecureModeEnabled ? "False" : "True", false, objUI);
                                                                                                                                                                                                                            }


                                                                                                                                                                                                                            // setup defaults, ONLY if in out of box mode at start
                                                                                                                                                                                                                            if (bOutofBoxMode) {
                                                                                                                                                                                                                                // set out of box to false
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("outofbox", "False", false, objUI);
                                                                                                                                                                                                                                // set UseRoomPassword to true
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("useroompassword", "True", false, objUI);
                                                                                                                                                                                                                                // set FTP to true
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("ftpenabled", "True", false, objUI);
                                                                                                                                                                                                                                // set WEB to true
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("webenabled", "True", false, objUI);
                                                                                                                                                                                                                                // set TELNET to true
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("telnetenabled", "True", false, objUI);
                                                                                                                                                                                                                                // set SNMP
                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("snmpenabled", (bSecureModeEnabled ? "False" : "True"), false, objUI);
                                                                                                                                                                                                                                // set encryption type
                                                                                                                                                                                                                                if (bSecureModeEnabled)
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, objUI);
                                                                                                                                                                                                                            }

                                                                                                                                                                                                                            // Closes the websecurity group after every write in
                                                                                                                                                                                                                            // this branch. That includes the out-of-box defaults
                                                                                                                                                                                                                            // just above, which write outofbox False and set
                                                                                                                                                                                                                            // room password, FTP, web and telnet to True,
                                                                                                                                                                                                                            // whatever flags were sent. Their SNMP value is the
                                                                                                                                                                                                                            // opposite of the secure flag, and encryptionenable
                                                                                                                                                                                                                            // is set to True only when secure mode is requested.
                                                                                                                                                                                                                            objUI.onGroupLeaving("websecurity");

                                                                                                                                                                                                                            // A reboot is scheduled after an out-of-box setup or
                                                                                                                                                                                                                            // a secure-mode change. Example: with encryption
                                                                                                                                                                                                                            // unavailable and out-of-box flag 0, both modes are
                                                                                                                                                                                                                            // false, so no reboot is scheduled and the changes
                                                                                                                                                                                                                            // apply without one.
                                                                                                                                                                                                                            if (bOutofBoxMode || bCurrentSecureMode != bSecureModeEnabled)      // new secure mode set
                                                                                                                                                                                                                            {
                                                                                                                                                                                                                                // reboot software to force security mode to take effect
                                                                                                                                                                                                                                // allow this thread to return first
                                                                                                                                                                                                                                Trace.traceInfo(this, "updatesecuremode: will reboot in 5 secs ");
                                                                                                                                                                                                                                // The anonymous WorkerEvent is built with this
                                                                                                                                                                                                                                // handler as its argument and is not stored
                                                                                                                                                                                                                                // anywhere. Its processWorkerEvent first calls
                                                                                                                                                                                                                                // BigBadMama.sleep with RESTART_TIME, 5000, and only
                                                                                                                                                                                                                                // then initiateReboot, so this class has no handle
                                                                                                                                                                                                                                // with which to cancel the reboot once the event is
                                                                                                                                                                                                                                // created.
                                                                                                                                                                                                                                new WorkerEvent(this) {
                                                                                                                                                                                                                                    public void processWorkerEvent() {
                                                                                                                                                                                                                                        BigBadMama.sleep(RESTART_TIME);
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().initiateReboot();
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                };
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        } else {

                                                                                                                                                                                                                            // The password update reads indices 1 to 7: a secure
                                                                                                                                                                                                                            // flag, an out-of-box flag, strSW at 3, strWebSW at
                                                                                                                                                                                                                            // 4, the meeting password at 5, the change type text
                                                                                                                                                                                                                            // at 6, and the room-password flag at 7. The change
                                                                                                                                                                                                                            // type is matched ignoring case against meeting,
                                                                                                                                                                                                                            // room, web and both; any other value changes no
                                                                                                                                                                                                                            // password. No results are assigned, so the reply is
                                                                                                                                                                                                                            // empty bytes.
                                                                                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_UPDATE_PASSWORD) {
                                                                                                                                                                                                                                try {
                                                                                                                                                                                                                                    Assert.test(parms.length > 6);
                                                                                                                                                                                                                                } catch (Exception e) {
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                boolean bSecureModeEnabled = ((Integer) parms[1]).intValue() == 1;
                                                                                                                                                                                                                                // As in the security branch, the stored secure mode
                                                                                                                                                                                                                                // is read before any write. The comparisons and the
                                                                                                                                                                                                                                // reboot decision below use this earlier value.
                                                                                                                                                                                                                                boolean bCurrentSecureMode = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");
                                                                                                                                                                                                                                boolean bOutofBoxMode = ((Integer) parms[2]).intValue() == 1;
                                                                                                                                                                                                                                String strSW = new String((byte[]) parms[3]);
                                                                                                                                                                                                                                String strWebSW = new String((byte[]) parms[4]);
                                                                                                                                                                                                                                String strMeetingPassword = new String((byte[]) parms[5]);
                                                                                                                                                                                                                                String strTypeOfChange = new String((byte[]) parms[6]);
                                                                                                                                                                                                                                boolean bUseRoomPassword = ((Integer) parms[7]).intValue() == 1;


                                                                                                                                                                                                                                // With encryption unavailable, both modes are forced
                                                                                                                                                                                                                                // to false. They then match, so neither the
                                                                                                                                                                                                                                // secure-mode writes nor the reboot below can
                                                                                                                                                                                                                                // happen, whatever secure flag was sent.
                                                                                                                                                                                                                                if (!SystemType.getEncryptionStatus()) {
                                                                                                                                                                                                                                    bCurrentSecureMode = false;
                                                                                                                                                                                                                                    bSecureModeEnabled = false;
                                                                                                                                                                                                                                }

                                                                                                                                                                                                                                WebConfigUserFeedback objUI = WebConfigUserFeedback.getInstance();
                                                                                                                                                                                                                                // Opens the websecurity group for all writes in this
                                                                                                                                                                                                                                // branch. The meeting password write just after it
                                                                                                                                                                                                                                // needs three conditions: not out of box, change
                                                                                                                                                                                                                                // type meeting, and a value that differs from the
                                                                                                                                                                                                                                // stored one when compared ignoring case.
                                                                                                                                                                                                                                objUI.onGroupEntering("websecurity");
                                                                                                                                                                                                                                // set meeting password
                                                                                                                                                                                                                                if (!bOutofBoxMode && strTypeOfChange.equalsIgnoreCase("meeting") && !strMeetingPassword.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("meetingpassword")))
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("meetingpassword", strMeetingPassword, false, objUI);

                                                                                                                                                                                                                                // In out-of-box setup, room password use is forced
                                                                                                                                                                                                                                // on, and strSW becomes both sw and roomsw, so the
                                                                                                                                                                                                                                // admin and room passwords start out equal.
                                                                                                                                                                                                                                // strWebSW, the change type and the room-password
                                                                                                                                                                                                                                // flag are not used on this path.
                                                                                                                                                                                                                                if (bOutofBoxMode) {
                                                                                                                                                                                                                                    // change use room password to true
                                                                                                                                                                                                                                    ConfigurationManager.getInstance().setConfigVar("useroompassword", "True", false, objUI);
                                                                                                                                                                                                                                    // set possibly blank/null password
                                                                                                                                                                                                                                    if (strSW != null) {
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("sw", strSW, false, objUI);
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("roomsw", strSW, false, objUI);
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                    // Only when secure mode is requested does out-of-box
                                                                                                                                                                                                                                    // setup also clear outofbox and write the secure
                                                                                                                                                                                                                                    // defaults, ending with securemode True. Without
                                                                                                                                                                                                                                    // that request, this branch leaves outofbox
                                                                                                                                                                                                                                    // unchanged.
                                                                                                                                                                                                                                    if (bSecureModeEnabled) {
                                                                                                                                                                                                                                        // set out of box to false
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("outofbox", "False", false, objUI);
                                                                                                                                                                                                                                        // set FTP to true
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("ftpenabled", "True", false, objUI);
                                                                                                                                                                                                                                        // set WEB to true
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("webenabled", "True", false, objUI);
                                                                                                                                                                                                                                        // set TELNET to true
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("telnetenabled", "True", false, objUI);
                                                                                                                                                                                                                                        // set SNMP to false
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("snmpenabled", "False", false, objUI);
                                                                                                                                                                                                                                        // set encryption type
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, objUI);
                                                                                                                                                                                                                                        // set the state
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("securemode", "True", false, objUI);
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    // set UseRoomPassword
                                                                                                                                                                                                                                    boolean bCheckValue = "True".equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("useroompassword"));
                                                                                                                                                                                                                                    // Outside out-of-box setup, the room-password flag
                                                                                                                                                                                                                                    // is written only if it differs from the stored
                                                                                                                                                                                                                                    // True/False text. A missing stored entry reads as
                                                                                                                                                                                                                                    // false, so flag 1 is then written.
                                                                                                                                                                                                                                    if (!bOutofBoxMode && bCheckValue != bUseRoomPassword)
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("useroompassword", bUseRoomPassword ? "True" : "False", false, objUI);

                                                                                                                                                                                                                                    // change room password
                                                                                                                                                                                                                                    if (strTypeOfChange.equalsIgnoreCase("both") || strTypeOfChange.equalsIgnoreCase("room")) {
                                                                                                                                                                                                                                        // For change type both or room, roomsw takes strSW
                                                                                                                                                                                                                                        // when it differs. If room password use is
                                                                                                                                                                                                                                        // requested, sw is set to the same text, so the
                                                                                                                                                                                                                                        // admin and room passwords stay equal. Both
                                                                                                                                                                                                                                        // comparisons use equals, so a change of letter case
                                                                                                                                                                                                                                        // alone still counts as different and is written.
                                                                                                                                                                                                                                        if (!strSW.equals(ConfigurationManager.getInstance().getConfigVar("roomsw")))
                                                                                                                                                                                                                                            ConfigurationManager.getInstance().setConfigVar("roomsw", strSW, false, objUI);
                                                                                                                                                                                                                                        if (bUseRoomPassword) {
                                                                                                                                                                                                                                            if (!strSW.equals(ConfigurationManager.getInstance().getConfigVar("sw")))
                                                                                                                                                                                                                                                ConfigurationManager.getInstance().setConfigVar("sw", strSW, false, objUI);
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                    // update admin password
                                                                                                                                                                                                                                    if (((strTypeOfChange.equalsIgnoreCase("both") && !bUseRoomPassword) || strTypeOfChange.equalsIgnoreCase("web"))) {
                                                                                                                                                                                                                                        // The admin password takes strWebSW for change type
                                                                                                                                                                                                                                        // web, or for type both when room password use is
                                                                                                                                                                                                                                        // off. Example: type both with flag 1 sets roomsw
                                                                                                                                                                                                                                        // and sw to strSW and skips this block; with flag 0,
                                                                                                                                                                                                                                        // roomsw gets strSW and sw gets strWebSW.
                                                                                                                                                                                                                                        if (!strWebSW.equals(ConfigurationManager.getInstance().getConfigVar("sw")))
                                                                                                                                                                                                                                            ConfigurationManager.getInstance().setConfigVar("sw", strWebSW, false, objUI);
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                    // set the state
                                                                                                                                                                                                                                    if (bCurrentSecureMode != bSecureModeEnabled)
                                                                                                                                                                                                                                    {
                                                                                                                                                                                                                                        // set encryption type
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, objUI);
                                                                                                                                                                                                                                        // set SNMP
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("snmpenabled", "False", false, objUI);
                                                                                                                                                                                                                                        // set the state
                                                                                                                                                                                                                                        ConfigurationManager.getInstance().setConfigVar("securemode", bSecureModeEnabled ? "True" : "False", false, objUI);
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                // Before this line, a mode change outside out-of-box
                                                                                                                                                                                                                                // setup wrote encryptionenable True and snmpenabled
                                                                                                                                                                                                                                // False in either direction of change, then
                                                                                                                                                                                                                                // securemode to the requested value. The group is
                                                                                                                                                                                                                                // closed only after all of these writes.
                                                                                                                                                                                                                                objUI.onGroupLeaving("websecurity");


                                                                                                                                                                                                                                // Unlike the security branch, out-of-box setup alone
                                                                                                                                                                                                                                // does not schedule a reboot here; only a difference
                                                                                                                                                                                                                                // in secure mode does. Example: out of box, secure
                                                                                                                                                                                                                                // requested and stored securemode False gives a
                                                                                                                                                                                                                                // reboot, while out of box with secure not requested
                                                                                                                                                                                                                                // gives none.
                                                                                                                                                                                                                                if (bCurrentSecureMode != bSecureModeEnabled)      // new secure mode set
                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                    // reboot software to force security mode to take effect
                                                                                                                                                                                                                                    // allow this thread to return first
                                                                                                                                                                                                                                    new WorkerEvent(this) {
                                                                                                                                                                                                                                        // Same delayed sequence as the security branch: a
                                                                                                                                                                                                                                        // sleep of RESTART_TIME through BigBadMama, then
                                                                                                                                                                                                                                        // initiateReboot. The event object is not kept.
                                                                                                                                                                                                                                        public void processWorkerEvent() {
                                                                                                                                                                                                                                            BigBadMama.sleep(RESTART_TIME);
                                                                                                                                                                                                                                            ConfigurationManager.getInstance().initiateReboot();
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    };
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                // Site selection has a read and a write.
                                                                                                                                                                                                                                // GETSELECTEDSITES takes no argument, and
                                                                                                                                                                                                                                // UPDATE_SITES passes one decoded text from parms[1]
                                                                                                                                                                                                                                // to updateSites.
                                                                                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GETSELECTEDSITES) {
                                                                                                                                                                                                                                    results = SysCmdAgent.getInstance().getSelectedSites();
                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                    if (subcmd == SysCmdAgent.SYSCMD_COMMAND_UPDATE_SITES) {
                                                                                                                                                                                                                                        try {
                                                                                                                                                                                                                                            Assert.test(parms.length > 1);
                                                                                                                                                                                                                                        } catch (Exception e) {
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                        String strSites = new String((byte[]) parms[1]);
                                                                                                                                                                                                                                        results = SysCmdAgent.getInstance().updateSites(strSites);
                                                                                                                                                                                                                                    } else {
                                                                                                                                                                                                                                        // Camera detection reads which camera to use as text
                                                                                                                                                                                                                                        // from parms[1]. A failed length check is logged
                                                                                                                                                                                                                                        // with Trace.traceError, unlike most branches,
                                                                                                                                                                                                                                        // before the read is attempted anyway.
                                                                                                                                                                                                                                        if (subcmd == SysCmdAgent.SYSCMD_COMMAND_START_CAMERA_DETECT) {
                                                                                                                                                                                                                                            try {
                                                                                                                                                                                                                                                Assert.test(parms.length > 1);
                                                                                                                                                                                                                                            } catch (Exception e) {
                                                                                                                                                                                                                                                Trace.traceError(this, e.toString());
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            String whichCamera = new String((byte[]) parms[1]);
                                                                                                                                                                                                                                            results = SysCmdAgent.getInstance().startCameraDetect(whichCamera);
                                                                                                                                                                                                                                        } else {
                                                                                                                                                                                                                                            // The loudspeaker query logs its arrival at debug
                                                                                                                                                                                                                                            // level before asking SysCmdAgent. The trace call
                                                                                                                                                                                                                                            // has no effect on the reply text.
                                                                                                                                                                                                                                            if (subcmd == SysCmdAgent.SYSCMD_COMMAND_QUERY_ISLOUDSPEAKERLOCAL) {
                                                                                                                                                                                                                                                Trace.traceDebug(
                                                                                                                                                                                                                                                        "Received SYSCMD_COMMAND_QUERY_ISLOUDSPEAKERLOCAL sub-command");
                                                                                                                                                                                                                                                results = SysCmdAgent.getInstance().getIsLoudspeakerLocal();
                                                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                                                // Reads an Integer instance number from parms[1],
                                                                                                                                                                                                                                                // unboxed automatically, and a file name from
                                                                                                                                                                                                                                                // parms[2] as bytes. If the length check fails, it
                                                                                                                                                                                                                                                // is logged through Trace.traceError and the reads
                                                                                                                                                                                                                                                // still run. A null at index 1 makes the unboxing
                                                                                                                                                                                                                                                // throw, and the reply is false.
                                                                                                                                                                                                                                                if (subcmd == SysCmdAgent.SYSCMD_COMMAND_GET_PANASONIC_CAMERA_SETTINGS) {
                                                                                                                                                                                                                                                    try {
                                                                                                                                                                                                                                                        Assert.test(parms.length > 2);
                                                                                                                                                                                                                                                    } catch (Exception e) {
                                                                                                                                                                                                                                                        Trace.traceError(this, e.toString());
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                    int instance = (Integer) parms[1];
                                                                                                                                                                                                                                                    String sFilename = new String((byte[]) parms[2]);
                                                                                                                                                                                                                                                    results = SysCmdAgent.getInstance().getPanasonicCameraSettings(instance, sFilename);
                                                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                                                    // Unknown sub-command codes are only logged. results
                                                                                                                                                                                                                                                    // stays empty, so the caller gets an empty byte
                                                                                                                                                                                                                                                    // array, not the text false that the exception path
                                                                                                                                                                                                                                                    // produces.
                                                                                                                                                                                                                                                    Trace.traceError(this, "Unsupported sub-command " + subcmd + "  received");
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // printStackTrace writes the failure to standard error, not through Trace. The reply
            // is the text false from Boolean.toString, the same value whichever branch or agent
            // call failed.
            t.printStackTrace();
            results = (new Boolean(false)).toString();
        }

        // results.getBytes() encodes with the platform default charset. results is null only when
        // a called method returned null, and in that case a null array is passed instead of an
        // empty one.
        if (null != results)
            setResults(new Object[]{results.getBytes()});
        else
            setResults(null);
    }

    /**
     * Looks up IUserQuestion again instead of keeping the one from the constructor, so a later
     * replacement in InterfaceStore is seen here. When the entry exists, the native side is told
     * the pop-up is shown, whether or not a question is pending or any answers exist.
     */
    public void componentShown(ComponentEvent e) {
        IUserQuestion questionInterface = (IUserQuestion)
                InterfaceStore.getInstance().get("IUserQuestion");

        if (questionInterface != null) {
            String question =
                    questionInterface.getQuestion();

            if (question != null) {
                String[] answers = questionInterface.getPossibleAnswers();

                if ((answers != null) && (answers.length > 0)) {
                    for (int index = 0; index < answers.length; index++) {
                    }
                }
            }

            // report that the pop up is shown
            String sPopupStateMsg = "sh_ispopupup " + "true";
            // The state goes out as one text command made of a keyword and the word true,
            // separated by a space, through NativeAccess.sendMessage. componentHidden sends the
            // matching false.
            NativeAccess.sendMessage(sPopupStateMsg);
        }
    }

    /**
     * Calls getAnswer and discards its return value, then reports that the pop-up is hidden. With
     * no IUserQuestion stored, neither call happens, so no hidden message is sent.
     */
    public void componentHidden(ComponentEvent e) {
        IUserQuestion questionInterface = (IUserQuestion)
                InterfaceStore.getInstance().get("IUserQuestion");

        if (questionInterface != null) {
            questionInterface.getAnswer();

            // report that the pop up is hidden
            String sPopupStateMsg = "sh_ispopupup " + "false";
            NativeAccess.sendMessage(sPopupStateMsg);
        }
    }

    /**
     * Required by ComponentListener. Moving the pop-up sends nothing to the native side.
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Required by ComponentListener. Resizing the pop-up sends nothing to the native side.
     */
    public void componentResized(ComponentEvent e) {
    }
}
