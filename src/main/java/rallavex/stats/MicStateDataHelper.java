package rallavex.stats;

/**
 * The fields of one microphone as a microphone "state" notification carries it (after the word "state"): ID, mute state, type, version, state, error type and,
 * when reported, the association, starting at index 1. Missing fields are null.
 */
public class MicStateDataHelper extends MicDataHelper {

    public MicStateDataHelper(String[] micData) {
        super(micData, 1);
    }
}
