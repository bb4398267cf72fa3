package rallavex.stats;

/**
 * The fields of one NIC (network interface card) as a NIC "state" notification carries it (after the word "state"): ID, type, state, slot, number of
 * lines, then the state of lines 1 to 4, starting at index 1. Missing fields are null (0 lines).
 */
public class NicStateDataHelper extends NicDataHelper {

    public NicStateDataHelper(String[] nicData) {
        super(nicData, 1);
    }
}
