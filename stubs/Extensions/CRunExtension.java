// Stand-in for the game engine's runtime: the base class of an extension, and the hooks that the
// host calls on it.
package Extensions;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import Objects.CObject;

import java.awt.Graphics2D;

public abstract class CRunExtension
{
	public CObject ho;
	public CFrame rh;

	// Creates the object from its editor settings
	public abstract void create(String[] editData);

	// Called each frame
	public abstract void handle();

	// Draws the object
	public abstract void display(Graphics2D g);

	public abstract void action(int num, CActExtension act);

	public abstract boolean condition(int num, CCndExtension cnd);

	public abstract CValue expression(int num);
}
