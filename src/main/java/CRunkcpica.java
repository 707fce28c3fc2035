import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import Extensions.CRunExtension;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The picture object: the extension class that the engine loads and calls.
 */
public class CRunkcpica extends CRunExtension
{
	// Picture flags (dwImageFlags)
	static final int	PICTURE_RESIZE = 				0x0001;
	static final int	PICTURE_RESAMPLE = 				0x0002;
	static final int	WRAPMODE_OFF = 					0x0004;
	static final int	PICTURE_LINKDIR = 				0x0008;
	static final int	PICTURE_FLIPPED_HORZ = 			0x0010;
	static final int	PICTURE_FLIPPED_VERT = 			0x0020;

	String szImageName = "";
	long dwImageFlags;
	long dwPictureWidth;
	long dwPictureHeight;
	long dwScreenWidth;
	long dwScreenHeight;
	long dwEditorWidth;
	long dwEditorHeight;
	kcpicaImage psf;
	BufferedImage psfOrg;
	int iHotSpotX;
	int iHotSpotY;
	int iAngle;
	int nOffsetX;
	int nOffsetY;
	boolean highQuality;

	/**
	 * The editor settings are the editor width and height, the flags, and the picture file name,
	 * which may be left out or empty.
	 */
	public void create(String[] editData)
	{
		// editData needs at least three entries, and the first two must parse as numbers or this
		// throws. Long.decode also takes a 0x hex form for the flags.
		dwEditorWidth = Long.parseLong(editData[0]);
		dwEditorHeight = Long.parseLong(editData[1]);
		dwImageFlags = Long.decode(editData[2]);
		// The shown size starts as the editor size. A loaded picture replaces it unless
		// PICTURE_RESIZE is set.
		dwScreenWidth = dwEditorWidth;
		dwScreenHeight = dwEditorHeight;
		ho.setWidth((int)dwScreenWidth);
		ho.setHeight((int)dwScreenHeight);

		if (editData.length > 3 && !editData[3].equals(""))
			LoadImageFromFile(editData[3]);
		// This also runs when there is no picture: psf stays null and the object keeps the editor
		// size.
		OnChange(true);
	}

	/**
	 * rcDir times 11.25 maps the 32 directions onto 360 degrees, so 8 gives 90.
	 */
	public void handle()
	{
		// While linked, the angle follows the direction, as Act_LinkDir does once.
		if ((dwImageFlags & PICTURE_LINKDIR) != 0)
			kcpicaActs.Act_SetAngle(this, (int)(ho.roc.rcDir*11.25f));
	}

	public void display(Graphics2D g)
	{
		// The top left is the position minus the hotspot, so the hotspot lands on the object's
		// position.
		if (psf != null)
			psf.drawToGraphics(g, ho.getX() - ho.hoImgXSpot, ho.getY() - ho.hoImgYSpot, highQuality);
	}

	public void action(int num, CActExtension act)
	{
		kcpicaActs.action(num, act, this);
	}

	public boolean condition(int num, CCndExtension cnd)
	{
		return kcpicaCnds.get(num, cnd, this);
	}

	public CValue expression(int num)
	{
		return kcpicaExpr.get(num, this);
	}

	/**
	 * A file that can't be read as a picture leaves no picture, with an empty name and size 0.
	 * Unless auto-resize is on, the shown size becomes the picture's size.
	 */
	void LoadImageFromFile(String szFile)
	{
		// Cleared first so that a failed read leaves no name and no picture. psf is not rebuilt
		// here: create calls OnChange afterwards.
		szImageName = "";
		psfOrg = null;
		try
		{
			// A missing file makes this throw. A file that no reader recognises gives null. Either
			// way there is no picture.
			psfOrg = ImageIO.read(new File(szFile));
		}
		catch (Exception e)
		{
		}
		dwPictureWidth = 0;
		dwPictureHeight = 0;
		if (psfOrg != null)
		{
			szImageName = szFile;
			dwPictureWidth = psfOrg.getWidth();
			dwPictureHeight = psfOrg.getHeight();
		}

		// A new picture is not flipped
		dwImageFlags &= ~(PICTURE_FLIPPED_HORZ | PICTURE_FLIPPED_VERT);
		// With PICTURE_RESIZE set, the shown size stays as it was, whatever the new picture's
		// size.
		if ((dwImageFlags & PICTURE_RESIZE) == 0)
		{
			dwScreenWidth = dwPictureWidth;
			dwScreenHeight = dwPictureHeight;
		}
	}

	void SetHotSpot(int x, int y)
	{
		iHotSpotX = x;
		iHotSpotY = y;
		OnChange(true);
	}

	/**
	 * Rebuilds psf from psfOrg: stretched to the shown size, scrolled by the offsets (wrapped
	 * round unless WRAPMODE_OFF is set), then turned counterclockwise by iAngle about its centre
	 * in a box that holds it. The picture's hotspot is carried through the stretch and the turn.
	 */
	void OnChange(boolean bResize)
	{
		highQuality = ((dwImageFlags & PICTURE_RESAMPLE) != 0);
		if (psfOrg == null)
		{
			psf = null;
			return;
		}

		int nWidth = (int)dwScreenWidth;
		int nHeight = (int)dwScreenHeight;
		// This is kept when a shown size is 0 or less, and the hotspot then stays at (0, 0).
		psf = kcpicaImage.Create(null, 0, 0);
		Point2D hotSpot = new Point2D.Double();
		if (nWidth > 0 && nHeight > 0)
		{
			// Stretch and scroll; wrapped, two tiles each way cover the box
			BufferedImage box = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = box.createGraphics();
			kcpicaImage org = kcpicaImage.Create(psfOrg, psfOrg.getWidth(), psfOrg.getHeight());
			int nTiles = 1;
			int x0 = nOffsetX;
			int y0 = nOffsetY;
			// floorMod puts the start in (-size, 0]. Offset 10 on width 50 gives -40, so the tiles
			// at -40 and 10 cover the box. Offset -5 on height 30 gives -5, with tiles at -5 and
			// 25. Unwrapped, one tile at the raw offset leaves the rest transparent.
			if ((dwImageFlags & WRAPMODE_OFF) == 0)
			{
				nTiles = 2;
				x0 = Math.floorMod(nOffsetX, nWidth) - nWidth;
				y0 = Math.floorMod(nOffsetY, nHeight) - nHeight;
			}
			for (int i = 0; i < nTiles; i++)
			{
				for (int j = 0; j < nTiles; j++)
					org.stretchToGraphics(g, x0 + i*nWidth, y0 + j*nHeight, nWidth, nHeight, highQuality);
			}
			g.dispose();

			// Turn; screen y grows downward, so counterclockwise is a negative rotation
			AffineTransform at = AffineTransform.getRotateInstance(Math.toRadians(-iAngle), nWidth/2.0, nHeight/2.0);
			// The bounds of the turned box. For example, 80x40 turned by 90 gives 40x80.
			Rectangle2D rc = at.createTransformedShape(new Rectangle(nWidth, nHeight)).getBounds2D();
			// The shift is applied after the turn, so the bounds' top left maps to (0, 0).
			at.preConcatenate(AffineTransform.getTranslateInstance(-rc.getX(), -rc.getY()));
			BufferedImage turned = new BufferedImage((int)Math.round(rc.getWidth()), (int)Math.round(rc.getHeight()), BufferedImage.TYPE_INT_ARGB);
			g = turned.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, highQuality ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			g.drawImage(box, at, null);
			g.dispose();

			psf = kcpicaImage.Create(turned, turned.getWidth(), turned.getHeight());
			// The hotspot is in picture pixels and is scaled to the shown size before the turn.
			// (79, 39) on 80x40 shown at 160x80 gives (158, 78).
			hotSpot = at.transform(new Point2D.Double(iHotSpotX*nWidth/(double)dwPictureWidth, iHotSpotY*nHeight/(double)dwPictureHeight), null);
		}
		ho.hoImgXSpot = (int)Math.round(hotSpot.getX());
		ho.hoImgYSpot = (int)Math.round(hotSpot.getY());
		// With bResize false the object's size is left as it was.
		if (bResize)
		{
			ho.setWidth(psf.width);
			ho.setHeight(psf.height);
		}
	}
}
