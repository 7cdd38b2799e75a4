/*
 * Fetches one URL with HTTP GET on a background thread and reports the outcome to a MessageHandle.
 * The constructor starts a thread over this object. Its run method reads the body through
 * getViaHttpConnection and decodes it as UTF-8. In its finally block it calls HttpConnnectionBack
 * once, passing the shared byte field, the text and the index.
 */
package com.calronix.zjiptv.prop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class Connection extends Thread {
	
	// 回调
	private MessageHandle mh;
	
	// 线程
	private Thread thread;
	
	// 需要访问的URL地址
	private String httpAddress;
	
	// 回调接口标记
	private int backIndex;
	
	/**
	 * 构造函数
	 * @param mh
	 *            回调用户类
	 * @param httpaddres
	 *            网络地址
	 * @param index
	 *            回调接口标记
	 */
	public Connection(MessageHandle mh, String httpaddres, int index) {
		// 设置 回调用户类
		this.mh = mh;
		// 设置网络地址
		httpAddress = httpaddres;
		// 设置回调接口标记
		backIndex = index;
		// 创建异步线程
		thread = new Thread(this);
		// 运行异步线程
		thread.start();
	}
	
	// byte数据
    private byte[] data = null;
    
    /**
	 * 异步线程执行体
	 */
	public void run() {
		
		// str回显数据
		String result = "";
		// The result is left empty on an encoding error and set to the exception text on an I/O
		// error.
		try {
			//生成数据
			result = new String(getViaHttpConnection(httpAddress), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 请求失败时把错误信息作为回显数据交给监听者
			result = e.toString();
		} finally {
			// 异步执行完毕
			thread = null;
			// 手动释放内存
			System.gc();
			// 回调执行用户接口
			mh.HttpConnnectionBack(data, result, backIndex);
		}

    }
    
    /**
     * 获取网络缓冲区
     * @param url 网络地址
     * @return byte数据
     * @throws IOException
     */
    public byte[] getViaHttpConnection(String url) throws IOException{

    	HttpConnection            httpc = null;
    	InputStream               is    = null;
    	ByteArrayOutputStream     bStrm = null;
    	
    	try {
    		// 访问Http链接
    		httpc = (HttpConnection)Connector.open(url);
    		// 设置请求属性
    		httpc.setRequestMethod(HttpConnection.GET);
    		// 获取访问结果,任何响应码都继续读取
    		httpc.getResponseCode();
    		// 打开输入流
    		is = httpc.openInputStream();
    		// posted data 类型
    		httpc.getType();
    		// posted data 长度
    		int length = (int)httpc.getLength();
    		
    		// getLength gives -1 when no length is sent, so the body is then read byte by byte
    		// until the end of the stream.
    		if ( length <= 0){
    			// 数据长度未提供时
				// 新建字节流缓存
    			bStrm = new ByteArrayOutputStream();
				// 缓冲单个字节读入
    			int ch;
    			while((ch = is.read()) != -1){
    				bStrm.write(ch);
    			}
    			// 字节数组转字节流
    			data = bStrm.toByteArray();
    		} else {
    			// 数据长度提供时
    			// 单次读取的数据量
    			int actual = 0;
    			// 已读取的数据量
    			int bytesread = 0;
    			// 按实际读入的数据量缓存
    			bStrm = new ByteArrayOutputStream();
    			// 分块读取缓冲区
    			byte[] buf = new byte[Math.min(length, 1024)];
    			// 缓存读入数据
    			while((bytesread < length)
    					&& ((actual = is.read(buf, 0, Math.min(buf.length, length - bytesread))) != -1)){
    				// Each read is capped at what remains: a length of 2500 reads 1024, 1024, then
    				// 452 bytes, and an early end of stream stops the loop short.
    				bStrm.write(buf, 0, actual);
    				bytesread += actual;
    			}
    			// 字节数组转字节流
    			data = bStrm.toByteArray();
    		}

    	} catch (ClassCastException e) {
    		// This exception is not caught in run, whose finally block still calls back with an
    		// empty result before the thread ends.
    		throw new IllegalArgumentException("Not an HTTP URL");
    	} finally {
    		// The stream is closed before the connection on both success and failure.
    		if (is != null){
    			is.close();
    		}
	  		if (httpc != null){
	  			httpc.close();
	  		}
    	}
    	
    	return data;
	}
    
}
