// Stand-in for the game engine's runtime: a condition as the host hands it over. The object's
// conditions take no parameters, so it holds nothing.
package Conditions;

public class CCndExtension
{
}
