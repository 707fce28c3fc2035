/*
 * Holds an AWT image together with the width and height it is meant to be drawn at, and draws all
 * or part of it onto a Graphics2D. Drawing happens either at source size or stretched into a
 * destination rectangle. The static Create methods build instances, optionally producing a scaled
 * copy first. The bSmooth flag picks smooth or fast scaling and quality or speed rendering
 * throughout.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class kcpicaImage 
{
	Image image;
	/**
	 * width and height are stored as given and define the full source rectangle used by the
	 * shorter draw overloads.
	 */
	int width;
	int height;

	public kcpicaImage( Image i, int w, int h) 
	{
		image = i;
		width = w;
		height = h;
	}
	/**
	 * Returns a fresh scaled instance at width by height, or null when no image is held.
	 */
	Image cloneMe( boolean bSmooth ) {
		if ( image != null ) {
			if ( bSmooth ) return image.getScaledInstance( width, height, Image.SCALE_SMOOTH );
			else return image.getScaledInstance( width, height, Image.SCALE_FAST );
		}
		else return null;
	}

	void drawToGraphics( Graphics2D g, int x, int y, boolean bSmooth )
	{
		drawToGraphics( g, x, y, 0, 0, width, height, bSmooth );
	}

	/**
	 * Destination and source rectangles have the same size, so pixels are copied unscaled; x 10,
	 * srcx 5 and srcwidth 20 map source 5..25 onto 10..30. The rendering hint set here stays on g
	 * afterwards.
	 */
	void drawToGraphics( Graphics2D g, int x, int y, int srcx, int srcy, int srcwidth, int srcheight, boolean bSmooth ) 
	{
		int dx1 = x;
		int dy1 = y;
		int dx2 = x + srcwidth;
		int dy2 = y + srcheight;
		int sx1 = srcx;
		int sy1 = srcy;
		int sx2 = srcx + srcwidth;
		int sy2 = srcy + srcheight;
		if ( bSmooth )	g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
		else g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED );
		g.drawImage( image, dx1, dy1, dx2, dy2,
						sx1, sy1, sx2, sy2, 
						null);
	}

	void stretchToGraphics( Graphics2D g, int x, int y, int destwidth, int destheight, boolean bSmooth )
	{
		stretchToGraphics( g, x, y, destwidth, destheight, 0, 0, width, height, bSmooth );
	}

	/**
	 * Destination size is independent of the source, so drawImage stretches; a 20-wide source
	 * drawn into a destwidth of 40 comes out twice as wide.
	 */
	void stretchToGraphics( Graphics2D g, int x, int y, int destwidth, int destheight, int srcx, int srcy, int srcwidth, int srcheight, boolean bSmooth) 
	{
		int dx1 = x;
		int dy1 = y;
		int dx2 = x + destwidth;
		int dy2 = y + destheight;
		int sx1 = srcx;
		int sy1 = srcy;
		int sx2 = srcx + srcwidth;
		int sy2 = srcy + srcheight;
		if ( bSmooth )	g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
		else g.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED );
		g.drawImage( image, dx1, dy1, dx2, dy2,
						sx1, sy1, sx2, sy2, 
						null);
	}

	static kcpicaImage Create( Image i, int w, int h )
	{
		return new kcpicaImage( i, w, h );
	}

	static kcpicaImage Create( BufferedImage b, int w, int h, boolean bSmooth )
	{
		if ( bSmooth )
			return new kcpicaImage( b.getScaledInstance( w, h, Image.SCALE_SMOOTH ), w, h );
		else
			return new kcpicaImage( b.getScaledInstance( w, h, Image.SCALE_FAST ), w, h );
	}

	/**
	 * Scales to the buffer's own size, so the image is re-wrapped at its original dimensions.
	 */
	static kcpicaImage Create( BufferedImage b, boolean bSmooth )
	{
		if ( bSmooth )
			return new kcpicaImage( b.getScaledInstance( b.getWidth(), b.getHeight(), Image.SCALE_SMOOTH ), b.getWidth(), b.getHeight() );
		else
			return new kcpicaImage( b.getScaledInstance( b.getWidth(), b.getHeight(), Image.SCALE_FAST ), b.getWidth(), b.getHeight() );
	}	
}
