/*
 * Looks up resource ids by name and type in the context's own package. getId maps a non-positive
 * id to -1, so callers test for failure with a negative check, and getStringRes uses that test to
 * return a default string.
 */
package com.easy.utls;

import android.content.Context;

public class HostResourceUtil {

	public static int getDrawableId(Context ctx,String drawablename)
	{
		return getId(ctx,"drawable", drawablename);
	}

	public static int getStringId(Context ctx,String stringname)
	{
		return getId(ctx,"string", stringname);
	}
	
	public static String getStringRes(Context ctx,String stringname,String def)
	{
		int iret = getStringId(ctx, stringname);
		return iret < 0 ? def : ctx.getResources().getString(iret);
	}

	public static int getLayoutId(Context ctx,String layoutname)
	{
		return getId(ctx,"layout", layoutname);
	}

	// returns -1 when the resource is not found in the host package
	private static int getId(Context ctx,String resourcetype,String resname)
	{
		int iId = ctx.getResources().getIdentifier(resname, resourcetype, ctx.getPackageName());
		// getIdentifier returns 0 when no such resource exists.
		return iId <= 0 ? -1 : iId;
	}

}
