/*
 * Posts a WeChat enterprise text message as JSON to a send URL, with an access token in the query
 * string, and fetches that token through getToken when none is supplied. getToken first reads a
 * cached token from the J2Cache region "ibps.context". Otherwise it requests one with corpid and
 * corpsecret and caches the result. Empty arguments fall back to application properties. Errors
 * are logged rather than rethrown, and each call opens and closes its own HTTP client.
 */
package com.lc.ibps.common.wechat.utils;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.framework.utils.J2CacheUtil;
import com.lc.ibps.common.wechat.model.Wechat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.CacheObject;
import net.sf.json.JSONObject;

import org.apache.http.Consts;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 微信企业号消息推送工具类
 *
 */
public class WechatUtil {

	private static final Logger logger = LoggerFactory
			.getLogger(WechatUtil.class);

	/**
	 * Returns silently for a null message. An empty text content raises BaseException inside the
	 * try, which the catch only logs, so callers never see a failure. The response is not
	 * inspected.
	 */
	public static void sendMessage(Wechat wechat, String sendMessageUrl,
			String token) {
		if (wechat == null)
			return;
		// An empty URL falls back to the property wechat.sendMessage.
		sendMessageUrl = StringUtils.isEmpty(sendMessageUrl) ? AppUtil
				.getProperty("wechat.sendMessage") : sendMessageUrl;
		// json-lib serialises the whole Wechat bean, so its bean property names become the JSON
		// keys.
		JSONObject jsonObject = JSONObject.fromObject(wechat);
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse httpresponse = null;
		try {
			if (StringUtil.isEmpty(wechat.getText().getContent())) {
				throw new BaseException("微信文本内容为空！");
			}
			httpclient = HttpClients.createDefault();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Empty strings make getToken use the configured token URL, corpid and secret.
			params.add(new BasicNameValuePair("access_token",
					StringUtils.isEmpty(token) ? getToken("", "", "") : token));
			// The form entity only URL-encodes the parameters into a query string, e.g. token abc
			// gives sendMessageUrl?access_token=abc.
			HttpPost httpPost = new HttpPost(sendMessageUrl + "?"
					+ EntityUtils.toString(new UrlEncodedFormEntity(params,
							Consts.UTF_8)));
			StringEntity stringentity = new StringEntity(jsonObject.toString(),
					ContentType.create("text/json", "UTF-8"));
			httpPost.setEntity(stringentity);
			httpresponse = httpclient.execute(httpPost);
		} catch (Exception e) {
			logger.error("send wechat message failed:", e);
		} finally {
			try {
				if (httpclient != null)
					httpclient.close();
				if (httpresponse != null)
					httpresponse.close();
			} catch (IOException e) {
			}
		}
	}

	public static String getToken(String getTokenUrl, String corpid,
			String corpsecret) {
		CacheChannel cache = J2CacheUtil.getChannel();
		// The key is a fixed string, so one cached token is shared by every caller whatever corpid
		// they pass.
		String cacheKey = "current.user:" + "wechat_access_token";
		CacheObject cacheObject = cache.get("ibps.context",
				cacheKey);
		String cacheAccessToken = (String) cacheObject.getValue();
		// A non-empty cached token is returned without a network call; this code sets no expiry on
		// it.
		if (!StringUtils.isEmpty(cacheAccessToken))
			return cacheAccessToken;

		// Empty arguments fall back to the properties wechat.getToken, wechat.corpid and
		// wechat.corpsecret.
		getTokenUrl = StringUtils.isEmpty(getTokenUrl) ? AppUtil
				.getProperty("wechat.getToken") : getTokenUrl;
		corpid = StringUtils.isEmpty(corpid) ? AppUtil
				.getProperty("wechat.corpid") : corpid;
		corpsecret = StringUtils.isEmpty(corpsecret) ? AppUtil
				.getProperty("wechat.corpsecret") : corpsecret;
		CloseableHttpClient httpclient = null;
		CloseableHttpResponse httpresponse = null;
		try {
			httpclient = HttpClients.createDefault();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("corpid", corpid));
			params.add(new BasicNameValuePair("corpsecret", corpsecret));
			HttpGet httpget = new HttpGet(getTokenUrl
					+ "?"
					+ EntityUtils.toString(new UrlEncodedFormEntity(params,
							Consts.UTF_8)));
			httpresponse = httpclient.execute(httpget);
			JSONObject json = JSONObject.fromObject(EntityUtils
					.toString(httpresponse.getEntity()));
			// Whatever access_token the response body holds is cached and returned as is.
			String access_token = (String) json.get("access_token");
			cache.set("ibps.context", cacheKey, access_token);
			return access_token;
		} catch (Exception e) {
			logger.error("get wechat access_token failed:", e);
		} finally {
			try {
				if (httpclient != null)
					httpclient.close();
				if (httpresponse != null)
					httpresponse.close();
			} catch (IOException e) {
			}
		}
		// Reached only after an exception; sendMessage would then send this empty string as the
		// token.
		return "";
	}

}
