package cn.sylatec.inderal.http;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the pictures of an article: the src of each img tag, in document order.
 */
public class ImageExtractor {

	private static final Pattern IMG_SRC = Pattern.compile(
			"<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	public static List<String> extractImageUrls(String html) {
		List<String> urls = new ArrayList<String>();
		if (html == null)
			return urls;
		Matcher matcher = IMG_SRC.matcher(html);
		while (matcher.find()) {
			urls.add(matcher.group(1));
		}
		return urls;
	}
}
