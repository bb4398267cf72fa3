package rallavex.screens.utility;

/**
 * One progress row: its text and a state from 0 to 3. PProgressPanel uses the instance itself as a
 * map key.
 */
public class ProgressState {
	
	/**
	 * Holds the information about the progress state
	 */
	String progressInfo = null;
	
	/**
	 * The state of the current progress named
	 */
	int state = 0;
	
	/**
	 * to determine if the object has been shown on the message display panel
	 * so no need to create again...
	 */
	boolean shown = false;
	
	public final static int NOT_STARTED = 0;
	public final static int IN_PROGRESS = 1;
	public final static int SUCCESS = 2;
	public final static int FAILED = 3;
	
	public static String NOT_STARTED_IMAGE = "action_focus_tp_md.png";
	public static String IN_PROGRESS_IMAGE = "progress.png";
	public static String SUCCESS_IMAGE = "ok.png";
	public static String FAILED_IMAGE = "no.png";
	
	public ProgressState (String progressInfo) {
		this.progressInfo = progressInfo;
	}

	public int getState() {
		return state;
	}

	/**
	 * Values outside 0 to 3 are ignored, and the previous state is kept.
	 */
	public void setState(int state) {
		if (state >= 0 && state <= 3) {
		this.state = state;
		}
	}
	
	/**
	 * Any state without a case maps to the NOT_STARTED image. The image names are non-final
	 * statics, so reassigning one affects every instance.
	 */
	public String getImage () {
		String retValue = NOT_STARTED_IMAGE;
		
		switch (state) {
		case IN_PROGRESS:
			retValue = IN_PROGRESS_IMAGE;
			break;
		case SUCCESS:
			retValue = SUCCESS_IMAGE;
			break;
		case FAILED:
			retValue = FAILED_IMAGE;
			break;
		case NOT_STARTED:
			retValue = NOT_STARTED_IMAGE;
			break;
		
		}
		
		return retValue;
	}

	public String getProgressInfo() {
		return progressInfo;
	}

	public void setProgressInfo(String progressInfo) {
		this.progressInfo = progressInfo;
	}
	
	
}
