/*
 * Worker event that asks a directory lookup panel to show the info at a stored index; its source
 * must be a DirectoryLookup.ShowInfoData.
 */
package rallavex.screens.directory;

import rallavex.message.WorkerEvent;

/**
 * Event fired to handle showing information popups.
 */

class ShowInfoEvent extends WorkerEvent {

    private final DirectoryLookup outer;
    ShowInfoEvent (DirectoryLookup outer, Object source) {
        super (source);
        this.outer = outer;
    }

    public void processWorkerEvent() {
        DirectoryLookup.ShowInfoData data = (DirectoryLookup.ShowInfoData) getSource();
        data.m_panel.showInfo(data.m_index);
    }
}
