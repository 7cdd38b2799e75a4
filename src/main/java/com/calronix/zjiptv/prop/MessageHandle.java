/*
 * Builds the GET URL for each BSCS request, logs it and starts one Connection per call. Every
 * builder appends accountStb and the other pairs to ip_port after a '?', joined by '&', and passes
 * a callback index. When the background thread finishes, HttpConnnectionBack forwards that index
 * and the response text to the ZJ_IPTV_PORP_TOOL given at construction and drops the raw bytes.
 * The rank builders also write the static ZJ_IPTV_PORP_TOOL.rank_State before the request starts.
 * Calls return at once, and replies arrive later on other threads, in no guaranteed order.
 */
package com.calronix.zjiptv.prop;

public class MessageHandle {

	// 数据回调
	public ZJ_IPTV_PORP_TOOL pt_zjiptv;
	
	/**
	 * 设置
	 * @param pt 回调处理
	 */
	public MessageHandle(ZJ_IPTV_PORP_TOOL pt){
		// pt_zjiptv must be non-null, since every reply is delivered to it from the connection
		// thread.
		pt_zjiptv = pt;
	}
	
	/**
	 * 返回事件
	 * @param data
	 * @param str
	 * @param index 接口属性
	 */
	public void HttpConnnectionBack(byte[] data, String str, int index){
		// 数据回调
		pt_zjiptv.HTTPBackStr(index, str);
	}
	
	/**
	 * 用户查询接口
	 * @param ip_port
	 * @param stbID 
	 * @param productCode 
	 */
	public void C_URL_BSCS_USER_QUERY(String ip_port, String stbID, String productCode){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode;		// 维度产品
		// The blank lines around the address only show when isSysOut is on. For example, ip_port
		// "X", stbID "S1" and productCode "P2" give "X?accountStb=S1&productCode=P2", with the
		// values inserted as given.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_USER_QUERY);
	}
	
	/**
	 * 道具购买接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param propsCode
	 */
	public void C_URL_BSCS_PROPS_ORDER(String ip_port, String stbID, String productCode, String propsCode){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"propsCode="+propsCode;
		// Same as the user query plus a third pair, so "X", "S1", "P2" and "K" give
		// "X?accountStb=S1&productCode=P2&propsCode=K". The reply comes back tagged with
		// state_ZJ_BSCS_PROPS_ORDER.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_PROPS_ORDER);
	}
	
	/**
	 * 道具使用接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param propsCode_Num
	 */
	public void C_URL_BSCS_PROPS_UPDATE(String ip_port, String stbID, String productCode, String propsCode_Num){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"propsCode-Num="+propsCode_Num;
		// The key is written with a hyphen, propsCode-Num, while the Java parameter uses an
		// underscore. The literal index 3 is what HTTPBackStr receives for this reply.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,3);
	}
	
	/**
	 * 道具查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param propsCode
	 */
	public void C_URL_BSCS_PROPS_QUERY(String ip_port, String stbID, String productCode, String propsCode){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"propsCode="+propsCode;
		// Builds the same query string as the props order call, so only the callback index, the
		// literal 4, tells the two replies apart in HTTPBackStr.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,4);
	}
	
	/**
	 * 游戏等级查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 */
	public void C_URL_BSCS_RANK_QUERY(String ip_port, String stbID, String productCode){
		// 标记为初始查询
		ZJ_IPTV_PORP_TOOL.rank_State = 0;
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode;		// 维度产品
		// rank_State is set to 0 before the Connection is created, so it is already in place when
		// the background thread delivers the reply. The URL itself matches the user query.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_RANK_QUERY);
	}
	
	/**
	 * 游戏等级跨模式查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 */
	public void C_URL_BSCS_RANK_CROSSPROPERTYQUERY(String ip_port, String stbID, String productCode){
		// 标记为跨模式查询
		ZJ_IPTV_PORP_TOOL.rank_State = 1;
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode;		// 维度产品
		// The URL is identical to the plain rank query; the two differ only in rank_State, here 1,
		// and in the callback index.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_RANK_CROSSPROPERTYQUERY);
	}
	
	/**
	 * 游戏等级跨模式存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param levels
	 * @param rankPoints
	 */
	public void C_URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE(String ip_port, String stbID, String productCode, String levels, String rankPoints){
		// 标记为保存游戏等级跨模式
		ZJ_IPTV_PORP_TOOL.rank_State = 1;//游戏模式字段
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"levels="+levels+"&"
							+"rankPoints="+rankPoints;
		// rank_State is set to 1 as in the cross-mode rank query. The URL adds levels and
		// rankPoints, for example "X?accountStb=S1&productCode=P2&levels=L&rankPoints=R".
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE);
	}
	
	/**
	 * 游戏等级存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints 
	 */
	public void C_URL_BSCS_RANK_SAVEORUPDATE(String ip_port, String stbID, String productCode, String rankPoints){
		// 标记为非跨模式
		ZJ_IPTV_PORP_TOOL.rank_State = 0;
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"rankPoints="+rankPoints;
		// Resets rank_State to 0, so a save that follows a cross-mode call leaves the flag marking
		// non-cross mode.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,ZJ_IPTV_PORP_TOOL.state_ZJ_BSCS_RANK_SAVEORUPDATE);
	}
	
	/**
	 * 跨模式查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 */
	public void C_URL_BSCS_CROSS_QUERY(String ip_port, String stbID, String productCode){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode;		// 维度产品
		// No rank_State change here; the literal index 16 is passed through untouched to
		// HTTPBackStr.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,16);
	}
	
	
	/**
	 * 跨模式存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param crossCode_Points
	 * @param levels
	 */
	public void C_URL_BSCS_CROSS_SAVAORUPDATE(String ip_port, String stbID, String productCode, String crossCode_Points, String levels){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"crossCode-Points="+crossCode_Points+"&"
							+"levels="+levels;
		// crossCode-Points is sent with a hyphen in the key, and levels is appended last, after
		// it.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,17);
	}
	
	/**
	 * 模式荣誉榜查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 */
	public void C_URL_BSCS_MODERANK_QUERY(String ip_port, String stbID, String productCode){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode;		// 维度产品
		// Same two-pair URL as the user query; only the index 9 separates this reply.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,9);
	}
	
	/**
	 * 模式荣誉榜存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_MODERANK_SAVEORUPDATE(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"rankPoints="+rankPoints;
		// The query string matches the rank save call, and index 10 is handed back with the reply.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,10);
	}
	
	/**
	 * 抽奖查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_LOTTERY_QUERY(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"		// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"rankPoints="+rankPoints;
		// Same three pairs as the moderank save, including rankPoints; index 11 identifies the
		// reply.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,11);
	}
	
	/**
	 * 内部兑换查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_INTERNAL_QUERY(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"rankPoints="+rankPoints;
		// Same query string as the lottery query; index 12 is the only distinction.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,12);
	}
	
	/**
	 * 内部兑换存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_INTERNAL_SAVE(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"productCode="+productCode+"&"		// 维度产品
							+"rankPoints="+rankPoints;
		// The URL is identical to the internal query, and index 13 marks the reply as coming from
		// this call.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,13);
	}
	
	/**
	 * 外部兑换查询接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_OTHER_QUERY(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"rankPoints="+rankPoints;
		// The query string holds only accountStb and rankPoints, for example
		// "X?accountStb=S1&rankPoints=R", and index 14 tags the reply.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,14);
	}
	
	/**
	 * 外部兑换存储或修改接口
	 * @param ip_port
	 * @param stbID
	 * @param productCode
	 * @param rankPoints
	 */
	public void C_URL_BSCS_OTHER_SAVE(String ip_port, String stbID, String productCode, String rankPoints){
		// 生成访问URL地址
		String httpaddres = ip_port + "?"
							+"accountStb="+stbID+"&"	// 机顶盒编码 
							+"rankPoints="+rankPoints;
		// Builds exactly the same URL as the external query, so index 15 is what distinguishes the
		// two replies.
		C_zjiptv.out_system("");
		C_zjiptv.out_system("访问地址:"+httpaddres);
		C_zjiptv.out_system("");
		// 访问接口
		new Connection(this,httpaddres,15);
	}
}
