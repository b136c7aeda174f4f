/*
 * Parses a product XML stream with SAX inside the constructor, so the calling thread blocks until
 * parsing ends. Each "c" element becomes a ProINFO in ProductArray. When an "m" element closes,
 * message 18 goes to the Handler and resultSent is set. If parsing throws, the catch sends 18 only
 * when resultSent is still false. The receiver therefore gets 18 on success and on failure alike,
 * and must inspect ProductArray. A document without an "m" element that parses cleanly sends
 * nothing.
 */
package com.pridero.math.index.bean;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//任务:解析所有的products的xml信息列表
public class getProductXML implements Serializable {
    Handler handlerToMain;
    boolean resultSent;
    public List<ProINFO> ProductArray;

    public class ProINFO implements Serializable{
        public String pid;  //产品ID
        public String pname; //产品名称
        public int pjiage; //产品价格
        public String pinfo;  //产品简介
        public ProINFO(String id, String name, String jiage, String info){
            pid = id;
            pname = name;
            // A non-numeric or missing "jia" attribute makes this throw NumberFormatException,
            // which the SAX callback catches so the product is skipped.
            pjiage = Integer.valueOf(jiage);
            pinfo = info;
        }
    }
    public getProductXML(InputStream ips, Handler h) {
        handlerToMain = h;
        ProductArray = new ArrayList<ProINFO>();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Namespace awareness makes the parser fill localName, which both callbacks match on;
            // without it localName may be empty and no element would match.
            factory.setNamespaceAware(true);
            //2、从SAX工厂中获得SAX分析器
            SAXParser parser = factory.newSAXParser();
            //3、编写处理器
            //4、加载文档注册处理器
            XMLContentHandler handler = new XMLContentHandler();
            //5、解析
            parser.parse(ips, handler);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("url", "load product xml false!");
            // Keeps a failure after a completed "m" element from sending message 18 twice.
            if (!resultSent) {
                handlerToMain.sendEmptyMessage(18);
            }
        }
    }


    public class XMLContentHandler extends DefaultHandler {
        /*
         * 当解析到文档的某个标签开始时回调到这个方法里面处理，
         * 遇到c标签时读取它的属性，生成一条产品信息
         */
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            if (localName.equals("c")){
                try {
                    ProductArray.add(new ProINFO(attributes.getValue("id"),
                            attributes.getValue("name"),
                            attributes.getValue("jia"),
                            attributes.getValue("info")));
                } catch (NumberFormatException e) {
                    // Skipped entries do not stop parsing; later "c" elements are still read.
                    Log.d("url", "skip product with invalid price: " + attributes.getValue("id"));
                }
            }
        }
        @Override
        public void endElement(String uri, String localName, String name)
        throws SAXException{
            // Each closing "m" sends one message, so a document with several "m" elements sends
            // several.
            if(localName.equals("m")){
                Message msg = new Message();
                msg.what = 18;
                handlerToMain.sendMessage(msg);
                resultSent = true;
                Log.i("开始","发送解析完成的消息msg_proINFO_XML_ok");
            }
        }
    }
}
