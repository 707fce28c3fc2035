/*
 * Runs numbered actions on a CRunkcpica picture object: loading an image, placing the hotspot,
 * sizing and zooming, rotating, flipping, offsets, mode flags in dwImageFlags, and pasting a
 * region as a backdrop. action reads each action's parameters from the CActExtension by index and
 * hands them to one static handler. Handlers write fields on ext and then usually call
 * ext.OnChange(true), many of them only when the stored value really changes. The zoom handlers
 * only compute a target size from dwPictureWidth and dwPictureHeight and pass it through
 * Act_SetSizePixels, which does the clamping and the change check.
 */
import Actions.CActExtension;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Each action code below is a value of num that action maps to exactly one handler in its switch.
 */
public class kcpicaActs
{
   	// Generated actions numbers
	static final int	ACT_LOADPICTURE = 				   0;			
	static final int	ACT_LOADPICTUREREQ = 			   1;			
	static final int	ACT_SETHOTSPOT = 				   2;			
	static final int	ACT_SETSIZEPIXELS = 			   3;			
	static final int	ACT_SETANGLE = 					   4;			
	static final int	ACT_SETSEMITRANSPRATIO = 		   5;			
	static final int	ACT_SETHOTSPOT_TOPLEFT = 		   6;			
	static final int	ACT_SETHOTSPOT_TOPCENTER = 		   7;			
	static final int	ACT_SETHOTSPOT_TOPRIGHT = 		   8;			
	static final int	ACT_SETHOTSPOT_CENTERLEFT = 	   9;			
	static final int	ACT_SETHOTSPOT_CENTER = 		   10;			
	static final int	ACT_SETHOTSPOT_CENTERRIGHT = 	   11;			
	static final int	ACT_SETHOTSPOT_BOTTOMLEFT = 	   12;			
	static final int	ACT_SETHOTSPOT_BOTTOMCENTER = 	   13;			
	static final int	ACT_SETHOTSPOT_BOTTOMRIGHT = 	   14;			
	static final int	ACT_FLIPH = 					   15;			
	static final int	ACT_FLIPV = 					   16;			
	static final int	ACT_LINKDIR = 					   17;			
	static final int	ACT_UNLINKDIR = 				   18;			
	static final int	ACT_LOOKAT = 					   19;			
	static final int	ACT_SETOFFSETX = 				   20;			
	static final int	ACT_SETOFFSETY = 				   21;			
	static final int	ACT_SETRESIZE_FAST = 			   22;			
	static final int	ACT_SETRESIZE_RESAMPLE = 		   23;			
	static final int	ACT_SETWRAPMODE_ON = 			   24;			
	static final int	ACT_SETWRAPMODE_OFF = 			   25;			
	static final int	ACT_ADDBACKDROP = 				   26;			
	static final int	ACT_SETAUTORESIZE_ON = 			   27;			
	static final int	ACT_SETAUTORESIZE_OFF = 		   28;			
	static final int	ACT_ZOOMPERCENT = 				   29;			
	static final int	ACT_ZOOMWIDTH = 				   30;			
	static final int	ACT_ZOOMHEIGHT = 				   31;			
	static final int	ACT_ZOOMRECT = 					   32;			
	
	/**
	 * Parameters are fetched from act through ext.rh by their position in the action, and a num
	 * with no matching case does nothing.
	 */
	public static void action(int num, CActExtension act, CRunkcpica ext)
	{   	
		switch (num)
		{
			case ACT_LOADPICTURE:
				Act_LoadPicture(ext, act.getParamFilename(ext.rh, 0));
				break;
			case ACT_LOADPICTUREREQ:
				Act_LoadPictureFromSelector(ext);
				break;
			case ACT_SETHOTSPOT:
				// Parameter 0 is the hotspot x and parameter 1 is the hotspot y.
				Act_SetHotSpot(ext, act.getParamExpression(ext.rh, 0), act.getParamExpression(ext.rh, 1));
				break;
			case ACT_SETSIZEPIXELS:
				Act_SetSizePixels(ext, act.getParamExpression(ext.rh,0), act.getParamExpression(ext.rh,1));
				break;
			case ACT_SETANGLE:
				Act_SetAngle(ext, act.getParamExpression(ext.rh,0));
				break;
			case ACT_SETHOTSPOT_TOPLEFT:
				Act_SetHotSpot_TopLeft(ext);
				break;
			case ACT_SETHOTSPOT_TOPCENTER:
				Act_SetHotSpot_TopCenter(ext);
				break;
			case ACT_SETHOTSPOT_TOPRIGHT:
				Act_SetHotSpot_TopRight(ext);
				break;
			case ACT_SETHOTSPOT_CENTERLEFT:
				Act_SetHotSpot_CenterLeft(ext);
				break;
			case ACT_SETHOTSPOT_CENTER:
				Act_SetHotSpot_Center(ext);
				break;				
			case ACT_SETHOTSPOT_CENTERRIGHT:
				Act_SetHotSpot_CenterRight(ext);
				break;
			case ACT_SETHOTSPOT_BOTTOMLEFT:
				Act_SetHotSpot_BottomLeft(ext);
				break;
			case ACT_SETHOTSPOT_BOTTOMCENTER:
				Act_SetHotSpot_BottomCenter(ext);
				break;
			case ACT_SETHOTSPOT_BOTTOMRIGHT:
				Act_SetHotSpot_BottomRight(ext);
				break;
			case ACT_FLIPH:
				Act_FlipH(ext);
				break;
			case ACT_FLIPV:
				Act_FlipV(ext);
				break;
			case ACT_LINKDIR:
				Act_LinkDir(ext);
				break;
			case ACT_UNLINKDIR:
				Act_UnlinkDir(ext);
				break;
			case ACT_LOOKAT:
				Act_LookAt(ext, act.getParamExpression(ext.rh, 0), act.getParamExpression(ext.rh, 1));
				break;
			case ACT_SETOFFSETX:
				Act_SetOffsetX(ext, act.getParamExpression(ext.rh, 0));	
				break;
			case ACT_SETOFFSETY:
				Act_SetOffsetY(ext, act.getParamExpression(ext.rh, 0));
				break;
			case ACT_SETRESIZE_FAST:
				Act_SetResizeFast(ext);
				break;
			case ACT_SETRESIZE_RESAMPLE:
				Act_SetResizeResample(ext);
				break;
			case ACT_SETWRAPMODE_ON:
				Act_SetWrapMode_On(ext);
				break;
			case ACT_SETWRAPMODE_OFF:
				Act_SetWrapMode_Off(ext);
				break;
			case ACT_ADDBACKDROP:
				// Parameters 0 and 1 are where the backdrop is placed, 2 to 5 are the source x, y,
				// width and height, and 6 is the border.
				Act_AddBackdrop(ext, act.getParamExpression(ext.rh, 0),
							  act.getParamExpression(ext.rh, 1),
							  act.getParamExpression(ext.rh, 2),
							  act.getParamExpression(ext.rh, 3),
							  act.getParamExpression(ext.rh, 4),
							  act.getParamExpression(ext.rh, 5),
							  act.getParamBorder(ext.rh, 6));
				break;
			case ACT_SETAUTORESIZE_ON:
				Act_AutoResizeOn(ext);
				break;
			case ACT_SETAUTORESIZE_OFF:
				Act_AutoResizeOff(ext);
				break;
			case ACT_ZOOMPERCENT:
				Act_ZoomPercent(ext, act.getParamExpression(ext.rh, 0));
				break;
			case ACT_ZOOMWIDTH:
				Act_ZoomWidth(ext, act.getParamExpression(ext.rh, 0));
				break;
			case ACT_ZOOMHEIGHT:
				Act_ZoomHeight(ext, act.getParamExpression(ext.rh, 0));
				break;
			case ACT_ZOOMRECT:
				Act_ZoomRect(ext, act.getParamExpression(ext.rh, 0), act.getParamExpression(ext.rh, 1), act.getParamExpression(ext.rh, 2));
				break;
		}		
	}
	
	// ------------------------------------------------------------
	//   Actions
	// ------------------------------------------------------------

	private static void Act_LoadPicture(CRunkcpica ext, String szImageFile)
	{
		// The change notice follows the load so the object is told its image was replaced.
		ext.LoadImageFromFile(szImageFile);
		ext.OnChange(true);
	}	

	private static void Act_LoadPictureFromSelector(CRunkcpica ext)
	{
		// An AWT FileDialog is modal, so setVisible(true) below blocks and getFile is read only
		// after the user closes the dialog.
		FileDialog fd = new FileDialog(ext.ho.getJFrame(), "Open", FileDialog.LOAD);
		fd.setFile("*.jpg; *.jpeg; *.tga; *.png; *.gif; *.bmp; *.dib; *.rle; *.avi; *.pcx");
		fd.setVisible(true);     

		String szFile = fd.getFile();
		// getFile gives null when the user cancels, and then nothing is loaded or notified.
		if (szFile != null)
		{  
 			ext.LoadImageFromFile(fd.getDirectory()+szFile);
			ext.OnChange(true);
		}
		// dispose runs on both the cancel path and the load path, releasing the dialog's native
		// resources.
		fd.dispose();
	}
		
	private static void Act_SetHotSpot(CRunkcpica ext, int x, int y)
	{
		ext.SetHotSpot(x, y);
	}

	private static void Act_SetHotSpot_TopLeft(CRunkcpica ext)
	{
		ext.SetHotSpot(0, 0);
	}

	private static void Act_SetHotSpot_TopCenter(CRunkcpica ext)
	{
		// Half the width uses integer division, so a picture 101 pixels wide puts the hotspot at x
		// 50.
		ext.SetHotSpot((int)(ext.dwPictureWidth/2), 0);
	}

	private static void Act_SetHotSpot_TopRight(CRunkcpica ext)
	{
		// The right edge is the last pixel column, width minus one: a picture 100 wide gives x 99.
		ext.SetHotSpot((int)(ext.dwPictureWidth-1), 0);
	}

	private static void Act_SetHotSpot_CenterLeft(CRunkcpica ext)
	{
		ext.SetHotSpot(0, (int)(ext.dwPictureHeight/2));
	}

	private static void Act_SetHotSpot_Center(CRunkcpica ext)
	{
		ext.SetHotSpot((int)(ext.dwPictureWidth/2), (int)(ext.dwPictureHeight/2));
	}

	private static void Act_SetHotSpot_CenterRight(CRunkcpica ext)
	{
		ext.SetHotSpot((int)(ext.dwPictureWidth-1), (int)(ext.dwPictureHeight/2));
	}

	private static void Act_SetHotSpot_BottomLeft(CRunkcpica ext)
	{
		ext.SetHotSpot(0, (int)(ext.dwPictureHeight-1));
	}

	private static void Act_SetHotSpot_BottomCenter(CRunkcpica ext)
	{
		ext.SetHotSpot((int)(ext.dwPictureWidth/2), (int)(ext.dwPictureHeight-1));
	}

	private static void Act_SetHotSpot_BottomRight(CRunkcpica ext)
	{
		ext.SetHotSpot((int)(ext.dwPictureWidth-1), (int)(ext.dwPictureHeight-1));
	}

	/**
	 * Negative sizes are clamped to 0, and fields are written and the change notified only when
	 * the size differs from the current display size.
	 */
	private static void Act_SetSizePixels(CRunkcpica ext, int nWidth, int nHeight)
	{
		//Check width & height validity
		nWidth = Math.max(0, nWidth);
		nHeight = Math.max(0, nHeight);

		//If something new
		if ((nWidth != ext.dwScreenWidth) || (nHeight != ext.dwScreenHeight))
		{
			ext.dwScreenWidth = nWidth;
			ext.dwScreenHeight = nHeight;

			//Notify MMF2
			ext.OnChange(true);
		}
	}

	/**
	 * Normalizes any angle into 0 to 359 by adding or subtracting 360 in a loop: -90 becomes 270
	 * and 725 becomes 5. It notifies only when the normalized value differs from iAngle.
	 */
	public static void Act_SetAngle(CRunkcpica ext, int nAngle)
	{
		while (nAngle < 0)
		{
			nAngle = nAngle+360;
		}
		while (nAngle >= 360)
		{
			nAngle = nAngle-360;
		}
			
		if (nAngle != ext.iAngle)
		{
			ext.iAngle = nAngle;
			ext.OnChange(true);
		}
	}

	private static void Act_FlipH(CRunkcpica ext)
	{
		if (ext.psfOrg != null)
		{
			// Scale by -1 after translating by -width maps x to width - x, keeping the result
			// inside 0..width: with width 100, a pixel at x 10 moves to x 90.
			AffineTransform fh = AffineTransform.getScaleInstance(-1, 1);
			fh.translate(-ext.psfOrg.getWidth(), 0);
			// Nearest-neighbour interpolation copies pixels exactly, with no blending.
			AffineTransformOp tofh = new AffineTransformOp(fh, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			ext.psfOrg = tofh.filter(ext.psfOrg, null);

			//Change flags
			ext.dwImageFlags ^= CRunkcpica.PICTURE_FLIPPED_HORZ;	

			//Notify MMF2
			ext.OnChange(true);
		}	
	}
	
	private static void Act_FlipV(CRunkcpica ext)
	{
		if (ext.psfOrg != null)
		{
			// Same method as the horizontal flip on the y axis: y maps to height - y.
			AffineTransform fv = AffineTransform.getScaleInstance(1, -1);
			fv.translate(0, -ext.psfOrg.getHeight());
			AffineTransformOp tofv = new AffineTransformOp(fv, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
			ext.psfOrg = tofv.filter(ext.psfOrg, null);

			//Change flags
			ext.dwImageFlags ^= CRunkcpica.PICTURE_FLIPPED_VERT;	

			//Notify MMF2
			ext.OnChange(true);
		}			
	}

	private static void Act_LinkDir(CRunkcpica ext)
	{
		ext.dwImageFlags |= CRunkcpica.PICTURE_LINKDIR;
		// The direction is multiplied by 11.25 degrees, so direction 8 gives angle 90.
		// Act_SetAngle then normalizes the result and notifies.
		Act_SetAngle(ext, (int)(ext.ho.roc.rcDir*11.25f));
	}
	
	private static void Act_UnlinkDir(CRunkcpica ext)
	{
		// Only the link bit is cleared; the current angle stays as it was.
		ext.dwImageFlags &= ~CRunkcpica.PICTURE_LINKDIR;
	}	

	private static void Act_LookAt(CRunkcpica ext, int nTargetX, int nTargetY)
	{
		int x1, y1;
		// Center of the object's box: position minus hotspot plus half the size. For x 200,
		// hotspot 10 and width 40, x1 is 210.
		x1 = ext.ho.getX() - ext.ho.hoImgXSpot + ext.ho.getWidth() / 2;
		y1 = ext.ho.getY() - ext.ho.hoImgYSpot + ext.ho.getHeight() / 2;

		int nAngle = 0;
		// A target straight above (smaller y) gives 90, and any other target in the same column
		// gives 270, including one exactly at the center.
		if (x1 == nTargetX)
		{
			if (nTargetY < y1)
			{
				nAngle = 90;
			}
			else
			{
				nAngle = 270;
			}
		}
		else
		{
			// atan2 of the absolute deltas gives 0 to 90 degrees, truncated. The quadrant mapping
			// below treats y as growing downward. A target 10 right and 10 below gives 45, then
			// 360 - 45 = 315.
			nAngle = (int) (Math.atan2(Math.abs(nTargetY-y1), Math.abs(nTargetX-x1)) * 180.0 / 3.14159265);
			// Right and above keeps the raw angle; a target level to the right gives 0, and one
			// level to the left gives 180 - 0 = 180.
			if (nTargetX > x1)
			{
				if (nTargetY > y1)
				{
					nAngle = 360 - nAngle;
				}
			}
			else
			{
				if (nTargetY > y1)
				{
					nAngle = 180 + nAngle;
				}
				else
				{
					nAngle = 180 - nAngle;
				}
			}
		}

		// Every branch yields 0 to 359, so iAngle is written directly without Act_SetAngle's
		// normalization.
		if (nAngle != ext.iAngle)
		{
			ext.iAngle = nAngle;
			ext.OnChange(true);
		}
	}

	private static void Act_SetOffsetX(CRunkcpica ext, int nOffsetX)
	{
		// The offset is stored and notified only when it changes.
		if (nOffsetX != ext.nOffsetX)
		{
			ext.nOffsetX = nOffsetX;
			ext.OnChange(true);
		}
	}

	private static void Act_SetOffsetY(CRunkcpica ext, int nOffsetY)
	{
		if (nOffsetY != ext.nOffsetY)
		{
			ext.nOffsetY = nOffsetY;
			ext.OnChange(true);
		}
	}

	private static void Act_SetResizeFast(CRunkcpica ext)
	{
		// Clearing the resample bit selects the fast resize; the change is notified even if the
		// bit was already clear.
		ext.dwImageFlags &= ~CRunkcpica.PICTURE_RESAMPLE;
		ext.OnChange(true);
	}
	
	private static void Act_SetResizeResample(CRunkcpica ext)
	{
		ext.dwImageFlags |= CRunkcpica.PICTURE_RESAMPLE;
		ext.OnChange(true);
	}
	
	private static void Act_AutoResizeOn(CRunkcpica ext)
	{
		// Turning auto-resize on sets the display size and the object's size to the editor size.
		ext.dwImageFlags |= CRunkcpica.PICTURE_RESIZE;

		// Set size
		ext.dwScreenWidth=ext.dwEditorWidth;
		ext.dwScreenHeight=ext.dwEditorHeight;
		ext.ho.setWidth((int)ext.dwScreenWidth);
		ext.ho.setHeight((int)ext.dwScreenHeight);

		ext.OnChange(true);
	}
	
	private static void Act_AutoResizeOff(CRunkcpica ext)
	{
		ext.dwImageFlags &= ~CRunkcpica.PICTURE_RESIZE;

		// Set size
		if (ext.dwPictureWidth != 0)
		{
			ext.dwScreenWidth=ext.dwPictureWidth;
			ext.dwScreenHeight=ext.dwPictureHeight;
		}
		else
		{
			ext.dwScreenWidth=ext.dwEditorWidth;
			ext.dwScreenHeight=ext.dwEditorHeight;
		}	
		
		ext.ho.setWidth((int)ext.dwScreenWidth);
		ext.ho.setHeight((int)ext.dwScreenHeight);
		
		ext.OnChange(true);
	}
	
	private static void Act_SetWrapMode_On(CRunkcpica ext)
	{
		// The flag has inverted meaning: a set WRAPMODE_OFF bit means wrapping is off, so turning
		// wrap on clears it.
		ext.dwImageFlags &= ~CRunkcpica.WRAPMODE_OFF;
		ext.OnChange(true);
	}
	
	private static void Act_SetWrapMode_Off(CRunkcpica ext)
	{
		ext.dwImageFlags |= CRunkcpica.WRAPMODE_OFF;
		ext.OnChange(true);
	}

	private static void Act_AddBackdrop(CRunkcpica ext, int dispX, int dispY, int x, int y, int width, int height, int border)
	{
		kcpicaImage psf = ext.psf;
		
		// With no prepared psf, a full-size image is built from psfOrg so there is still a source
		// to copy from.
		if (psf == null && ext.psfOrg != null)
			psf = kcpicaImage.Create(ext.psfOrg, ext.psfOrg.getWidth(), ext.psfOrg.getHeight());
		
		// The region must be non-empty and overlap the source. With a source 100 wide, x -20 and
		// width 30 pass because they cover columns 0 to 9, while x 100 fails.
		if (psf != null && width>0 && height>0 && x<psf.width && y<psf.height && x+width>0 && y+height>0)
		{
			// Crop
			RenderingHints hint;
			int scaleHint;
			// highQuality chooses both the rendering hint and the scaling hint together.
			if (ext.highQuality)
			{ 	
				hint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				scaleHint = Image.SCALE_SMOOTH;
			}
			else 
			{
				hint = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
				scaleHint = Image.SCALE_FAST;
			}
			// The ARGB canvas is cleared to alpha 0, so any part the source does not cover stays
			// transparent.
			BufferedImage destimage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2 = destimage.createGraphics();
			g2.setRenderingHints(hint);
			g2.setBackground(new Color(0, 0, 0, 0));
			g2.clearRect(0, 0, width, height);
			psf.drawToGraphics(g2, 0, 0, x, y, width, height, ext.highQuality);
			g2.dispose();
			Image objImg = destimage.getScaledInstance(width, height, scaleHint);

            // Add it as a backdrop
			ext.ho.addBackdrop(objImg, dispX, dispY,
							   ext.ho.ros.rsEffect, ext.ho.ros.rsEffectParam,
							   border, ext.ho.hoLayer);
		}
	}

	private static void Act_ZoomPercent(CRunkcpica ext, int nPercent)
	{
		// Integer arithmetic truncates: 150 percent of 201 by 100 gives 301 by 150. Negative
		// results become 0 in Act_SetSizePixels.
		int nNewWidth = (int)ext.dwPictureWidth*nPercent/100;
		int nNewHeight = (int)ext.dwPictureHeight*nPercent/100;
		Act_SetSizePixels(ext, nNewWidth, nNewHeight);
	}
	
	private static void Act_ZoomWidth(CRunkcpica ext, int nWidth)
	{
		//Compute new sizes
		int nNewWidth = nWidth;
		int nNewHeight = 0;
		if (ext.dwPictureWidth != 0)
			nNewHeight = (int)ext.dwPictureHeight*nWidth/(int)ext.dwPictureWidth;

		//Pass new sizes to actions
		Act_SetSizePixels(ext,nNewWidth,nNewHeight);
	}

	private static void Act_ZoomHeight(CRunkcpica ext, int nHeight)	
	{
		//Compute new sizes
		int nNewWidth = 0;
		int nNewHeight = nHeight;
		if (ext.dwPictureHeight != 0)
			nNewWidth = (int)ext.dwPictureWidth*nHeight/(int)ext.dwPictureHeight;

		//Pass new sizes to actions
		Act_SetSizePixels(ext,nNewWidth,nNewHeight);
	}
	
	/**
	 * Fits the picture inside a width by height box while keeping its aspect ratio. If either box
	 * side is 0, the result is 0 by 0.
	 */
	private static void Act_ZoomRect(CRunkcpica ext, int nWidth, int nHeight, int 	nResaMode)	
	{
		//New sizes
		int nNewWidth = 0;
		int nNewHeight = 0;

		//Resample
		boolean bResample = false;
		// Only mode 1 allows enlarging. With any other mode, a picture that already fits keeps its
		// own size.
		if (nResaMode == 1)
			bResample = true;

		int nPictWidth = (int)ext.dwPictureWidth;
		int nPictHeight = (int)ext.dwPictureHeight;		
		if ((nWidth != 0) && (nHeight != 0) )
		{
			//If target size bigger than image size
			if ((!bResample) && (nPictWidth<=nWidth) && (nPictHeight<=nHeight))
			{
				nNewWidth = nPictWidth;
				nNewHeight = nPictHeight;
			}
			else
			{				
				// Compares picture-to-box ratios in 16.16 fixed point, and the larger ratio picks
				// the side that limits the fit. For 400 by 200 into 100 by 100, 262144 beats
				// 131072, giving 100 by 50.
				if (((nPictWidth*65536)/nWidth) > ((nPictHeight*65536)/nHeight))
				{
					nNewWidth = nWidth;
					if (nPictWidth != 0)
						nNewHeight = (int)ext.dwPictureHeight*nWidth/(int)ext.dwPictureWidth;
				}
				else
				{
					nNewHeight = nHeight;
					if (nPictHeight != 0)
						nNewWidth = (int)ext.dwPictureWidth*nHeight/(int)ext.dwPictureHeight;
				}
			}
		}

		//Pass new sizes to actions
		Act_SetSizePixels(ext, nNewWidth, nNewHeight);
	}
}
