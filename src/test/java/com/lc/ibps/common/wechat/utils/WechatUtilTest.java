/*
 * Starts the stub server in a child JVM on port 18080 and drives WechatUtil against it. Lines the
 * server prints show which messages arrived.
 */
package com.lc.ibps.common.wechat.utils;

import com.lc.ibps.common.wechat.model.Wechat;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.*;

import org.junit.Test;

public class WechatUtilTest {
	@Test(timeout = 60000)
	public void getTokenAndSendMessage() throws Exception {
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/WechatServer.java", "18080", "ibps", "secret").start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// Blocks until the server is up; the test timeout bounds any hang.
			assertEquals("listening on 18080", output.readLine());
			assertNull(WechatUtil.getToken("", "", "wrong"));
			String token = WechatUtil.getToken("", "", "");
			assertTrue(token.length() > 0);
			// The stub makes a fresh token per request, so equality expects no second fetch.
			assertEquals(token, WechatUtil.getToken("", "", ""));
			Wechat wechat = new Wechat();
			wechat.setTouser("zhangsan");
			wechat.setAgentid(1000002);
			wechat.getText().setContent("");
			WechatUtil.sendMessage(wechat, null, null);
			wechat.getText().setContent("hello");
			WechatUtil.sendMessage(wechat, null, null);
			// Only one line is read, so the empty-content send must print nothing before this
			// body.
			assertEquals("{\"agentid\":1000002,\"msgtype\":\"text\",\"text\":{\"content\":\"hello\"},\"touser\":\"zhangsan\"}",
					output.readLine());
		} finally {
			server.destroy();
		}
	}
}
