/*
 * Turns an XML string into a map from element name to the trimmed text inside it, walking the
 * pull-parser events once.
 */
package mig.app.galleryv2;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;

/**
 * Reads the feature XML into its element names and their text.
 */
public class INAPP_Parser {

	public HashMap<String, String> parse(String xml) {
		HashMap<String, String> features = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			// Holds the last start tag, even past its end tag; whitespace-only text is skipped,
			// and a repeated name keeps its last text.
			String tag = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event == XmlPullParser.START_TAG)
					tag = parser.getName();
				else if (event == XmlPullParser.TEXT && tag != null
						&& parser.getText().trim().length() > 0)
					features.put(tag, parser.getText().trim());
			}
		} catch (Exception e) {
			// A parse error keeps the pairs read before it.
			e.printStackTrace();
		}
		return features;
	}
}
