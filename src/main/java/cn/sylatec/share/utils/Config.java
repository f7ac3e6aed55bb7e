/*
 * Loads per-platform share settings once from the XML asset into the static map mShareConfig,
 * keyed by tag name. initShareData walks the document with a pull parser and, for each start tag
 * matching one of the six platform names, calls readShare to build a Share from that element's
 * attributes. initShareData must run with a Context before the map is read; later calls return at
 * once while the map holds any entry.
 */
package cn.sylatec.share.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.util.ArrayMap;
import android.util.Xml;

import cn.sylatec.share.entity.Share;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * XML 配置文件读取
 */
public class Config {
	
	public static final String QQ = "QQ";
	public static final String QZone = "QZone";
	public static final String SianWeibo = "SianWeibo";
	public static final String Wechat = "Wechat";
	public static final String WechatMoments = "WechatMoments";
	public static final String CopyUrl = "CopyUrl";
	
	/**
	 * Static cache shared by all callers, sized for the six platform tags; a tag repeated in the
	 * XML replaces the earlier entry.
	 */
	public static ArrayMap<String,Share> mShareConfig = new ArrayMap<String,Share>(6);
	private static final String TAG = "Config";

	public static void initShareData(Context mContex) {

		// Makes the load one-time: once any entry exists the asset is not parsed again. If parsing
		// fails before the first put, the map stays empty and the next call tries again.
		if (mShareConfig != null && mShareConfig.values().size() > 0) {
			return;
		}

	 	AssetManager assetMg = mContex.getAssets();
		InputStream in = null;
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			in = assetMg.open("DXYShareConfig.xml");
			pullParser.setInput(in, "utf-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:// 标签开始
						// Names are compared case-sensitively; other elements are not stored, but
						// the loop still walks through them.
						if ( SianWeibo.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser ,SianWeibo ) );
						}else if (QQ.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser , QQ ) );
						}else if (QZone.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser , QZone ) );
						}else if (Wechat.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser , Wechat ) );
						}else if (WechatMoments.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser , WechatMoments ) );
						}else if (CopyUrl.equals( pullParser.getName() ) ) {
							mShareConfig.put( pullParser.getName() , readShare( pullParser , CopyUrl ) );
						}
						break;
					}
				    // 如果xml没有结束，则导航到下一个节点
						eventType = pullParser.next();
				}
		} catch (Exception e) {
				// Any failure (missing asset, malformed XML, or a bad id or sort) ends the loop
				// early; entries already put stay in the map.
				e.printStackTrace();
		} finally {
			// Closes the stream whether parsing finished or failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads attributes of the current element, so the parser must be positioned on its START_TAG.
	 */
	private static Share readShare(XmlPullParser pullParser , String tag ) {
		Share share = new Share();
		share.setTag( tag );
		// id and sort must be integers: a missing attribute yields null, which Integer.parseInt
		// rejects with NumberFormatException, ending the whole load in initShareData's catch.
		share.setId( Integer.parseInt( pullParser.getAttributeValue(null, "id" ) ) );
		// appKey and redirectUrl may be absent and are then stored as null.
		share.setAppKey( pullParser.getAttributeValue( null , "appKey" ) );
		share.setSort( Integer.parseInt( pullParser.getAttributeValue(null , "sort" ) ) );
		share.setRedirectUrl( pullParser.getAttributeValue(null , "redirectUrl" ) );
		return share;
	}
}
