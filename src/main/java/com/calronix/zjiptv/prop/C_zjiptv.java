/*
 * Prints a line to standard output only when ZJ_IPTV_PORP_TOOL.isSysOut is set.
 */
package com.calronix.zjiptv.prop;

public class C_zjiptv 
{
	//系统输出
	public static void out_system(String todisps)
	{
		if (ZJ_IPTV_PORP_TOOL.isSysOut) 
		{
			System.out.println(todisps);
		}
	}
}
