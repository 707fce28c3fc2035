/*
 * Checks loading a picture at creation from the editor settings, through action 0, and from a file
 * that ImageIO can't read. Each test builds a Host and reads back condition 0, the expressions,
 * and drawn or painted pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LoadPictureTest
{
	@Test
	void createdFromEditorSettingsDrawsThePicture() throws Exception
	{
		// Flags 0 leave auto-resize off, so the 80 x 40 picture replaces the 10 x 10 editor size.
		// With the hotspot at 0,0 its corners land at 50,60 and 129,99.
		Host h = new Host(50, 60, "10", "10", "0", Host.picture(80, 40));
		assertEquals(Host.RED, h.painted(50, 60));
		assertEquals(Host.YELLOW, h.painted(129, 99));
		assertNotEquals(Host.RED, h.painted(49, 60));
		assertEquals(80, h.ext.ho.getWidth());
	}

	@Test
	void action0LoadsReplacesAndClearsOnAMissingFile() throws Exception
	{
		Host h = new Host(0, 0, "10", "10", "0");
		assertFalse(h.cnd(0));
		String pic = Host.picture(80, 40);
		h.act(0, pic);
		assertTrue(h.cnd(0));
		assertEquals(pic, h.ext.expression(0).toString());
		assertArrayEquals(new int[] { 80, 40, 80, 40, 80, 40 }, new int[] { h.exp(1), h.exp(2), h.exp(3), h.exp(4), h.exp(5), h.exp(6) });

		h.act(0, Host.picture(30, 20));
		assertEquals(30, h.exp(1));
		assertEquals(20, h.exp(6));

		h.act(0, "/no/such/picture.png");
		assertFalse(h.cnd(0));
		assertEquals("", h.ext.expression(0).toString());
		// A failed read sets the picture size to 0, and with auto-resize off the shown size
		// follows it, so all six size expressions read 0.
		assertArrayEquals(new int[6], new int[] { h.exp(1), h.exp(2), h.exp(3), h.exp(4), h.exp(5), h.exp(6) });
		assertEquals(0, h.drawn(0, 0));
	}

	@Test
	void aFileThatIsNotAPictureLeavesNone() throws Exception
	{
		File f = File.createTempFile("text", ".png");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "not a picture");
		Host h = new Host(0, 0, "10", "10", "0", f.getPath());
		assertFalse(h.cnd(0));
		// ImageIO.read returns null for content it has no reader for, so OnChange leaves psf null.
		assertNull(h.ext.psf);
	}
}
