/*
 * Tokenizes an XML-like reply by scanning its bytes for '<', '/' and '>', storing open-tag names
 * and text runs in v_XmlStr with matching markers in v_state ("10" for a tag, "20" for a value).
 * parseVector then drops enclosing tags and repeated values so the list alternates name and value.
 * The pairing step puts plain pairs in the hash and rankItv groups in the rank vector. State
 * carries over between calls, so removeAllVectorSourse must run before each getParseXml.
 */
package com.calronix.zjiptv.prop;

import java.util.Hashtable;
import java.util.Vector;

public class zj_iptv_ParseXML {
	public Vector v_XmlStr = new Vector(); 

	public Vector v_state = new Vector();
	
	private String str_key;
	private int keyStart,keyEnd;
	private String str_value;
	private int valueStart,valueEnd,valueCount;
	private byte[] bytea_parsexml;
	private byte[] bytea_type = new byte[127];
	private int typeIndex;
	
	private boolean b_exit,is_jump;
	
	public Hashtable temp_hash;
	public Vector temp_rank;
	
	/**
	 * 解析xml字符串并填充HashTable和Vector
	 */
	public void getParseXml(String p_str,Hashtable hashTable,Vector rankVector){
		// rank_State must already be set, since it picks the pairing layout after tokenizing.
		temp_hash = hashTable;
		temp_rank = rankVector;
		bytea_parsexml = p_str.getBytes();
		
		parsexml(bytea_parsexml, null);
		 if(ZJ_IPTV_PORP_TOOL.rank_State == 0){
			 getLastHashTableAndVector();
		 }else{
			 getLastHashTableAndVector_MoreDate();
		 }
		
	}
	
	/**
	 * 复合状态返回获取所有HashTable和Vector
	 */
	public void getLastHashTableAndVector(){
		// With the tokens [code, 0, rankItv, 7, name, x], code→0 goes into the hash, and the rank
		// vector gets 7 and x.
		int temp_sum = v_XmlStr.size();
		temp_sum >>=1;
		for (int i = 0; i < temp_sum; i++) {
			String tag =  ((String)v_XmlStr.elementAt(i << 1));
			// A rankItv entry takes its own value and the next pair's value, and skips that pair,
			// so it stays out of the hash.
			if(tag.equals("rankItv")){
				if ((i << 1) + 3 < v_XmlStr.size()) {
					temp_rank.addElement(v_XmlStr.elementAt((i << 1) + 1));
					temp_rank.addElement(v_XmlStr.elementAt((i << 1) + 3));
				}
				i++;
			}else{
				temp_hash.put(v_XmlStr.elementAt(i * 2), v_XmlStr.elementAt(i * 2 + 1));
			}
		}
	}
	
	/**
	 * 复合状态返回获取所有HashTable和Vector----有多条rank信息
	 */
	public void getLastHashTableAndVector_MoreDate(){
		int temp_sum = v_XmlStr.size();
		temp_sum >>=1;
		for (int i = 0; i < temp_sum; i++) {
			String tag =  ((String)v_XmlStr.elementAt(i << 1));
			if(tag.equals("rankItv")){
				// Needs two more pairs after rankItv; i+=2 skips them even when the guard fails
				// and nothing is added.
				if ((i << 1) + 5 < v_XmlStr.size()) {
					temp_rank.addElement(v_XmlStr.elementAt((i << 1) + 1));
					temp_rank.addElement(v_XmlStr.elementAt((i << 1) + 3));
					temp_rank.addElement(v_XmlStr.elementAt((i << 1) + 5));
				}
				i+=2;
			}else{
				temp_hash.put(v_XmlStr.elementAt(i * 2), v_XmlStr.elementAt(i * 2 + 1));
			}
		}
		
	}
	
	/**
	 * 对传入的xml文档开始解析
	 * @param bytes byte数组型
	 */
	public void parsexml(byte[] bytes,Hashtable hashTable){
		// Reads bytea_parsexml set by getParseXml, not its arguments, so it must run after that
		// assignment.
		int bytealenght =  bytea_parsexml.length;
		typeIndex = 0;
		for(int i=0; i< bytealenght; i++) {
		    if (b_exit) {
			   break;	
			}
			parseKey(bytea_parsexml[i], i);
		}
		
		parseVector();
		
		showVectorContent();
	}
	
	/**
	 * 对Vector中的内容进行处理
	 */
	public void parseVector(){
		String temp_str1 = "";
		String temp_str2 = "";
		int sum = v_XmlStr.size();
		// For <r><a>1</a></r> the tokens r, a, 1, "1</a>" become a, 1: the first of two adjacent
		// tags is dropped, and so is the second of two adjacent values. The i-- makes the loop
		// check the same position again.
		for (int i = 0; i < sum-1; i++) {
			temp_str1 =(String) v_state.elementAt(i);
			temp_str2 =(String) v_state.elementAt(i+1);
			if(temp_str1.equals("10") && temp_str2.equals("10")){
				v_XmlStr.removeElementAt(i);
				v_state.removeElementAt(i);
				i--;
				sum--;
			}
			if(temp_str1.equals("20") && temp_str2.equals("20")){
				v_XmlStr.removeElementAt(i+1);
				v_state.removeElementAt(i+1);
				i--;
				sum--;
			}
			
		}
	}
	
	/**
	 * 输出测试，有用的话就改了
	 */
	public void showVectorContent(){
		int sum = v_state.size();
		for(int i =0;i< sum; i++){
		}
	}
	
	/**
	 * 这个里是解析String的核心部门
	 * @param value
	 * @param i
	 */
	public void parseKey(byte value,int i){
		// For <a>5</a>, '>' at 2 yields the key a and valueStart 3. The '/' at 5 yields the value
		// 5, running from 3 up to the '<' at 4. The last '>' only clears is_jump.
		switch(value){
		case '<':
			keyStart = i + 1; //保存键的开始位置
		break;
		
		case '/':
			is_jump = true;
			valueEnd = i - 3;
			String temp_value = subBytes(valueStart, valueEnd-valueStart+2);

			if (typeIndex < bytea_type.length) {
				bytea_type[typeIndex++] = 20;
			}
			v_state.addElement("20");
			v_XmlStr.addElement(temp_value);
			break;
			
		case '>':
			if (is_jump) {
				is_jump = false;
			} else {
				keyEnd = i - 2;//保存当前键的结束位置
				valueStart = i+1;
				String temp_a = subBytes(keyStart, keyEnd-keyStart+2);
				if (typeIndex < bytea_type.length) {
					bytea_type[typeIndex++] = 10;
				}
				v_state.addElement("10");
				v_XmlStr.addElement(temp_a);
			} 
		break;
		}
	}
	
	private String subBytes(int start, int length) {
		// An empty element <a></a> gives length 0, so its value is "".
		if (start < 0 || length <= 0 || start > bytea_parsexml.length - length) {
			return "";
		}
		return new String(bytea_parsexml, start, length);
	}
	
	/**
	 * 添加成功和失败返回都需要先清空数据
	 */
	public void removeAllVectorSourse(){
		v_XmlStr.removeAllElements();
		v_state.removeAllElements();
		
		// Clears the tool's static containers, which are null until a ZJ_IPTV_PORP_TOOL has been
		// constructed.
		ZJ_IPTV_PORP_TOOL.v_rankXml.removeAllElements();
		ZJ_IPTV_PORP_TOOL.hash_xml.clear();
	}
}
