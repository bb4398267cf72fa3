/*
 * Keeps a singleton table of up to six numbered near-end source slots, each a SourceSelectionData,
 * for a video screen, and fills them from what ContentManager reports as available and running.
 * updateNearSourceIcons counts the sources and records which camera sits in each slot, then fills
 * each slot's ID, type, icon, overlay icon and label, marking running sources with an "OFF"
 * suffix. updateSourceIconVisibility shows only as many slot buttons as were counted, and
 * onProcessSelectSource acts on a pressed slot by its type. HuangHe systems use fixed slot
 * positions, while other systems pack available sources into slots in a fixed order that both
 * update passes must share.
 */
package rallavex.screens.videoscreen;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class ContentIconSourceManager
{
  private static ContentManager ms_contentMgr = ContentManager.getInstance();
  private static ContentDirector ms_presentationDir = ContentDirector.getInstance();
  private static ConferenceStats ms_confStats = ConferenceStats.getInstance();


  private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();
  private static ContentIconSourceManager ms_instance = null;
  /**
   * Slot table indexed 1 to 6 after init; element 0 stays null.
   */
  private SourceSelectionData[] m_sourceData;
  /**
   * Number of leading slots shown by updateSourceIconVisibility.
   */
  private int m_numOfSources = 6;
  private int m_selectedIndex = 1;
  private static final String PPCIP = "PPCIP";
  /**
   * Maps a 1-based slot to a CameraControl camera id, -1 when empty; only slots 1 to 4 are ever
   * written, so element 0 stays -1.
   */
  private int[] m_indexArray = new int[] { -1, -1, -1, -1, -1 };

  /**
   * Lazily creates the single instance and runs init once.
   */
  public static ContentIconSourceManager getInstance() {
    if (ms_instance == null) {
      ms_instance = new ContentIconSourceManager();
      ms_instance.init();
    }
    return ms_instance;
  }

  /**
   * Rebuilds all six slots and resets the count and selection, so any slot state filled by earlier
   * updates is lost.
   */
  public void init()
  {
    this.m_sourceData = null;
    // Slots are 1-based; index 0 is unused
    this.m_sourceData = new SourceSelectionData[7];
    for (int index = 1; index <= 6; index++) {
      this.m_sourceData[index] = new SourceSelectionData(index, true);
    }
    this.m_numOfSources = 6;
    this.m_selectedIndex = 1;



    // HuangHe systems start with slot 5 selected instead of slot 1.
    if (SystemType.isHuangHe()) {
      this.m_selectedIndex = 5;
    }
    ConfigurationManager.getInstance().setConfigVar("camerarole", "Content", false);
  }



  public void setNumOfSources(int number)
  {
    this.m_numOfSources = number;
  }

  public int getNumOfSources() {
    return this.m_numOfSources;
  }

  public SourceSelectionData getSource(int index) {
    return this.m_sourceData[index];
  }

  /**
   * Non-HuangHe systems append one slot per available camera in the order doc, VCR, aux1, then
   * aux2, and record its camera id. For example, with only VCR and aux1 available, slot 1 maps to
   * the VCR id, slot 2 to the aux id, and slots 3 and 4 are reset to -1.
   */
  public void updateNearSourceIcons()
  {
    if (SystemType.isHuangHe()) {
      this.m_numOfSources = 5;
    } else {
      this.m_numOfSources = 0;

      if (ms_contentMgr.isVCCameraDocAvailable())
      {
        this.m_numOfSources += 1;

        // The count is incremented first, so the first camera lands in slot 1, not 0.
        this.m_indexArray[this.m_numOfSources] = CameraControl.getDOC_CAMERA();
      }

      if (ms_contentMgr.isVCCameraVcrAvailable())
      {
        this.m_numOfSources += 1;
        this.m_indexArray[this.m_numOfSources] = CameraControl.getVCR_CAMERA();
      }

      if (ms_contentMgr.isVCCameraAux1Available()) {
        this.m_numOfSources += 1;
        this.m_indexArray[this.m_numOfSources] = CameraControl.getAUX_CAMERA();
      }


      // The fourth camera is counted only when the feature set allows five video inputs.
      if ((FeatureSet.isFiveVideoInputsCapable()) && (ms_contentMgr.isVCCameraAux2Available()))
      {
        this.m_numOfSources += 1;
        this.m_indexArray[this.m_numOfSources] = CameraControl.getAUX_CAMERA2();
      }


      // Clears entries beyond the last camera so mappings from an earlier, larger source set do
      // not linger.
      int size = this.m_indexArray.length;

      if (this.m_numOfSources < size) {
        for (int i = this.m_numOfSources + 1; i < size; i++) {
          this.m_indexArray[i] = -1;
        }
      }
    }


    // Visual Concert and VCLan add slots after the cameras on every system type. On HuangHe this
    // gives 5, 6 or 7 here, but the fill pass below then resets the count to 5 or 6.
    if (ms_contentMgr.isVisualConcertAvailable()) {
      this.m_numOfSources += 1;
    }
    if (ms_contentMgr.isVCLanAvailable()) {
      this.m_numOfSources += 1;
    }



    ms_contentMgr.getActiveSource();


    updateNearSource();
  }


  private void updateNearSource()
  {
    updateNearSourceWithVOCOn();
  }

  private void updateNearSourceWithVOCOn()
  {
    updateNearSourceTypeImageIconAndName();
  }


  /**
   * Both branches must visit sources in the same order as updateNearSourceIcons, because each
   * slot's camera id is read back from m_indexArray by slot position.
   */
  private void updateNearSourceTypeImageIconAndName()
  {
    SourceSelectionData sourceData = null;
    int index = 0; int realIndex = -1;
    // HuangHe slots 1 to 5 are fixed to the main, aux, doc, vcr and com sources, whatever is
    // available.
    if (SystemType.isHuangHe())
    {
      ContentSource source = null;
      String sourceName = null;

      for (index = 1; index <= 5; index++)
      {
        sourceData = this.m_sourceData[index];

        // A missing slot stops the whole update, leaving the count as updateNearSourceIcons set
        // it.
        if (sourceData == null) {
          return;
        }

        sourceData.setID(index);
        sourceData.setName(ms_presentationDir.getNearCameraName(index));

        switch (index) {
        case 1:
          sourceName = "main";
          break;
        case 2:
          sourceName = "aux";
          break;
        case 3:
          sourceName = "doc";
          break;
        case 4:
          sourceName = "vcr";
          break;
        case 5:
          sourceName = "com";
          break;
        default:
          sourceName = null;
        }
        // A running source becomes the selected slot and shows the off overlay; if several are
        // running, the highest slot wins.
        if ((sourceName != null) && (ms_contentMgr.isSourceRunning(sourceName))) {
          setSelectedSourceIndex(index);
          sourceData.setIconOver("CameraSelection_Off.png");
          sourceData.setName(ms_presentationDir.getNearCameraName(index) + "--" + LanguageBuilder.translateTag("OFF"));
        }
        else
        {
          sourceData.setIconOver(null);
          sourceData.setName(ms_presentationDir.getNearCameraName(index));
        }
      }

      // The loop leaves index at 6, so VCLan always takes slot 6 here, and Visual Concert never
      // gets a slot on HuangHe.
      if (ms_contentMgr.isVCLanAvailable())
      {
        this.m_numOfSources = 6;
        if (index <= 6) {
          sourceData = this.m_sourceData[index];
          sourceData.setID(index);
          sourceData.setType(2);
          if (ms_contentMgr.isVCLanRunning()) {
            setSelectedSourceIndex(index);
            sourceData.setIcon("OnVideoLaptop.png");
            sourceData.setIconOver("CameraSelection_Off.png");
            sourceData.setName(new StringBuffer().append(PPCIP).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
          }
          else
          {
            sourceData.setIcon("OnVideoLaptop.png");
            sourceData.setIconOver(null);
            sourceData.setName(PPCIP);
          }
        }
      } else {
        this.m_numOfSources = 5;
      }
      return;
    }

    // On other systems index counts filled slots from 0, and each available source takes the next
    // slot. The index <= 6 guards keep later sources from writing past the table.
    if (ms_contentMgr.isVCCameraDocAvailable())
    {
      index++;

      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);

        // A camera slot is type 1 only when its cameracontent variable equals "Content", otherwise
        // type 0. The variable must be non-null, since equals is called on it.
        String camContent1 = ms_configMgr.getConfigVar("cameracontent1");
        if (camContent1.equals("Content")) {
          sourceData.setType(1);
        } else {
          sourceData.setType(0);
        }
        ContentSource source = ms_contentMgr.getActiveSource();

        realIndex = this.m_indexArray[index];
        sourceData.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon1"));

        // The off overlay appears only while some content source is active and this camera is
        // running. The id check matches whenever the ordering here agrees with
        // updateNearSourceIcons.
        if ((source != null) && (ms_contentMgr.isVCCameraDocRunning())) {
          if (realIndex == CameraControl.getDOC_CAMERA()) {
            sourceData.setIconOver("CameraSelection_Off.png");
            sourceData.setName(new StringBuffer().append(ms_presentationDir.getNearCameraName(realIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
          }
          else
          {
            sourceData.setIconOver(null);
            sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
          }
        }
        else
        {
          sourceData.setIconOver(null);
          sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
        }
      }
    }


    if (ms_contentMgr.isVCCameraVcrAvailable())
    {
      index++;

      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);


        String camContent2 = ms_configMgr.getConfigVar("cameracontent2");
        // Two-camera systems read the VCR slot's content role from cameracontent1.
        if (FeatureSet.isSupportingTwoCameraOnly()) {
          camContent2 = ms_configMgr.getConfigVar("cameracontent1");
        }

        if (camContent2.equals("Content")) {
          sourceData.setType(1);
        } else {
          sourceData.setType(0);
        }
        ContentSource source = ms_contentMgr.getActiveSource();

        realIndex = this.m_indexArray[index];
        sourceData.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon2"));

        if ((source != null) && (ms_contentMgr.isVCCameraVcrRunning())) {
          if (realIndex == CameraControl.getVCR_CAMERA()) {
            sourceData.setIconOver("CameraSelection_Off.png");
            sourceData.setName(new StringBuffer().append(ms_presentationDir.getNearCameraName(realIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
          }
          else
          {
            sourceData.setIconOver(null);
            sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
          }
        }
        else
        {
          sourceData.setIconOver(null);
          sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
        }
      }
    }
    if (ms_contentMgr.isVCCameraAux1Available()) {
      index++;
      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);

        String camContent3 = ms_configMgr.getConfigVar("cameracontent3");
        if (camContent3.equals("Content")) {
          sourceData.setType(1);
        } else {
          sourceData.setType(0);
        }
        ContentSource source = ms_contentMgr.getActiveSource();

        realIndex = this.m_indexArray[index];
        sourceData.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon3"));

        if ((source != null) && (ms_contentMgr.isVCCameraAux1Running())) {
          if (realIndex == CameraControl.getAUX_CAMERA()) {
            sourceData.setIconOver("CameraSelection_Off.png");
            sourceData.setName(new StringBuffer().append(ms_presentationDir.getNearCameraName(realIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
          }
          else
          {
            sourceData.setIconOver(null);
            sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
          }
        }
        else
        {
          sourceData.setIconOver(null);
          sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
        }
      }
    }



    // The same five-input check as in updateNearSourceIcons keeps the slot positions here matching
    // the recorded camera ids.
    if ((FeatureSet.isFiveVideoInputsCapable()) && (ms_contentMgr.isVCCameraAux2Available())) {
      index++;
      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);

        String camContent3 = ms_configMgr.getConfigVar("cameracontent4");
        if (camContent3.equals("Content")) {
          sourceData.setType(1);
        } else {
          sourceData.setType(0);
        }
        ContentSource source = ms_contentMgr.getActiveSource();

        realIndex = this.m_indexArray[index];
        sourceData.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon4"));

        if ((source != null) && (ms_contentMgr.isVCCameraAux2Running())) {
          if (realIndex == CameraControl.getAUX_CAMERA2()) {
            sourceData.setIconOver("CameraSelection_Off.png");
            sourceData.setName(new StringBuffer().append(ms_presentationDir.getNearCameraName(realIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
          }
          else
          {
            sourceData.setIconOver(null);
            sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
          }
        }
        else
        {
          sourceData.setIconOver(null);
          sourceData.setName(ms_presentationDir.getNearCameraName(realIndex));
        }
      }

    }


    // Visual Concert is type 3, which makes onProcessSelectSource toggle it by name rather than
    // select a camera.
    if (ms_contentMgr.isVisualConcertAvailable())
    {
      index++;
      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);
        sourceData.setType(3);

        if (ms_contentMgr.isVisualConcertRunning()) {
          sourceData.setIcon("OnVideoLaptop.png");
          sourceData.setIconOver("CameraSelection_Off.png");
          sourceData.setName(new StringBuffer().append("Visual Concert").append("--").append(LanguageBuilder.translateTag("OFF")).toString());
        }
        else
        {
          sourceData.setIcon("OnVideoLaptop.png");
          sourceData.setIconOver(null);
          sourceData.setName("Visual Concert");
        }
      }
    }


    // VCLan is type 2 and is shown with the PPCIP label.
    if (ms_contentMgr.isVCLanAvailable())
    {
      index++;
      if (index <= 6) {
        sourceData = this.m_sourceData[index];
        sourceData.setID(index);
        sourceData.setType(2);
        if (ms_contentMgr.isVCLanRunning()) {
          sourceData.setIcon("OnVideoLaptop.png");
          sourceData.setIconOver("CameraSelection_Off.png");
          sourceData.setName(new StringBuffer().append(PPCIP).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
        }
        else
        {
          sourceData.setIcon("OnVideoLaptop.png");
          sourceData.setIconOver(null);
          sourceData.setName(PPCIP);
        }
      }
    }
  }

  /**
   * Shows slots 1 through the count and hides the rest; with a count of 3, slots 4 to 6 are
   * hidden. Each slot must already have its icon and number buttons set.
   */
  public void updateSourceIconVisibility()
  {
    for (int index = 1; index <= 6; index++) {
      boolean visible = index <= this.m_numOfSources;

      this.m_sourceData[index].getIconButton().setVisible(visible);
      this.m_sourceData[index].getNumButton().setVisible(visible);
    }
  }

  public void setSelectedSourceIndex(int index) {
    this.m_selectedIndex = index;
  }

  public int getSelectedSourceIndex() {
    return this.m_selectedIndex;
  }


  /**
   * Valid only for slots 0 to 4, the length of m_indexArray; a non-HuangHe camera slot never goes
   * past 4.
   */
  public int getCameraSourceIndex(int index)
  {
    return this.m_indexArray[index];
  }

  /**
   * Acts on a pressed slot by type: type 1 selects a near camera, and types 3 and 2 toggle the
   * matching content source between playing and stopped. Type 0 only writes a trace.
   */
  public void onProcessSelectSource(int index) {
    SourceSelectionData sourceData = this.m_sourceData[index];

    if (sourceData != null) {
      if (sourceData.getType() == 1) {
        // HuangHe slot numbers are used directly as camera indices, while other systems map the
        // slot through m_indexArray.
        int realIndex = SystemType.isHuangHe() ? index : getCameraSourceIndex(index);




        Trace.traceDebug(this, new StringBuffer().append("getCameraRealIndex = ").append(realIndex).toString());
        ms_presentationDir.selectNearCamera(realIndex);
      } else {
        String sourceName = null;

        if (sourceData.getType() == 3)
          sourceName = "Visual Concert";
        else if (sourceData.getType() == 2) {
          sourceName = "vclan";
        }

        if (sourceName != null) {
          if (ContentManager.getInstance().isSourceRunning(sourceName))
            ms_presentationDir.onButtonStop(sourceName);
          else
            ms_presentationDir.onButtonPlay(sourceName);
        }
        else
          Trace.traceDebug(this, "onProcessSelectSource: no visual concert or vclan available");
      }
    }
  }
}
