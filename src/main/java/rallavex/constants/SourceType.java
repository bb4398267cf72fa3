package rallavex.constants;

/**
 * The SourceType class acts as an enumeration class.
 */
public final class SourceType extends Constant
{
	// Constructors ---------------------------------------------------------------
	/**
	 * Default constructor for SourceType.
	 */
	public SourceType()
	{
		super();
	}

	/**
	 * Constructor
	 */
	public SourceType(int type, int subType)
	{
		// Neither value is checked against the TYPE_ or SUB_TYPE_ constants.
		m_type = type;
		m_subType = subType;
	}
	/**
	 * Returns the SourceType.
	 */
	public int getType()
	{
		return m_type;
	}

	/**
	 * Sets the SourceType.
	 */
	public void setType (int type)
	{
		m_type = type;
	}

	/**
	 * Return the subType.
	 */
	public int getSubType()
	{
		return m_subType;
	}

	/**
	 * Set the subType.
	 */
	public void setSubType(int subType)
	{
		m_subType = subType;
	}

	/**
	 * Converts the sub-type to a Constant value
	 * @param source Determines which value is returned.
	 * @return int Constant value.
	 */
	public static int sourceSubTypeAsConstant(String source)
	{
		// Null, empty or unrecognized names all give SUB_TYPE_NONE. Only "vtx" and "speakerphone"
		// are recognized, ignoring case, so no other sub-type can come from a string.
		int	rc = SUB_TYPE_NONE;
		if (source != null  &&  source.length() > 0)
		{
			if (source.equalsIgnoreCase("vtx"))
			{
				rc = SUB_TYPE_VTX;
			}
			else if (source.equalsIgnoreCase("speakerphone"))
			{
				rc = SUB_TYPE_SPEAKERPHONE;
			}
		}	
		return rc;
	}

	public static final int TYPE_SCREEN							= 0;
	public static final int TYPE_WEB								= 1;
	public static final int TYPE_API								= 2;
	public static final int TYPE_EXTERNAL_DEVICE			= 3;

	public static final int SUB_TYPE_NONE								= 	-1;
	public static final int SUB_TYPE_SCREEN_MAC					= 	0;
	public static final int SUB_TYPE_SCREEN_DIRECTORY		= 	1;
	public static final int SUB_TYPE_SCREEN_SINGLE_DIRECTORY	= 	2;
	public static final int SUB_TYPE_SCREEN_MULTI_DIRECTORY	= 	3;
	public static final int SUB_TYPE_SCREEN_SPEED_DIAL			= 	4;
	public static final int SUB_TYPE_SCREEN_SCHEDULER			= 	5;
	public static final int SUB_TYPE_CALL_HISTORY				= 	6;
	public static final int SUB_TYPE_VTX							= 	7;
	public static final int SUB_TYPE_SPEAKERPHONE				= 	8;
	public static final int SUB_TYPE_SCREEN_CONTACTS			=	9;
	// Member Variables -----------------------------------------------------------
	private int	m_type = -1;
	/**
	 * Both fields start at -1, which equals SUB_TYPE_NONE for the sub-type. The default
	 * constructor leaves them there.
	 */
	private int	m_subType = SUB_TYPE_NONE;
}
