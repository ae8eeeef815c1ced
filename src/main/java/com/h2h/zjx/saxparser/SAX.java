package com.h2h.zjx.saxparser;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.h2h.zjx.object.TPage;

/**
 * Wraps one input source and parses it with SaxUtils as the content handler.
 */
public class SAX {

    private final String TAG = "SAX";
    private InputSource is;

    public SAX(InputStream fis) {
        // 用接口创建解析对象
        this.is = new InputSource(fis);
    }


    /**
     * Reads characters directly, so no byte encoding step is involved.
     */
    public SAX(String fis) {
        /**
         * 字符串转Stream
         */
        StringReader sr = new StringReader(fis);
        this.is = new InputSource(sr);
    }

    public void UIHandler(Context context) {

        try {
            // 该类用于加载生成一个具体的SAX解析器
            SAXParserFactory spf = SAXParserFactory.newInstance();

            // 用工厂类产生解析器对象
            SAXParser parser = spf.newSAXParser();

            // 创建一个XMLReader对象
            XMLReader reader = parser.getXMLReader();
            // 禁止解析外部实体；解析器不支持时忽略
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            } catch (Exception ignored) {
            }
            try {
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            SaxUtils saxUtils = new SaxUtils(context);
            // 将saxUtils接口注册到读取器对象reader中
            reader.setContentHandler(saxUtils);
            // A stream can be read only once, so a second UIHandler call on the same instance gets
            // no document. Every setup or parse exception is logged and the caller gets an empty page.
            reader.parse(this.is);
        } catch (Exception e) {
            Log.e(TAG, "XML parse failed", e);
            SaxParserXML.getInstance().settPage(new TPage());
            SaxParserXML.getInstance().endParser(context);
        }

    }
}
