/*
 * Locates a terminal through an Axis SOAP stub for the TerminalLocation service and returns its
 * LocationInfo. location builds the stub from a configured endpoint URL and attaches a
 * RequestSOAPHeader. The header carries the service id, a digest of id, token and timestamp, the
 * product id and the target address. The method then sets the stub timeout and calls getLocation
 * with a requested and an acceptable accuracy. Each setting is read from NsagConfig, and the class
 * constant is passed as the second argument to T.stringValue or T.intValue. URL, URI, SOAP and
 * javax.xml.rpc.ServiceException failures are logged and give null, while PolicyException,
 * ServiceException and RemoteException reach the caller.
 */
package com._21cn.lbs.core.gis.location;

import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.PolicyException;
import cn.com.chinatelecom.www.schema.ctcc.common.v2_1.ServiceException;
import cn.com.chinatelecom.www.schema.ctcc.terminal_location.v2_1.LocationInfo;
import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1._interface.TerminalLocation;
import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1.service.TerminalLocationBindingStub;
import cn.com.chinatelecom.www.wsdl.ctcc.terminal_location.v2_1.service.TerminalLocationServiceLocator;

import com._21cn.lbs.core.gis.util.MD5;
import com._21cn.lbs.core.gis.util.NsagConfig;
import com._21cn.lbs.core.gis.util.T;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.soap.SOAPException;

import org.apache.axis.message.SOAPHeaderElement;
import org.apache.axis.types.URI;
import org.apache.log4j.Logger;

/**
 * NSAG 定位请求
 */
public class NsagDw {

    private static final int TIME_OUT = 10000;

    private static final String LOCATION_URL = "http://203.0.113.10:9081/TerminalLocationService";

    private static final String SPID = "YOUR_SP_ID";

    private static final String TOKEN = "YOUR_TOKEN";

    private static final String PRODUCT_ID = "YOUR_PRODUCT_ID";

    private static final int requestedAccuracy = 50;

    private static final int acceptableAccuracy = 10;

    private static final Logger logger = Logger.getLogger(NsagDw.class);

    public LocationInfo location(String mdn)
            throws PolicyException, ServiceException, RemoteException {

        LocationInfo locationInfo = null;
        // The same tel URI goes into the OA header and into the getLocation address; mdn
        // 13800000001 becomes tel:+8613800000001.
        String DestNum = "tel:+86" + mdn;
        // Computed once, so the timeStamp header and the digest input behind spPassword carry the
        // identical ten-digit MMddHHmmss value.
        String TimeStamp = dateString();

        // Created outside the try, but its child elements are added inside, where any
        // SOAPException they raise is caught.
        SOAPHeaderElement SoapHeader = new SOAPHeaderElement(
                "http://www.chinatelecom.com.cn/schema/ctcc/common/v2_1", "RequestSOAPHeader");
        try {

            TerminalLocationServiceLocator tnsl = new TerminalLocationServiceLocator();
            TerminalLocation location = tnsl.getTerminalLocation(new URL(T.stringValue(
                    NsagConfig.instance.get("ISAG_LOCATION_URL"), LOCATION_URL)));

            String spid = T.stringValue(NsagConfig.instance.get("SPID"), SPID);
            String token = T.stringValue(NsagConfig.instance.get("TOKEN"), TOKEN);
            String productId = T.stringValue(NsagConfig.instance.get("PRODUCT_ID"), PRODUCT_ID);

            SoapHeader.addChildElement("spId").addTextNode(spid);
            SoapHeader.addChildElement("spPassword").addTextNode(
                    MD5.compile(spid + token + TimeStamp).toUpperCase());
            SoapHeader.addChildElement("timeStamp").addTextNode(TimeStamp);
            SoapHeader.addChildElement("productId").addTextNode(productId);
            SoapHeader.addChildElement("transEnd").addTextNode("0");
            // linkId, FA and transactionId are sent as empty text nodes rather than left out.
            SoapHeader.addChildElement("linkId").addTextNode("");
            SoapHeader.addChildElement("OA").addTextNode(DestNum);
            SoapHeader.addChildElement("FA").addTextNode("");
            SoapHeader.addChildElement("multicastMessaging").addTextNode("false");
            SoapHeader.addChildElement("transactionId").addTextNode("");

            ((TerminalLocationBindingStub) location).setHeader(SoapHeader);
            ((TerminalLocationBindingStub) location)
                    .setTimeout(T.intValue(NsagConfig.instance.get("ISAG_TIME"), TIME_OUT));
            // A number that does not form a valid URI fails here with URI.MalformedURIException,
            // which is logged and leaves the result null.
            URI address = new URI(DestNum);
            logger.info("开始对" + mdn + "进行定位:");
            // This call can throw PolicyException, ServiceException or RemoteException, which the
            // method declares instead of catching.
            locationInfo = location.getLocation(address,
                    T.intValue(NsagConfig.instance.get("requestedAccuracy"), requestedAccuracy),
                    T.intValue(NsagConfig.instance.get("acceptableAccuracy"), acceptableAccuracy));

            // The calendar and the formatter below only stamp the log line with the current time;
            // they do not affect the returned value.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-8"),
                    Locale.SIMPLIFIED_CHINESE);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");
            logger.info("NSAG对" + mdn + "进行定位得到返回值--->Latitude:" + locationInfo.getLatitude()
                    + ", Longitude:" + locationInfo.getLongitude() + ", Accuracy:"
                    + locationInfo.getAccuracy() + ", Altitude:" + locationInfo.getAltitude()
                    + ", Time:" + sdf.format(calendar.getTime()));
        } catch (MalformedURLException e) {
            logger.error("mdn:" + mdn + ", Exception:" + e.getMessage());
        } catch (URI.MalformedURIException e) {
            logger.error("mdn:" + mdn + ", Exception:" + e.getMessage() + ", Localize:"
                    + e.getLocalizedMessage() + ", cause:" + e.getCause());

        } catch (SOAPException e) {
            logger.error("mdn:" + mdn + ", Exception:" + e.getMessage());
        } catch (javax.xml.rpc.ServiceException e) {
            logger.error("mdn:" + mdn + ", Exception:" + e.getMessage());
        }
        // Null when any caught exception occurred; otherwise whatever getLocation returned.
        return locationInfo;
    }

    /**
     * Month, day, hour, minute and second with no year or separators, in the JVM default time
     * zone.
     */
    private static String dateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
        return sdf.format(new Date());
    }

    /**
     * Runs one lookup for a fixed number and discards the result; any thrown exception ends main.
     */
    public static void main(String[] args) throws Exception {
        NsagDw nd = new NsagDw();
        nd.location("13800000001");

        System.out.println();

    }

}
