package rallavex.presentation.display;

/**
 * <p>Title: CustomVideoOut</p>
 * <p>Description: contains the aspect ratio and resolution 
 *                 for non standard video output formats.
 */
class CustomVideoOut  
{
    private int m_aspectRatio = -1; 
    private int m_width = 0;
    private int m_height = 0;

    /**
     * All three values are set only here and there are no setters, so an instance never changes
     * after construction.
     */
    public CustomVideoOut(int aspectRatio, int width, int height)
    {
        m_aspectRatio = aspectRatio;
        m_width = width;
        m_height = height;
    }

    public int getAspectRatio()
    {
        return m_aspectRatio;
    }

    public int getWidth()
    {
        return m_width;
    }

    public int getHeight()
    {
        return m_height;
    }

}
