import Actions.CActExtension;
import Conditions.CCndExtension;
import Extensions.CFrame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Test helper: a frame with one picture object, created and called as the runner does.
 */
class Host
{
	/**
	 * These carry an opaque alpha byte, so they compare equal to what getRGB returns for drawn
	 * pixels.
	 */
	static final int RED = 0xffff0000, GREEN = 0xff00ff00, BLUE = 0xff0000ff, YELLOW = 0xffffff00;

	CFrame frame;
	CRunkcpica ext;

	Host(int x, int y, String... editData) throws Exception
	{
		frame = new CFrame(300, 300);
		// The object is created through the class name, as the engine does.
		ext = (CRunkcpica)Runner.createObject(frame, "kcpica", x, y, editData);
	}

	// A w x h picture file: red top left, green top right, blue bottom left, yellow bottom right
	static String picture(int w, int h) throws Exception
	{
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int[] colors = { RED, GREEN, BLUE, YELLOW };
		for (int i = 0; i < 4; i++)
		{
			g.setColor(new Color(colors[i]));
			// i%2 picks the column and i/2 the row of each quarter.
			g.fillRect(i%2*w/2, i/2*h/2, w/2, h/2);
		}
		File f = File.createTempFile("pic", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	void act(int num, Object... params)
	{
		String[] p = new String[params.length];
		for (int i = 0; i < p.length; i++)
			p[i] = String.valueOf(params[i]);
		ext.action(num, new CActExtension(p));
	}

	boolean cnd(int num)
	{
		return ext.condition(num, new CCndExtension());
	}

	int exp(int num)
	{
		// Expressions come back as text. A text expression would make parseInt throw here.
		return Integer.parseInt(ext.expression(num).toString());
	}

	// The pixel at (x, y) of what the object draws on a transparent frame
	int drawn(int x, int y)
	{
		// The canvas is transparent, so any pixel the picture does not cover reads 0.
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		ext.display(img.createGraphics());
		return img.getRGB(x, y);
	}

	// The pixel at (x, y) of the frame as the host paints it
	int painted(int x, int y)
	{
		BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		// The frame paints its backdrops first, then each object.
		frame.paint(img.createGraphics());
		return img.getRGB(x, y);
	}
}
