/*
 * Applies configuration changes to the set of content sources. processConfigurationUpdateMsg reads
 * a variable name and a new value from the message. For a monitor item it asks the content
 * director to re-evaluate the graphics displays. For a camera item it moves one camera between
 * people and content use: moving to people looks up the existing source by device ID and passes it
 * to updateContentSourceFromContentToPeople, which removes it from the manager's shared source
 * vector, while moving to content builds a new VCCamera and passes it to
 * updateContentSourceFromPeopleToContent, which adds it with its light off. Both helpers treat the
 * doc camera specially on SystemType.HDX4000HD and SystemType.HDX4000.
 */
package rallavex.presentation.content;

import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/**
 * A variety of configuration items affect the sources that are eligible to be viewed
 * in content.
 * This class just packages some of the code that handles these configuration updates.
 */
public class ContentConfigurationUpdateHelper {

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Both singletons are fetched once when the class is initialized, so every call below works on
     * the same manager and director instances.
     */
    private static ContentManager ms_contentMgr = ContentManager.getInstance();
    private static ContentDirector ms_presentationDir = ContentDirector.getInstance();

    protected ContentConfigurationUpdateHelper() {
        super();
    }

    /**
     * Reacts to the config item changes this class handles
     * (monitor content, camera content).
     * The main entry point into this class.
     */
    protected static void processConfigurationUpdateMsg(Message aMessage) {

        // Parameter 0 is the configuration variable name and parameter 1 its new value; both
        // results are dereferenced below without a null check.
        String strVarName = aMessage.parameterAt(0);
        String strNewValue = aMessage.parameterAt(1);

        // Monitor variable names match regardless of case, while the camera names below must match
        // exactly; for monitor items the new value is not read.
        if (strVarName.equalsIgnoreCase("monitor1content")
            || strVarName.equalsIgnoreCase("monitor2content")
            || strVarName.equalsIgnoreCase("monitorvgacontent")
            || strVarName.equalsIgnoreCase("visualconcertcontent")
            || strVarName.equalsIgnoreCase("monitorvcrcontent")) {

            Trace.traceDebug("ContentConfigurationUpdateHelper : graphics monitor change");
            ms_presentationDir.handleGraphicsDisplayChange();

        } else if (strVarName.equals("cameracontent1")) {

            ContentSource contentSource = null;
            Trace.traceDebug("VOC: update cameracontent1");

            // Values are compared case-sensitively against "People" and "Content", and any other
            // value leaves the sources unchanged. Example: when getDOC_CAMERA() returns -1,
            // "People" looks up device ID 33, otherwise device ID 22.
            if (strNewValue.equals(ContentConstants.PEOPLE)) {

                Trace.traceDebug("VOC: from content to people");
                if (CameraControl.getDOC_CAMERA() == -1) {
                    contentSource = ms_contentMgr.findSource(ContentConstants.VCCAMERA_VCR_DEVICEID);
                    Trace.traceDebug("VOC: VCR");
                } else {
                    contentSource = ms_contentMgr.findSource(ContentConstants.VCCAMERA_DOC_DEVICEID);
                    Trace.traceDebug("VOC: DOC");
                }

                // If the manager has no source with that ID, nothing is changed and only an info
                // trace is written.
                if (contentSource != null) {
                    updateContentSourceFromContentToPeople(contentSource);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }

            } else if (strNewValue.equals(ContentConstants.CONTENT)) {

                Trace.traceDebug("VOC: from people to content");
                // The same getDOC_CAMERA() test picks the ID and name of the new camera, so a
                // later switch back to people finds this source by the same ID.
                if (CameraControl.getDOC_CAMERA() == -1) {
                    contentSource = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID, ContentConstants.VCCAMERA_VCR);
                } else {
                    contentSource = new VCCamera(ContentConstants.VCCAMERA_DOC_DEVICEID, ContentConstants.VCCAMERA_DOC);
                }

                if (contentSource != null) {
                    updateContentSourceFromPeopleToContent(contentSource);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }

            }

        } else if (strVarName.equals("cameracontent2")) {


            // cameracontent2 always uses the VCR device ID 33 and name, whatever getDOC_CAMERA()
            // returns.
            ContentSource contentSource = null;
            Trace.traceDebug("VOC: update cameracontent2");

            if (strNewValue.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                contentSource = ms_contentMgr.findSource(ContentConstants.VCCAMERA_VCR_DEVICEID);
                Trace.traceDebug("VOC: VCR");


                if (contentSource != null) {
                    updateContentSourceFromContentToPeople(contentSource);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (strNewValue.equals(ContentConstants.CONTENT)) {
                Trace.traceDebug("VOC: from people to content");
                // A fresh VCCamera is created on each switch to content; the vector is not
                // searched for an existing source first.
                contentSource = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID, ContentConstants.VCCAMERA_VCR);
                if (contentSource != null) {
                    updateContentSourceFromPeopleToContent(contentSource);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }

        } else if (strVarName.equals("cameracontent3")) {


            // cameracontent3 maps to device ID 44 with the name aux1.
            ContentSource contentSource = null;
            Trace.traceDebug("VOC: update cameracontent3");

            if (strNewValue.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                contentSource = ms_contentMgr.findSource(ContentConstants.VCCAMERA_AUX1_DEVICEID);
                Trace.traceDebug("VOC: AUX1");

                if (contentSource != null) {
                    updateContentSourceFromContentToPeople(contentSource);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (strNewValue.equals(ContentConstants.CONTENT)) {
                Trace.traceDebug("VOC: from people to content");

                contentSource = new VCCamera(ContentConstants.VCCAMERA_AUX1_DEVICEID, ContentConstants.VCCAMERA_AUX1);
                if (contentSource != null) {
                    updateContentSourceFromPeopleToContent(contentSource);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }

        } else if ((strVarName.equals("cameracontent4")) && (FeatureSet.isFiveVideoInputsCapable())) {

            // Reached only when FeatureSet.isFiveVideoInputsCapable() is true, otherwise a
            // cameracontent4 change is ignored; it maps to device ID 55 with the name aux2.
            ContentSource contentSource = null;
            Trace.traceDebug("VOC: update cameracontent4");

            if (strNewValue.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                contentSource = ms_contentMgr.findSource(ContentConstants.VCCAMERA_AUX2_DEVICEID);
                Trace.traceDebug("VOC: AUX2");

                if (contentSource != null) {
                    updateContentSourceFromContentToPeople(contentSource);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (strNewValue.equals(ContentConstants.CONTENT)) {
                Trace.traceDebug("VOC: from people to content");

                contentSource = new VCCamera(ContentConstants.VCCAMERA_AUX2_DEVICEID, ContentConstants.VCCAMERA_AUX2);
                if (contentSource != null) {
                    updateContentSourceFromPeopleToContent(contentSource);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }

        }
    } // end processConfigurationUpdateMsg


    /// Helper Methods

    private static void updateContentSourceFromContentToPeople(ContentSource contentSource) {

        if (contentSource.getState() == ContentConstants.LIGHT_GREEN) { /* do nothing*/ }


        // system types 22 and 24 keep a source in state 4 as it is
        if (((SystemType.getType() != SystemType.HDX4000HD)
            && (SystemType.getType() != SystemType.HDX4000)) || (contentSource.getState() != 4)) {

            // Removing the source from the shared vector takes it out of the content choices, and
            // setting state -1 runs the source's setState, which for a VCCamera on the two special
            // types switches both LEDs off. Example: a doc camera in state 2 on SystemType.HDX4000
            // is removed, set to -1, then set to LIGHT_OFF, made previewable and added back; in
            // state 4 it is left untouched; on other types it simply stays removed.
            ms_contentMgr.getContentSourceVector().removeElement(contentSource);
            contentSource.setState(-1); //turn-off the view light
            if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000)) {

                Trace.traceDebug("Reagan system don't remove cam2 from content source vector");
                if (ContentConstants.VCCAMERA_DOC.equals(contentSource.getSourceName())) {
                    contentSource.setState(ContentConstants.LIGHT_OFF);
                    contentSource.setPreviewable(true); //camera preview is available now
                    ms_contentMgr.getContentSourceVector().add(contentSource);
                }
            }

        }
    }

    /**
     * On types 22 and 24 the doc source is not added, because those types put it back into the
     * vector when switching to people. Other sources are added with LIGHT_OFF.
     */
    private static void updateContentSourceFromPeopleToContent(ContentSource contentSource) {

        // The new doc camera object is neither added nor given a state here, so no LED update is
        // sent for it.
        if (((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000))
            && ContentConstants.VCCAMERA_DOC.equals(contentSource.getSourceName())) {
            Trace.traceDebug("updateContentSourceFromPeopleToContent: do nothing on reagan because it cam2 always considered as content");

        } else {
            // For a VCCamera, setting LIGHT_OFF also turns the view and send LEDs off on the two
            // special types.
            contentSource.setState(ContentConstants.LIGHT_OFF);
            ms_contentMgr.getContentSourceVector().add(contentSource);
            Trace.traceDebug("VOC: ConfigurationUpdate: VCCamera " + contentSource.getDeviceID() + " is created");
        }
    }


}
