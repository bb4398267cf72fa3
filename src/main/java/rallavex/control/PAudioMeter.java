/*
 * Draws a level bar scaled between a configurable minimum and maximum. Each setter stores its
 * values and repaints, and paint maps the current level, thresholds and peak to pixel heights
 * measured from the bottom. The default range is -20 to 20, with yellow at 0 and red at 10.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Vertical audio level bar: green up to the yellow threshold, yellow up to the red threshold, red
 * above, with a line at the peak level.
 */
public class PAudioMeter extends PComponent
{
    private static final Dimension PREFERRED_SIZE = new Dimension(16, 100);

    private int m_min = -20;
    private int m_max = 20;
    private int m_yellow = 0;
    private int m_red = 10;
    /**
     * Level and peak start at the range minimum, so a meter that has not been fed a level draws no
     * bar.
     */
    private int m_level = -20;
    private int m_peak = -20;
    private Component m_label = null;

    public PAudioMeter()
    {
        super();
    }

    public void setRange(int min, int max)
    {
        m_min = min;
        m_max = max;
        repaint();
    }

    public void setThresholds(int yellow, int red)
    {
        m_yellow = yellow;
        m_red = red;
        repaint();
    }

    public void setLevels(int current, int peak)
    {
        m_level = current;
        m_peak = peak;
        repaint();
    }

    public void setLevel(int level)
    {
        // With a single value, the peak line sits on top of the bar.
        setLevels(level, level);
    }

    /**
     * The caption of this meter: shown and hidden with it.
     */
    public void setLabelControl(Component label)
    {
        m_label = label;
    }

    public void setVisible(boolean b)
    {
        super.setVisible(b);
        if (m_label != null)
        {
            // Keeps the caption shown or hidden together with the meter.
            m_label.setVisible(b);
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(PREFERRED_SIZE);
    }

    /** height in pixels of a level, 0 at the bottom of the range */
    private int toPixels(int level, int height)
    {
        // The span is at least 1 to avoid division by zero when min equals max. Clamping keeps the
        // bar inside the component. Example: range -20..20, height 100, level 0 gives 20*100/40 =
        // 50 px.
        int span = Math.max(1, m_max - m_min);
        int clamped = Math.max(m_min, Math.min(m_max, level));
        return (clamped - m_min) * height / span;
    }

    public void paint(Graphics g)
    {
        Dimension dim = getSize();
        g.setColor(Color.black);
        g.fillRect(0, 0, dim.width, dim.height);

        int levelPx = toPixels(m_level, dim.height);
        int yellowPx = toPixels(m_yellow, dim.height);
        int redPx = toPixels(m_red, dim.height);

        g.setColor(Color.green);
        // The green part reaches the level or the yellow threshold, whichever is lower.
        g.fillRect(0, dim.height - Math.min(levelPx, yellowPx), dim.width, Math.min(levelPx, yellowPx));
        if (levelPx > yellowPx)
        {
            g.setColor(Color.yellow);
            int top = Math.min(levelPx, redPx);
            // The yellow part runs from the yellow threshold up to the level or the red threshold,
            // whichever is lower.
            g.fillRect(0, dim.height - top, dim.width, top - yellowPx);
        }
        if (levelPx > redPx)
        {
            g.setColor(Color.red);
            g.fillRect(0, dim.height - levelPx, dim.width, levelPx - redPx);
        }

        int peakPx = toPixels(m_peak, dim.height);
        // The peak colour compares the raw peak with the thresholds, not pixel heights, so a peak
        // above the range still shows red.
        g.setColor(m_peak >= m_red ? Color.red : (m_peak >= m_yellow ? Color.yellow : Color.green));
        g.drawLine(0, dim.height - peakPx, dim.width, dim.height - peakPx);
    }
}
