/*
 * Reads the account number and one service URL per request type from the MIDlet's application
 * properties, and exposes a do* method for each request that passes its URL, the account and the
 * caller's arguments to MessageHandle. HTTPBackStr receives a reply with its state index. It
 * chooses the rank layout, has zj_iptv_ParseXML fill the static hash_xml and v_rankXml, and then
 * hands both to the listener. Call order matters: set_isTest, then init, then any do* call,
 * because the URL fields and accountStb stay null until init fills them. The static fields are
 * shared by every instance.
 */
package com.calronix.zjiptv.prop;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class ZJ_IPTV_PORP_TOOL{
	/**
	 * init reads every property through this MIDlet, so it must be non-null before init runs.
	 */
	private MIDlet midlet;
	/**
	 * Called once per reply from HTTPBackStr, after parsing and still inside the class lock.
	 */
	public ZJIPTV_Listenner ptzjitvListenner;
	/**
	 * The constructor creates one parser, and its token vectors are reused for every reply.
	 */
	private zj_iptv_ParseXML zj_iptv_ParseXml;
	/**
	 * Built with this tool as its argument; every do* method sends through it.
	 */
	public MessageHandle messageH;
	/**1）用户鉴权*/
	public final static byte state_ZJ_BSCS_USER_QUERY = 1;
	/**2）道具购买*/
	public final static byte state_ZJ_BSCS_PROPS_ORDER = 2;
	/**6）提交用户排行榜信息-------ITV*/
	public final static byte state_ZJ_BSCS_RANK_SAVEORUPDATE = 6;
	/**5）查询用户排行榜------ITV*/
	public final static byte state_ZJ_BSCS_RANK_QUERY = 5;
	/**7）提交跨机用户信息*/
	public final static byte state_ZJ_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE = 7;
	/**8）查询用户跨机道具*/
	public final static byte state_ZJ_BSCS_RANK_CROSSPROPERTYQUERY = 8;
	
	
	
	
	/**
	 * 用户号码
	 */
	public String accountStb;
	/**
	 * 1）用户鉴权URL
	 */
	public String URL_BSCS_USER_QUERY;
	/**
	 * 2）道具订购URL
	 */
	public String URL_BSCS_PROPS_ORDER;
	/**
	 * 3）道具更新URL
	 */
	public String URL_BSCS_PROPS_UPDATE;
	/**
	 * 4）道具查询URL
	 */
	public String URL_BSCS_PROPS_QUERY;
	/**
	 * 5）查询跨机用户数据
	 */
	public String URL_BSCS_RANK_CROSSPROPERTYQUERY;
	/**
	 * 6）提交跨机用户信息
	 */
	public String URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE;
	/**
	 * 7）查询用户排行榜
	 */
	public String URL_BSCS_RANK_QUERY;
	/**
	 * 8）提交用户排行榜
	 */
	public String URL_BSCS_RANK_SAVEORUPDATE;
	/**
	 * 9）省内排行榜保存
	 */
	public String URL_BSCS_CROSS_SAVEORUPDATE;
	/**
	 * 10）省内排行榜查询
	 */
	public String URL_BSCS_CROSS_QUERY;
	/**
	 * 11）抽奖记录查询
	 */
	public String URL_BSCS_MODERANK_QUERY;
	/**
	 * 12）抽奖记录保存
	 */
	public String URL_BSCS_MODERANK_SAVEORUPDATE;
	/**
	 * 13）抽奖多条信息查询
	 */
	public String URL_BSCS_LOTTERY_QUERY;
	/**
	 * 14）存档查询
	 */
	public String URL_BSCS_INTERNAL_QUERY;
	/**
	 * 15）存档保存
	 */
	public String URL_BSCS_INTERNAL_SAVE;
	/**
	 * 16）辅助道具查询
	 */
	public String URL_BSCS_OTHER_QUERY;
	/**
	 * 17）保存辅助道具列表
	 */
	public String URL_BSCS_OTHER_SAVE;
	
	/**
	 * 排行榜解析模式，0为每条rank两项数据，否则为三项
	 */
	public static byte rank_State ;
	
	/*
	 * 是否打印日志
	 * */
	public static boolean isSysOut;
	
	/**
	 * False by default and read only in init. When true, init first reads the properties and then
	 * replaces the account and most URLs with fixed values; the archive-save URL still comes from
	 * the properties.
	 */
	private boolean isTest;
	
	/**
	 * Static, so setGAMEPROP_ADDRESS on any instance changes it for all of them.
	 */
	public static String GAMEPROP_ADDRESS = "socket://203.0.113.20:7501";
	
	public static String hret;
	public static String message;

	/**
	 * Static, and every constructor call replaces it with a new table, so a second tool swaps it
	 * out under the first. The parser clears it before each reply, so a listener that keeps a
	 * reference sees it emptied by the next reply.
	 */
	public static Hashtable hash_xml;
	/**
	 * Flat list of rank values, two per rankItv entry when rank_State is 0 and three otherwise,
	 * e.g. [a1, b1, a2, b2] for two entries in the two-value layout.
	 */
	public static Vector v_rankXml;

	
	/**
	 * The static containers created here are also cleared by the parser, so a reply must not reach
	 * HTTPBackStr before a tool has been constructed.
	 */
	public ZJ_IPTV_PORP_TOOL(MIDlet midlet,ZJIPTV_Listenner pt_zjitvLinstenner){
		this.midlet = midlet;
		this.ptzjitvListenner = pt_zjitvLinstenner;
		this.messageH = new MessageHandle(this);
		zj_iptv_ParseXml = new zj_iptv_ParseXML();
		hash_xml = new Hashtable();
		v_rankXml = new Vector();
	}
	
	/**
	 * getAppProperty returns null for a missing property, so an absent entry leaves that URL null
	 * and its do* method sends a null URL to messageH.
	 */
	public void init(){
		accountStb = midlet.getAppProperty("userId");
		URL_BSCS_USER_QUERY = midlet.getAppProperty("URL_BSCS_USER_QUERY");
		URL_BSCS_PROPS_ORDER = midlet.getAppProperty("URL_BSCS_PROPS_ORDER");
		URL_BSCS_PROPS_UPDATE = midlet.getAppProperty("URL_BSCS_PROPS_UPDATE");
		URL_BSCS_PROPS_QUERY = midlet.getAppProperty("URL_BSCS_PROPS_QUERY");
		URL_BSCS_RANK_CROSSPROPERTYQUERY = midlet.getAppProperty("URL_BSCS_RANK_CROSSPROPERTYQUERY");
		URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE = midlet.getAppProperty("URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE");
		URL_BSCS_RANK_QUERY = midlet.getAppProperty("URL_BSCS_RANK_QUERY");
		URL_BSCS_RANK_SAVEORUPDATE = midlet.getAppProperty("URL_BSCS_RANK_SAVEORUPDATE");
		URL_BSCS_CROSS_SAVEORUPDATE = midlet.getAppProperty("URL_BSCS_CROSS_SAVEORUPDATE");
		URL_BSCS_CROSS_QUERY = midlet.getAppProperty("URL_BSCS_CROSS_QUERY");
		URL_BSCS_MODERANK_QUERY = midlet.getAppProperty("URL_BSCS_MODERANK_QUERY");
		URL_BSCS_MODERANK_SAVEORUPDATE = midlet.getAppProperty("URL_BSCS_MODERANK_SAVEORUPDATE");
		URL_BSCS_LOTTERY_QUERY = midlet.getAppProperty("URL_BSCS_LOTTERY_QUERY");
		URL_BSCS_INTERNAL_QUERY = midlet.getAppProperty("URL_BSCS_INTERNAL_QUERY");
		URL_BSCS_INTERNAL_SAVE = midlet.getAppProperty("URL_BSCS_INTERNAL_SAVE");
		URL_BSCS_OTHER_QUERY = midlet.getAppProperty("URL_BSCS_OTHER_QUERY");
		URL_BSCS_OTHER_SAVE = midlet.getAppProperty("URL_BSCS_OTHER_SAVE");
		// The overrides run after the property reads, so in test mode they win over the descriptor
		// for each field they assign.
		if(isTest){
			/**
			 * 用户号码
			 */
			accountStb = "100000000001";
			/**
			 * 1）用户鉴权URL
			 */
			URL_BSCS_USER_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/account/query.py";
			/**
			 * 2）道具订购URL
			 */
			URL_BSCS_PROPS_ORDER = "http://203.0.113.10:8080/GYMITV/iptv/order/order.py";
			/**
			 * 3）道具更新URL
			 */
			URL_BSCS_PROPS_UPDATE = "http://203.0.113.10:8080/GYMITV/iptv/order/update.py";
			/**
			 * 4）道具查询URL
			 */ 
			URL_BSCS_PROPS_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/order/query.py";
			/**
			 * 6）提交跨机用户信息
			 */
			URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE = "http://203.0.113.10:8080/GYMITV/iptv/rank/crossPropertySaveOrUpdate.py";
			/**
			 * 5）查询跨机用户数据
			 */
			URL_BSCS_RANK_CROSSPROPERTYQUERY = "http://203.0.113.10:8080/GYMITV/iptv/rank/crosspropertyquery.py";

			/**
			 * 7）查询用户排行榜
			 */
			URL_BSCS_RANK_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/rank/query.py";

			/**
			 * 8）提交用户排行榜
			 */
			URL_BSCS_RANK_SAVEORUPDATE = "http://203.0.113.10:8080/GYMITV/iptv/rank/rankSaveOrUpdate.py";
			/**
			 * 9）省内排行榜保存
			 */
			URL_BSCS_CROSS_SAVEORUPDATE = "http://203.0.113.10:8080/GYMITV/iptv/rank/crossSavaOrUpdate.py";
			/**
			 * 10）省内排行榜查询
			 */
			URL_BSCS_CROSS_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/rank/crossquery.py";
			/**
			 * 11）抽奖记录查询
			 */
			URL_BSCS_MODERANK_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/moderank/query.py";
			/**
			 * 12）抽奖记录保存
			 */
			URL_BSCS_MODERANK_SAVEORUPDATE = "http://203.0.113.10:8080/GYMITV/iptv/moderank/saveOrUpdate.py";
			/**
			 * 13）抽奖多条信息查询
			 */
			URL_BSCS_LOTTERY_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/lottery/query.py";
			/**
			 * 14）存档查询
			 */
			URL_BSCS_INTERNAL_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/internal/query.py";
			/**
			 * 15）存档保存
			 */
			URL_BSCS_INTERNAL_SAVE = midlet.getAppProperty("URL_BSCS_INTERNAL_SAVE");
			/**
			 * 16）辅助道具查询
			 */
			URL_BSCS_OTHER_QUERY = "http://203.0.113.10:8080/GYMITV/iptv/aidother/query.py";
			/**
			 * 17）保存辅助道具列表
			 */
			URL_BSCS_OTHER_SAVE = "http://203.0.113.10:8080/GYMITV/iptv/aidother/saveOrUpdate.py";
		}
	}
	
	/**
	 * 复合状态返回值-用于功能-固定方法
	 * @param index
	 * @param responseStr
	 */
	public void HTTPBackStr(int index,String responseStr) {
		// Parsing must finish before the listener runs, since the listener reads hash_xml and
		// v_rankXml. Both, and the parser's tokens, are emptied first, so they hold this reply only.
		// Every instance shares them, so replies are handled one at a time under the class's lock.
		synchronized (ZJ_IPTV_PORP_TOOL.class) {
			// The rank format follows this reply's own request, as a later request may have changed it.
			if (index == state_ZJ_BSCS_RANK_QUERY || index == state_ZJ_BSCS_RANK_SAVEORUPDATE) {
				// Indexes outside 5 to 8 leave rank_State as it was, e.g. a user-query reply (1)
				// is parsed with whatever layout the last rank reply set; before any rank reply it
				// is 0.
				rank_State = 0;
			} else if (index == state_ZJ_BSCS_RANK_CROSSPROPERTYQUERY || index == state_ZJ_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE) {
				rank_State = 1;
			}
			zj_iptv_ParseXml.removeAllVectorSourse();
			// A null responseStr throws NullPointerException in the parser's getBytes call, so the
			// listener is not called for that reply.
			zj_iptv_ParseXml.getParseXml(responseStr, hash_xml, v_rankXml);
			// The listener gets the shared containers, not copies, so it should read or copy what
			// it needs before it returns.
			ptzjitvListenner.ZJIPTV_Result(index,responseStr, hash_xml, v_rankXml);
		}
	}
	
	/*********************************************HTTP接口调用******************************************/	
	/**
	 * 1）用户鉴权
	 */
	public void doUserQuery(String productCode){
		// Sends nothing itself: it only passes the URL set by init and accountStb to messageH, and
		// before init both are null.
		messageH.C_URL_BSCS_USER_QUERY(URL_BSCS_USER_QUERY, accountStb, productCode);
	}
	/**
	 * 2）道具订购
	 * @param productCode
	 * @param propsCode
	 */
	public void doPropOrder(String productCode,String propsCode){
		// propsCode passes through unchanged; the order result arrives later through HTTPBackStr.
		messageH.C_URL_BSCS_PROPS_ORDER(URL_BSCS_PROPS_ORDER, accountStb, productCode, propsCode);
	}
	/**
	 * 3）道具更新
	 * @param productCode
	 * @param propsCode_num
	 */
	public void doPropsUpdate(String productCode,String propsCode_num){
		// propsCode_num is one caller-formatted string that is forwarded as given.
		messageH.C_URL_BSCS_PROPS_UPDATE(URL_BSCS_PROPS_UPDATE, accountStb, productCode, propsCode_num);
	}
	/**
	 * 4）道具查询
	 * @param productCode
	 * @param propsCode
	 */
	public void doPropsQuery(String productCode,String propsCode){
		messageH.C_URL_BSCS_PROPS_QUERY(URL_BSCS_PROPS_QUERY, accountStb, productCode, propsCode);
	}
	
	/**
	 * 6）提交跨机用户信息
	 * @param productCode
	 * @param crossCode
	 * @param crossPoints
	 */
	public void doCrossPropertySaveOrUpdate(String productCode,String crossCode,String crossPoints){
		// The number in the Javadoc title is not the state index: this cross-property save
		// corresponds to state 7, which HTTPBackStr parses three values per rank entry.
		messageH.C_URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE(URL_BSCS_RANK_CROSSPROPERTYSAVEORUPDATE, accountStb, productCode, 
				crossCode,crossPoints);
	}
	
	/**
	 * 5）查询跨机用户数据
	 * @param productCode
	 */
	public void doCrossPropertyQuery(String productCode){
		// Corresponds to state 8, so its reply is also read with the three-value rank layout.
		messageH.C_URL_BSCS_RANK_CROSSPROPERTYQUERY(URL_BSCS_RANK_CROSSPROPERTYQUERY, accountStb, productCode);
	}
	
	/**
	 * 7）查询用户排行榜
	 * @param productCode
	 */
	public void doRankQuery(String productCode){
		// Rank query is state_ZJ_BSCS_RANK_QUERY = 5, not the 7 in the title; its reply is parsed
		// two values per rank entry.
		messageH.C_URL_BSCS_RANK_QUERY(URL_BSCS_RANK_QUERY, accountStb, productCode);
	}
	/**
	 * 8）提交用户排行榜
	 * @param productCode
	 * @param rankPoints
	 */
	public void doRankSaveOrUpdate(String productCode,String rankPoints){
		// Corresponds to state 6 and uses the same two-value layout as the rank query.
		messageH.C_URL_BSCS_RANK_SAVEORUPDATE(URL_BSCS_RANK_SAVEORUPDATE, accountStb, productCode, rankPoints);
	}
	
	/**
	 * 9）省内排行榜保存
	 * @param productCode
	 * @param crossCode_Points
	 * @param levels
	 */
	public void doCrossSaveOrUpdate(String productCode,String crossCode_Points,String levels){
		// No state constant in this class covers this request, so if its reply index is none of 5
		// to 8, HTTPBackStr keeps the rank layout set by the last rank reply.
		messageH.C_URL_BSCS_CROSS_SAVAORUPDATE(URL_BSCS_CROSS_SAVEORUPDATE, accountStb, productCode, crossCode_Points, levels);
	}
	
	
	/**
	 * 10）省内排行榜查询
	 * @param productCode
	 */
	public void doCrossQuery(String productCode){
		messageH.C_URL_BSCS_CROSS_QUERY(URL_BSCS_CROSS_QUERY, accountStb, productCode);
	}
	/**
	 * 11）抽奖记录查询
	 * @param productCode
	 */
	public void doModeRankQuery(String productCode){
		messageH.C_URL_BSCS_MODERANK_QUERY(URL_BSCS_MODERANK_QUERY, accountStb, productCode);
	}
	/**
	 * 12）抽奖记录保存
	 * @param productCode
	 */
	public void doModeRankSaveOrUpdate(String productCode,String rankPoints){
		// rankPoints is a free-form payload here and in the following methods, forwarded unchanged
		// with the account.
		messageH.C_URL_BSCS_MODERANK_SAVEORUPDATE(URL_BSCS_MODERANK_SAVEORUPDATE, accountStb, productCode, rankPoints);
	}
	/**
	 * 13）抽奖多条信息查询
	 * @param productCode
	 */
	public void doLotteryQuery(String productCode,String rankPoints){
		messageH.C_URL_BSCS_LOTTERY_QUERY(URL_BSCS_LOTTERY_QUERY, accountStb, productCode, rankPoints);
	}
	/**
	 * 14）存档查询
	 * @param productCode
	 */
	public void doInternalQuery(String productCode,String rankPoints){
		messageH.C_URL_BSCS_INTERNAL_QUERY(URL_BSCS_INTERNAL_QUERY, accountStb, productCode, rankPoints);
	}
	/**
	 * 15）存档保存
	 * @param productCode
	 */
	public void doInternalSave(String productCode,String rankPoints){
		// In test mode this URL still comes from the application property, unlike the other URLs,
		// so a missing property leaves it null.
		messageH.C_URL_BSCS_INTERNAL_SAVE(URL_BSCS_INTERNAL_SAVE, accountStb, productCode, rankPoints);
	}
	/**
	 * 16）辅助道具查询
	 * @param productCode
	 */
	public void doOtherQuery(String productCode,String rankPoints){
		messageH.C_URL_BSCS_OTHER_QUERY(URL_BSCS_OTHER_QUERY, accountStb, productCode, rankPoints);
	}
	/**
	 * 17）保存辅助道具列表
	 * @param productCode
	 */
	public void doOtherSave(String productCode,String rankPoints){
		messageH.C_URL_BSCS_OTHER_SAVE(URL_BSCS_OTHER_SAVE, accountStb, productCode, rankPoints);
	}
	
	/*************************************基础调用结束*********************************************************/
	
	
	public String getGAMEPROP_ADDRESS() {
		// Reads the static field, so the value is the same for every instance.
		return GAMEPROP_ADDRESS;
	}

	public void setGAMEPROP_ADDRESS(String gamePropAddress) {
		// The second of the three log lines written through C_zjiptv.out_system names the new
		// address.
		GAMEPROP_ADDRESS = gamePropAddress;
		C_zjiptv.out_system("");
		C_zjiptv.out_system("set gameProp address:"+gamePropAddress);
		C_zjiptv.out_system("");
	}
	
	public boolean getisB_isSysOut() {
		return isSysOut;
	}

	public void set_isSysOut(boolean b_isSysOut) {
		// Static, so the flag changes for every instance.
		isSysOut = b_isSysOut;
	}
	
	/**
	 * set ZJITV tool is development or not
	 * @param p_isTest
	 */
	public void set_isTest(boolean p_isTest) {
		// Takes effect only if called before init, because init is the only reader of isTest.
		isTest = p_isTest;
	}
}
