/*
 * Paints a control's background from three images loaded by base name: a left cap, a middle tile
 * repeated across the gap, and a right cap, each stretched to the control's full height.
 * fillBackground draws nothing unless a component is set and m_imagesGood is still true after the
 * images load.
 */
package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Three-slice skin: a left cap, a middle tile repeated across, and a right cap, each as tall as
 * the control (base_left.png, base_middle.png, base_right.png).
 */
public class SkinImagePainterSimple extends SkinImagePainter
{
  private static final String IMAGE_LEFT = "_left.png";
  private static final String IMAGE_MIDDLE = "_middle.png";
  private static final String IMAGE_RIGHT = "_right.png";

  private Image m_left;
  private Image m_middle;
  private Image m_right;

  public SkinImagePainterSimple(Component comp, String base)
  {
    super();
    m_component = comp;
    m_imagesGood = true;
    m_left = verifyImage(ImageManager.getImage(base + IMAGE_LEFT, comp));
    m_middle = verifyImage(ImageManager.getImage(base + IMAGE_MIDDLE, comp));
    m_right = verifyImage(ImageManager.getImage(base + IMAGE_RIGHT, comp));
  }

  /**
   * Height of the middle tile, or 0 when it is missing.
   */
  public int getHeight()
  {
    int rc = 0;
    if (m_middle != null)
    {
      rc = Math.max(0, m_middle.getHeight(m_component));
    }
    return rc;
  }

  public void fillBackground(Graphics g, Dimension size, Color background)
  {
    if (m_component == null || m_imagesGood == false)
    {
      return;
    }

    int rightWidth = m_right.getWidth(m_component);
    int x = 0;
    g.drawImage(m_left, x, 0, m_left.getWidth(m_component), size.height, m_component);
    x += m_left.getWidth(m_component);

    // Image.getWidth returns -1 while the width is unknown, and a tile can be 0 wide; the floor of
    // 1 keeps the loop moving forward.
    int middleWidth = Math.max(1, m_middle.getWidth(m_component));
    for (; x < size.width - rightWidth; x += middleWidth)
    {
      // The last tile is squeezed into the space left before the right cap. For example, width
      // 100, caps 10 each and a 30-wide tile give tiles at 10, 40 and 70, with the last drawn 20
      // wide.
      g.drawImage(m_middle, x, 0, Math.min(middleWidth, size.width - rightWidth - x), size.height, m_component);
    }

    g.drawImage(m_right, size.width - rightWidth, 0, rightWidth, size.height, m_component);
  }
}
