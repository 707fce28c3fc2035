/*
 * Answers numbered condition queries about a CRunkcpica object by reading only its szImageName and
 * the bits of dwImageFlags. get maps num to one test and returns false for any unknown number.
 */
import Conditions.CCndExtension;

public class kcpicaCnds
{
   	// Generated conditions numbers
	static final int	CND_PICTURELOADED = 			   0;	
	static final int	CND_ISFLIPPED_HORZ = 			   1;	
	static final int	CND_ISFLIPPED_VERT = 			   2;	
	static final int	CND_ISWRAPMODE_ON = 			   3;	

	public static boolean get(int num, CCndExtension cnd, CRunkcpica ext)
	{
		switch (num)
		{
			case CND_PICTURELOADED:
				return Cnd_IsPictureLoaded(ext);
			case CND_ISFLIPPED_HORZ:
				return Cnd_IsPictureFlippedHorz(ext);
			case CND_ISFLIPPED_VERT:
				return Cnd_IsPictureFlippedVert(ext);
			case CND_ISWRAPMODE_ON:
				return Cnd_IsWrapModeOn(ext);
		}
		return false;
	}
	
	// ------------------------------------------------------------
	//   Conditions
	// ------------------------------------------------------------
	
	private static boolean Cnd_IsPictureLoaded(CRunkcpica ext)
	{
		// A picture counts as loaded whenever szImageName is not the empty string.
		if (!ext.szImageName.equals(""))
			return true;
		else
			return false;
	}
	
	private static boolean Cnd_IsPictureFlippedHorz(CRunkcpica ext)	
	{
		return ((ext.dwImageFlags & CRunkcpica.PICTURE_FLIPPED_HORZ) != 0);
	}
	
	private static boolean Cnd_IsPictureFlippedVert(CRunkcpica ext)
	{
		return ((ext.dwImageFlags & CRunkcpica.PICTURE_FLIPPED_VERT) != 0);
	}
	
	private static boolean Cnd_IsWrapModeOn(CRunkcpica ext)
	{
		// The bit means wrap is off, so wrap counts as on when the bit is cleared.
		return ((ext.dwImageFlags & CRunkcpica.WRAPMODE_OFF) == 0);
	}
}
