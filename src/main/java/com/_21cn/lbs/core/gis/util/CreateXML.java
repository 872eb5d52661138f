/*
 * Assembles location request XML as plain strings. createHeader opens <REQ> after a DOCTYPE, and
 * createClient and createOriginator add the credential and originator blocks. Each body builder
 * closes </REQ>, so getLIR_XML, getLTR_XML and getLCTR_XML must append the body last. Lines are
 * joined with the shared crlf field. createSkyHookWifiXML stands apart and builds a single-line
 * request around one access-point MAC.
 */
package com._21cn.lbs.core.gis.util;

/**
 * 定位使用到的一些XML辅助工具
 *
 */
public class CreateXML {

    /**
     * Public and not final, so reassigning it changes the line breaks from every builder here;
     * MpcDw strips CR LF pairs from the request and reply it logs.
     */
    public static String crlf = "\r\n";

    /**
     * 创建XML文档头
     *
     * @return
     */
    public static String createHeader() {
        // The <REQ> opened here is left open; a body builder must follow to close it.
        return "<?xml version=\"1.0\" ?>" + crlf + "<!DOCTYPE REQ SYSTEM \"LOCREQ.DTD\">" + crlf
                + "<REQ>" + crlf;
    }

    /**
     * 创建XML文档中Client的部分
     *
     * @param clientId
     * @param pwd
     * @return
     */
    public static String createClient(String clientId, String pwd) {
        return "<CLIENT>" + crlf + "<LCSCLIENTID>" + clientId + "</LCSCLIENTID>" + crlf
                + "<PASSWORD>" + pwd + "</PASSWORD>" + crlf + "</CLIENT>" + crlf;
    }

    /**
     * 创建XML文档中Originator的部分
     *
     * @param cell
     * @return
     */
    public static String createOriginator(String cell, String orid_type) {
        return "<ORIGINATOR>" + crlf + "<ORID>" + cell + "</ORID>" + crlf + "<ORID_TYPE>"
                + orid_type + "</ORID_TYPE>" + crlf + "</ORIGINATOR>" + crlf;
    }

    /**
     * 创建XML文档中PlatForm的部分
     *
     * @return
     */
    public static String createPlatForm() {
        return "<REQ_PLATFORM>1</REQ_PLATFORM>" + crlf + "<SERVICEID>11111</SERVICEID>" + crlf;
    }

    /**
     * 创建XML文档中Body的部分
     *
     * @return
     */
    public static String createLIR_Body(String cell, String type) {
        // type lands in MSID_TYPE. getLIR_XML passes its orid_type here, so one value fills both
        // ORID_TYPE and MSID_TYPE.
        String body = "";
        body += "<LIR>" + crlf;
        body += "<ORIGUSER_ACCESSTYPE>3</ORIGUSER_ACCESSTYPE>" + crlf;
        body += "<FINDME_INDIC>1</FINDME_INDIC>" + crlf;
        body += "<MSIDS>" + crlf;
        body += "<MSID>" + cell + "</MSID>" + crlf;
        body += "<MSID_TYPE>" + type + "</MSID_TYPE>" + crlf;
        body += "</MSIDS>" + crlf;
        body += "<POSREQTYPE>3</POSREQTYPE>" + crlf;
        body += "<GEO_INFO>" + crlf;
        body += "<COORD_SYS>LL</COORD_SYS>" + crlf;
        body += "<DATUM>WGS-84</DATUM>" + crlf;
        body += "<LL_FORMAT>D6</LL_FORMAT>" + crlf;
        body += "</GEO_INFO>" + crlf;
        body += "<PQOS>" + crlf;
        body += "<RESP_REQ>DELAY_TOL</RESP_REQ>" + crlf;
        body += "<RESP_TIMER>0010</RESP_TIMER>" + crlf;
        body += "<HOR_ACC>300</HOR_ACC>" + crlf;
        body += "<ALT_ACC>300</ALT_ACC>" + crlf;
        body += "</PQOS>" + crlf;
        body += "<PRIO>1</PRIO>" + crlf;
        body += "<REQ_RESULTFORMAT>1</REQ_RESULTFORMAT>" + crlf;
        body += "</LIR>" + crlf;
        // Closes the <REQ> element opened by createHeader.
        body += "</REQ>";
        return body;
    }

    /**
     * 创建XML文档中LTR_Body的部分
     *
     * @return
     */
    public static String createLTR_Body(String cell) {
        // Unlike createLIR_Body, MSID_TYPE is fixed at 0 and the timer range is constant, so only
        // the cell varies.
        String body = "";
        body += "<LTR>" + crlf;
        body += "<MSIDS>" + crlf;
        body += "<MSID>" + cell + "</MSID>" + crlf;
        body += "<MSID_TYPE>0</MSID_TYPE>" + crlf;
        body += "</MSIDS>" + crlf;
        body += "<PR_TIMER>" + crlf;
        body += "<TIME_RANGE>" + crlf;
        body += "<START_TIME>20091209100101</START_TIME>" + crlf;
        body += "<STOP_TIME>20091209173001</STOP_TIME>" + crlf;
        body += "<INTERVAL>003000</INTERVAL>" + crlf;
        body += "</TIME_RANGE>" + crlf;
        body += "<GMT_OFF>+0000</GMT_OFF>" + crlf;
        body += "</PR_TIMER>" + crlf;
        body += "</LTR>" + crlf;
        body += "</REQ>";
        return body;
    }

    /**
     * LCTR_Body
     *
     * @return
     */
    public static String createLCTR_Body(String REQ_ID) {
        // Carries just the given request id, with no MSIDS block.
        String body = "";
        body += "<LCTR>" + crlf;
        body += "<REQ_ID>" + REQ_ID + "</REQ_ID>" + crlf;
        body += "</LCTR>" + crlf;
        body += "</REQ>";
        return body;
    }

    /**
     * Order is header, client, originator, body. Example: cell 13800000000 and orid_type 0 put
     * 13800000000 in both ORID and MSID and 0 in both ORID_TYPE and MSID_TYPE.
     */
    public static String getLIR_XML(String clientId, String pwd, String cell, String orid_type) {
        String result = "";
        result += createHeader();
        result += createClient(clientId, pwd);
        result += createOriginator(cell, orid_type);
        result += createLIR_Body(cell, orid_type);
        return result;
    }

    /**
     * 获取LTR_XML
     *
     * @param clientId
     * @param pwd
     * @param cell
     * @param orid_type
     * @return
     */
    public static String getLTR_XML(String clientId, String pwd, String cell, String orid_type) {
        // orid_type reaches only ORIGINATOR here, because createLTR_Body takes no type.
        String result = "";
        result += createHeader();
        result += createClient(clientId, pwd);
        result += createOriginator(cell, orid_type);
        result += createLTR_Body(cell);
        return result;
    }

    /**
     * 获取LCTR_XML
     *
     * @param clientId
     * @param pwd
     * @param REQ_ID
     * @return
     */
    public static String getLCTR_XML(String clientId, String pwd, String REQ_ID) {
        // No originator block: the request is header, client and the LCTR body.
        String result = "";
        result += createHeader();
        result += createClient(clientId, pwd);
        result += createLCTR_Body(REQ_ID);
        return result;
    }

    /**
     * 返回用来传送给SkyHook的WiFi的信息的XML
     *
     * @param wifiMAC
     * @return
     */
    public static String createSkyHookWifiXML(String wifiMAC) {
        // Removes colons by splitting and rejoining, so a1:b2:c3 becomes a1b2c3; a string without
        // colons is kept whole.
        String[] macs = wifiMAC.split(":");
        String wifi = "";
        for (String str : macs) {
            wifi += str;
        }
        // Unlike the other builders, this output has no line breaks and uses single-quoted
        // attributes; authentication, signal strength and age are fixed.
        StringBuffer XML = new StringBuffer();
        XML.append("<?xml version='1.0'?>");
        XML.append("<LocationRQ xmlns='http://skyhookwireless.com/wps/2005' version='2.7' street-address-lookup='none'>");
        XML.append("<authentication version='2.0'>");
        XML.append("<simple>");
        XML.append("<username>skyhookwireless.com</username>");
        XML.append("<realm>js.loki.com</realm>");
        XML.append("</simple>");
        XML.append("</authentication>");
        XML.append("<access-point>");
        XML.append("<mac>");
        XML.append(wifi);
        XML.append("</mac>");
        XML.append("<signal-strength>-44</signal-strength>");
        XML.append("<age>3407</age>");
        XML.append("</access-point>");
        XML.append("</LocationRQ>");

        return XML.toString();
    }
}
