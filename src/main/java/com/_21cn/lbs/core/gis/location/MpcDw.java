/*
 * Gets a handset position by posting a location request XML over HTTP and turns the XML reply into
 * a small result string. dw drives the flow: doMpc reads credentials and endpoint settings from
 * NsagConfig, builds the request with CreateXML.getLIR_XML and sends it with
 * HttpConnection.postXml. getLatLon then parses the reply through parseXml and writes resultCode,
 * mdn, lat and lon into a <root> string. Unparseable replies and missing elements are logged and
 * give empty fields instead of exceptions.
 */
package com._21cn.lbs.core.gis.location;

import com._21cn.lbs.core.gis.util.CreateXML;
import com._21cn.lbs.core.gis.util.HttpConnection;
import com._21cn.lbs.core.gis.util.NsagConfig;
import com._21cn.lbs.core.gis.util.T;

import java.io.StringReader;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * MPC 定位请求
 */
public class MpcDw {

    private static final Logger logger = Logger.getLogger(MpcDw.class);

    /**
     * Runs one lookup for a fixed number and prints the returned result XML.
     */
    public static void main(String[] args) {
        String msId = "13800000000";
        MpcDw md = new MpcDw();
        System.out.println(md.dw(msId));
    }

    /**
     * Each config value is trimmed and passed to T.stringValue along with a built-in default.
     * orid_type is forwarded to getLIR_XML, which uses it for both ORID_TYPE and MSID_TYPE.
     */
    private String doMpc(String msId, String orid_type) {
        String cpId = T.stringValue(NsagConfig.instance.get("cpId").trim(), "YOUR_CP_ID");
        String passWd = T.stringValue(NsagConfig.instance.get("paassWd").trim(), "YOUR_PASSWORD");
        String xml_str = CreateXML.getLIR_XML(cpId, passWd, msId, orid_type);
        String host = T.stringValue(NsagConfig.instance.get("MPC-HOST").trim(), "203.0.113.20:2000");
        String url_str = T.stringValue(NsagConfig.instance.get("url_str").trim(), "http://203.0.113.20:2000/a.lif");
        /* 日志中的请求XML不包含密码 */
        logger.info("start MPC---> host:" + host + ", url_str:" + url_str + ", XML:"
                + CreateXML.getLIR_XML(cpId, "******", msId, orid_type).replace("\r\n", ""));
        String result = HttpConnection.postXml(host, url_str, xml_str);
        // Calling replace on the result relies on postXml returning an empty string, never null,
        // when the request fails.
        logger.info("return str-->" + result.replace("\r\n", "").replace("  ", ""));
        return result;
    }

    /* 解析MPC返回的XML数据 */
    private String getLatLon(String mdn, String xml) {
        String lat = "";
        String lon = "";
        String resultCode = "";
        try {
            Document doc = parseXml(xml); /* 将字符串转为XML */
            Element root = doc.getRootElement(); /* 获取根节点 */
            Element lia = root.element("LIA"); /* 取得节点<lia> */
            Element posinfos = lia.element("POSINFOS"); /* 取得节点<posinfos> */
            Element posinfo = posinfos.element("POSINFO"); /* 取得节点<posinfo> */
            resultCode = posinfo.elementTextTrim("POSITIONRESULT"); /* 取得节点<POSITIONRESULT>element */
            // Codes "2" and "0" both count as a position and are reported as "0"; any other code
            // is passed through with empty coordinates. Example: POSITIONRESULT 2 with LATITUDE
            // 30.1 and LONGITUDE 120.2 gives resultCode 0, lat 30.1, lon 120.2.
            if (resultCode.equalsIgnoreCase("2") || resultCode.equalsIgnoreCase("0")) {
                Element eLat = posinfo.element("LATITUDE"); /* 取得节点<LATITUDE> */
                lat = eLat.getTextTrim(); /* 取出字符串 */
                Element eLon = posinfo.element("LONGITUDE"); /* 取得节点<LONGITUDE> */
                lon = eLon.getTextTrim(); /* 取出字符串 */
                resultCode = "0";
            }
        } catch (DocumentException e) {
            logger.error("解析MPC返回XML文档出错， Exception:" + e.getMessage());
            e.printStackTrace();
        } catch (NullPointerException e) {
            /* 应答缺少LIA/POSINFOS/POSINFO、结果码或经纬度节点，如错误应答 */
            logger.error("MPC返回XML缺少节点， Exception:" + e.getMessage());
            // Clearing all three drops a latitude that may already have been read before LONGITUDE
            // turned out to be missing, so callers never get half a coordinate.
            resultCode = lat = lon = "";
        }
        StringBuffer sb = new StringBuffer("<root><resultCode>");
        sb.append(resultCode);
        sb.append("</resultCode><mdn>");
        sb.append(mdn);
        sb.append("</mdn><lat>");
        sb.append(lat);
        sb.append("</lat><lon>");
        sb.append(lon);
        sb.append("</lon></root>");
        return sb.toString();
    }

    /* 将字符串解析为XML文档，不加载外部DTD与外部实体 */
    private static Document parseXml(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // Wrapping the SAXException lets getLatLon handle a reader that rejects these features
            // in its single DocumentException branch.
            throw new DocumentException(e.getMessage(), e);
        }
        return reader.read(new StringReader(xml));
    }

    /* 对外的请求定位的消息 */
    public String dw(String mdn) {
        // "0" is the value sent as both ORID_TYPE and MSID_TYPE. The reply from doMpc, even an
        // empty one, always goes through getLatLon.
        String xml = doMpc(mdn, "0");
        return getLatLon(mdn, xml);
    }
}
