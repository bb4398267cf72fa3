package rallavex.presentation.display;

/*===========================================================================
 *
 * This listener interface observes video sources adds, deletes, change of content
 * remote talker changes of the AppMgr
 *
 ===========================================================================*/
public interface VideoSourceListener
{
	/****************************************************************************
		FUNCTION: addVideoSource(int videoSourceType, String streamID)
		USES: 		Called when video or content 
						source is added.  Creates a VideoSource object to
					 	handle the new source based on the video source type
						(content, far video, self video).
		PARAMS:		videoSourceType - video source type (content, far video,
						self view)
						streamID - video stream ID of the new source
		RETURNS:	The newly created VideoSource object
	****************************************************************************/
	public VideoSource addVideoSource(int videoSourceType, String streamID);

	/****************************************************************************
		FUNCTION: removeVideoSource(int videoSourceType, String streamID)
	USES:		Called when video or content 
						source is removed.  Finds the VideoSource object with this video
						source type and stream ID and removes it from the internal
						vector of VideoSource objects.
		PARAMS:		videoSourceType - video source type (content, far video,
						self view)
						streamID - video stream ID of the VideoSource object to be
						removed
		RETURNS:	True if the VideoSource object was found and removed, false otherwise.
	****************************************************************************/
	public boolean removeVideoSource(int videoSourceType, String streamID);

	/****************************************************************************
		FUNCTION: setCurrentTalker(int talkerID)
		USES:		
		PARAMS:		Id of the talker
		RETURNS:	Nothing
	****************************************************************************/
	public void setCurrentTalker(int talkerID);
}
