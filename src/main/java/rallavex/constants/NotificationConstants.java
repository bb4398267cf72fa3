package rallavex.constants;

/**
 * This class contains all the rallavex.services notification constants.
 */
public interface NotificationConstants 
{
    /**
     * Distinct Integer objects; compare with equals, since == can fail against another Integer of
     * the same value.
     */
    public static final Integer DELETED_LOCAL_ENTRY = new Integer(1);
    public static final Integer UPDATED_LOCAL_ENTRY = new Integer(2);
}
