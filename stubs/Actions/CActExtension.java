// Stand-in for the game engine's runtime: one action's parameters, already evaluated by the host
// (here, the words of the runner's event line after the action number).
package Actions;

import Extensions.CFrame;

public class CActExtension
{
	String[] params;

	public CActExtension(String[] p)
	{
		params = p;
	}

	public String getParamFilename(CFrame rh, int num)
	{
		return params[num];
	}

	public int getParamExpression(CFrame rh, int num)
	{
		return Integer.parseInt(params[num]);
	}

	public int getParamBorder(CFrame rh, int num)
	{
		return getParamExpression(rh, num);
	}
}
