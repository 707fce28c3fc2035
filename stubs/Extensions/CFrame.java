// Stand-in for the game engine's runtime: the frame, the game window's panel. It paints the
// backdrops added to it, then each object's display.
package Extensions;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CFrame extends JPanel
{
	static class CBackdrop
	{
		Image image;
		int x;
		int y;
	}

	public JFrame window;
	public ArrayList<CRunExtension> objects = new ArrayList<CRunExtension>();
	ArrayList<CBackdrop> backdrops = new ArrayList<CBackdrop>();

	public CFrame(int width, int height)
	{
		setPreferredSize(new Dimension(width, height));
		window = new JFrame("Frame");
		window.add(this);
		window.pack();
	}

	public void addBackdrop(Image image, int x, int y)
	{
		CBackdrop b = new CBackdrop();
		b.image = image;
		b.x = x;
		b.y = y;
		backdrops.add(b);
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		for (CBackdrop b : backdrops)
		{
			g.drawImage(b.image, b.x, b.y, null);
		}
		for (CRunExtension ext : objects)
		{
			ext.display((Graphics2D)g);
		}
	}
}
