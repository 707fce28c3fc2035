// Stand-in for the game engine's runtime: the object that the host gives an extension, with its
// position, size, hotspot, layer, direction and ink effect, in the frame that shows it.
package Objects;

import Extensions.CFrame;

import java.awt.Image;

import javax.swing.JFrame;

public class CObject
{
	// Movement: the direction, 0 to 31 counterclockwise from the right
	public static class CRCom
	{
		public int rcDir;
	}

	// Display: the ink effect and its parameter
	public static class CRSpr
	{
		public int rsEffect;
		public int rsEffectParam;
	}

	public CFrame hoFrame;
	public int hoX;
	public int hoY;
	public int hoImgWidth;
	public int hoImgHeight;
	public int hoImgXSpot;
	public int hoImgYSpot;
	public int hoLayer;
	public CRCom roc = new CRCom();
	public CRSpr ros = new CRSpr();

	public CObject(CFrame frame)
	{
		hoFrame = frame;
	}

	public int getX()
	{
		return hoX;
	}

	public int getY()
	{
		return hoY;
	}

	public int getWidth()
	{
		return hoImgWidth;
	}

	public int getHeight()
	{
		return hoImgHeight;
	}

	public void setWidth(int width)
	{
		hoImgWidth = width;
	}

	public void setHeight(int height)
	{
		hoImgHeight = height;
	}

	public JFrame getJFrame()
	{
		return hoFrame.window;
	}

	// The stand-in frame paints backdrops as they are: the effect, border and layer are not used.
	public void addBackdrop(Image img, int x, int y, int effect, int effectParam, int border, int layer)
	{
		hoFrame.addBackdrop(img, x, y);
	}
}
