/*
 * Uploads an image stream to a host as a single-part multipart/form-data POST and turns the
 * plain-text reply into a setHeadOk call on the shared activity. The body is a boundary line, a
 * Content-Disposition header naming the field Filedata with .png appended to the file name, a
 * blank line, the raw bytes and a closing boundary. A reply of -1 or -2 reports code 1. Any other
 * reply must split on backticks into at least three fields, whose second and third values are
 * passed with code 2.
 */
package com.rendabex.java;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NewService {

	URL url; //上传地址
	HttpURLConnection con; //定义url联接

	public void UploadHead(String host, InputStream picfile, String filename,Cocos2dxActivity act)
	{
		// Copy buffer for the upload. The stream is written in chunks of at most 1024 bytes until
		// read returns -1.
		byte[] buf = new byte[1024];
		String end = "\r\n";
		String uploadName = filename + ".png";
		String twoHyphens = "--";
		String boundary = "*****";
		try
		{
			url = new URL(host); //给定上传地址
			con = (HttpURLConnection) url.openConnection(); //打开联接
			con.setConnectTimeout(20 * 1000); //设置连接超时
			con.setReadTimeout(25 * 1000); //设置读取超时时间
			con.setRequestMethod("POST"); //设置POST方式
			con.setDoOutput(true); //允许输出
			con.setDoInput(true); //允许输入
			con.setRequestProperty("Connection", "Keep-Alive"); 
			con.setRequestProperty("Charset", "UTF-8"); 
			con.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+boundary);
			DataOutputStream ds = new DataOutputStream(con.getOutputStream()); //固定格式，具体可参考http协议格式
			
			  ds.writeBytes(twoHyphens + boundary + end);
	          ds.writeBytes("Content-Disposition: form-data; "+ "name=\"Filedata\";filename=\"" +uploadName + "\"" + end);
	          ds.writeBytes(end);
	  	    int len;
			
			 while ((len = picfile.read(buf)) != -1) {   
			ds.write(buf, 0, len);   
			}  
		
				 ds.writeBytes(end);
		            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
		            ds.flush();
		            ds.close();
		            picfile.close();

			// For an error status of 400 or above, getInputStream throws, so such responses end in
			// the catch block rather than in the reply checks.
			InputStream cin = con.getInputStream(); //获取返回内容
			int ch; 
			StringBuffer reply = new StringBuffer(); //接收返回信息
			while ((ch = cin.read()) != -1)
			{
				// Each byte is cast to one char, so the reply is taken byte for byte and not
				// decoded as UTF-8.
				reply.append((char) ch);
			}
			int code = con.getResponseCode();
			String strMsg = reply.toString();
			// Only the equals tests decide this branch, because the != tests compare references.
			if (strMsg!="-1"&&strMsg.equals("-1")==false
				&&strMsg!="-2"&&strMsg.equals("-2")==false)
			{
				System.out.println("code:"+code+strMsg);
				// 返回内容以 ` 分隔
				String[] fields=strMsg.split("`");

				// split never yields null elements, so length decides. "0`a`b" gives fields[1]="a"
				// and fields[2]="b".
				if (fields.length < 2 || fields[1]==null)
				{
					System.out.println("code:1"+fields[0]);
					Test.showMessageRemoveLoad("");
					return;
				}
				if (fields.length < 3 || fields[2]==null)
				{
					System.out.println("code2:"+fields[1]);
					Test.showMessageRemoveLoad("");
					return;
				}
				// On success, the first field is not passed on. The second and third fields go to
				// setHeadOk with code 2.
				Cocos2dxActivity.test.setHeadOk(2, fields[1],fields[2]);
				
			}
			else
			{
				Cocos2dxActivity.test.setHeadOk(1, "","");
			}
			System.out.println("code:"+code+strMsg);
			Test.showMessageRemoveLoad("");
		}
		catch (Exception e)
		{
			// Any failure shows a network error box and removes the loading indicator, and no
			// setHeadOk call is made.
			Test.showMessageBox("网络出现异常，请稍后再试");
			Test.showMessageRemoveLoad("");
			e.printStackTrace();
		}
		finally
		{
			if (con != null) con.disconnect(); //释放联接及其输入输出流
			// Closing here also covers an exception thrown before the normal close after the write
			// loop.
			try { picfile.close(); } catch (Exception e) { }
		}
	}
}
