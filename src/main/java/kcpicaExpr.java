/*
 * Answers numbered expression queries about a picture object by reading fields of the CRunkcpica
 * passed in and wrapping each result in a CValue. get is the single entry point: it switches on
 * the code and hands the run to one private reader. Most readers copy one field straight out. The
 * zoom readers derive a whole-number percentage of resized over original size, with a guard for a
 * zero original. The display-size readers prefer the dimensions of run.psf when it exists, and no
 * reader changes the run.
 */
import Expressions.CValue;

public class kcpicaExpr
{
    /**
     * Expression codes accepted by get; each value selects one case in its switch, and every
     * number from 0 through 14 has a case.
     */
    static final int EXP_GETPICTURENAME									=	0;
    static final int EXP_GETPICTUREXSIZE								=	1;
    static final int EXP_GETPICTUREYSIZE								=	2;
    static final int EXP_GETRESIZEDXSIZE								=   3;
    static final int EXP_GETRESIZEDYSIZE								=   4;
    static final int EXP_GETDISPLAYXSIZE								=   5;
    static final int EXP_GETDISPLAYYSIZE								=   6;
    static final int EXP_GETHOTSPOTX									=  	7;
    static final int EXP_GETHOTSPOTY									=   8;
    static final int EXP_GETANGLE      									=   9;
    static final int EXP_GETSEMITRANSPRATIO  							=   10;
    static final int EXP_GETOFFSETX										=	11;
    static final int EXP_GETOFFSETY										=	12;
    static final int EXP_GETZOOMFACTORX									=	13;
    static final int EXP_GETZOOMFACTORY 								=	14;

    /**
     * Returns the value for one expression code; any code outside 0 to 14 falls to the default and
     * yields the integer 0 rather than an error.
     */
    public static CValue get (int code, CRunkcpica run)
    {
		switch (code)
		{
			case	EXP_GETPICTURENAME:			return Exp_GetPictureName (run);
			case    EXP_GETPICTUREXSIZE:		return Exp_GetPictureXSize (run);
			case	EXP_GETPICTUREYSIZE:		return Exp_GetPictureYSize (run);
			case    EXP_GETRESIZEDXSIZE:		return Exp_GetResizedXSize (run);
			case	EXP_GETRESIZEDYSIZE:		return Exp_GetResizedYSize (run);
			// Display sizes use the width and height of run.psf when psf is not null, and fall
			// back to the resized screen size otherwise.
			case	EXP_GETDISPLAYXSIZE:		return Exp_GetDisplayXSize (run);
			case    EXP_GETDISPLAYYSIZE:		return Exp_GetDisplayYSize (run);
			case	EXP_GETHOTSPOTX:			return Exp_GetHotSpotX (run);
			case	EXP_GETHOTSPOTY:			return Exp_GetHotSpotY (run);
			case	EXP_GETANGLE:    			return Exp_GetAngle (run);
			// The semi-transparency ratio is answered directly with 0 without consulting the run.
			case	EXP_GETSEMITRANSPRATIO: 	return new CValue (0);
			case	EXP_GETOFFSETX:				return Exp_GetOffsetX (run);
			case	EXP_GETOFFSETY:				return Exp_GetOffsetY (run);
			case	EXP_GETZOOMFACTORX:			return Exp_GetZoomFactorX (run);
			case	EXP_GETZOOMFACTORY: 		return Exp_GetZoomFactorY (run);
			default:				            return new CValue (0);
		}    
	}

    // GetPictureName
    // --------------
    private static CValue  Exp_GetPictureName (CRunkcpica run)
    {
        // GetPictureName
        return new CValue (run.szImageName);
    }

    // GetPictureXSize
    // ---------------
    private static CValue  Exp_GetPictureXSize (CRunkcpica run)
    {
        // GetPictureXSize
        return new CValue ((int)run.dwPictureWidth);
    }

    // GetPictureYSize
    // ---------------
    private static CValue  Exp_GetPictureYSize (CRunkcpica run)
    {
        // GetPictureYSize
        return new CValue ((int)run.dwPictureHeight);
    }

     // GetResizedXSize
    // ---------------
    private static CValue  Exp_GetResizedXSize (CRunkcpica run)
    {
        // GetResizedXSize
        return new CValue ((int)run.dwScreenWidth);
    }

    // GetResizedYSize
    // ---------------
    private static CValue  Exp_GetResizedYSize (CRunkcpica run)
    {
        // GetResizedYSize
        return new CValue ((int)run.dwScreenHeight);
    }
    // Exp_GetZoomFactorX
    private static CValue  Exp_GetZoomFactorX (CRunkcpica run)
    {
    	// A zero picture width would make the integer division below throw, so the zoom is
    	// reported as 0 instead.
    	if (run.dwPictureWidth == 0) {
    		return new CValue(0);
    	}
    	// Percentage of resized over original width, truncated by integer division: a screen width
    	// of 150 over a picture width of 200 gives 15000 / 200 = 75, and 100 over 300 gives 33.
    	return new CValue( (int)(run.dwScreenWidth * 100) / (int)(run.dwPictureWidth));
    }

    // Exp_GetZoomFactorY
    private static CValue  Exp_GetZoomFactorY (CRunkcpica run)
    {
    	// Same zero guard as the X factor, here for a zero picture height.
    	if (run.dwPictureHeight == 0) {
    		return new CValue(0);
    	}
    	// Vertical percentage computed like the X factor; 240 resized over 120 original gives
    	// 24000 / 120 = 200.
    	return new CValue( (int)(run.dwScreenHeight * 100) / (int)(run.dwPictureHeight));
    }
    
    // GetDisplayXSize
    // ---------------
    private static CValue  Exp_GetDisplayXSize (CRunkcpica run)
    {
        // GetDisplayXSize

        if (run.psf != null)
            return new CValue (run.psf.width);
        else
            return new CValue ((int)run.dwScreenWidth);
    }

    // GetDisplayYSize
    // ---------------
    private static CValue  Exp_GetDisplayYSize (CRunkcpica run)
    {
        // GetDisplayYSize

        if (run.psf != null)
            return new CValue (run.psf.height);
        else
            return new CValue ((int)run.dwScreenHeight);
    }

    // GetHotSpotX
    // -----------
    private static CValue  Exp_GetHotSpotX (CRunkcpica run)
    {
        // GetHotSpotX
        return new CValue (run.iHotSpotX);
    }

    // GetHotSpotY
    // -----------
    private static CValue  Exp_GetHotSpotY (CRunkcpica run)
    {
        // GetHotSpotY
        return new CValue (run.iHotSpotY);
    }

    // GetAngle
    // --------
    private static CValue  Exp_GetAngle (CRunkcpica run)
    {
        // GetAngle
        return new CValue (run.iAngle);
    }

    // GetOffsetX
    // -----------
    private static CValue  Exp_GetOffsetX (CRunkcpica run)
    {
        // GetOffsetX
        return new CValue (run.nOffsetX);
    }

    // GetOffsetY
    // -----------
    private static CValue  Exp_GetOffsetY (CRunkcpica run)
    {
        // GetOffsetY
        return new CValue (run.nOffsetY);
    }
    
}
