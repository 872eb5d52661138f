package com._21cn.lbs.core.gis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

public class CreateXMLTest {

    private static Element parse(String xml) throws Exception {
        SAXReader reader = new SAXReader();
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return reader.read(new StringReader(xml)).getRootElement();
    }

    @Test
    public void lirCarriesClientOriginatorAndMsid() throws Exception {
        Element req = parse(CreateXML.getLIR_XML("cp", "pw", "13800000000", "0"));
        assertEquals("REQ", req.getName());
        assertEquals("cp", req.element("CLIENT").elementText("LCSCLIENTID"));
        assertEquals("pw", req.element("CLIENT").elementText("PASSWORD"));
        assertEquals("13800000000", req.element("ORIGINATOR").elementText("ORID"));
        Element msids = req.element("LIR").element("MSIDS");
        assertEquals("13800000000", msids.elementText("MSID"));
        assertEquals("0", msids.elementText("MSID_TYPE"));
    }

    @Test
    public void ltrAndLctrBodies() throws Exception {
        Element ltr = parse(CreateXML.getLTR_XML("cp", "pw", "13800000000", "0"));
        assertEquals("13800000000", ltr.element("LTR").element("MSIDS").elementText("MSID"));
        Element lctr = parse(CreateXML.getLCTR_XML("cp", "pw", "42"));
        assertEquals("42", lctr.element("LCTR").elementText("REQ_ID"));
        assertNull(lctr.element("ORIGINATOR"));
    }

    @Test
    public void skyHookDocumentDropsColonsFromMac() throws Exception {
        Element rq = parse(CreateXML.createSkyHookWifiXML("00:1A:2B:3C:4D:5E"));
        assertEquals("001A2B3C4D5E", rq.element("access-point").elementText("mac"));
    }

    @Test(expected = NullPointerException.class)
    public void skyHookDocumentNeedsMac() {
        CreateXML.createSkyHookWifiXML(null);
    }
}
