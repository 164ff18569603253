/*
 * Reads the bundled province XML on a new background thread into three parallel nested lists and
 * reports to the listener on the main thread. The lists are indexed alike: cities.get(p) belongs
 * to provinces.get(p), and districts.get(p).get(c) to cities.get(p).get(c). Parsing starts in the
 * constructor, and the listener receives the same list objects this instance holds.
 */
package com.fenvinex.tutu.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.fenvinex.tutu.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * 在后台解析省市区数据（res/xml/province_data.xml），在主线程回调
 */
public class ParseCityXml {
    private final ArrayList<String> provinces = new ArrayList<>();
    private final ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    public ParseCityXml(final Context context, final OnParseCitListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The parse finishes before posting, so the listener only sees the lists once they
                // are complete.
                final boolean ok = parse(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.success(provinces, cities, districts);
                        } else {
                            listener.failde();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean parse(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.province_data);
        try {
            // Only start tags matter; nesting comes from document order, each city attaching to
            // the last province seen and each district to the last city.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getAttributeValue(null, "name");
                if ("province".equals(parser.getName())) {
                    provinces.add(name);
                    cities.add(new ArrayList<String>());
                    districts.add(new ArrayList<ArrayList<String>>());
                } else if ("city".equals(parser.getName())) {
                    // A city before any province, or a district before any city, indexes -1 and
                    // throws, which the catch turns into a failure.
                    cities.get(cities.size() - 1).add(name);
                    districts.get(districts.size() - 1).add(new ArrayList<String>());
                } else if ("district".equals(parser.getName())) {
                    ArrayList<ArrayList<String>> cityDistricts = districts.get(districts.size() - 1);
                    cityDistricts.get(cityDistricts.size() - 1).add(name);
                }
            }
            return true;
        } catch (Exception e) {
            // On failure the lists may be partly filled, but the listener only receives failde.
            return false;
        } finally {
            // The parser is closed on both success and failure.
            parser.close();
        }
    }

    public interface OnParseCitListener {
        void success(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items);

        void failde();
    }
}
