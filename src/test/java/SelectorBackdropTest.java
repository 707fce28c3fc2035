/*
 * Checks action 1, which opens a file dialog owned by the object's window, and action 26, which
 * adds part of the picture to the frame as a backdrop.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SelectorBackdropTest
{
	// Runs action 1 and answers its dialog: hidden with the file chosen, or with none as a cancel
	static void chooseInSelector(Host h, File file) throws Exception
	{
		// A FileDialog is modal, so action 1 runs on the event thread while this thread polls the
		// windows for up to 200 tries of 50 ms.
		SwingUtilities.invokeLater(() -> h.act(1));
		FileDialog fd = null;
		for (int i = 0; fd == null && i < 200; i++)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
			{
				if (w instanceof FileDialog && w.isShowing() && w.getOwner() == h.ext.ho.getJFrame())
					fd = (FileDialog)w;
			}
		}
		assertNotNull(fd);
		FileDialog dialog = fd;
		// Hiding the dialog ends its modal wait. Setting a null file reads as a cancel.
		SwingUtilities.invokeAndWait(() ->
		{
			dialog.setVisible(false);
			dialog.setDirectory(file == null ? null : file.getParent() + File.separator);
			dialog.setFile(file == null ? null : file.getName());
		});
		// This empty task waits until the event thread picks up another task, so action 1's result
		// can be read.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void action1LoadsTheChosenFileAndCancelKeepsThePicture() throws Exception
	{
		Host h = new Host(0, 0, "10", "10", "0");
		File pic = new File(Host.picture(80, 40));
		chooseInSelector(h, pic);
		assertTrue(h.cnd(0));
		assertEquals(pic.getPath(), h.ext.expression(0).toString());
		assertEquals(80, h.exp(1));

		chooseInSelector(h, null);
		assertEquals(pic.getPath(), h.ext.expression(0).toString());
		assertEquals(Host.RED, h.drawn(0, 0));
	}

	@Test
	void action26AddsAPartOfThePictureAsABackdrop() throws Exception
	{
		Host h = new Host(10, 10, "10", "10", "0", Host.picture(80, 40));
		// Source 30,10 with size 40 x 20 spans the colour edges at column 40 and row 20, which
		// lands at 110,160. A zero width, or a source at x 80 beyond the picture, is expected to
		// add nothing visible.
		h.act(26, 100, 150, 30, 10, 40, 20, 0);
		h.act(26, 200, 200, 0, 0, 0, 10, 0);
		h.act(26, 200, 200, 80, 0, 10, 10, 0);
		h.ext.ho.hoX = 250;
		h.act(0, Host.picture(30, 20));

		// The backdrop keeps the first picture's pixels after the reload, and the object is
		// painted at its new position, 250,10.
		assertEquals(Host.RED, h.painted(109, 150));
		assertEquals(Host.GREEN, h.painted(110, 159));
		assertEquals(Host.YELLOW, h.painted(139, 169));
		assertNotEquals(Host.YELLOW, h.painted(140, 169));
		assertNotEquals(Host.RED, h.painted(200, 200));
		assertEquals(Host.RED, h.painted(250, 10));
	}
}
