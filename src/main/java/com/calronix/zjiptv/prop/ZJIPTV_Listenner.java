package com.calronix.zjiptv.prop;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 回调接口
 */
public interface ZJIPTV_Listenner {

	/**
	 * 回调函数
	 * @param flag
	 *            接口标示
	 * @param errstr
	 *            错误信息
	 * @param data
	 *            数据信息
	 * @param gdata
	 *            玩家信息
	 */
	public void ZJIPTV_Result(int flag, String errstr, Hashtable data, Vector gdata);
	
}
