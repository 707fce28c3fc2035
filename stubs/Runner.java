// The start: does the game engine's part for one object, beside the stand-in for its runtime.
// Usage: Runner X Y WIDTH HEIGHT FLAGS [PICTURE], then event lines on standard input:
//   a N p1 p2 ...   action N with its parameters
//   c N             prints condition N
//   e N             prints expression N
//   move X Y        moves the object
//   dir D           sets the object's direction (0 to 31)
import Actions.CActExtension;
import Conditions.CCndExtension;
import Extensions.CFrame;
import Extensions.CRunExtension;
import Objects.CObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Runner
{
	// Loads the extension class by its name, as the host does, and creates the object
	public static CRunExtension createObject(CFrame frame, String name, int x, int y, String[] editData) throws Exception
	{
		CRunExtension ext = (CRunExtension)Class.forName("CRun" + name).getDeclaredConstructor().newInstance();
		ext.rh = frame;
		ext.ho = new CObject(frame);
		ext.ho.hoX = x;
		ext.ho.hoY = y;
		ext.create(editData);
		frame.objects.add(ext);
		return ext;
	}

	static void runEvent(CRunExtension ext, String line)
	{
		String[] w = line.trim().split("\\s+");
		switch (w[0])
		{
			case "a":
				ext.action(Integer.parseInt(w[1]), new CActExtension(Arrays.copyOfRange(w, 2, w.length)));
				break;
			case "c":
				System.out.println(ext.condition(Integer.parseInt(w[1]), new CCndExtension()));
				break;
			case "e":
				System.out.println(ext.expression(Integer.parseInt(w[1])));
				break;
			case "move":
				ext.ho.hoX = Integer.parseInt(w[1]);
				ext.ho.hoY = Integer.parseInt(w[2]);
				break;
			case "dir":
				ext.ho.roc.rcDir = Integer.parseInt(w[1]);
				break;
			default:
				System.out.println("? " + line);
		}
	}

	static CFrame frame;
	static CRunExtension ext;

	public static void main(String[] args) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			frame = new CFrame(640, 480);
			try
			{
				ext = createObject(frame, "kcpica", Integer.parseInt(args[0]), Integer.parseInt(args[1]), Arrays.copyOfRange(args, 2, args.length));
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
			frame.window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.window.setVisible(true);
			new Timer(20, e ->
			{
				ext.handle();
				frame.repaint();
			}).start();
		});

		// Each event runs in the window's thread, between two frames
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null)
		{
			if (line.trim().isEmpty())
				continue;
			String event = line;
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					runEvent(ext, event);
				}
				catch (RuntimeException e)
				{
					System.out.println("? " + event + ": " + e);
				}
			});
		}
		while (frame.window.isDisplayable())
			Thread.sleep(200);
		System.exit(0);
	}
}
