package rallavex.stats;

/**
 * The fields of one microphone as a "mic info N" query returns it (after the three reply prefix fields): ID, mute state, type, version, state, error type and,
 * when reported, the association, starting at index 3. Missing fields are null.
 */
public class MicInfoDataHelper extends MicDataHelper {

    public MicInfoDataHelper(String[] micData) {
        super(micData, 3);
    }
}
