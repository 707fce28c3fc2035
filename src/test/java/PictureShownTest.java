/*
 * Checks how a loaded 80 x 40 picture is shown: size and zoom, auto-resize, resampling, hotspot,
 * angle, look-at, direction link, flips and scroll offsets. Each test starts from a fresh Host at
 * 100,100 with a 50 x 30 editor size and no flags. Pixels come from drawn, where 0 means nothing
 * was drawn there.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PictureShownTest
{
	String pic;
	Host h;

	@BeforeEach
	void create() throws Exception
	{
		pic = Host.picture(80, 40);
		h = new Host(100, 100, "50", "30", "0", pic);
	}

	// Resized and shown size, the object's size and the zoom factors
	void assertSize(int width, int height)
	{
		assertArrayEquals(new int[] { width, height, width, height, width, height }, new int[] { h.exp(3), h.exp(4), h.exp(5), h.exp(6), h.ext.ho.getWidth(), h.ext.ho.getHeight() });
	}

	@Test
	void sizeAndZoom()
	{
		// 160 x 80 doubles the picture, so both zoom factors read 200. The red and green edge
		// moves from column 40 to column 80, which is drawn at x 180.
		h.act(3, 160, 80);
		assertSize(160, 80);
		assertEquals(200, h.exp(13));
		assertEquals(200, h.exp(14));
		assertEquals(Host.RED, h.drawn(179, 100));
		assertEquals(Host.GREEN, h.drawn(180, 100));

		// A negative width is expected to give a size of 0, so nothing is drawn.
		h.act(3, -5, 10);
		assertEquals(0, h.exp(3));
		assertEquals(0, h.exp(5));
		assertEquals(0, h.drawn(100, 100));

		// The 80 x 40 ratio is kept: 150 gives 120 x 60, a width of 40 gives 40 x 20, and a height
		// of 80 gives 160 x 80. Action 32 fits the picture into a box. With 0 it never grows
		// beyond 80 x 40 but can shrink; with 1 it grows to 100 x 50.
		h.act(29, 150);
		assertSize(120, 60);
		h.act(30, 40);
		assertSize(40, 20);
		h.act(31, 80);
		assertSize(160, 80);
		h.act(32, 100, 100, 0);
		assertSize(80, 40);
		h.act(32, 40, 40, 0);
		assertSize(40, 20);
		h.act(32, 100, 100, 1);
		assertSize(100, 50);
		h.act(32, 0, 10, 0);
		assertSize(0, 0);
	}

	@Test
	void autoResizeTakesTheEditorSizeThenThePicturesSize() throws Exception
	{
		assertSize(80, 40);
		// The shown size becomes the 50 x 30 editor size, so the last yellow pixel is at 149,129.
		h.act(27);
		assertSize(50, 30);
		assertEquals(Host.YELLOW, h.drawn(149, 129));
		assertEquals(0, h.drawn(150, 100));

		// The new picture's size shows in expression 1, but the shown size stays 50 x 30 while
		// auto-resize is on.
		h.act(0, Host.picture(30, 20));
		assertEquals(30, h.exp(1));
		assertSize(50, 30);

		h.act(28);
		assertSize(30, 20);
	}

	@Test
	void resampleBlendsWhereFastResizeKeepsPixels()
	{
		h.act(3, 160, 80);
		h.act(23);
		// Column 179 borders the red and green edge at 180, so blending gives a mixed colour
		// there.
		int edge = h.drawn(179, 110);
		assertNotEquals(Host.RED, edge);
		assertNotEquals(Host.GREEN, edge);
		h.act(22);
		assertEquals(Host.RED, h.drawn(179, 110));
	}

	@Test
	void hotSpotPlacesThePicture()
	{
		h.act(2, 10, 5);
		assertEquals(10, h.exp(7));
		assertEquals(5, h.exp(8));
		// The hotspot is subtracted from the position, so the top left pixel lands at 90,95.
		assertEquals(Host.RED, h.drawn(90, 95));
		assertEquals(0, h.drawn(89, 95));

		// The nine presets are the corners, edge middles and centre, with 79 and 39 as the last
		// pixel indexes.
		int[][] presets = { { 0, 0 }, { 40, 0 }, { 79, 0 }, { 0, 20 }, { 40, 20 }, { 79, 20 }, { 0, 39 }, { 40, 39 }, { 79, 39 } };
		for (int i = 0; i < presets.length; i++)
		{
			h.act(6 + i);
			int[] p = presets[i];
			assertArrayEquals(new int[] { p[0], p[1], p[0], p[1] }, new int[] { h.exp(7), h.exp(8), h.ext.ho.hoImgXSpot, h.ext.ho.hoImgYSpot });
		}

		// The bottom right pixel stays at the object's position through a stretch
		h.act(3, 160, 80);
		// Preset 79,39 scaled by 160/80 gives 158, so drawing starts at -58. Pixels then reach x
		// 101, which leaves 102 empty.
		assertEquals(158, h.ext.ho.hoImgXSpot);
		assertEquals(Host.YELLOW, h.drawn(100, 100));
		assertEquals(0, h.drawn(102, 102));
	}

	@Test
	void angleTurnsThePictureCounterclockwise()
	{
		// With the 40,20 centre hotspot, the turned box is 40 x 80 and the hotspot maps to 20,40,
		// so drawing starts at 80,60. Turning counterclockwise moves green to the top left, red to
		// the bottom left and yellow to the top right.
		h.act(10);
		h.act(4, 90);
		assertEquals(90, h.exp(9));
		assertEquals(40, h.ext.ho.getWidth());
		assertEquals(80, h.ext.ho.getHeight());
		assertEquals(Host.GREEN, h.drawn(80, 60));
		assertEquals(Host.RED, h.drawn(80, 139));
		assertEquals(Host.YELLOW, h.drawn(119, 60));

		h.act(4, -90);
		// Angles are expected to wrap into 0 to 359: -90 gives 270 and 725 gives 5.
		assertEquals(270, h.exp(9));
		h.act(4, 725);
		assertEquals(5, h.exp(9));
	}

	@Test
	void lookAtTurnsTowardsThePoint()
	{
		// With the hotspot in the centre, the object's centre stays at its position
		h.act(10);
		// Screen y grows downward, so the point 100,50 above gives 90 and the point 110,110 below
		// and to the right gives 315.
		int[][] looks = { { 100, 50, 90 }, { 110, 110, 315 }, { 90, 110, 225 }, { 90, 90, 135 }, { 110, 90, 45 }, { 100, 150, 270 } };
		for (int[] look : looks)
		{
			h.act(19, look[0], look[1]);
			assertEquals(look[2], h.exp(9));
		}
	}

	@Test
	void linkedAngleFollowsTheDirectionUntilUnlinked()
	{
		Runner.runEvent(h.ext, "dir 8");
		h.act(17);
		// Each direction step is 11.25 degrees, so 8 gives 90 and 16 gives 180.
		assertEquals(90, h.exp(9));
		Runner.runEvent(h.ext, "dir 16");
		h.ext.handle();
		assertEquals(180, h.exp(9));
		// Turned 180 degrees about its centre, the 0,0 hotspot becomes the bottom right corner, so
		// red ends at 99,99.
		assertEquals(Host.RED, h.drawn(99, 99));

		h.act(18);
		Runner.runEvent(h.ext, "dir 4");
		h.ext.handle();
		// Once unlinked, handle leaves the angle at 180 even though the direction changed.
		assertEquals(180, h.exp(9));
	}

	@Test
	void flipsMirrorThePicture() throws Exception
	{
		h.act(15);
		assertTrue(h.cnd(1));
		assertEquals(Host.GREEN, h.drawn(100, 100));
		h.act(16);
		assertTrue(h.cnd(2));
		assertEquals(Host.YELLOW, h.drawn(100, 100));
		h.act(15);
		h.act(16);
		assertFalse(h.cnd(1));
		assertFalse(h.cnd(2));
		assertEquals(Host.RED, h.drawn(100, 100));

		// A new picture is not flipped
		h.act(15);
		// LoadImageFromFile clears both flip flags, so the reloaded picture shows red at the top
		// left again.
		h.act(0, pic);
		assertFalse(h.cnd(1));
		assertEquals(Host.RED, h.drawn(100, 100));

		Host none = new Host(0, 0, "10", "10", "0");
		none.act(15);
		assertFalse(none.cnd(1));
	}

	@Test
	void offsetsScrollWrappedOrLeaveTransparency()
	{
		h.act(20, 10);
		assertEquals(10, h.exp(11));
		assertTrue(h.cnd(3));
		// With wrapping, the tile origin is floorMod(10, 80) - 80 = -70, so green columns 70 to 79
		// fill the first 10 pixels.
		assertEquals(Host.GREEN, h.drawn(100, 100));
		assertEquals(Host.RED, h.drawn(110, 100));

		h.act(25);
		assertFalse(h.cnd(3));
		// Without wrapping only one tile is drawn at offset 10, which leaves the left strip
		// transparent.
		assertEquals(0, h.drawn(100, 100));
		assertEquals(Host.RED, h.drawn(110, 100));

		h.act(21, -5);
		assertEquals(-5, h.exp(12));
		assertEquals(Host.BLUE, h.drawn(110, 134));
		assertEquals(0, h.drawn(110, 135));

		h.act(24);
		assertTrue(h.cnd(3));
		// Wrapped, y0 is floorMod(-5, 40) - 40 = -5, so the second row of tiles starts at 35. Row
		// 135 therefore shows the top row, and column 10 starts the second tile in red.
		assertEquals(Host.RED, h.drawn(110, 135));
	}

	@Test
	void withNoPictureZoomFactorsAndUnknownCodesGiveZero() throws Exception
	{
		Host none = new Host(0, 0, "10", "10", "0");
		assertEquals(0, none.exp(13));
		assertEquals(0, none.exp(14));
		// Expressions 10 and 15 and condition 4 are expected to give 0 and false.
		assertEquals(0, h.exp(10));
		assertEquals(0, h.exp(15));
		assertFalse(h.cnd(4));
	}
}
