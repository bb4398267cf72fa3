package rallavex.stats;

/**
 * The fields of one NIC (network interface card) as a "nic info N" query returns it (after the three reply prefix fields): ID, type, state, slot, number of
 * lines, then the state of lines 1 to 4, starting at index 3. Missing fields are null (0 lines).
 */
public class NicInfoDataHelper extends NicDataHelper {

    public NicInfoDataHelper(String[] nicData) {
        super(nicData, 3);
    }
}
